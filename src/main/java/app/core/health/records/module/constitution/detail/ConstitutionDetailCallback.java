package app.core.health.records.module.constitution.detail;

import com.dravovo.common.bean.ConstitutionDetailBean;

import app.net.subscriber.DataResultSubscriber;

/**
 * Passes the loaded detail, or the message of a failed load, to the presenter's view.
 */
public class ConstitutionDetailCallback extends DataResultSubscriber {

    public ConstitutionDetailCallback(ConstitutionDetailPresenter detailPresenter) {
        this.presenter = detailPresenter;
    }

    public final ConstitutionDetailPresenter presenter;

    @Override
    public void onSuccess(Object o) {
        ConstitutionDetailBean constitutionDetailBean = (ConstitutionDetailBean) o;
        // The view may be detached by the time the response arrives; the result is then dropped.
        if (presenter.getView() != null) {
            ((ConstitutionDetailView) presenter.getView()).showConstitutionDetail(constitutionDetailBean);
        }
    }

    @Override
    public void onError(String msg) {
        if (presenter.getView() != null) {
            presenter.getView().showMessage(msg);
        }
    }
}
