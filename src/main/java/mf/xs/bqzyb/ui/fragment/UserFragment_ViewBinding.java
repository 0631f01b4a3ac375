/*
 * Connects UserFragment's view fields to the views of its inflated layout and later clears them.
 * The constructor looks up each id in the source view and stores the result in the matching field
 * of the target; unbind releases the target and nulls the same fields. Each lookup pairs with one
 * @BindView annotation in UserFragment, so an id added or removed there needs the same change
 * here.
 */
package mf.xs.bqzyb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import app.novel.R;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a non-null value means the bindings are active.
     */
    private UserFragment target;

    @UiThread
    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the layout or the view has a
        // different type, naming the quoted field in the message, so a layout mismatch fails at
        // bind time rather than later.
        target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.user_system_status, "field 'mSystemStatus'", LinearLayout.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.user_swipe_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.loginArea = Utils.findRequiredViewAsType(source, R.id.user_login_area, "field 'loginArea'", RelativeLayout.class);
        target.headPic = Utils.findRequiredViewAsType(source, R.id.user_head_pic, "field 'headPic'", RoundedImageView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", TextView.class);
        target.runTime = Utils.findRequiredViewAsType(source, R.id.user_run_time, "field 'runTime'", TextView.class);
        target.totalCoin = Utils.findRequiredViewAsType(source, R.id.user_total_coin, "field 'totalCoin'", TextView.class);
        target.readcoupons = Utils.findRequiredViewAsType(source, R.id.user_read_coupons, "field 'readcoupons'", TextView.class);
        target.userData = Utils.findRequiredViewAsType(source, R.id.user_shelf_data, "field 'userData'", TextView.class);
        target.signIn = Utils.findRequiredViewAsType(source, R.id.rv_sign_in, "field 'signIn'", RelativeLayout.class);
        target.instantReacherge = Utils.findRequiredViewAsType(source, R.id.rv_instant_reacherge, "field 'instantReacherge'", RelativeLayout.class);
        target.dailyTasks = Utils.findRequiredViewAsType(source, R.id.rv_daily_tasks, "field 'dailyTasks'", RelativeLayout.class);
        target.mTaskLayout = Utils.findRequiredViewAsType(source, R.id.user_task_bg, "field 'mTaskLayout'", LinearLayout.class);
        target.mTaskCount = Utils.findRequiredViewAsType(source, R.id.user_task_count, "field 'mTaskCount'", TextView.class);
        target.dayNight = Utils.findRequiredViewAsType(source, R.id.switch_day_night, "field 'dayNight'", Switch.class);
        target.cleanCache = Utils.findRequiredViewAsType(source, R.id.rv_clean_cache, "field 'cleanCache'", RelativeLayout.class);
        target.cacheSizeTV = Utils.findRequiredViewAsType(source, R.id.user_cache_size, "field 'cacheSizeTV'", TextView.class);
        target.feedbackBtn = Utils.findRequiredViewAsType(source, R.id.rv_feedback, "field 'feedbackBtn'", RelativeLayout.class);
        target.loginPage = Utils.findRequiredViewAsType(source, R.id.ll_enter_login_page, "field 'loginPage'", LinearLayout.class);
        target.iconLayout = Utils.findRequiredViewAsType(source, R.id.user_icon_layout, "field 'iconLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        // A second unbind is rejected with an exception rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any repeated call fails at the check above.
        this.target = null;

        // Nulling each field drops the fragment's references to views of the released layout, so
        // they are not held after unbinding.
        target.mSystemStatus = null;
        target.mRefresh = null;
        target.loginArea = null;
        target.headPic = null;
        target.username = null;
        target.runTime = null;
        target.totalCoin = null;
        target.readcoupons = null;
        target.userData = null;
        target.signIn = null;
        target.instantReacherge = null;
        target.dailyTasks = null;
        target.mTaskLayout = null;
        target.mTaskCount = null;
        target.dayNight = null;
        target.cleanCache = null;
        target.cacheSizeTV = null;
        target.feedbackBtn = null;
        target.loginPage = null;
        target.iconLayout = null;
    }
}
