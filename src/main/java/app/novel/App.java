package app.novel;

import android.app.Application;

import mf.xs.bqzyb.util.SpUtil;
import mf.xs.bqzyb.util.ToastUtil;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtil.init(this);
        ToastUtil.init(this);

        // The user page counts the days of use from the first open.
        if (SpUtil.getInstance().getLong("instantTime", 0) == 0) {
            SpUtil.getInstance().putLong("instantTime", System.currentTimeMillis());
        }
    }
}
