/*
 * Declares how to fetch one constitution detail by id and user token, with the result delivered to
 * the given subscriber.
 */
package app.core.health.records.module.constitution.detail;

import com.dravovo.common.bean.ConstitutionDetailBean;

import navigation.mvp.MvpModel;
import app.net.subscriber.DataResultSubscriber;

public interface ConstitutionDetailModel extends MvpModel {
    void loadConstitutionDetail(String id, String token, DataResultSubscriber<ConstitutionDetailBean> subscriber);
}
