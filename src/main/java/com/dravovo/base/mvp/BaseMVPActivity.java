/*
 * Abstract base for plain Activity screens in an MVP setup. onCreate picks the content layout,
 * binds ButterKnife views, registers with EventBus, runs ARouter injection and records the
 * activity in ActivityStack. It then calls the subclass hooks in this order: initView, presenter
 * attach, initData, initListener. If the layout holds all three bottom navigation items, a shared
 * debounced listener is wired to them by a timer task, and the tab highlight is restored from the
 * stored tab name. onDestroy undoes these steps: it detaches and clears the presenter, unbinds
 * views, cancels the timer, unregisters from EventBus and removes the activity from the stack.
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
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.R;
import com.dravovo.base.bean.MessageEvent;
import com.dovar.dtoast.DToast;

import app.common.util.CommonUtils;

import navigation.ActivityStack;
import navigation.mvp.MvpActivityClickListener;
import navigation.mvp.MvpNavClickListener;
import navigation.mvp.MvpNavListenerBindTask;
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
 * MVP 基础 Activity
 */
public abstract class BaseMVPActivity<P extends MvpPresenter> extends Activity implements MvpView {
    /**
     * Must be assigned by a subclass no later than initView, because onCreate attaches it right
     * after initView returns; if it is still null, no view is attached and onDestroy skips
     * detaching.
     */
    public P presenter;
    public static final String TAG = BaseMVPActivity.class.getSimpleName();
    /**
     * Holds the binding made in onCreate; onDestroy calls unbind on it.
     */
    public Unbinder unbinder;

    /**
     * 设置标题栏文字
     */
    public void setHeadTitle(String resultTitle) {
        // Looks up head_title in the current content view, so this works only after
        // setContentView; a missing view, or a null or empty string, leaves the title unchanged.
        TextView headTitle = findViewById(R.id.head_title);
        if (headTitle != null && !TextUtils.isEmpty(resultTitle)) {
            headTitle.setText(resultTitle);
        }
    }

    /**
     * 以 Toast 显示提示信息
     */
    @Override
    public void showMessage(String msg) {
        // The message goes into the tv_content_default text view, anchored bottom center with a
        // vertical offset of 200.
        DToast.make(this)
                .setText(R.id.tv_content_default, msg)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200)
                .show();
    }

    /**
     * 根据字符串资源设置标题栏文字
     */
    public void setHeadTitle(@StringRes int res) {
        setHeadTitle(getString(res));
    }

    /**
     * 适配大字体用的方法
     */
    public int getContentLayoutId() {
        // A subclass can override this to return a different layout; onCreate uses it only when
        // the large-text setting is on and the id is nonzero.
        return getLayoutId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: with large text on and getContentLayoutId returning 0, the else branch falls
        // back to getLayoutId, the same layout used when large text is off.
        if (PreferenceStore.getInstance(BaseMVPActivity.this).isLargerSize()) {
            if (getContentLayoutId() != 0) {
                setContentView(getContentLayoutId());
            } else {
                setContentView(getLayoutId());
            }
        } else {
            setContentView(getLayoutId());
        }

        // Binding must follow setContentView so the annotated views exist before initView and the
        // later hooks use them.
        unbinder = ButterKnife.bind(this);
        // EventBus rejects registering the same subscriber twice, so the check skips the call if
        // this object is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Fills ARouter-injected fields from the launching route before any init hook reads them.
        ARouter.getInstance().inject(this);

        // A weak reference lets the stack reach this activity without keeping it alive; onDestroy
        // asks ActivityStack to remove it again.
        ActivityStack.getInstance().activityRefs.add(new WeakReference<Activity>(this));

        // Order matters: presenter must exist when initView returns, and initData runs after
        // attach, so it can use the presenter with its view already set.
        initView();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initData();
        initListener();

        // 底部导航
        LinearLayout base_ll_home = findViewById(R.id.base_ll_home);
        LinearLayout base_ll_mine = findViewById(R.id.base_ll_mine);
        LinearLayout base_ll_wiki = findViewById(R.id.base_ll_wiki);
        // Navigation wiring runs only when all three tab containers are in the layout; screens
        // without a bottom bar skip it, and timer and timerTask then stay null.
        if (null != base_ll_home
                && null != base_ll_mine
                && null != base_ll_wiki) {

            // The listener instance comes from ActivityStack, so each activity that wires the bar
            // replaces its callback with one pointing at itself.
            DebouncedClickListener listener = ActivityStack.getInstance().getNavListener();
            listener.callback = new MvpNavClickListener(this);
            timerTask = new MvpNavListenerBindTask(this, base_ll_home, listener, base_ll_mine, base_ll_wiki);

            timer = new Timer();
            // The listener is attached by a one-shot task that runs after 500 ms on the Timer's
            // own thread, not at once; onDestroy cancels the task and the timer if the activity
            // ends first.
            timer.schedule(timerTask, 500);

            // 导航栏状态恢复
            updateBottomNavigation();
        }

        // When the layout has ll_back, it gets a click listener built around this activity.
        LinearLayout ll_back = findViewById(R.id.ll_back);
        if (ll_back != null) {
            ll_back.setOnClickListener(new MvpActivityClickListener(this));
        }

        // 设置状态栏颜色
        initStatusBar();
    }

    public void initStatusBar() {
        try {
            // Any exception from the color lookup or the status bar call is caught, so a failure
            // here does not stop onCreate.
            int color = ContextCompat.getColor(this, R.color.white);
            CommonUtils.setStatusBarColor(this, color, false, false);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Set only when the bottom bar exists; otherwise both stay null and the null checks in
     * onDestroy skip them.
     */
    public TimerTask timerTask;
    public Timer timer;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent any) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching before dropping the reference stops the presenter from holding this destroyed
        // view.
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
     * 跳转到"我的"
     */
    public void navigateToMine() {
        // A logged-in user goes straight to the mine route. Otherwise GOTO_MINE is stored as true
        // before the login route opens. Either way, this activity finishes afterward.
        if (PreferenceStore.getInstance(BaseMVPActivity.this).isUserLogin()) {
            ARouter.getInstance()
                    .build("/mine/mineActivity")
                    .navigation();
        } else {
            PreferenceStore.getInstance(BaseMVPActivity.this)
                    .putBooleanSetting("GOTO_MINE", true);
            ARouter.getInstance()
                    .build("/mine/LoginActivity")
                    .navigation();
        }

        finish();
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

    /**
     * 底部导航
     * 图片变色
     */
    public void updateBottomNavigation() {
        // All six views must be present, otherwise nothing changes.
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

            // The stored tab name picks the highlight: "home" or "mine" highlights that tab with
            // its _p icon and login_code_color text, and any other value, null included,
            // highlights wiki; the other two get _d icons and base_text_color.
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
     * 关闭
     */
    public void close() {
        finish();
    }

}
