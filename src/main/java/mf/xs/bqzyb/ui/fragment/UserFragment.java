/*
 * Shows the account page: nickname, avatar, coin and coupon counts and days of use at the top,
 * then rows for sign-in, recharge, daily tasks, night mode, cache cleaning and about. Displayed
 * account values come from SpUtil preferences; onResume fills them and calls loadUserInfo on the
 * UserPresenter, whose outcome arrives through the UserView callbacks showUserInfo and
 * showRefreshError. Pull-to-refresh and a TaskJumpBean with id 10 on RxBus start the same load and
 * set refreshRequested, which makes showUserInfo add a success toast. The night-mode switch only
 * publishes a DayNightBean on RxBus.
 */
package mf.xs.bqzyb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.novel.R;
import app.novel.RxBus;
import mf.xs.bqzyb.model.bean.DayNightBean;
import mf.xs.bqzyb.model.bean.TaskJumpBean;
import mf.xs.bqzyb.presenter.UserPresenterImpl;
import mf.xs.bqzyb.presenter.contract.user.UserPresenter;
import mf.xs.bqzyb.presenter.contract.user.UserView;
import mf.xs.bqzyb.ui.activity.AboutUsActivity;
import mf.xs.bqzyb.ui.activity.LoginActivity;
import mf.xs.bqzyb.ui.activity.NewTaskCenterActivity;
import mf.xs.bqzyb.ui.activity.PersonalCenterActivity;
import mf.xs.bqzyb.ui.activity.ReachergeActivity;
import mf.xs.bqzyb.ui.activity.SignInActivity;
import mf.xs.bqzyb.ui.base.BaseContract;
import mf.xs.bqzyb.ui.base.BaseFragment;
import mf.xs.bqzyb.util.CacheUtil;
import mf.xs.bqzyb.util.CircleTransform;
import mf.xs.bqzyb.util.SpUtil;
import mf.xs.bqzyb.util.ToastUtil;

public class UserFragment extends BaseFragment implements View.OnClickListener, UserView {


    //顶部系统色彩控制
    @BindView(R.id.user_system_status)
    LinearLayout mSystemStatus;

    //用户下拉刷新控制
    @BindView(R.id.user_swipe_refresh)
    SwipeRefreshLayout mRefresh;

    //顶部个人信息布局
    @BindView(R.id.user_login_area)
    RelativeLayout loginArea;

    //个人头像
    @BindView(R.id.user_head_pic)
    RoundedImageView headPic;

    //用户昵称
    @BindView(R.id.user_name)
    TextView username;

    //用户使用软件的天数，第一次打开软件到现在
    @BindView(R.id.user_run_time)
    TextView runTime;

    /**
     * Shows the TotalCoin preference followed by 币, or 0币 while logged out.
     */
    @BindView(R.id.user_total_coin)
    TextView totalCoin;

    /**
     * Shows the BookCoin preference followed by 券, or 0券 while logged out.
     */
    @BindView(R.id.user_read_coupons)
    TextView readcoupons;

    /**
     * Clicking it behaves exactly like the login area: personal center when logged in, otherwise
     * the login screen.
     */
    @BindView(R.id.user_shelf_data)
    TextView userData;

    @BindView(R.id.rv_sign_in)
    RelativeLayout signIn;

    @BindView(R.id.rv_instant_reacherge)
    RelativeLayout instantReacherge;

    @BindView(R.id.rv_daily_tasks)
    RelativeLayout dailyTasks;

    /**
     * Badge container around mTaskCount; hidden while logged out and whenever the Uncompleted
     * preference is 0.
     */
    @BindView(R.id.user_task_bg)
    LinearLayout mTaskLayout;

    @BindView(R.id.user_task_count)
    TextView mTaskCount;

    /**
     * Its initial state comes from the shared_night_mode preference, but toggling it does not
     * write that preference here.
     */
    @BindView(R.id.switch_day_night)
    Switch dayNight;

    @BindView(R.id.rv_clean_cache)
    RelativeLayout cleanCache;

    @BindView(R.id.user_cache_size)
    TextView cacheSizeTV;

    @BindView(R.id.rv_feedback)
    RelativeLayout feedbackBtn;

    /**
     * Visible only while logged out; onResume switches it on or off from is_login.
     */
    @BindView(R.id.ll_enter_login_page)
    LinearLayout loginPage;

    @BindView(R.id.user_icon_layout)
    LinearLayout iconLayout;

    /**
     * Assigned in initData and then read by the listeners, onResume and showUserInfo, so those
     * depend on initData having run.
     */
    SpUtil prefs;

    /**
     * Written and read only by the share listener, to build the per-user share-date key.
     */
    private String userId;

    /**
     * True when a load was started by pull-to-refresh or the id-10 bus event; showUserInfo toasts
     * success only while it is true, and onResume sets it false before its own load.
     */
    boolean refreshRequested = false;

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // createPresenter returns a UserPresenter, which the later casts of presenter depend on.
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    protected UserPresenter createPresenter() {
        return new UserPresenterImpl();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Matches the top strip's height to the status bar height reported by the base class.
        mSystemStatus.getLayoutParams().height = getStatusBarHeight();

        prefs = SpUtil.getInstance();

        String cacheSize;
        // getCacheSize can throw; the label then shows a failure text instead of a size and the
        // page still opens.
        try {
            cacheSize = CacheUtil.getCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            cacheSize = "获取失败";
        }

        cacheSizeTV.setText(cacheSize);

        // instantTime marks the start of the usage count; when it is absent the default is now,
        // giving 0 elapsed days.
        long instantTime = prefs.getLong("instantTime", System.currentTimeMillis());

        // Integer division by 86,400,000 ms counts whole elapsed days, so 36 hours gives 1 and
        // anything under 24 hours gives 0.
        long time = (System.currentTimeMillis() - instantTime) / (24 * 60 * 60 * 1000);

        // time + 1 is added before the string is appended, so 1 elapsed day shows as 2天 and the
        // first day counts as day 1.
        runTime.setText(time + 1 + "天");

    }

    @Override
    protected void initListener() {
        super.initListener();

        // Every row shares onClick below, which dispatches on the view id.
        signIn.setOnClickListener(this);

        instantReacherge.setOnClickListener(this);

        dailyTasks.setOnClickListener(this);

        cleanCache.setOnClickListener(this);

        feedbackBtn.setOnClickListener(this);

        loginArea.setOnClickListener(this);

        loginPage.setOnClickListener(this);

        userData.setOnClickListener(this);

        boolean isNight = prefs.getBoolean("shared_night_mode", false);

        // The switch is set before its listener is attached, so restoring the saved state fires
        // neither the analytics event nor a DayNightBean.
        dayNight.setChecked(isNight);

        dayNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "夜间切换");
                // Records a User analytics event through MobclickAgent on each change of the
                // switch.
                MobclickAgent.onEvent(getContext(), "User", map);

                prefs.putInt("AppEnterType", 1);

                DayNightBean dayNightBean = new DayNightBean();
                dayNightBean.setOpen(isChecked);
                // Only publishes the new state on RxBus; this class neither stores it in
                // shared_night_mode nor changes the theme itself.
                RxBus.getInstance().post(dayNightBean);
            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // The subscription is handed to the base class through addDisposable, and observeOn moves
        // delivery to the main thread because the callback touches views.
        addDisposable(RxBus.getInstance()
                .ofType(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TaskJumpBean>() {
                    @Override
                    public void accept(TaskJumpBean taskJumpBean) throws Exception {

                        // Only id 10 starts a refresh; other TaskJumpBean ids are ignored here.
                        if (taskJumpBean.getId() == 10) {

                            // The spinner starts first and is stopped either by the presenter
                            // callbacks or right away when the user is not logged in.
                            mRefresh.setRefreshing(true);
                            if (prefs.getBoolean("is_login", false)) {
                                // Set before the load so showUserInfo adds the success toast when
                                // the data arrives.
                                refreshRequested = true;
                                ((UserPresenter) presenter).loadUserInfo();
                            } else {
                                Toast.makeText(getActivity(), "请先登录！", Toast.LENGTH_LONG).show();
                                mRefresh.setRefreshing(false);
                            }

                        }

                    }
                }));

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Same gate as the bus event: logged-out users get a prompt and the spinner is
                // stopped at once, since no load was started to stop it later.
                if (prefs.getBoolean("is_login", false)) {
                    refreshRequested = true;
                    ((UserPresenter) presenter).loadUserInfo();
                } else {
                    Toast.makeText(getActivity(), "请先登录！", Toast.LENGTH_LONG).show();
                    mRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Each case logs a User analytics event with a type label, then navigates or acts.
        switch (v.getId()) {

            case R.id.rv_sign_in:
                HashMap<String, String> mapsign = new HashMap<String, String>();
                mapsign.put("type", "点击每日签到次数");
                MobclickAgent.onEvent(getContext(), "User", mapsign);
                // Sign-in and daily tasks open without checking is_login.
                SignInActivity.start(getActivity(), 0);
                break;

            case R.id.user_login_area:
                HashMap<String, String> usermap = new HashMap<String, String>();
                usermap.put("type", "点击顶部个人信息");
                MobclickAgent.onEvent(getContext(), "User", usermap);
                // is_login chooses between the personal center and the login screen.
                if (prefs.getBoolean("is_login", false)) {
                    PersonalCenterActivity.start(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case R.id.user_shelf_data:
                HashMap<String, String> dataM = new HashMap<String, String>();
                // Logged with the same type label as the login area, so the two clicks count
                // together.
                dataM.put("type", "点击顶部个人信息");
                MobclickAgent.onEvent(getContext(), "User", dataM);
                if (prefs.getBoolean("is_login", false)) {
                    PersonalCenterActivity.start(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case R.id.rv_instant_reacherge:
                HashMap<String, String> mapre = new HashMap<String, String>();
                mapre.put("type", "充值按钮");
                MobclickAgent.onEvent(getContext(), "User", mapre);
                // Recharge opens only for a logged-in user; otherwise the login screen opens
                // instead.
                if (prefs.getBoolean("is_login", false)) {
                    startActivity(new Intent(getActivity(), ReachergeActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case R.id.rv_daily_tasks:
                HashMap<String, String> maptask = new HashMap<String, String>();
                maptask.put("type", "点击每日任务次数");
                MobclickAgent.onEvent(getContext(), "User", maptask);
                startActivity(new Intent(getActivity(), NewTaskCenterActivity.class));
                break;

            case R.id.rv_clean_cache:
                HashMap<String, String> mapcache = new HashMap<String, String>();
                mapcache.put("type", "点击清理缓存");
                MobclickAgent.onEvent(getContext(), "User", mapcache);
                // The size is recomputed after clearing, so the label shows what remains rather
                // than assuming zero.
                CacheUtil.clearCache(getActivity());

                String cacheSize;
                try {
                    cacheSize = CacheUtil.getCacheSize(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                    cacheSize = "获取失败";
                }

                cacheSizeTV.setText(cacheSize);

                break;
            case R.id.rv_feedback:
                HashMap<String, String> mapabout = new HashMap<String, String>();
                mapabout.put("type", "点击关于我们");
                MobclickAgent.onEvent(getContext(), "User", mapabout);
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.ll_enter_login_page:
                HashMap<String, String> maplogin = new HashMap<String, String>();
                maplogin.put("type", "点击登录按钮");
                MobclickAgent.onEvent(getContext(), "User", maplogin);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // is_login decides between showing the stored profile and resetting everything to the
        // logged-out defaults.
        if (prefs.getBoolean("is_login", false)) {

            username.setText(prefs.getString("NickName"));
            totalCoin.setText(prefs.getInt("TotalCoin", 0) + "币");
            readcoupons.setText(prefs.getInt("BookCoin", 0) + "券");

            // LoginType defaults to 1; values 1, 2 and 3 load the avatar, and any other value
            // leaves whatever image headPic already shows.
            int type = prefs.getInt("LoginType", 1);

            switch (type) {

                case 1:
                case 2:
                case 3:
                    // The avatar URL comes from HeadPic, with ic_user_head shown while loading and
                    // on failure, cropped round by CircleTransform.
                    Glide.with(this)
                            .load(prefs.getString("HeadPic"))
                            .dontAnimate()
                            .placeholder(R.drawable.ic_user_head)
                            .error(R.drawable.ic_user_head)
                            .transform(new CircleTransform(getActivity(), 2)).into(headPic);
                    break;
            }
            loginPage.setVisibility(View.GONE);

            // Cleared before this automatic load so it finishes without the success toast.
            refreshRequested = false;
            ((UserPresenter) presenter).loadUserInfo();

        } else {
            // The logged-out branch resets the account fields, including the task badge, so values
            // from an earlier login don't stay on screen.
            headPic.setImageResource(R.drawable.ic_user_head);
            username.setText("点击登录");
            totalCoin.setText("0币");
            readcoupons.setText("0券");
            mTaskCount.setText("");
            mTaskLayout.setVisibility(View.GONE);
            loginPage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showUserInfo() {
        // Values are reread from preferences rather than passed in, so this shows whatever is
        // stored at the moment it runs.
        totalCoin.setText(prefs.getInt("TotalCoin", 0) + "币");
        readcoupons.setText(prefs.getInt("BookCoin", 0) + "券");

        Glide.with(this)
                .load(prefs.getString("HeadPic"))
                .dontAnimate()
                .placeholder(R.drawable.ic_user_head)
                .error(R.drawable.ic_user_head)
                .transform(new CircleTransform(getActivity(), 2))
                .into(headPic);
        // Stops the refresh spinner whichever path started the load.
        mRefresh.setRefreshing(false);

        // Uncompleted 0 hides the badge; otherwise the badge shows the value minus one, so 3 shows
        // 2, and the default of 1 below only applies if the key vanished between the two reads.
        if (prefs.getInt("Uncompleted", 0) == 0) {
            mTaskLayout.setVisibility(View.GONE);
        } else {
            mTaskLayout.setVisibility(View.VISIBLE);
            int count = prefs.getInt("Uncompleted", 1) - 1;
            mTaskCount.setText(count + "");
        }

        // Only loads flagged by pull-to-refresh or the bus event announce success.
        if (refreshRequested) {
            ToastUtil.showToast("刷新成功");
        }
    }

    @Override
    public void showRefreshError() {
        // The failure path also stops the spinner and leaves refreshRequested as it was.
        ToastUtil.showToast("刷新失败，请稍后再试");
        mRefresh.setRefreshing(false);
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:


                    break;
            }

        }
    };

    //第三方授权回调
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * Keeps a per-user record of the day of the last successful share under the key
     * <ID>_share_date.
     */
    class UserShareListener implements UMShareListener {

        public UserShareListener() {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showToast("分享成功");

            // Refetches prefs and the user ID on each result; ID defaults to 0, giving the key
            // 0_share_date.
            prefs = SpUtil.getInstance();
            userId = "" + prefs.getInt("ID", 0);

            Date date = new Date(System.currentTimeMillis());
            // The date is stored as yyyy-MM-dd text in the device's default time zone, so user 42
            // gets 42_share_date set to that day.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = format.format(date);
            prefs.putString(userId + "_share_date", dateStr);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showToast("分享失败");
            // Failure or cancel removes the key, so among these callbacks only a successful share
            // leaves a date stored.
            userId = "" + prefs.getInt("ID", 0);
            prefs.remove(userId + "_share_date");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showToast("分享取消");
            userId = "" + prefs.getInt("ID", 0);
            prefs.remove(userId + "_share_date");
        }
    }

}
