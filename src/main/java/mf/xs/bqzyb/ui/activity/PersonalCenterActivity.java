/*
 * Empty activity with a start helper; the user page opens it for logged-in users.
 */
package mf.xs.bqzyb.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PersonalCenterActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalCenterActivity.class));
    }
}
