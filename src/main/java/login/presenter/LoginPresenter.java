package login.presenter;

import android.content.Context;

import app.api.RequestSigner;
import app.prefs.PreferenceStore;
import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;

public class LoginPresenter extends MvpPresenter {

    public static final String TAG = "m";

    public PreferenceStore preferences;
    public RequestSigner dbHelper;

    public LoginPresenter(final Context context) {
        this.preferences = PreferenceStore.getInstance(context);
        // Stored as dbHelper; JingTestCallback opens the database through its inner dbHelper
        // field.
        this.dbHelper = new RequestSigner(context);
    }

    @Override
    public MvpModel createModel() {
        // Each presenter gets its own LoginModelImpl, and the callbacks cast model back to
        // LoginModel.
        return new LoginModelImpl();
    }
}
