package app.core.health.records.module.report.fragment.check;

import com.dravovo.common.bean.CommonReportBean;

import navigation.mvp.MvpView;

import java.util.List;

public interface CheckReportView extends MvpView {
    /**
     * Receives the list with the page number, page size and page count from the paged response.
     */
    void showCheckReports(List<CommonReportBean> list, int i, int i2, int i3);

    void hideLoading();

    void showNetworkError();
}
