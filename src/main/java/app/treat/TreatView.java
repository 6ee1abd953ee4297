/*
 * Callbacks a treatment view provides: video display and seeking, total time and countdown,
 * strength and technique, device code, phone, battery level, low-power tip and closing the screen.
 */
package app.treat;

import com.dravovo.common.bean.VideoInfo;

import navigation.mvp.MvpView;

public interface TreatView extends MvpView {
    void showVideo(VideoInfo vInfo);
    void setTotalTime(int total);
    void showCountdown(int total);
    void setVideoVisibility(int visibility);
    void showStrength(int strength);
    void closeScreen();
    void updateStrengthLabel();
    void showDeviceCode(String code, String name);
    void showPhone(String phone);
    void showTechnique(int technique);
    void showLowPowerTip();
    void seekTo(long time);
    void showBatteryLevel(int level);
}
