/*
 * Abstract base for Fragments in the same MVP setup. onCreateView inflates the subclass layout,
 * and onViewCreated then binds ButterKnife to that view, registers with EventBus, runs ARouter
 * injection, calls initView, attaches the presenter, and finally calls initViews with the root
 * view and initData. onDestroyView reverses the binding, presenter and EventBus steps, so each
 * created view is paired with one teardown.
 */
package com.dravovo.base.mvp;

import android.os.Bundle;
import android.view.Gravity;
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
import com.dravovo.base.R;
import com.dravovo.base.bean.MessageEvent;
import com.dovar.dtoast.DToast;

import navigation.mvp.MvpPresenter;
import navigation.mvp.MvpView;

import app.prefs.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MVP 基础 Fragment
 */
public abstract class BaseMVPFragment<P extends MvpPresenter> extends Fragment implements MvpView {
    public P presenter;
    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The large-text setting does not change the result here: a nonzero layout id is inflated,
        // and 0 falls back to the Fragment default.
        if (PreferenceStore.getInstance(getActivity()).isLargerSize()) {
            if (getLayoutId() != 0) {
                // With a null parent, the XML root's layout parameters are not resolved against
                // container.
                return inflater.inflate(getLayoutId(), null);
            } else {
                return super.onCreateView(inflater, container, savedInstanceState);
            }
        } else {
            if (getLayoutId() != 0) {
                return inflater.inflate(getLayoutId(), null);
            } else {
                return super.onCreateView(inflater, container, savedInstanceState);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent any) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown and clears presenter, so a fragment whose view is recreated
        // must assign presenter again by the end of initView to be attached.
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
        if (null != unbinder) {
            unbinder.unbind();
        }
        // Pairs with the unconditional register in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity();
        // Binds against the inflated root, so only views inside this fragment's layout are
        // injected.
        unbinder = ButterKnife.bind(this, view);
        // There is no isRegistered check here; if a subclass also registers itself, EventBus
        // rejects the second call.
        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);
        // The presenter must be set by the end of initView; initViews and initData run after the
        // attach.
        initView();
        if (presenter != null) {
            presenter.attachView(this);
        }
        TextView base_head_title = view.findViewById(R.id.head_title);

        initViews(view);

        initData();
    }

    /**
     * 以 Toast 显示提示信息
     */
    @Override
    public void showMessage(String msg) {
        // Uses the host activity as the toast context, with the same placement as the activity
        // bases.
        DToast.make(getActivity())
                .setText(R.id.tv_content_default, msg)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200)
                .show();
    }

    /**
     * 获取展示内容的layout界面
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图
     */
    public abstract void initViews(View view);

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 获取数据
     */
    public abstract void initData();
}
