/*
 * Lets the user pick a birth date. initView parses the stored date into year, month and day,
 * initData passes them to the DatePicker, and onDateChanged keeps them current for the save button
 * wired up in the binding class.
 */
package com.dravovo.mine.module.birthday;

import android.widget.DatePicker;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravovo.base.BaseActivity;
import com.dravovo.mine.R;
import com.dravovo.mine.R2;
import com.dravovo.mine.data.MineDataManager;

import app.prefs.PreferenceStore;

/**
 * @description ：选择生日
 */
@Route(path = "/mine/modifyBirthdayActivity")
public class ModifyBirthdayActivity extends BaseActivity implements DatePicker.OnDateChangedListener {

    public int year = 1990;
    /**
     * The month is 1-based here (1–12), while DatePicker uses 0–11, hence the -1 and +1
     * conversions.
     */
    public int month = 1;
    public int day = 1;
    public MineDataManager dataManager;

    @BindView(R2.id.modify_birthday_dp_date)
    public DatePicker mDpDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_birthday;
    }

    @Override
    public void initData() {
        setHeadTitleRes(R.string.mine_birthday);
        // The picker shows the parsed date only if initView has already run; otherwise it shows
        // the defaults, 1990-1-1.
        mDpDate.init(year, month - 1, day, ModifyBirthdayActivity.this);
        // Caps the picker at the current time, so no future birth date can be chosen.
        mDpDate.setMaxDate(System.currentTimeMillis());
    }

    @Override
    public void initView() {
        PreferenceStore store = new PreferenceStore(this);
        dataManager = new MineDataManager(this);
        // If the stored value equals this literal, the defaults are kept.
        if (!"未设置".equals(store.getUserBirthDate())) {
            try {
                if (store.getUserBirthDate().contains("年")) {
                    // Example: "1990年5月3日" splits on 年 into "1990" and "5月3日", then on 月 into "5"
                    // and "3日", and finally on 日 into "3".
                    year = Integer.parseInt(store.getUserBirthDate().split("年")[0]);
                    month = Integer.parseInt(store.getUserBirthDate().split("年")[1].split("月")[0]);
                    day = Integer.parseInt(store.getUserBirthDate().split("年")[1].split("月")[1].split("日")[0]);
                } else {
                    // This is the dashed form the save button writes, e.g. "1990-5-3".
                    year = Integer.parseInt(store.getUserBirthDate().split("-")[0]);
                    month = Integer.parseInt(store.getUserBirthDate().split("-")[1]);
                    day = Integer.parseInt(store.getUserBirthDate().split("-")[2]);
                }

            } catch (NumberFormatException e) {
                e.toString();
                // A non-numeric part resets all three fields to the defaults, not just the bad
                // one.
                year = 1990; month = 1; day = 1;
            }
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear + 1;
        this.day = dayOfMonth;
    }
}
