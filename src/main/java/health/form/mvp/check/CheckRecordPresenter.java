/*
 * Creates the check-record presenter, whose model is an empty CheckRecordView instance.
 */
package health.form.mvp.check;

import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;

public class CheckRecordPresenter extends MvpPresenter {


    @Override
    public MvpModel createModel() {
        return new CheckRecordView();
    }

}
