/*
 * The presenter's model is a new VideoModelImpl; there is no other behavior.
 */
package app.mass.video;

import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;

/**
 * 视频列表的presenter
 */

public class VideoPresenter extends MvpPresenter {

    @Override
    public MvpModel createModel() {
        return new VideoModelImpl();
    }

}
