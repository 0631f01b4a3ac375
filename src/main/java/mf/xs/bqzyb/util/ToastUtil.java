/*
 * Shows short toasts with the context given to init; App.onCreate calls init before any toast.
 */
package mf.xs.bqzyb.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
