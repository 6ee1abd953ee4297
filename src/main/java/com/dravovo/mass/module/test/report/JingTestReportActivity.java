/*
 * Shows the result of the user's latest saved test and lets them go on to mode selection or retake
 * the test. initView reads the newest jingTest row for the user ID taken from the preference
 * store. It copies that row's score and massage plan into fields and saves a label for the plan in
 * preferences. initData then turns those fields into the result text, so initView has to run
 * first. Either button routes to another screen, and the activity closes itself after any click.
 */
package com.dravovo.mass.module.test.report;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.BaseActivity;
import com.dravovo.common.data.bean.JingTest;
import com.dravovo.mass.R;
import com.dravovo.mass.R2;
import com.dravovo.mass.event.FinishSelectModeEvent;
import com.dravovo.mass.module.test.welcome.JingWelcomeActivity;

import app.api.RequestSigner;
import app.database.DatabaseManager;
import app.prefs.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/mass/JingTestReportActivity")
public class JingTestReportActivity extends BaseActivity {

    @BindView(R2.id.jing_test_report_tv_result)
    public TextView mTvResult;
    @BindView(R2.id.jing_test_report_tv_score_tips)
    public TextView mTvScoreTips;
    @BindView(R2.id.jing_test_report_tv_score)
    public TextView mTvScore;
    @BindView(R2.id.jing_test_report_tv_health_tips)
    public TextView mTvHealthTips;
    @BindView(R2.id.jing_test_report_tv_health)
    public TextView mTvHealth;
    @BindView(R2.id.jing_test_report_tv_sweet_tips)
    public TextView mTvSweetTips;
    @BindView(R2.id.jing_test_report_tv_sweet)
    public TextView mTvSweet;
    @BindView(R2.id.jing_test_report_btn_go_mass)
    public Button mBtnGoMass;
    @BindView(R2.id.jing_test_report_btn_again_test)
    public Button mBtnAgainTest;
    /**
     * Both are created in initView; the signer is used only to reach its database helper, and the
     * store supplies the user ID.
     */
    public RequestSigner requestSigner;
    public PreferenceStore userSession;

    /**
     * score, massagePlan and recommendText are set in initView and read by initData to build the
     * result text.
     */
    public int score;//分数
    public int massagePlan;//推荐模式
    public String recommendText;//推荐模式字符串文本


    @Override
    public int getLayoutId() {
        return R.layout.activity_jing_test_report;
    }

    @Override
    public void initView() {
        requestSigner = new RequestSigner(JingTestReportActivity.this);
        userSession = new PreferenceStore(JingTestReportActivity.this);
        DatabaseManager dbManager = DatabaseManager.getInstance(requestSigner.dbHelper);
        String userId = userSession.getUserId();
        JingTest jingTest = new JingTest();
        // Ordering by createTime descending with limit 1 reads only this user's most recent test;
        // an empty result leaves jingTest as the fresh object created above.
        Cursor cursor = dbManager.openReadableDatabase().rawQuery("select * from jingTest where userID = ? order by createTime desc limit 1", new String[]{String.valueOf(userId)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            JingTest temp = new JingTest();
            temp.setId(cursor.getString(cursor.getColumnIndex("ID")));
            temp.setUserId(cursor.getString(cursor.getColumnIndex("userID")));
            temp.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
            temp.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
            temp.setMassagePlan(cursor.getInt(cursor.getColumnIndex("massagePlan")));
            temp.setScore(cursor.getInt(cursor.getColumnIndex("score")));
            // A row whose ID column is empty is ignored, so the fresh JingTest is used in its
            // place.
            if (!TextUtils.isEmpty(temp.getId())) {
                jingTest = temp;
            }
        }
        // The cursor is closed once the row is copied into the bean; nothing after this line reads
        // it.
        cursor.close();
        score = jingTest.getScore();
        massagePlan = jingTest.getMassagePlan();
        // Plans 1 to 4 each pick a mode text and overwrite JING_RECOMMEND_MODE with a matching
        // fixed label; for example, plan 3 gives the mode_3 text and the third label.
        switch (massagePlan) {
            case 1:
                recommendText = getString(R.string.mode_1);
                PreferenceStore.getInstance(this).putStringSetting("JING_RECOMMEND_MODE","模式一");
                break;
            case 2:
                recommendText = getString(R.string.mode_2);
                PreferenceStore.getInstance(this).putStringSetting("JING_RECOMMEND_MODE","模式二");
                break;
            case 3:
                recommendText = getString(R.string.mode_3);
                PreferenceStore.getInstance(this).putStringSetting("JING_RECOMMEND_MODE","模式三");
                break;
            case 4:
                recommendText = getString(R.string.mode_4);
                PreferenceStore.getInstance(this).putStringSetting("JING_RECOMMEND_MODE","模式四");
                break;
            // Any other plan value clears the stored label and leaves recommendText empty, which
            // later drops the recommendation sentence from the report.
            default:
                PreferenceStore.getInstance(this).putStringSetting("JING_RECOMMEND_MODE","");
                recommendText = "";
                break;
        }
    }

    @Override
    public void initData() {
        setHeadTitleRes(R.string.jing_test_report);
        mTvResult.getPaint().setFakeBoldText(true);
        // The text is joined from string resources around the score. For example, score 15 with
        // plan 2 gives content, 15, content_score, no_disease, the mode_2 text and no_disease_1,
        // then advice, because 15 is at least 12.
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.jing_test_report_content));
        builder.append(score);
        builder.append(getString(R.string.jing_test_report_content_score));
        if (!TextUtils.isEmpty(recommendText)) {
            builder.append(getString(R.string.jing_test_report_no_disease));
            builder.append(recommendText);
            builder.append(getString(R.string.jing_test_report_no_disease_1));
        }
        // Scores of 12 or more add the advice text; a score of 11 does not.
        if (score >= 12) {
            builder.append(getString(R.string.jing_test_report_advice));
        }
        mTvResult.setText(builder.toString());
        // With the larger-text setting on, each view gets a fixed size that replaces the layout's
        // size; otherwise the layout sizes stay.
        if(PreferenceStore.getInstance(this).isLargerSize()){
            mTvResult.setTextSize(29);
            mTvScoreTips.setTextSize(30);
            mTvScore.setTextSize(28);
            mTvHealthTips.setTextSize(28);
            mTvHealth.setTextSize(28);
            mTvSweetTips.setTextSize(27);
            mTvSweet.setTextSize(26);
            mBtnGoMass.setTextSize(31);
            mBtnAgainTest.setTextSize(31);
        }
    }

    @OnClick({R2.id.jing_test_report_btn_go_mass, R2.id.jing_test_report_btn_again_test})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.jing_test_report_btn_go_mass) {
            // The event is posted before navigating to the select-mode route with productName
            // jing.
            EventBus.getDefault().post(new FinishSelectModeEvent());
            ARouter.getInstance().build("/mass/selectModeActivity").withString("productName","jing").navigation();
        } else if (view.getId() == R.id.jing_test_report_btn_again_test) {
            startActivity(new Intent(JingTestReportActivity.this, JingWelcomeActivity.class));
        }
        // This runs for every click that reaches the method, so the screen is removed whichever
        // button was pressed.
        finish();
    }
}
