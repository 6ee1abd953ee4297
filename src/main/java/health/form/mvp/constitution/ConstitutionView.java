package health.form.mvp.constitution;

import com.dravovo.common.bean.ConstitutionListBean;

import navigation.mvp.MvpView;

import java.util.List;

public interface ConstitutionView extends MvpView {

    void hideLoading();

    void showNoNetwork();


    /**
     * page, total and totalPage come straight from the paged response.
     */
    void showConstitutions(List<ConstitutionListBean> beans, final int page, final int total, final int totalPage);


}
