/*
 * Loads one page of check reports for the view, checking connectivity first. Online, it asks the
 * model for the page; on success it hides loading and passes the list with its paging figures to
 * the view, and on failure it toasts the message. Offline, it asks the view to show the network
 * error and starts no request. Every view call is skipped when no view is attached.
 */
package app.core.health.records.module.report.fragment.check;

import android.content.Context;
import android.widget.Toast;

import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;
import app.net.subscriber.PagedSubscriber;
import app.common.util.CommonUtils;

import java.util.List;

public class CheckReportPresenter extends MvpPresenter {
    @Override
    public MvpModel createModel() {
        return new CheckReportModelImpl();
    }

    public void requestCheckReports(Context context, int page, String token) {
        if (CommonUtils.isNetworkAvailable(context)) {
            ((CheckReportModel) this.model).loadCheckReports(page, token, new PagedSubscriber() {
                @Override
                public void onPageSuccess(Object o, long timestamp, int page, int numPerPage, int totalCount) {
                    List reports = (List) o;
                    if (CheckReportPresenter.this.getView() != null) {
                        ((CheckReportView) CheckReportPresenter.this.getView()).hideLoading();
                        ((CheckReportView) CheckReportPresenter.this.getView()).showCheckReports(reports, page, numPerPage, totalCount);
                    }
                }

                // On a failed request the loading indicator is hidden and the error message is shown.
                @Override
                public void onError(String message) {
                    if (CheckReportPresenter.this.getView() != null) {
                        ((CheckReportView) CheckReportPresenter.this.getView()).hideLoading();
                        // The toast uses the context given to requestCheckReports, which the
                        // anonymous subscriber captures.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (this.getView() != null) {
            ((CheckReportView) this.getView()).showNetworkError();
        }
    }
}
