/*
 * Presenter for the message screen, whose only own work is to supply MessageApiImpl as its model.
 */
package message.presenter;

import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;

public class MessagePresenter extends MvpPresenter {

    @Override
    public MvpModel createModel() {
        return new MessageApiImpl();
    }

}
