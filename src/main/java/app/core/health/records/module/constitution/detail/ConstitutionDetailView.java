/*
 * Declares the view callback that receives a loaded constitution detail for display.
 */
package app.core.health.records.module.constitution.detail;

import com.dravovo.common.bean.ConstitutionDetailBean;

import navigation.mvp.MvpView;

public interface ConstitutionDetailView extends MvpView {
    void showConstitutionDetail(ConstitutionDetailBean constitutionDetailBean);
}
