/*
 * Loads one page of heart reports for the view. When offline it returns early, telling an attached
 * view to show the network error. Online, the callback hides loading and then either passes the
 * list with its paging figures to the view or shows the network error. Each view call is skipped
 * when the view is gone.
 */
package app.core.health.records.module.report.fragment.heart;

import android.content.Context;

import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;
import app.net.subscriber.PagedSubscriber;
import app.common.util.CommonUtils;

import java.util.List;

public class HeartReportPresenter extends MvpPresenter {
    @Override
    public MvpModel createModel() {
        return new HeartReportModelImpl();
    }

    public void requestHeartReports(Context context, int pageNum, String token) {
        // Connectivity is checked before the model is used, so no request starts while offline.
        if (!CommonUtils.isNetworkAvailable(context)) {
            if (getView() != null) {
                ((HeartReportView) getView()).showNetworkError();
            }
            return;
        }
        ((HeartReportModel) model).loadHeartReports(pageNum, token, new PagedSubscriber() {
            @Override
            public void onPageSuccess(Object o, long timestamp, int pageNum, int numPerPage, int totalCount) {
                List reports = (List) o;
                if (HeartReportPresenter.this.getView() != null) {
                    ((HeartReportView) HeartReportPresenter.this.getView()).hideLoading();
                    ((HeartReportView) HeartReportPresenter.this.getView()).showHeartReports(reports, pageNum, numPerPage, totalCount);
                }
            }

            // Failures hide the loading state and show an error on the view.
            @Override
            public void onError(String msg) {
                if (HeartReportPresenter.this.getView() != null) {
                    ((HeartReportView) HeartReportPresenter.this.getView()).hideLoading();
                    ((HeartReportView) HeartReportPresenter.this.getView()).showNetworkError();
                }
            }
        });
    }
}
