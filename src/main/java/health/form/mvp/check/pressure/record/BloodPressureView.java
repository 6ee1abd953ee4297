package health.form.mvp.check.pressure.record;

import com.dravovo.common.bean.BloodPressureBean;

import navigation.mvp.MvpView;

import java.util.List;

public interface BloodPressureView extends MvpView {
    void showError(String message);

    void hideLoading();

    void showNoNetwork();

    /**
     * page, total and totalPage are passed through unchanged from the paged response.
     */
    void showRecords(List<BloodPressureBean> beans, final int page, final int total, final int totalPage);

    /**
     * Called on failure to roll the page counter back.
     */
    void setPageNum(int pageNum);


}
