/*
 * Abstract base for FragmentActivity screens, following the same lifecycle as the plain activity
 * base with a few differences. onCreate always inflates getLayoutId and binds views. It then
 * registers with EventBus, runs ARouter injection and records the activity in ActivityStack. The
 * hooks run in this order: initData, presenter attach, initListener, initView. When the three
 * bottom tabs exist, the shared debounced listener is pointed at this activity and bound by a
 * delayed timer task, and the tab highlight is restored. onDestroy detaches the presenter,
 * unbinds, cancels the timer, unregisters from EventBus and leaves the stack.
 */
package com.dravovo.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.R;
import com.dravovo.base.bean.MessageEvent;
import com.dovar.dtoast.DToast;

import app.common.util.CommonUtils;

import navigation.ActivityStack;
import navigation.mvp.MvpFinishClickListener;
import navigation.mvp.MvpFragmentNavClickListener;
import navigation.mvp.MvpFragmentNavListenerBindTask;
import navigation.mvp.MvpPresenter;
import navigation.mvp.MvpView;

import app.prefs.PreferenceStore;
import app.ui.debounce.DebouncedClickListener;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MVP 基础 FragmentActivity
 */
public abstract class BaseMVPFragmentActivity<P extends MvpPresenter> extends FragmentActivity implements MvpView {
    /**
     * Must be assigned no later than initData, because onCreate attaches it right after initData
     * returns; a null presenter is simply skipped.
     */
    public P presenter;
    public static final String TAG = BaseMVPFragmentActivity.class.getSimpleName();
    public Unbinder unbinder;

    /**
     * 以 Toast 显示提示信息
     */
    @Override
    public void showMessage(String msg) {
        DToast.make(this)
                .setText(R.id.tv_content_default, msg)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200)
                .show();
    }

    /**
     * Same routing as the plain activity base: logged-in users open the mine route, others get
     * GOTO_MINE set to true and the login route, and this activity finishes in both cases.
     */
    public void navigateToMine() {
        if (PreferenceStore.getInstance(BaseMVPFragmentActivity.this).isUserLogin()) {
            ARouter.getInstance()
                    .build("/mine/mineActivity")
                    .navigation();
        } else {
            PreferenceStore.getInstance(BaseMVPFragmentActivity.this)
                    .putBooleanSetting("GOTO_MINE", true);
            ARouter.getInstance()
                    .build("/mine/LoginActivity")
                    .navigation();
        }

        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every branch passes getLayoutId, so the large-text setting does not change the layout in
        // this class.
        if (PreferenceStore.getInstance(BaseMVPFragmentActivity.this).isLargerSize()) {
            if (getLayoutId() != 0) {
                setContentView(getLayoutId());
            } else {
                setContentView(getLayoutId());
            }
        } else {
            setContentView(getLayoutId());
        }

        // Binding follows setContentView so annotated views exist before the hooks run.
        unbinder = ButterKnife.bind(this);
        // Skips the register call if this object is already subscribed, since EventBus rejects a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ARouter.getInstance().inject(this);

        // Weak reference kept by ActivityStack; removed again in onDestroy.
        ActivityStack.getInstance().activityRefs.add(new WeakReference<Activity>(this));

        // Here initData runs first, then attach, then initListener and initView, so initView can
        // rely on both the data setup and the attached presenter.
        initData();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initListener();
        initView();

        // 底部导航
        LinearLayout base_ll_home = findViewById(R.id.base_ll_home);
        LinearLayout base_ll_mine = findViewById(R.id.base_ll_mine);
        LinearLayout base_ll_wiki = findViewById(R.id.base_ll_wiki);
        // Runs only when all three tab containers are found; otherwise timer and timerTask stay
        // null.
        if (null != base_ll_home
                && null != base_ll_mine
                && null != base_ll_wiki) {

            DebouncedClickListener listener = ActivityStack.getInstance().getNavListener();
            // Replaces the shared listener's callback with one bound to this FragmentActivity.
            listener.callback = new MvpFragmentNavClickListener(this);
            timerTask = new MvpFragmentNavListenerBindTask(this, base_ll_home, listener, base_ll_mine, base_ll_wiki);

            timer = new Timer();
            // The binding task runs once, 500 ms later, on the Timer's background thread;
            // onDestroy cancels it if the activity is gone first.
            timer.schedule(timerTask, 500);

            // 导航栏状态恢复
            updateBottomNavigation();
        }

        LinearLayout ll_back = findViewById(R.id.ll_back);
        if (ll_back != null) {
            // The back container finishes this activity through MvpFinishClickListener.
            ll_back.setOnClickListener(new MvpFinishClickListener(this));
        }

        // 设置状态栏颜色
        initStatusBar();
    }

    public void initStatusBar() {
        try {
            // Exceptions from the color lookup or status bar call are caught so onCreate can
            // complete.
            int color = ContextCompat.getColor(this, R.color.white);
            CommonUtils.setStatusBarColor(this, color, false, false);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Stay null on screens without the bottom bar, which the null checks in onDestroy allow for.
     */
    public TimerTask timerTask;
    public Timer timer;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent any) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detach first so the presenter drops this view before the reference is cleared.
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
        if (null != unbinder) {
            unbinder.unbind();
        }

        if (null != timerTask) timerTask.cancel();
        if (null != timer) timer.cancel();

        EventBus.getDefault().unregister(this);

        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * 底部导航
     * 图片变色
     */
    public void updateBottomNavigation() {
        // Needs all six tab views; if any is missing, nothing changes.
        ImageView base_imageView_home = findViewById(R.id.base_imageView_home);
        TextView base_textView_home = findViewById(R.id.base_textView_home);

        ImageView base_imageView_mine = findViewById(R.id.base_imageView_mine);
        TextView base_textView_mine = findViewById(R.id.base_textView_mine);

        ImageView base_imageView_wiki = findViewById(R.id.base_imageView_wiki);
        TextView base_textView_wiki = findViewById(R.id.base_textView_wiki);

        if (null != base_imageView_home
                && null != base_textView_home
                && null != base_imageView_mine
                && null != base_textView_mine
                && null != base_imageView_wiki
                && null != base_textView_wiki) {

            // "home" or "mine" highlights that tab, and any other stored value, null included,
            // highlights wiki; highlighted tabs use the _p icon and login_code_color, the rest the
            // _d icon and base_text_color.
            if (TextUtils.equals(PreferenceStore.getInstance(this).getFromTab(), "home")) {
                base_imageView_home.setImageResource(R.drawable.ic_home_navigation_p);
                base_textView_home.setTextColor(ContextCompat.getColor(this, R.color.login_code_color));

                base_imageView_mine.setImageResource(R.drawable.ic_mine_navigation_d);
                base_textView_mine.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));

                base_imageView_wiki.setImageResource(R.drawable.ic_wiki_navigation_d);
                base_textView_wiki.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
            } else if (TextUtils.equals(PreferenceStore.getInstance(this).getFromTab(), "mine")) {
                base_imageView_home.setImageResource(R.drawable.ic_home_navigation_d);
                base_textView_home.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));

                base_imageView_mine.setImageResource(R.drawable.ic_mine_navigation_p);
                base_textView_mine.setTextColor(ContextCompat.getColor(this, R.color.login_code_color));

                base_imageView_wiki.setImageResource(R.drawable.ic_wiki_navigation_d);
                base_textView_wiki.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
            } else {
                base_imageView_home.setImageResource(R.drawable.ic_home_navigation_d);
                base_textView_home.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));

                base_imageView_mine.setImageResource(R.drawable.ic_mine_navigation_d);
                base_textView_mine.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));

                base_imageView_wiki.setImageResource(R.drawable.ic_wiki_navigation_p);
                base_textView_wiki.setTextColor(ContextCompat.getColor(this, R.color.login_code_color));
            }
        }
    }

    /**
     * 获取展示内容的layout界面
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 获取数据
     */
    public abstract void initData();

    /**
     * 初始化监听器
     */
    public abstract void initListener();
}
