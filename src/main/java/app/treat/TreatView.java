package app.treat;

import com.dravovo.common.bean.VideoInfo;

import navigation.mvp.MvpView;

/**
 * Callbacks a treatment screen implements so the presenter can drive video, progress, playback and
 * user display.
 */
public interface TreatView extends MvpView {
    void showVideo(VideoInfo vInfo);
    void setTotalTime(int total);
    void showCountdown(int total);
    void setPlayMode(int mode);
    void setSpeed(int speed);
    void showLoading();
    void hideLoading();
    void showMessage(String message, String extra);
    void showPhone(String phone);
    void setVolume(int pulseWidth);
    void refreshPage();
    void seekTo(long time);
    void setTabIndex(int idx);
}
