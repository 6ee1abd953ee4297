/*
 * View contract that receives a loaded health record bean from the presenter.
 */
package health.form.mvp;

import com.dravovo.common.bean.HealthRecordBean;

import navigation.mvp.MvpView;

public interface HealthFormView  extends MvpView {

    void onRecordLoaded(HealthRecordBean bean);
}
