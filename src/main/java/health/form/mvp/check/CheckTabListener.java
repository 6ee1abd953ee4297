/*
 * Keeps the check-record tabs' title styling in step with selection and decides which tab the
 * activity shows. A newly selected tab gets white text and the selected background, records its
 * position in the activity's currentTab and calls showTab. The tab losing selection gets the
 * unselected color and background, and reselecting changes nothing.
 */
package health.form.mvp.check;

import android.widget.TextView;

import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.record.module.check.CheckRecordActivity;
import com.google.android.material.tabs.TabLayout;

public class CheckTabListener implements TabLayout.OnTabSelectedListener {

    public final CheckRecordActivity activity;

    public CheckTabListener(CheckRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int textColor = activity.getResources().getColor(R.color.white);
        int backgroundResId = R.drawable.shape_custom_tab_select;
        int defaultTab = CheckRecordActivity.DEFAULT_TAB;

        // Each tab must have a custom view containing record_tabTitle, or this lookup fails.
        TextView textView = tab.getCustomView().findViewById(R.id.record_tabTitle);
        textView.setTextColor(textColor);
        textView.setBackgroundResource(backgroundResId);

        // Stored before showTab so RetryClickListener later reloads this same position.
        activity.currentTab = tab.getPosition();
        if (tab.getPosition() == defaultTab) {
            activity.showTab(activity.currentTab);

        } else {
            activity.showTab(activity.currentTab);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        int textColor = activity.getResources().getColor(R.color.scan_login_sub_name_color);
        int backgroundResId = R.drawable.shape_custom_tab_un_select;

        TextView textView = tab.getCustomView().findViewById(R.id.record_tabTitle);
        textView.setTextColor(textColor);
        textView.setBackgroundResource(backgroundResId);


    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

}
