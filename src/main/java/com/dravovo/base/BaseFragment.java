/*
 * Base for fragments that inflate a layout from getLayoutId and run shared setup once the view
 * exists. onViewCreated binds views, registers on EventBus and injects ARouter fields, then calls
 * initView and initData. onDestroyView undoes the binding and the registration, so both happen
 * once per view rather than once per fragment.
 */
package com.dravovo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public abstract class BaseFragment extends Fragment {

    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity();
        // The binding and the EventBus registration that follows are released in onDestroyView;
        // registration is not checked first, so these two callbacks must stay paired.
        unbinder = ButterKnife.bind(this, view);
        // 注册EventBus消息
        EventBus.getDefault().register(this);
        // ARouter注入
        ARouter.getInstance().inject(this);
        // View
        TextView textView = view.findViewById(R.id.head_title);
        initView(view);
        // data
        initData();
    }

    /**
     * Gives EventBus a subscriber method on every subclass; empty by default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }
}
