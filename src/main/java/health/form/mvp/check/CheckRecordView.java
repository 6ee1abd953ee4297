/*
 * Empty MvpModel implementation returned as the model by CheckRecordPresenter.
 */
package health.form.mvp.check;

import navigation.mvp.MvpModel;

public class CheckRecordView implements MvpModel {
}
