/*
 * Empty activity; the tests show that the user page's feedback row opens it.
 */
package mf.xs.bqzyb.ui.activity;

import android.app.Activity;

public class AboutUsActivity extends Activity {
}
