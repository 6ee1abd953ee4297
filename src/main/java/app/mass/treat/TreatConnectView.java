/*
 * Lists what the connection screen must show: recommended, selected and last used modes,
 * confirmations to switch product or mode, and dialog dismissal.
 */
package app.mass.treat;

import navigation.mvp.MvpView;

/**
 * 推拿连接view
 */

public interface TreatConnectView extends MvpView {
    void hideRecommendedMode();

    void showSelectedMode(String mode);

    void hideLastUsedMode();
    void confirmSwitchProduct(String mode);
    void confirmSwitchMode(String mode);
    void showLastUsedMode(String mode);

    void dismissDialog();

    void showRecommendedMode(String mode);
}
