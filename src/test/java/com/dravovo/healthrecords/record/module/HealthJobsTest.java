package com.dravovo.healthrecords.record.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.common.bean.BloodPressureBean;
import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.record.module.check.CheckRecordActivity;
import com.dravovo.healthrecords.record.module.check.fragment.pressure.BloodPressureFragment;
import com.dravovo.healthrecords.record.module.constitution.MedicineConstitutionActivity;
import com.dravovo.healthrecords.record.module.constitution.detail.MedicineConstitutionDetailActivity;
import com.dravovo.healthrecords.record.module.report.fragment.heart.HeartReportDetailActivity;
import com.dravovo.taibang.Idle;
import com.dravovo.taibang.module.main.MainActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.download.PdfDownloadManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.JsonObject;

import app.prefs.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {
    private static final String ID_CARD = "110101198001011234";
    private static final String DATE_TIME = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d";

    @Before
    public void logIn() {
        JsonObject user = ApiStandIn.start().login("13800000001");
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        store.putBooleanSetting("USER_LOGIN", true);
        store.putStringSetting("USER_TOKEN", user.get("token").getAsString());
        store.putStringSetting("USER_PHONE_NUMBER", "13800000001");
        store.putStringSetting("USER_ID_CARD", ID_CARD);
        store.putStringSetting("REAL_NAME", "张三");
    }

    @Test
    public void homeShowsProfileWithAgeAndSexFromIdCardAndLatestVitals() {
        HealthRecordActivity home = openHome();
        Idle.until(() -> "128".contentEquals(home.tvSystolic.getText()));
        assertEquals("82|98|72|5.4|97|36.6", String.join("|", home.tvDiastolic.getText(), home.tvOxygen.getText(),
                home.tvPulse.getText(), home.tvGlucose.getText(), home.tvTemperature.getText()));
        assertEquals("张三 男 " + (Calendar.getInstance().get(Calendar.YEAR) - 1980) + " " + ID_CARD,
                String.join(" ", home.tvName.getText(), home.tvSex.getText(), home.tvAge.getText(), home.tvCard.getText()));
    }

    @Test
    public void formShowsTheLatestReportsValuesAndConclusions() {
        HealthFormActivity form = start(click(openHome(), R.id.ll_find_more));
        Idle.until(() -> "128\n82".contentEquals(form.tvBloodPressValue.getText()));
        assertEquals("血压正常", form.tvBloodPressResult.getText().toString());
        assertEquals("5.4\n97", form.tvBloodGlucoseValue.getText().toString());
    }

    @Test
    public void eachHistoryTabListsItsRecordsWithTheChartHoldingTheSameValues() {
        CheckRecordActivity records = openHistory();
        String[] kinds = {"nibp", "spo2", "temp", "glu", "ua"};
        List<Function<BloodPressureBean, String>> firstColumn = List.of(BloodPressureBean::getSys,
                BloodPressureBean::getSpO2, BloodPressureBean::getC, BloodPressureBean::getMmol, BloodPressureBean::getMmol);
        for (int tab = 0; tab < kinds.length; tab++) {
            records.mTabLayout.getTabAt(tab).select();
            Fragment fragment = records.fragments.get(tab);
            int count = ApiStandIn.start().data.records.get(kinds[tab]).size();
            Idle.until(() -> fragment.getView() != null && rows(fragment).size() == count);
            List<BloodPressureBean> rows = rows(fragment);
            ILineDataSet line = chart(fragment).getLineData().getDataSets().get(0);
            assertEquals(count, line.getEntryCount());
            for (int i = 0; i < count; i++) {
                assertEquals(Float.parseFloat(firstColumn.get(tab).apply(rows.get(i))), line.getEntryForIndex(i).getY(), 0f);
            }
            // Rows show each record's date with its time, as does the uric-acid chart's tap.
            RecyclerView list = fragment.getView().findViewById(R.id.bp_recyclerView);
            Idle.until(() -> list.findViewHolderForAdapterPosition(0) != null);
            assertTrue(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bp_time_tv))
                    .getText().toString().matches(DATE_TIME));
        }
        ((OnChartValueSelectedListener) records.fragments.get(4)).onValueSelected(chart(records.fragments.get(4))
                .getLineData().getDataSets().get(0).getEntryForIndex(0), null);
        assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content_custom))
                .getText().toString().matches(DATE_TIME));
    }

    @Test
    public void historyPagesLoadMoreAndRefreshStartsAgain() {
        List<JsonObject> nibp = ApiStandIn.start().data.records.get("nibp");
        for (int i = 0; i < 23; i++) {
            JsonObject record = nibp.get(0).deepCopy();
            record.addProperty("id", "p-extra" + i);
            record.addProperty("sys", String.valueOf(100 + i));
            nibp.add(record);
        }
        BloodPressureFragment pressure = (BloodPressureFragment) openHistory().fragments.get(0);
        Idle.until(() -> pressure.pressureList.size() == 20);
        pressure.onLoadMore(pressure.mRefreshLayout);
        Idle.until(() -> pressure.pressureList.size() == 25);
        assertEquals(25, chart(pressure).getLineData().getDataSets().get(0).getEntryCount());
        pressure.onRefresh(pressure.mRefreshLayout);
        Idle.until(() -> pressure.pressureList.size() == 20);
    }

    @Test
    public void reportListsOpenTheEcgPdfAndTheCommonReportsForm() {
        FragmentActivity reports = start(click(openHome(), R.id.ll_check_report));
        assertEquals(ApiStandIn.start().data.records.get("ecg12").get(0).get("fil").getAsString(),
                clickFirstRow(reports, R.id.heart_report_recyclerView).getStringExtra("url"));
        reports.findViewById(R.id.ll_common_report).performClick();
        HealthFormActivity form = start(clickFirstRow(reports, R.id.common_report_recyclerView));
        assertEquals("r1", form.recordId);
        Idle.until(() -> "128\n82".contentEquals(form.tvBloodPressValue.getText()));
    }

    @Test
    public void ecgPdfIsShownAndDownloadedToStorage() {
        Intent report = openEcgDetail();
        // While the server has no PDF there, the failed download keeps nothing; the next visit fetches it.
        JsonObject ecg = ApiStandIn.start().data.records.get("ecg12").get(0);
        String url = ecg.get("fil").getAsString();
        ecg.addProperty("fil", url + ".later");
        HeartReportDetailActivity missing = start(report);
        Idle.until(() -> PdfDownloadManager.instance.client.dispatcher().runningCallsCount() == 0);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "PDFViewCache/e1.pdf").exists());
        // A download the server can't answer, or that can't connect, says it failed.
        missing.findViewById(R.id.ll_down_pdf).performClick();
        Idle.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        start(new Intent(report).putExtra("url", "http://localhost:1/e1.pdf")).findViewById(R.id.ll_down_pdf).performClick();
        Idle.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        ecg.addProperty("fil", url);
        HeartReportDetailActivity detail = start(report);
        PDFView pdf = detail.findViewById(R.id.pdf_view);
        Idle.until(() -> pdf.getPageCount() == 1);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PDFViewCache/e1.pdf").isFile());
        detail.findViewById(R.id.ll_down_pdf).performClick();
        Idle.until(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Aexamplepdf/e1.pdf").length() > 0);
    }

    @Test
    public void constitutionListOpensItsDetailWithLabelsAndAdvice() {
        MedicineConstitutionActivity list = start(click(openHome(), R.id.tv_check_result));
        MedicineConstitutionDetailActivity detail = start(clickFirstRow(list, R.id.medicine_constitution_recyclerView));
        assertEquals("c1", detail.id);
        Idle.until(() -> "平和质".contentEquals(detail.tvResult.getText()));
        assertEquals(1, detail.labels.size());
        assertTrue(detail.labels.get(0).checked);
        assertEquals("保持心情舒畅", detail.tvEmotion.getText().toString());
    }

    @Test
    public void constitutionDetailThatCannotLoadSaysWhy() {
        start(new Intent(RuntimeEnvironment.getApplication(), MedicineConstitutionDetailActivity.class).putExtra("id", "gone"));
        Idle.until(() -> "暂无报告".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void retryReloadsOnceTheNetworkIsBack() {
        setNetwork(false);
        CheckRecordActivity records = openHistory();
        MedicineConstitutionActivity constitutions = start(new Intent(RuntimeEnvironment.getApplication(),
                MedicineConstitutionActivity.class));
        Idle.until(() -> records.mRetryView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, constitutions.viewNoNetLayout.getVisibility());
        setNetwork(true);
        records.mRetryView.performClick();
        constitutions.viewNoNetLayout.performClick();
        Idle.until(() -> rows(records.fragments.get(0)).size() == 2 && constitutions.constitutionList.size() == 1);
        assertEquals(View.VISIBLE, records.mContentView.getVisibility());
    }

    /** Home's health-record tile (device code lppc700), logged in. */
    private static HealthRecordActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.main_rv_device);
        Idle.until(() -> tile(main, tiles) != null);
        tile(main, tiles).itemView.performClick();
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static RecyclerView.ViewHolder tile(MainActivity main, RecyclerView tiles) {
        for (int i = 0; i < main.deviceList.size(); i++) {
            if ("lppc700".equals(main.deviceList.get(i).getCode())) {
                tiles.scrollToPosition(i);
                return tiles.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }

    private static CheckRecordActivity openHistory() {
        openHome().findViewById(R.id.ll_check_record).performClick();
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Intent openEcgDetail() {
        return clickFirstRow(start(click(openHome(), R.id.ll_check_report)), R.id.heart_report_recyclerView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the list's first row and clicks it; returns the screen it opens. */
    private static Intent clickFirstRow(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        Idle.until(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static List<BloodPressureBean> rows(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.bp_recyclerView);
        return ((BaseRecyclerViewAdapter<BloodPressureBean>) list.getAdapter()).datas;
    }

    private static LineChart chart(Fragment fragment) {
        return fragment.getView().findViewById(R.id.bp_line_chart);
    }

    private static void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
