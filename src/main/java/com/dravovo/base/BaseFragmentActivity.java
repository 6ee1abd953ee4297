/*
 * Base for FragmentActivity pages with the same start-up order as the plain activity base: set the
 * layout, bind views, register on EventBus, inject ARouter fields and record the page in
 * ActivityStack. It then runs initViews, wires the tab bar and back button, colours the status bar
 * and calls initData. It differs in using FragmentNavClickListener, FragmentNavListenerBindTask
 * and FinishClickListener, and in putting the status bar step in initStatusBar, which subclasses
 * can override. onDestroy releases each thing onCreate set up.
 */
package com.dravovo.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.bean.MessageEvent;

import navigation.FinishClickListener;
import navigation.ActivityStack;
import navigation.FragmentNavListenerBindTask;
import navigation.FragmentNavClickListener;
import app.ui.debounce.DebouncedClickListener;
import app.prefs.PreferenceStore;
import app.common.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragmentActivity extends FragmentActivity {

    public static final String TAG = BaseFragmentActivity.class.getSimpleName();

    public Unbinder unbinder;
    /**
     * Pending tab-bar binding task and its timer; both stay null when the layout lacks the bottom
     * tab bar, so onDestroy checks them for null.
     */
    public TimerTask tabSwitchTask;
    public Timer timer;

    public abstract void initViews();

    public abstract int getLayoutId();

    public abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceStore store = PreferenceStore.getInstance(this);
        boolean isLargerSize = store.isLargerSize();
        if (isLargerSize && getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            setContentView(getLayoutId());
        }
        // Binding must follow setContentView so ButterKnife finds the inflated views; the Unbinder
        // is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // 注册EventBus消息
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded because EventBus rejects a second registration of the same object; the empty
            // onMessageEvent gives each subclass the subscriber method register requires.
            EventBus.getDefault().register(this);
        }
        // ARouter注入
        ARouter.getInstance().inject(this);
        // 添加引用到ActivityStack中
        ActivityStack activityStack = ActivityStack.getInstance();
        // A weak reference keeps the stack from holding destroyed pages in memory; onDestroy
        // removes the entry explicitly.
        activityStack.activityRefs.add(new WeakReference<>(this));
        // view组件初始化
        initViews();
        // 底部点击事件
        LinearLayout ll_home = findViewById(R.id.base_ll_home);
        LinearLayout ll_mine = findViewById(R.id.base_ll_mine);
        LinearLayout ll_wiki = findViewById(R.id.base_ll_wiki);
        // 底部view件
        ImageView imageView_home = findViewById(R.id.base_imageView_home);
        TextView textView_home = findViewById(R.id.base_textView_home);
        ImageView imageView_mine = findViewById(R.id.base_imageView_mine);
        TextView textView_mine = findViewById(R.id.base_textView_mine);
        ImageView imageView_wiki = findViewById(R.id.base_imageView_wiki);
        TextView textView_wiki = findViewById(R.id.base_textView_wiki);

        // Wired only when all three tab containers exist; otherwise tabSwitchTask and timer stay
        // null.
        if (ll_home != null && ll_mine != null && ll_wiki != null) {
            // 注册底部按钮点击事件
            DebouncedClickListener fragmentTabLayoutListener = activityStack.getNavListener();
            // The shared listener from ActivityStack gets a FragmentNavClickListener for this
            // activity as its callback before the bind task receives it.
            fragmentTabLayoutListener.callback = new FragmentNavClickListener(this);
            tabSwitchTask = new FragmentNavListenerBindTask(this, ll_home, fragmentTabLayoutListener, ll_mine, ll_wiki);
            // 延时500毫秒执行
            timer = new Timer();
            // Runs once on the Timer's background thread after 500 ms; cancelling in onDestroy
            // stops it for a page closed sooner.
            timer.schedule(tabSwitchTask, 500);

            // "home" and "mine" highlight those tabs, and any other stored value, including null,
            // highlights the wiki tab; nothing changes unless all six views exist.
            if (imageView_home != null && textView_home != null && imageView_mine != null && textView_mine != null && imageView_wiki != null && textView_wiki != null) {
                // 底部tab选中态初始化
                if (TextUtils.equals(PreferenceStore.getInstance(this).getFromTab(), "home")) {
                    // 首页tab
                    imageView_home.setImageResource(R.drawable.ic_home_navigation_p);
                    textView_home.setTextColor(ContextCompat.getColor(this, R.color.login_code_color));
                    imageView_mine.setImageResource(R.drawable.ic_mine_navigation_d);
                    textView_mine.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
                    imageView_wiki.setImageResource(R.drawable.ic_wiki_navigation_d);
                    textView_wiki.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
                } else if (TextUtils.equals(PreferenceStore.getInstance(this).getFromTab(), "mine")) {
                    // 我的tab
                    imageView_home.setImageResource(R.drawable.ic_home_navigation_d);
                    textView_home.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
                    imageView_mine.setImageResource(R.drawable.ic_mine_navigation_p);
                    textView_mine.setTextColor(ContextCompat.getColor(this, R.color.login_code_color));
                    imageView_wiki.setImageResource(R.drawable.ic_wiki_navigation_d);
                    textView_wiki.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
                } else {
                    // 百科tab
                    imageView_home.setImageResource(R.drawable.ic_home_navigation_d);
                    textView_home.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
                    imageView_mine.setImageResource(R.drawable.ic_mine_navigation_d);
                    textView_mine.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
                    imageView_wiki.setImageResource(R.drawable.ic_wiki_navigation_p);
                    textView_wiki.setTextColor(ContextCompat.getColor(this, R.color.login_code_color));
                }
            }
        }

        LinearLayout ll_back = findViewById(R.id.ll_back);
        if (ll_back != null) {
            // A back container, when the layout has one, gets a FinishClickListener built with
            // this activity.
            ll_back.setOnClickListener(new FinishClickListener(this));
        }

        // 修改状态栏颜色
        initStatusBar();

        // 数据初始化
        initData();
    }

    @Override
    public void onDestroy() {
        // Unbinds views, cancels the pending tab task and its timer, unregisters from EventBus and
        // drops the ActivityStack entry.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (tabSwitchTask != null) {
            tabSwitchTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
        // 从ActivityStack中移除引用
        ActivityStack activityStack = ActivityStack.getInstance();
        activityStack.removeActivity(this);
    }

    /**
     * Empty default that subclasses override to handle MessageEvent on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }

    /**
     * Hook called from onCreate just before initData; the default sets a white status bar and
     * drops any exception, so initData still runs.
     */
    public void initStatusBar() {
        try {
            CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), false, false);
        } catch (Exception e) {
            e.toString();
        }
    }
}
