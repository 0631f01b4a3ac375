/*
 * Empty activity; the tests show that the user page opens it for logged-out users.
 */
package mf.xs.bqzyb.ui.activity;

import android.app.Activity;

public class LoginActivity extends Activity {
}
