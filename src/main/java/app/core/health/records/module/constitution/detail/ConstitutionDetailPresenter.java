/*
 * Presenter for the constitution detail screen; the only thing it adds is choosing
 * ConstitutionDetailModelImpl as its model.
 */
package app.core.health.records.module.constitution.detail;

import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;

public class ConstitutionDetailPresenter extends MvpPresenter {
    @Override
    public MvpModel createModel() {
        return new ConstitutionDetailModelImpl();
    }
}
