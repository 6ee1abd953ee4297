/*
 * Passes a profession list reply to the presenter's view: the list on success, the message on
 * error.
 */
package app.profession;

import java.util.List;

import app.net.subscriber.PagedSubscriber;

public class ProfessionListCallback extends PagedSubscriber<List<String>> {

	public final ProfessionPresenter presenter;

	public ProfessionListCallback(ProfessionPresenter presenter) {

		this.presenter = presenter;
	}

	@Override
	public void onPageSuccess(List<String> data, long timestamp, int pageNum, int numPerPage, int totalCount) {

		// The view can be null once detached, and the result is then dropped; the paging arguments
		// are ignored and the whole list is shown.
		if (presenter.getView() != null) {

			presenter.getView().showProfessions(data);
		}
	}

	@Override
	public void onError(String message) {

		if (presenter.getView() != null) {

			presenter.getView().showError(message);
		}
	}
}
