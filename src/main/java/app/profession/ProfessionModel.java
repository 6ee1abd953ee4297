/*
 * Model contract for fetching the profession list with a token, delivering pages to the given
 * subscriber.
 */
package app.profession;

import java.util.List;

import app.net.subscriber.PagedSubscriber;
import navigation.mvp.MvpModel;

public interface ProfessionModel extends MvpModel {

	void fetchProfessions(String token, PagedSubscriber<List<String>> subscriber);
}
