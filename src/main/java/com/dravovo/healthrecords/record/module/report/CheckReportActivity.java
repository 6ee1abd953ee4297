/*
 * Hosts two report pages, heart and common, in a ViewPager, under a two-tab bar whose icons, label
 * colours and underlines mark the current page. A tab click restyles the tabs and moves the pager,
 * and a swipe restyles them through onPageSelected, so either input leaves the tabs and pager
 * agreeing. initViews fixes the page order (0 heart, 1 common) that both paths rely on. Any
 * MessageEvent received on the main thread reveals the no-network layout, which initData wires to
 * a retry listener.
 */
package com.dravovo.healthrecords.record.module.report;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravovo.base.BaseFragmentActivity;
import com.dravovo.base.bean.MessageEvent;
import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.record.module.report.fragment.common.CommonReportFragment;
import com.dravovo.healthrecords.record.module.report.fragment.heart.HeartReportFragment;

import app.core.health.records.module.report.CheckReportRetryListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 报告查询页面
 *
 */

public class CheckReportActivity extends BaseFragmentActivity{

    /**
     * Heart tab icon, label and underline; they are always restyled together with the common tab's
     * three views below.
     */
    @BindView(R.id.iv_heart_report)
    public ImageView ivHeartReport;

    @BindView(R.id.tv_heart_report)
    public TextView tvHeartReport;

    @BindView(R.id.view_heart_report)
    public View viewHeartReport;

    @BindView(R.id.iv_common_report)
    public ImageView ivCommonReport;

    @BindView(R.id.tv_common_report)
    public TextView tvCommonReport;

    @BindView(R.id.view_common_report)
    public View viewCommonReport;

    @BindView(R.id.check_report_view_pager)
    public ViewPager mViewPager;

    /**
     * Stays as the layout defines it until onMessageEvent makes it visible; tapping it runs
     * CheckReportRetryListener.
     */
    @BindView(R.id.view_no_net_layout)
    public View viewNoNetLayout;

    /**
     * Index 0 must be the heart page and index 1 the common page, because onViewClicked and
     * onPageSelected hard-code those positions.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @OnClick({R.id.ll_heart_report, R.id.ll_common_report})
    public void onViewClicked(View view) {
         // Styles the tabs directly before moving the pager, because ViewPager calls
         // onPageSelected only when the item actually changes; tapping the tab of the page already
         // shown would otherwise not restyle anything.
         if (view.getId()==R.id.ll_heart_report){
             ivHeartReport.setImageResource(R.drawable.ic_heart_select);
             tvHeartReport.setTextColor(ContextCompat.getColor(this, R.color.main_blue_color));
             ivCommonReport.setImageResource(R.drawable.ic_common_unselect);
             tvCommonReport.setTextColor(ContextCompat.getColor(this, R.color.main_tab_no_select_color));
             viewHeartReport.setVisibility(View.VISIBLE);
             viewCommonReport.setVisibility(View.INVISIBLE);
             if (mViewPager!=null) {
                 mViewPager.setCurrentItem(0);
             }

         }else if (view.getId()==R.id.ll_common_report){
             ivHeartReport.setImageResource(R.drawable.ic_heart_unselect);
             tvHeartReport.setTextColor(ContextCompat.getColor(this, R.color.main_tab_no_select_color));
             ivCommonReport.setImageResource(R.drawable.ic_common_select);
             tvCommonReport.setTextColor(ContextCompat.getColor(this, R.color.main_blue_color));
             viewHeartReport.setVisibility(View.INVISIBLE);
             viewCommonReport.setVisibility(View.VISIBLE);
             if (mViewPager!=null) {
                 mViewPager.setCurrentItem(1);
             }
         }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_report;
    }

    @Override
    public void initViews() {
        fragments.add(new HeartReportFragment());
        fragments.add(new CommonReportFragment());
        // Hands out the instances already held in fragments rather than creating new ones, so
        // getCount is 2 and position i maps straight to fragments.get(i).
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Keeps the tab bar in step with swipes; the scroll and scroll-state callbacks are left
        // empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every position other than 0 is styled as the common tab, which holds while there
                // are only two pages.
                if (position==0){
                    ivHeartReport.setImageResource(R.drawable.ic_heart_select);
                    tvHeartReport.setTextColor(ContextCompat.getColor(CheckReportActivity.this, R.color.main_blue_color));
                    ivCommonReport.setImageResource(R.drawable.ic_common_unselect);
                    tvCommonReport.setTextColor(ContextCompat.getColor(CheckReportActivity.this, R.color.main_tab_no_select_color));
                    viewHeartReport.setVisibility(View.VISIBLE);
                    viewCommonReport.setVisibility(View.INVISIBLE);
                }else {
                    ivHeartReport.setImageResource(R.drawable.ic_heart_unselect);
                    tvHeartReport.setTextColor(ContextCompat.getColor(CheckReportActivity.this, R.color.main_tab_no_select_color));
                    ivCommonReport.setImageResource(R.drawable.ic_common_select);
                    tvCommonReport.setTextColor(ContextCompat.getColor(CheckReportActivity.this, R.color.main_blue_color));
                    viewHeartReport.setVisibility(View.INVISIBLE);
                    viewCommonReport.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    /**
     * The event's contents are ignored: any non-null MessageEvent shows the no-network layout.
     * CommonReportFragment.showNetworkError posts such an event.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event!=null){
            viewNoNetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        String title = getString(R.string.check_report);
        TextView title_view = findViewById(com.dravovo.base.R.id.head_title);
      // Sets the title only when the layout contains head_title and the string resource is not
      // empty.
      if (title_view!=null&&!TextUtils.isEmpty(title)){
          title_view.setText( title );
      }
        viewNoNetLayout.setOnClickListener(new CheckReportRetryListener(this));
    }
}
