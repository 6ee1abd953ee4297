/*
 * Base for plain activities that builds the shared page frame in onCreate and tears it down in
 * onDestroy. onCreate picks a layout, binds views, registers on EventBus, injects ARouter fields
 * and records the activity in ActivityStack. It then calls initView, wires the bottom tab bar and
 * back button when the layout has them, colours the status bar and calls initData last, so
 * subclasses already have bound views in initView. The navigation helpers route through ARouter
 * and finish this activity, and onResume asks the server for the signed-in user's info every time
 * the page comes back.
 */
package com.dravovo.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.bean.MessageEvent;
import com.dovar.dtoast.DToast;

import app.net.api.ApiService;
import app.common.Marker;
import app.common.Sentinel;
import app.prefs.PreferenceStore;
import navigation.ActivityClickListener;
import navigation.ActivityStack;
import navigation.BaseNavClickListener;
import navigation.NavListenerBindTask;
import navigation.UserInfoSubscriber;
import app.ui.debounce.DebouncedClickListener;
import app.common.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends Activity {

    public static final String TAG = BaseActivity.class.getSimpleName();

    public Unbinder unbinder;
    /**
     * Pending tab-bar binding task and the timer that runs it; both stay null when the layout has
     * no bottom tab bar, which is why onDestroy checks them for null.
     */
    public TimerTask tabSwitchTask;
    public Timer timer;

    /**
     * Layout used instead of getLayoutId when the larger-size preference is on; by default it
     * returns the normal layout, so a subclass overrides it only to supply a larger variant, and
     * returning 0 falls back to getLayoutId.
     */
    public int getCustomLayoutId() {
        return getLayoutId();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /**
     * 回首页
     */
    public void goToMain() {
        ARouter.getInstance().build("/app/mainActivity").navigation();
        // Finishing after the navigation request takes this page off the back stack once home is
        // opened.
        this.finish();
    }

    /**
     * 跳转我的页面，未登录时先跳转登录页
     */
    public void goToMine() {
        if (PreferenceStore.getInstance(this).isUserLogin()) {
            ARouter.getInstance().build("/mine/mineActivity").navigation();
        } else {
            // The GOTO_MINE flag is stored as true only on the not-logged-in path, before the
            // login page opens; this activity finishes on either path.
            PreferenceStore.getInstance(this).putBooleanSetting("GOTO_MINE", true);
            ARouter.getInstance().build("/mine/LoginActivity").navigation();
        }
        this.finish();
    }

    public void closeActivity() {
        finish();
    }

    public void setHeadTitleRes(@StringRes int res) {
        String title = this.getString(res);
        this.setHeadTitle(title);
    }

    public void setHeadTitle(String title) {
        TextView header_title = findViewById(R.id.head_title);
        // A missing head_title view, or a null or empty title, leaves the header unchanged, so
        // passing an empty string does not clear a title already shown.
        if (header_title != null && !TextUtils.isEmpty(title)) {
            header_title.setText(title);
        }
    }

    public void showToastRes(@StringRes int res) {
        String msg = this.getString(res);
        this.showToast(msg);
    }

    public void showToast(String msg) {
        // Shows the text in DToast's default layout, anchored bottom centre and raised 200 from
        // the bottom edge.
        DToast.make(this)
                .setText(R.id.tv_content_default, msg)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200)
                .show();
    }

    public void showCustomToast(String msg) {
        // Inflated with no parent because the Toast owns its view; toast_custom must contain
        // tvToast or the setText call below throws.
        View toast_view = LayoutInflater.from(this).inflate(R.layout.toast_custom, null);
        TextView tvToast = toast_view.findViewById(R.id.tvToast);
        tvToast.setText(msg);

        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toast_view);
        toast.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceStore store = PreferenceStore.getInstance(this);
        boolean isLargerSize = store.isLargerSize();
        // The custom layout is used only when larger size is on and getCustomLayoutId is non-zero;
        // with the default getCustomLayoutId both branches load the same layout.
        if (isLargerSize && getCustomLayoutId() != 0) {
            setContentView(getCustomLayoutId());
        } else {
            setContentView(getLayoutId());
        }
        // Binding must follow setContentView so ButterKnife finds the inflated views; the Unbinder
        // is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // 注册EventBus消息
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded because EventBus rejects a second registration of the same object; the empty
            // onMessageEvent below gives every subclass at least one subscriber method, which
            // register requires.
            EventBus.getDefault().register(this);
        }
        // ARouter注入
        ARouter.getInstance().inject(this);
        // 添加引用到ActivityStack中
        ActivityStack activityStack = ActivityStack.getInstance();
        // Held as a weak reference so the stack does not keep a destroyed activity in memory;
        // onDestroy also removes it explicitly.
        activityStack.activityRefs.add(new WeakReference<>(this));

        // view
        initView();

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

        // The tab bar is wired only when all three tab containers exist, so pages without it skip
        // this whole block and leave tabSwitchTask and timer null.
        if (ll_home != null && ll_mine != null && ll_wiki != null) {
            // 注册底部按钮点击事件
            DebouncedClickListener fragmentTabLayoutListener = activityStack.getNavListener();
            // The listener comes from ActivityStack, and its callback is set to a
            // BaseNavClickListener for this activity before the bind task receives it.
            fragmentTabLayoutListener.callback = new BaseNavClickListener(this);
            tabSwitchTask = new NavListenerBindTask(this, ll_home, fragmentTabLayoutListener, ll_mine, ll_wiki);
            // 延时500毫秒执行
            timer = new Timer();
            // The task runs once on the Timer's background thread 500 ms after onCreate; onDestroy
            // cancels both task and timer, so a page closed sooner never runs it.
            timer.schedule(tabSwitchTask, 500);

            // The highlighted tab follows the stored getFromTab value: "home" and "mine" pick
            // those tabs, and any other value, including null, highlights the wiki tab. Icons and
            // text colours change only when all six views exist.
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
            // A back container, when the layout has one, gets an ActivityClickListener built with
            // this activity.
            ll_back.setOnClickListener(new ActivityClickListener(this));
        }

        // 修改状态栏颜色
        try {
            // Any exception from setting the white status bar is caught and dropped, so initData
            // still runs.
            CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), false, false);
        } catch (Exception e) {
            e.toString();
        }

        // data
        initData();
    }

    @Override
    public void onDestroy() {
        // Releases what onCreate set up: the view bindings, the pending tab task and its timer,
        // the EventBus registration and the ActivityStack entry.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOffLineEvent(Sentinel event) {
        // Every registered page receives the same Sentinel, so with two open activities the
        // preferences are cleared twice and two Marker events are posted.
        PreferenceStore.getInstance(this).clearPreservingState(false);
        EventBus.getDefault().post(new Marker());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to any page refreshes the user
        // info.
        String userId = PreferenceStore.getInstance(BaseActivity.this).getUserId();
        // Skipped when no user id is stored, so a logged-out session sends no request on resume.
        if (!TextUtils.isEmpty(userId)) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", userId);
            map.put("_token", PreferenceStore.getInstance(BaseActivity.this).getUserToken());
            map.put("_appid", String.valueOf(106));
            // _sign is computed while the map holds only userId, _token and _appid, then added as
            // the fourth entry; the response goes to UserInfoSubscriber on the schedulers from
            // applySchedulers.
            map.put("_sign", CommonUtils.getSign(map));
            // 配置用户信息请求
            CommonUtils.createService(ApiService.class)
                    .getSimpleUserInfo(map)
                    .compose(CommonUtils.applySchedulers())
                    .subscribe(new UserInfoSubscriber(BaseActivity.this));
        }
    }
}
