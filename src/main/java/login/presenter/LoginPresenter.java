/*
 * Login presenter that owns the preference store and the request signer used by the login
 * callbacks, and supplies a LoginModelImpl as its model.
 */
package login.presenter;

import android.content.Context;

import app.api.RequestSigner;
import app.prefs.PreferenceStore;
import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;

public class LoginPresenter extends MvpPresenter {

    public static final String TAG = "m";

    /**
     * JingTestCallback writes the JING_TEST flag through preferences.
     */
    public PreferenceStore preferences;
    public RequestSigner requestSigner;

    public LoginPresenter(final Context context) {
        this.preferences = PreferenceStore.getInstance(context);
        // JingTestCallback opens the database through requestSigner.dbHelper.
        this.requestSigner = new RequestSigner(context);
    }

    @Override
    public MvpModel createModel() {
        return new LoginModelImpl();
    }
}
