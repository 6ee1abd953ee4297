package app.mass.treat;

import navigation.mvp.MvpView;

/**
 * 推拿连接view
 */

public interface TreatConnectView extends MvpView {
    void showConnecting();

    void showMessage2(String s);

    void showConnected();
    void showBindDevice(String productName);
    /**
     * Called with the requested mode when it differs from the last used one.
     */
    void showDeviceMismatch(String name);
    void showDeviceNotFound(String device);

    void dismissDialog();

    void showConnectFailed(String s);
}
