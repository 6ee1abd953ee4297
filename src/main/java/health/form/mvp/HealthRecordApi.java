/*
 * Model contract that fetches one health record by id with a user token and delivers the result to
 * a subscriber.
 */
package health.form.mvp;

import com.dravovo.common.bean.HealthRecordBean;

import app.net.subscriber.DataResultSubscriber;
import navigation.mvp.MvpModel;

public interface HealthRecordApi extends MvpModel {

    void fetchHealthRecord(String recordId, String token, DataResultSubscriber<HealthRecordBean> callback);
}
