/*
 * Drives paged loading of five record lists: each public request method checks connectivity, asks
 * the model for one page and feeds the outcome back to the attached view. The methods share one
 * flow and differ only in which BloodPressureApi loader they call. With no network the view is
 * told so and nothing is requested; on success the view hides its loading state and receives the
 * page; on error the view's page number is stepped back and the message shown. Every view call is
 * skipped when no view is attached.
 */
package health.form.mvp.check.pressure.record;

import android.content.Context;

import com.dravovo.common.bean.BloodPressureBean;

import app.common.util.CommonUtils;
import app.net.subscriber.PagedSubscriber;
import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;

import java.util.List;

public class BloodPressurePresenter extends MvpPresenter {

    public final String tag = BloodPressurePresenter.class.getSimpleName();

    @Override
    public MvpModel createModel() {
        return new BloodPressureModel();
    }


    /**
     * The cast to BloodPressureApi holds when model is the BloodPressureModel that createModel
     * returns.
     */
    public void requestOxygenRecords(Context context, final int pageNum, String token) {
        // Offline requests stop here: no call reaches the model and setPageNum is not called, so
        // the view's page number stays as it was.
        if (!CommonUtils.isNetworkAvailable(context)) {
            if (getView() != null) {
                ((BloodPressureView) getView()).showNoNetwork();
            }
        } else {

            ((BloodPressureApi) model).loadOxygenRecords(pageNum, token, new PagedSubscriber<List<BloodPressureBean>>() {
                // The pageNum parameter here shadows the method's own and carries the page the
                // response reports; the timestamp is not used.
                @Override
                public void onPageSuccess(final List<BloodPressureBean> beans, long timestamp, final int pageNum, final int numPerPage, final int totalCount) {
                    if (getView() != null) {
                        tag.concat(beans.toString());
                        ((BloodPressureView) getView()).hideLoading();
                        ((BloodPressureView) getView()).showRecords(beans, pageNum, numPerPage, totalCount);
                    }
                }

                // onError has no pageNum parameter, so the pageNum below is the requested page
                // captured from requestOxygenRecords: 3 rolls back to 2, while 1 and 0 both become
                // 1.
                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        // step back to the previous page so the failed page can be requested again
                        ((BloodPressureView) getView()).setPageNum(pageNum > 1 ? (pageNum - 1) : 1);
                        ((BloodPressureView) getView()).showError(message);
                    }
                }

            });

        }
    }


    /**
     * Same flow as requestOxygenRecords, but loads through loadPressureRecords.
     */
    public void requestPressureRecords(Context context, final int pageNum, String token) {
        // Same offline short-circuit: showNoNetwork only, with no model call.
        if (!CommonUtils.isNetworkAvailable(context)) {
            if (getView() != null) {
                ((BloodPressureView) getView()).showNoNetwork();
            }
        } else {

            ((BloodPressureApi) model).loadPressureRecords(pageNum, token, new PagedSubscriber<List<BloodPressureBean>>() {
                // As in requestOxygenRecords, the response's own page number is what reaches
                // showRecords, not the requested one.
                @Override
                public void onPageSuccess(final List<BloodPressureBean> beans, long timestamp, final int pageNum, final int numPerPage, final int totalCount) {
                    if (getView() != null) {
                        tag.concat(beans.toString());
                        ((BloodPressureView) getView()).hideLoading();
                        ((BloodPressureView) getView()).showRecords(beans, pageNum, numPerPage, totalCount);
                    }
                }

                // Rolls back using the requested page, e.g. a failed page 5 leaves the view at 4.
                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        // step back to the previous page so the failed page can be requested again
                        ((BloodPressureView) getView()).setPageNum(pageNum > 1 ? (pageNum - 1) : 1);
                        ((BloodPressureView) getView()).showError(message);
                    }
                }

            });

        }
    }

    /**
     * Same flow as requestOxygenRecords, but loads through loadSugarRecords.
     */
    public void requestSugarRecords(Context context, final int pageNum, String token) {
        // No request is sent offline, so no callback later touches the view for this call.
        if (!CommonUtils.isNetworkAvailable(context)) {
            if (getView() != null) {
                ((BloodPressureView) getView()).showNoNetwork();
            }
        } else {

            ((BloodPressureApi) model).loadSugarRecords(pageNum, token, new PagedSubscriber<List<BloodPressureBean>>() {
                // beans is passed to showRecords as received, with no copying or filtering here.
                @Override
                public void onPageSuccess(final List<BloodPressureBean> beans, long timestamp, final int pageNum, final int numPerPage, final int totalCount) {
                    if (getView() != null) {
                        tag.concat(beans.toString());
                        ((BloodPressureView) getView()).hideLoading();
                        ((BloodPressureView) getView()).showRecords(beans, pageNum, numPerPage, totalCount);
                    }
                }

                // Failure on the first page keeps the view at page 1 rather than 0.
                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        // step back to the previous page so the failed page can be requested again
                        ((BloodPressureView) getView()).setPageNum(pageNum > 1 ? (pageNum - 1) : 1);
                        ((BloodPressureView) getView()).showError(message);
                    }
                }

            });

        }
    }


    /**
     * Same flow as requestOxygenRecords, but loads through loadTemperatureRecords.
     */
    public void requestTemperatureRecords(Context context, final int pageNum, String token) {
        // Connectivity is checked against the passed context each time, so the result reflects the
        // moment of the call.
        if (!CommonUtils.isNetworkAvailable(context)) {
            if (getView() != null) {
                ((BloodPressureView) getView()).showNoNetwork();
            }
        } else {

            ((BloodPressureApi) model).loadTemperatureRecords(pageNum, token, new PagedSubscriber<List<BloodPressureBean>>() {
                // hideLoading runs before showRecords for every delivered page.
                @Override
                public void onPageSuccess(final List<BloodPressureBean> beans, long timestamp, final int pageNum, final int numPerPage, final int totalCount) {
                    if (getView() != null) {
                        tag.concat(beans.toString());
                        ((BloodPressureView) getView()).hideLoading();
                        ((BloodPressureView) getView()).showRecords(beans, pageNum, numPerPage, totalCount);
                    }
                }

                // Only setPageNum and showError run here; hideLoading is not called on this path.
                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        // step back to the previous page so the failed page can be requested again
                        ((BloodPressureView) getView()).setPageNum(pageNum > 1 ? (pageNum - 1) : 1);
                        ((BloodPressureView) getView()).showError(message);
                    }
                }

            });

        }
    }


    /**
     * Same flow as requestOxygenRecords, but loads through loadUricRecords.
     */
    public void requestUricRecords(Context context, final int pageNum, String token) {
        // The token is forwarded untouched; signing happens in the model.
        if (!CommonUtils.isNetworkAvailable(context)) {
            if (getView() != null) {
                ((BloodPressureView) getView()).showNoNetwork();
            }
        } else {

            ((BloodPressureApi) model).loadUricRecords(pageNum, token, new PagedSubscriber<List<BloodPressureBean>>() {
                // Each call creates a fresh subscriber, so overlapping requests each update the
                // view independently when they complete.
                @Override
                public void onPageSuccess(final List<BloodPressureBean> beans, long timestamp, final int pageNum, final int numPerPage, final int totalCount) {
                    if (getView() != null) {
                        tag.concat(beans.toString());
                        ((BloodPressureView) getView()).hideLoading();
                        ((BloodPressureView) getView()).showRecords(beans, pageNum, numPerPage, totalCount);
                    }
                }

                // A failed page 2 rolls the view back to page 1 before the message is shown.
                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        // step back to the previous page so the failed page can be requested again
                        ((BloodPressureView) getView()).setPageNum(pageNum > 1 ? (pageNum - 1) : 1);
                        ((BloodPressureView) getView()).showError(message);
                    }
                }

            });

        }
    }


}
