/*
 * Robolectric tests of the user page shown by MainActivity, run against a local user-info HTTP
 * server started once for the class from stubs/users.tsv. Each test logs in or not by writing
 * preferences, opens the activity with open(), and checks the views, stored preferences, toasts
 * and started activities; close tears the activity down. Server loads finish on an io thread, so
 * await polls while idling the main looper until their main-thread callbacks have run.
 */
package mf.xs.bqzyb.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import app.novel.RxBus;
import mf.xs.bqzyb.model.bean.TaskJumpBean;
import mf.xs.bqzyb.ui.activity.AboutUsActivity;
import mf.xs.bqzyb.ui.activity.LoginActivity;
import mf.xs.bqzyb.ui.activity.MainActivity;
import mf.xs.bqzyb.ui.activity.NewTaskCenterActivity;
import mf.xs.bqzyb.ui.activity.PersonalCenterActivity;
import mf.xs.bqzyb.ui.activity.ReachergeActivity;
import mf.xs.bqzyb.ui.activity.SignInActivity;
import mf.xs.bqzyb.util.SpUtil;
import userinfo.UserInfoServer;


@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    private static HttpServer server;

    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the property points ApiUrls.userInfoUrl at it
        // before any activity starts.
        server = UserInfoServer.start(0, "stubs/users.tsv");
        System.setProperty("novel.user.server", "http://localhost:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @After
    public void close() {
        // Every test calls open(), so controller is always set here.
        controller.pause().stop().destroy();
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 s plus idling), running queued main-thread tasks
     * each round; the final assert fails the test if the condition never became true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void awaitToast(String text) throws InterruptedException {
        // Compares with the latest toast only, so an older toast with the same text also passes.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Drags a finger down the view, as a user pulls to refresh. */
    static void pull(ViewGroup layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 10 to 600, a 590-pixel pull, with events 20 ms apart.
        float[] ys = {10, 300, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0));
        }
        // One second of looper time lets the spinner animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric runs the spinner's animation but not the view's onAnimationEnd, which a
        // device's drawing calls and which makes SwipeRefreshLayout call its listener.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // Ending the animation on every child reaches the spinner view without knowing its index.
        for (int i = 0; i < layout.getChildCount(); i++) {
            animationEnd.invoke(layout.getChildAt(i));
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static SpUtil prefs() {
        return SpUtil.getInstance();
    }

    private static void login(int id) {
        prefs().putBoolean("is_login", true);
        prefs().putInt("ID", id);
        // The nickname is what the logged-in page shows as the user name.
        prefs().putString("NickName", "书友");
    }

    private UserFragment open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity adds a UserFragment when the Intent has no search word.
        return (UserFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void opensLoggedOutWithDaysAndCacheSize() {
        // Sets the first open to 92 hours (3 days 20 hours) ago, which the page shows as 4 days.
        prefs().putLong("instantTime", System.currentTimeMillis() - (3 * 24 + 20) * 3600 * 1000L);
        UserFragment fragment = open();

        assertEquals("4天", text(fragment.runTime));
        // A fresh cache folder is empty, so the size reads 0 B.
        assertEquals("0 B", text(fragment.cacheSizeTV));
        assertEquals("点击登录", text(fragment.username));
        assertEquals("0币", text(fragment.totalCoin));
        assertEquals("0券", text(fragment.readcoupons));
        assertEquals(View.VISIBLE, fragment.loginPage.getVisibility());
    }

    @Test
    public void opensLoggedInReloadsSilentlyThenPullReloadsWithToast() throws Exception {
        login(1);
        // A stored coin count of 5 is replaced by the server's 120 once the load on open finishes.
        prefs().putInt("TotalCoin", 5);
        UserFragment fragment = open();
        assertEquals("书友", text(fragment.username));
        assertEquals(View.GONE, fragment.loginPage.getVisibility());
        await(() -> "120币".equals(text(fragment.totalCoin)));
        assertEquals("35券", text(fragment.readcoupons));
        // The load started on open shows no toast; only the pull that follows does.
        assertNull(ShadowToast.getTextOfLatestToast());

        pull(fragment.mRefresh);
        awaitToast("刷新成功");
        assertEquals("http://localhost:8080/head/1.png", prefs().getString("HeadPic"));
        assertEquals(View.VISIBLE, fragment.mTaskLayout.getVisibility());
        // The server reports 2 open tasks for user 1, and the task row shows them only while the
        // user is logged in.
        assertEquals("2", text(fragment.mTaskCount));
        assertFalse(fragment.mRefresh.isRefreshing());

        prefs().putBoolean("is_login", false);
        // Pausing and resuming makes the page reread the login flag and hide the task row.
        controller.pause().resume();
        assertEquals(View.GONE, fragment.mTaskLayout.getVisibility());
    }

    @Test
    public void pullFailsWhenServerRefusesAndAsksLoggedOutUserToLogIn() throws Exception {
        // The server gives no usable answer for user 99, so the load on open ends in the error
        // toast and the stored 5 coins stay.
        login(99);
        prefs().putInt("TotalCoin", 5);
        UserFragment fragment = open();
        awaitToast("刷新失败，请稍后再试");
        assertEquals("5币", text(fragment.totalCoin));
        // Cleared so that the next awaitToast must see a new toast, not this one.
        ShadowToast.reset();

        pull(fragment.mRefresh);
        awaitToast("刷新失败，请稍后再试");
        assertFalse(fragment.mRefresh.isRefreshing());

        prefs().putBoolean("is_login", false);
        // When logged out, a pull asks for login instead of loading, and the spinner still stops.
        pull(fragment.mRefresh);
        awaitToast("请先登录！");
        assertFalse(fragment.mRefresh.isRefreshing());
    }

    @Test
    public void taskJumpWithId10ReloadsOthersAreIgnored() throws Exception {
        login(1);
        UserFragment fragment = open();
        // Waiting for the load on open keeps its result apart from the reload that the event
        // triggers.
        await(() -> prefs().getInt("TotalCoin", 0) == 120);

        TaskJumpBean event = new TaskJumpBean();
        event.setId(9);
        // Id 9 starts no reload: no spinner and no toast.
        RxBus.getInstance().post(event);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.mRefresh.isRefreshing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The same event object is reused with id 10, which reloads and shows the success toast.
        event.setId(10);
        RxBus.getInstance().post(event);
        awaitToast("刷新成功");
        assertFalse(fragment.mRefresh.isRefreshing());
    }

    @Test
    public void nightSwitchStoresAndAppliesMode() {
        UserFragment fragment = open();
        assertFalse(fragment.dayNight.isChecked());

        // Besides logging an analytics event and setting AppEnterType to 1, the click posts the
        // new mode on RxBus; idling lets MainActivity store it and recreate.
        fragment.dayNight.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // MobclickAgent.onEvent here only writes to the log under that tag, so the log shows the
        // event.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(0).msg.contains("夜间切换"));
        assertEquals(1, prefs().getInt("AppEnterType", 0));
        assertTrue(prefs().getBoolean("shared_night_mode", false));
        MainActivity activity = controller.get();
        // After the recreate, a new fragment built under the night theme is in the container.
        UserFragment shown = (UserFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown.dayNight.isChecked());
        assertEquals(app.novel.R.style.NightTheme, (int) shadowOf(activity).callGetThemeResId());
    }

    @Test
    public void cleanCacheEmptiesCacheAndShowsNewSize() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "books/1.txt");
        cached.getParentFile().mkdirs();
        // 4096 bytes in a subfolder, which size reaches by recursion.
        Files.write(cached.toPath(), new byte[4096]);
        UserFragment fragment = open();
        // formatFileSize shows 4096 bytes as 4.096 kB, rounded to two places.
        assertEquals("4.10 kB", text(fragment.cacheSizeTV));

        fragment.cleanCache.performClick();
        // The click empties the cache and refreshes the size text at once, with no looper idle.
        assertFalse(cached.exists());
        assertEquals("0 B", text(fragment.cacheSizeTV));
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each call sees only the Intent of
     * this click; null means nothing started.
     */
    private Class<?> clickAndGetStarted(View row) {
        row.performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        return started == null ? null : shadowOf(started).getIntentClass();
    }

    @Test
    public void rowsOpenTheirScreens() {
        UserFragment fragment = open();
        fragment.signIn.performClick();
        Intent signIn = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SignInActivity.class, shadowOf(signIn).getIntentClass());
        assertEquals(0, signIn.getIntExtra(SignInActivity.EXTRA_TYPE, -1));
        // When logged out, the account rows all lead to login.
        assertEquals(LoginActivity.class, clickAndGetStarted(fragment.loginArea));
        assertEquals(LoginActivity.class, clickAndGetStarted(fragment.userData));
        assertEquals(LoginActivity.class, clickAndGetStarted(fragment.instantReacherge));
        assertEquals(LoginActivity.class, clickAndGetStarted(fragment.loginPage));
        assertEquals(NewTaskCenterActivity.class, clickAndGetStarted(fragment.dailyTasks));
        assertEquals(AboutUsActivity.class, clickAndGetStarted(fragment.feedbackBtn));

        // The flag is read at click time, so changing it redirects the same rows without reopening
        // the page.
        prefs().putBoolean("is_login", true);
        assertEquals(PersonalCenterActivity.class, clickAndGetStarted(fragment.loginArea));
        assertEquals(PersonalCenterActivity.class, clickAndGetStarted(fragment.userData));
        assertEquals(ReachergeActivity.class, clickAndGetStarted(fragment.instantReacherge));
    }

    @Test
    public void shareListenerStoresDateOnlyOnSuccess() {
        prefs().putInt("ID", 7);
        // UserShareListener is an inner class, so it needs the fragment opened here.
        UserFragment.UserShareListener listener = open().new UserShareListener();

        listener.onResult(null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // A successful share stores today's date under the key built from user id 7.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs().getString("7_share_date"));

        listener.onError(null, new RuntimeException());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // An error removes the date again; getString reports the missing key as an empty string.
        assertEquals("", prefs().getString("7_share_date"));

        listener.onResult(null);
        // A cancel after a success also removes the date.
        listener.onCancel(null);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("7_share_date"));
    }
}
