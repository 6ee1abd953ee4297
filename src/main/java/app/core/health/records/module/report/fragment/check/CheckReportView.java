package app.core.health.records.module.report.fragment.check;

import com.dravovo.common.bean.CommonReportBean;

import navigation.mvp.MvpView;

import java.util.List;

public interface CheckReportView extends MvpView {
    /**
     * Receives the list with the page number, page size and total count from the paged response.
     */
    void showCheckReports(List<CommonReportBean> list, int pageNum, int numPerPage, int totalCount);

    void hideLoading();

    void showNetworkError();
}
