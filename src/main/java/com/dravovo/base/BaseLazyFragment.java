/*
 * Fragment base that adds a one-time lazy load on top of the usual view setup. onViewCreated binds
 * views, registers on EventBus, injects ARouter fields, runs initView, marks viewCreated and runs
 * initData. The first onResume after that calls loadLazyData once, and firstLoad then stays false
 * for the rest of the fragment's life.
 */
package com.dravovo.base;

import android.os.Bundle;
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

import app.prefs.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * page fragment base.
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * Both flags live on the fragment rather than on the view, so they survive onDestroyView;
     * neither is reset there.
     */
    public boolean viewCreated = false;
    public boolean firstLoad = true;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void loadLazyData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both branches inflate the same layout with no parent; a getLayoutId of 0 falls back to
        // the default Fragment view.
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
        if (unbinder != null) {
            unbinder.unbind();
        }
        // 注销EventBus的注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: after the view is created, the first onResume loads and clears firstLoad; later
        // resumes, such as returning from another page, skip the load.
        if (viewCreated && firstLoad) {
            loadLazyData();
            firstLoad = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity();
        // The binding and the unguarded EventBus registration are undone in onDestroyView, so
        // these two callbacks must stay paired.
        unbinder = ButterKnife.bind(this, view);
        // 注册EventBus消息
        EventBus.getDefault().register(this);
        // ARouter注入
        ARouter.getInstance().inject(this);
        initView(view);
        viewCreated = true;
        // data
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }
}
