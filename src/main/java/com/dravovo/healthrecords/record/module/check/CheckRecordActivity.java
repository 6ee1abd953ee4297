/*
 * Hosts five measurement-record fragments under a tab strip and switches between them, falling
 * back to a retry view when a MessageEvent arrives. initListener fills the fragments list in the
 * same order as titles, shows the first fragment, then builds one custom tab view per title and
 * styles tab 0 by hand as selected. CheckTabListener and RetryClickListener both receive this
 * activity. showTab makes the content visible again and shows exactly one fragment, so the index
 * into fragments must equal the tab index. onMessageEvent reverses the visibility swap, hiding the
 * content and showing the retry view.
 */
package com.dravovo.healthrecords.record.module.check;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravovo.base.bean.MessageEvent;
import com.dravovo.base.mvp.BaseMVPFragmentActivity;
import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.R2;
import com.dravovo.healthrecords.record.module.check.fragment.oxygen.BloodOxygenFragment;
import com.dravovo.healthrecords.record.module.check.fragment.pressure.BloodPressureFragment;
import com.dravovo.healthrecords.record.module.check.fragment.sugar.BloodSugarFragment;
import com.dravovo.healthrecords.record.module.check.fragment.temperature.BloodTemperatureFragment;
import com.dravovo.healthrecords.record.module.check.fragment.uric.BloodUricFragment;
import com.google.android.material.tabs.TabLayout;

import health.form.mvp.check.CheckRecordPresenter;
import health.form.mvp.check.CheckTabListener;
import health.form.mvp.check.RetryClickListener;

import navigation.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter path by which other modules open this screen.
 */
@Route(path = "/healthrecords/CheckRecordActivity")
public class CheckRecordActivity extends BaseMVPFragmentActivity<CheckRecordPresenter>  implements MvpView {

    /**
     * Index shown first. initListener also hard-codes 0 when it styles the selected tab, so the
     * two must change together.
     */
    public static final int DEFAULT_TAB = 0;
    /**
     * Tab labels, in the same order as the fragments added in initListener. Index i of one must
     * describe index i of the other.
     */
    public final String[] titles = { "血压" ,"血氧" ,"体温","血糖","尿酸"};
    public int currentTab = 0;

    /**
     * Empty until initListener fills it. showTab indexes into it, so calling showTab earlier would
     * throw.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    @BindView(R2.id.test_tabLayout)
    public TabLayout mTabLayout;
    @BindView(R2.id.check_retry_view)
    public LinearLayout mRetryView;
    @BindView(R2.id.check_ll_view)
    public LinearLayout mContentView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_record;
    }

    @Override
    public void initData() {
        presenter = new CheckRecordPresenter();
    }


    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // head_title comes from the base module's layout. The null check lets this screen work in
        // a layout that lacks it.
        String title = getString(R.string.record_test_record);
        TextView headTitle = findViewById(com.dravovo.base.R.id.head_title);
        if (headTitle != null && !TextUtils.isEmpty(title)) {
            headTitle.setText(title);
        }
        //初始化Fragments
        fragments.add(new BloodPressureFragment());
        fragments.add(new BloodOxygenFragment());
        fragments.add(new BloodTemperatureFragment());
        fragments.add(new BloodSugarFragment());
        fragments.add(new BloodUricFragment());

        // Runs before any tab exists and shows the pressure fragment, which is element 0.
        showTab(DEFAULT_TAB);

        //初始化tab
        for (int i = 0; i < titles.length; i++) {
            // Inflated without a parent; the tab attaches it through setCustomView below. Every
            // label starts in the unselected color.
            View view = LayoutInflater.from(this).inflate(R.layout.custom_tab_title, null);
            TextView textView = view.findViewById(R.id.record_tabTitle);
            textView.setText(titles[i]);
            textView.setTextColor(getResources().getColor(R.color.scan_login_sub_name_color));
            // TabLayout selects the first tab it is given. No selection listener is attached yet,
            // so nothing reacts to that, which is why tab 0 is restyled manually below.
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
            mTabLayout.getTabAt(i).setCustomView(view);
        }
        //选中第0项
        int index = 0;
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        int color = getResources().getColor(R.color.white);
        int resid = R.drawable.shape_custom_tab_select;
        TextView textView = tab.getCustomView().findViewById(R.id.record_tabTitle);
        textView.setTextColor(color);
        textView.setBackgroundResource(resid);
        // Attached only after all tabs exist, so the automatic selection of tab 0 during addTab
        // does not reach the listener.
        mTabLayout.addOnTabSelectedListener(new CheckTabListener(this));
        mRetryView.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Hides every fragment, adds the chosen one into test_frameLayout only the first time, then
     * shows it. For example, selecting tab 2 the first time adds and shows the temperature
     * fragment. Selecting it again only shows it, keeping its state. The index must lie within 0
     * to 4.
     */
    public final void showTab(int checkedItem) {
        // Resets the retry state, so switching tabs after a failure brings the content back.
        if (mContentView != null) {
            mRetryView.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            ft.hide(fragments.get(i));
        } //首先隐藏所有显示的fragment.
        // add runs only for a fragment not currently added.
        if (!fragments.get(checkedItem).isAdded()) {
            ft.add(R.id.test_frameLayout,
                    fragments.get(checkedItem));
        }
        ft.show(fragments.get(checkedItem)); //显示点击的fragment
        // Commits even if the activity's state was already saved, so a switch requested late is
        // not refused. Such a switch can be lost if the state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Any non-null event triggers the retry view, because its contents are not inspected.
     * BloodOxygenFragment posts one from showNoNetwork.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        if (messageEvent != null && mContentView != null) {
            mContentView.setVisibility(View.GONE);
            mRetryView.setVisibility(View.VISIBLE);

        }
    }
}
