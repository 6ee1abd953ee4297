package health.form.mvp.check.pressure.record;

import com.dravovo.common.bean.BloodPressureBean;

import navigation.mvp.MvpView;

import java.util.List;

public interface BloodPressureView extends MvpView {
    void showError(String message);

    void hideLoading();

    void showNoNetwork();

    /**
     * pageNum, numPerPage and totalCount are passed through unchanged from the paged response.
     */
    void showRecords(List<BloodPressureBean> beans, final int pageNum, final int numPerPage, final int totalCount);

    /**
     * Called on failure to roll the page counter back.
     */
    void setPageNum(int pageNum);


}
