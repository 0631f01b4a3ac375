/*
 * Hosts one fragment in the content view: a WebSearchFragment when the Intent carries a search
 * word, otherwise a UserFragment. The theme comes from the "shared_night_mode" preference. A
 * DayNightBean posted on RxBus stores the new mode and recreates the activity, so that onCreate
 * picks the other theme.
 */
package mf.xs.bqzyb.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.novel.R;
import app.novel.RxBus;
import mf.xs.bqzyb.model.bean.DayNightBean;
import mf.xs.bqzyb.ui.fragment.UserFragment;
import mf.xs.bqzyb.ui.fragment.WebSearchFragment;
import mf.xs.bqzyb.util.SpUtil;

/**
 * Shows the user page, or the web search for the word that the Intent carries, in the day or
 * night theme that is stored.
 */
public class MainActivity extends FragmentActivity {

    private Disposable dayNightEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the views built afterwards use it.
        setTheme(SpUtil.getInstance().getBoolean("shared_night_mode", false) ? R.style.NightTheme : R.style.DayTheme);
        super.onCreate(savedInstanceState);

        // After a recreate the fragment manager restores the fragment itself, so adding one here
        // would stack a second one.
        if (savedInstanceState == null) {
            String word = getIntent().getStringExtra(WebSearchFragment.ARG_WORD);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, word == null ? new UserFragment() : WebSearchFragment.newInstance(word))
                    .commit();
        }

        dayNightEvents = RxBus.getInstance()
                .ofType(DayNightBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DayNightBean>() {
                    @Override
                    public void accept(DayNightBean dayNightBean) throws Exception {
                        SpUtil.getInstance().putBoolean("shared_night_mode", dayNightBean.isOpen());
                        recreate();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops this destroyed activity from storing the mode and recreating on later night-mode
        // events.
        dayNightEvents.dispose();
        super.onDestroy();
    }
}
