/*
 * Contract for loading one page of ConstitutionListBean items, delivered through the given
 * PagedSubscriber rather than returned.
 */
package health.form.mvp.constitution;

import com.dravovo.common.bean.ConstitutionListBean;

import app.net.subscriber.PagedSubscriber;
import navigation.mvp.MvpModel;

import java.util.List;

public interface ConstitutionApi extends MvpModel {
    void loadConstitutionList(final int page, String token, final PagedSubscriber<List<ConstitutionListBean>> pagedSubscriber);


}
