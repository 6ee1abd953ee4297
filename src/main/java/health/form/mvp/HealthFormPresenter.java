/*
 * Presenter that loads one health record through the model built by createModel and hands the
 * loaded bean to the attached HealthFormView.
 */
package health.form.mvp;

import com.dravovo.common.bean.HealthRecordBean;

import app.net.subscriber.DataResultSubscriber;
import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;

public class HealthFormPresenter extends MvpPresenter {

    @Override
    public MvpModel createModel() {
        return new HealthRecordApiImpl();
    }

    public void fetchRecord(String recordId, String token){
        // The cast relies on createModel having supplied a HealthRecordApi.
        HealthRecordApi model = (HealthRecordApi) this.model;

        model.fetchHealthRecord(recordId, token, new DataResultSubscriber<HealthRecordBean>(){

            @Override
            public void onSuccess(HealthRecordBean response) {
                // Delivery is skipped when no view is attached at the time the callback runs.
                if (getView() != null){
                    ((HealthFormView) getView()).onRecordLoaded(response);
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

}
