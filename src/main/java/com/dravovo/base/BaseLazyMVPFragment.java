/*
 * Lazy-loading fragment base that also drives an MVP presenter. onViewCreated binds views,
 * registers on EventBus, injects ARouter fields, asks the subclass to create the presenter and
 * attaches it to this view. It then runs initView, marks the view created and runs initData, and
 * the first onResume afterwards calls loadLazyData once. onDestroyView detaches the presenter
 * before unbinding views and unregistering.
 */
package com.dravovo.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.bean.MessageEvent;
import com.dovar.dtoast.DToast;

import navigation.mvp.MvpPresenter;
import navigation.mvp.MvpView;
import app.prefs.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLazyMVPFragment<P extends MvpPresenter> extends Fragment implements MvpView {

    public boolean viewCreated = false;
    public boolean firstLoad = true;
    /**
     * Set by the subclass in initPresenter; if it stays null, attach and detach are skipped.
     */
    public P presenter;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void loadLazyData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PreferenceStore.getInstance(getActivity()).isLargerSize() && getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), null);
        }
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Detached first so the presenter stops reaching this view before its bound views are
            // released.
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // 注销EventBus的注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewCreated && firstLoad) {
            // Loads once: firstLoad is never set back to true, so later resumes and recreated
            // views skip loadLazyData.
            loadLazyData();
            firstLoad = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity();
        unbinder = ButterKnife.bind(this, view);
        // 注册EventBus消息
        EventBus.getDefault().register(this);
        // ARouter注入
        ARouter.getInstance().inject(this);
        // 初始化Presenter
        initPresenter();
        // initPresenter runs before initView, so the presenter is already attached when the
        // subclass builds its views.
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView(view);
        viewCreated = true;
        // data
        initData();
    }

    /**
     * 以 Toast 显示提示信息
     */
    @Override
    public void showMessage(String msg) {
        // Uses the same bottom-centre DToast as the activity base, built on the host activity.
        DToast.make(getActivity())
                .setText(R.id.tv_content_default, msg)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }
}
