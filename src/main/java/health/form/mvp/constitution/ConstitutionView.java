package health.form.mvp.constitution;

import com.dravovo.common.bean.ConstitutionListBean;

import navigation.mvp.MvpView;

import java.util.List;

public interface ConstitutionView extends MvpView {

    void hideLoading();

    void showNoNetwork();


    /**
     * pageNum, numPerPage and totalCount come straight from the paged response.
     */
    void showConstitutions(List<ConstitutionListBean> beans, final int pageNum, final int numPerPage, final int totalCount);


}
