/*
 * Presenter that creates an ArticleDetailRepository as its model and passes a successful status
 * submission on to the attached view. Errors are ignored. The view is checked for null because it
 * may have detached before the response arrives.
 */
package app.article.share;

import navigation.mvp.MvpPresenter;
import app.net.subscriber.DataResultSubscriber;

public class ArticleDetailPresenter extends MvpPresenter<ArticleDetailModel, ArticleDetailView>{

    @Override
    public ArticleDetailModel createModel() {
        return new ArticleDetailRepository();
    }

    public void submitStatus(String id, String type, String status, String token){
        model.submitStatus(id,type,status,token,new DataResultSubscriber<String>() {

            @Override
            public void onSuccess(String s) {
                if(getView() != null){
                    getView().onStatusReported();
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }
}
