/*
 * View contract: receives the profession list or an error message.
 */
package app.profession;

import java.util.List;

import navigation.mvp.MvpView;

public interface ProfessionView extends MvpView {

	void showProfessions(List<String> professions);

	void showError(String message);
}
