package app.core.health.records.module.report.fragment.heart;

import com.dravovo.common.bean.HeartReportBean;

import navigation.mvp.MvpView;

import java.util.List;

public interface HeartReportView extends MvpView {
    void hideLoading();

    void showNetworkError();

    /**
     * Receives the page list with its page number, page size and total count.
     */
    void showHeartReports(List<HeartReportBean> list, int pageNum, int numPerPage, int totalCount);
}
