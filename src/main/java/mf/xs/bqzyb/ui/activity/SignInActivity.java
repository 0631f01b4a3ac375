/*
 * Empty activity whose start helper puts the given type into the Intent under EXTRA_TYPE; the
 * tests show that the sign-in row passes 0.
 */
package mf.xs.bqzyb.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class SignInActivity extends Activity {

    public static final String EXTRA_TYPE = "type";

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, SignInActivity.class).putExtra(EXTRA_TYPE, type));
    }
}
