/*
 * Passes a loaded constitution detail from the network layer to the presenter's view. onSuccess
 * casts the result and calls showConstitutionDetail, and onError does nothing.
 */
package app.core.health.records.module.constitution.detail;

import com.dravovo.common.bean.ConstitutionDetailBean;

import app.net.subscriber.DataResultSubscriber;

public class ConstitutionDetailCallback extends DataResultSubscriber {

    public ConstitutionDetailCallback(ConstitutionDetailPresenter detailPresenter) {
        this.presenter = detailPresenter;
    }

    public final ConstitutionDetailPresenter presenter;

    @Override
    public void onSuccess(Object o) {
        ConstitutionDetailBean constitutionDetailBean = (ConstitutionDetailBean) o;
        // If the view is already detached, the result is dropped.
        if (presenter.getView() != null) {
            ((ConstitutionDetailView) presenter.getView()).showConstitutionDetail(constitutionDetailBean);
        }
    }

    @Override
    public void onError(String msg) {
    }
}
