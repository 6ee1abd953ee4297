package app.profession;

import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;

public class ProfessionPresenter extends MvpPresenter<ProfessionView, ProfessionModel> {

	/**
	 * Each call returns a new model instance.
	 */
	@Override
	public MvpModel createModel() {

		return new ProfessionModelImpl();
	}
}
