/*
 * Contract for five paged record loaders with one shared shape: a page number, a token, and a
 * PagedSubscriber that receives a List<BloodPressureBean> instead of a return value.
 * BloodPressureModel implements it and BloodPressurePresenter calls it.
 */
package health.form.mvp.check.pressure.record;

import com.dravovo.common.bean.BloodPressureBean;

import app.net.subscriber.PagedSubscriber;
import navigation.mvp.MvpModel;

import java.util.List;

public interface BloodPressureApi extends MvpModel {
    void loadTemperatureRecords(final int page, String token, final PagedSubscriber<List<BloodPressureBean>> pagedSubscriber);

    void loadSugarRecords(final int page, String token, final PagedSubscriber<List<BloodPressureBean>> pagedSubscriber);

    void loadOxygenRecords(final int page, String token, final PagedSubscriber<List<BloodPressureBean>> pagedSubscriber);

    void loadUricRecords(final int page, String token, final PagedSubscriber<List<BloodPressureBean>> pagedSubscriber);

    void loadPressureRecords(final int page, String token, final PagedSubscriber<List<BloodPressureBean>> pagedSubscriber);

}
