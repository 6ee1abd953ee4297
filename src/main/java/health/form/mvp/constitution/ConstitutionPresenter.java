/*
 * Requests pages of the constitution list: it checks connectivity, asks ConstitutionModel for a
 * page and forwards the result or error to the attached ConstitutionView, skipping view calls when
 * none is attached.
 */
package health.form.mvp.constitution;

import android.content.Context;
import android.widget.Toast;

import com.dravovo.common.bean.ConstitutionListBean;

import app.common.util.CommonUtils;
import app.net.subscriber.PagedSubscriber;
import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;

import java.util.List;

public class ConstitutionPresenter extends MvpPresenter {

    @Override
    public MvpModel createModel() {
        return new ConstitutionModel();
    }


    /**
     * context is final because the anonymous error callback reads it to show its Toast.
     */
    public void requestConstitutionList(final Context context, final int pageNum, String token) {
        // Offline, only showNoNetwork is called and no request is made.
        if (!CommonUtils.isNetworkAvailable(context)) {
            if (getView() != null) {
                ((ConstitutionView) getView()).showNoNetwork();
            }
        } else {

            ((ConstitutionApi) model).loadConstitutionList(pageNum, token, new PagedSubscriber<List<ConstitutionListBean>>() {
                // Here pageNum is the callback's own parameter, the page the response reports,
                // which shadows the requested pageNum.
                @Override
                public void onPageSuccess(final List<ConstitutionListBean> beans, long timestamp, final int pageNum, final int numPerPage, final int totalCount) {
                    // A response with no attached view is dropped. numPerPage, not the timestamp,
                    // is passed as the third argument.
                    if (getView() != null) {
                        ((ConstitutionView) getView()).hideLoading();
                        ((ConstitutionView) getView()).showConstitutions(beans, pageNum, numPerPage, totalCount);
                    }
                }

                // Errors hide the loading indicator and show the message; the page counter is
                // not rolled back.
                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        ((ConstitutionView) getView()).hideLoading();
                        // The Toast uses the captured context rather than the view, yet only runs
                        // while a view is attached.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }

            });

        }
    }


}
