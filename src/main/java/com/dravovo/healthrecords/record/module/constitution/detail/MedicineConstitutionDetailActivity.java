/*
 * A screen showing one constitution result: the user's profile from preferences, the overall
 * result text, a four-column grid of type labels, and five advice sections for the label that is
 * selected. initListener fills the profile, builds the grid and starts loading the record named by
 * the "id" extra. The loaded bean comes back through showConstitutionDetail. That method rebuilds
 * the labels, keeps the bean and selects the first label. A tap on a label runs selectLabel and
 * then showLabelDetail. The labels list is shared with the grid's adapter, and detailBean is read
 * by every later tap.
 */
package com.dravovo.healthrecords.record.module.constitution.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.common.bean.ConstitutionDetailBean;
import com.dravovo.common.bean.ShowDetail;
import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.record.adapter.LabelAdapter;

import app.prefs.PreferenceStore;
import health.report.model.ReportOption;
import app.core.health.records.module.constitution.detail.ConstitutionDetailCallback;
import app.core.health.records.module.constitution.detail.ConstitutionDetailModel;
import app.core.health.records.module.constitution.detail.ConstitutionDetailPresenter;
import app.core.health.records.module.constitution.detail.ConstitutionDetailView;
import app.core.health.records.module.constitution.detail.MedicineConstitutionRetryListener;
import app.net.download.IdCardUtils;
import app.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MedicineConstitutionDetailActivity extends BaseMVPActivity<ConstitutionDetailPresenter> implements ConstitutionDetailView {
    @BindView(R.id.record_tv_name)
    public TextView tvName;
    @BindView(R.id.record_tv_sex)
    public TextView tvSex;
    @BindView(R.id.record_tv_age)
    public TextView tvAge;
    @BindView(R.id.record_tv_phone)
    public TextView tvPhone;
    @BindView(R.id.record_tv_card)
    public TextView tvCard;
    @BindView(R.id.label_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.medicine_constitution_tv_result)
    public TextView tvResult;
    @BindView(R.id.medicine_constitution_tv_emotion)
    public TextView tvEmotion;
    @BindView(R.id.medicine_constitution_tv_food)
    public TextView tvFood;
    @BindView(R.id.medicine_constitution_tv_sleep)
    public TextView tvSleep;
    @BindView(R.id.medicine_constitution_tv_sport)
    public TextView tvSport;
    @BindView(R.id.medicine_constitution_tv_acu)
    public TextView tvAcu;

    @BindView(R.id.view_no_net_layout)
    public View viewNoNetLayout;
    public LabelAdapter labelAdapter;
    /**
     * Position of the label that starts out selected when a result arrives.
     */
    public static final int DEFAULT_INDEX = 0;
    public String id;
    public List<ReportOption> labels = new ArrayList<>();
    public PreferenceStore userHelper;
    /**
     * Null until the first result is shown; showLabelDetail reads its sections from here, so taps
     * on labels need no new request.
     */
    public ConstitutionDetailBean detailBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_medicine_constitution_detail;
    }


    @Override
    public void initListener() {
        userHelper = PreferenceStore.getInstance(this);
        id = getIntent().getStringExtra("id");
        // The profile block is filled only when an ID card number is stored. Sex and age are both
        // derived from that number, not stored separately.
        if (!TextUtils.isEmpty(userHelper.getUserIdCard())) {
            tvPhone.setText(userHelper.getUserPhoneNumber());
            String idCard = userHelper.getUserIdCard();
            tvCard.setText(idCard);
            tvSex.setText(IdCardUtils.getGenderFromIdCard(idCard));
            tvAge.setText(String.valueOf(IdCardUtils.calculateAge(idCard)));
            tvName.setText(userHelper.getRealName());
        }
        labelAdapter = new LabelAdapter(this, R.layout.item_label, labels);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(labelAdapter);
        // Selection is updated first, so the checked chip and the advice text below it change
        // together.
        labelAdapter.onItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                selectLabel(position);
                showLabelDetail(position);
            }
        };

        ((ConstitutionDetailModel) presenter.model).loadConstitutionDetail(id, userHelper.getUserToken(),
                new ConstitutionDetailCallback(presenter));
    }

    @Override
    public void initView() {
        presenter = new ConstitutionDetailPresenter();
    }

    @Override
    public void initData() {
        setHeadTitle(R.string.medicine_constitution);
        // The no-network layout starts visible only when the device is offline; tapping it hands
        // this activity to the retry listener.
        if (CommonUtils.isNetworkAvailable(this)) {
            viewNoNetLayout.setVisibility(View.GONE);
        } else {
            viewNoNetLayout.setVisibility(View.VISIBLE);
        }
        viewNoNetLayout.setOnClickListener(new MedicineConstitutionRetryListener(this));
    }

    /*
     * 选择标签状态
     *
     * */
    public final void selectLabel(int position) {
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                if (i == position) {
                    labels.get(i).checked = true;
                } else {
                    labels.get(i).checked = false;
                }
            }
        }

        if (labelAdapter != null) {
            labelAdapter.notifyDataSetChanged();
        }
    }

    /*
     * 标签详情展示
     *
     * */
    public final void showLabelDetail(int position) {

        if (detailBean != null && detailBean.getShowDetail() != null) {
            for (int i = 0; i < detailBean.getShowDetail().size(); i++) {
                if (detailBean.getShowDetail().get(i).getName().equals(labels.get(position).label)) {

                    ShowDetail detail = detailBean.getShowDetail().get(i);
                    StringBuilder emotionText = new StringBuilder();
                    // Each section joins its items with newlines and drops the final one: ["a",
                    // "b"] becomes "a\nb". An empty list shows as empty text.
                    for (String str : detail.getQingzhi()) {
                        emotionText.append(str + "\n");
                    }
                    tvEmotion.setText(emotionText.length() > 0 ? emotionText.substring(0, emotionText.length() - 1) : "");
                    StringBuilder foodText = new StringBuilder();
                    for (String str : detail.getYinshi()) {
                        foodText.append(str + "\n");
                    }
                    tvFood.setText(foodText.length() > 0 ? foodText.substring(0, foodText.length() - 1) : "");
                    StringBuilder sleepText = new StringBuilder();
                    for (String str : detail.getQiju()) {
                        sleepText.append(str + "\n");
                    }
                    tvSleep.setText(sleepText.length() > 0 ? sleepText.substring(0, sleepText.length() - 1) : "");

                    StringBuilder sportText = new StringBuilder();
                    for (String str : detail.getYundong()) {
                        sportText.append(str + "\n");
                    }
                    tvSport.setText(sportText.length() > 0 ? sportText.substring(0, sportText.length() - 1) : "");

                    StringBuilder acupointText = new StringBuilder();
                    for (String str : detail.getXuewei()) {
                        acupointText.append(str + "\n");
                    }
                    tvAcu.setText(acupointText.length() > 0 ? acupointText.substring(0, acupointText.length() - 1) : "");
                }

            }
        }

    }

    @Override
    public void showConstitutionDetail(ConstitutionDetailBean detailBean) {
        // A null bean changes nothing. An empty or null detail list keeps the earlier labels,
        // though the result text and the stored bean are still updated.
        if (detailBean != null) {
            tvResult.setText(detailBean.getTcmresult());
            if (detailBean.getShowDetail() != null && detailBean.getShowDetail().size() > 0) {
                labels.clear();
                for (int i = 0; i < detailBean.getShowDetail().size(); i++) {
                    // Only the first entry starts checked; the selectLabel call below sets the
                    // same state again and refreshes the grid.
                    if (i == DEFAULT_INDEX) {
                        labels.add(new ReportOption(detailBean.getShowDetail().get(i).getName(), true));
                    } else {
                        labels.add(new ReportOption(detailBean.getShowDetail().get(i).getName(), false));
                    }
                }
                if (labelAdapter != null) {
                    labelAdapter.notifyDataSetChanged();
                }
            }
            // Must be stored before showLabelDetail, which reads the field rather than the
            // parameter.
            this.detailBean = detailBean;
            selectLabel(DEFAULT_INDEX);

            showLabelDetail(DEFAULT_INDEX);
        }
    }


}
