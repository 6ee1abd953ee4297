/*
 * Presenter for the profession screen, creating ProfessionModelImpl as its model.
 */
package app.profession;

import navigation.mvp.MvpPresenter;

public class ProfessionPresenter extends MvpPresenter<ProfessionModel, ProfessionView> {

	@Override
	public ProfessionModel createModel() {

		return new ProfessionModelImpl();
	}
}
