/*
 * Shows one training video with its caption. A logged-in user's exercise video list is requested
 * from the API with signed token parameters, and the response goes to TrainVideoCallback.
 * Otherwise a JSON video list is read from preferences and its first entry is played.
 * playTrainVideo loads the poster with Glide, sends the video URL through the application's proxy
 * and sets the caption text. The lifecycle overrides hand back presses, pausing and release to the
 * Jzvd player.
 */
package com.dravovo.mass.module.train;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.dravovo.base.BaseActivity;
import com.dravovo.base.TaiBangApplication;
import com.dravovo.common.bean.VideoInfo;
import com.dravovo.mass.R;
import com.dravovo.mass.R2;
import com.dravovo.mass.view.CustomJzvdStd;
import com.google.gson.Gson;

import app.net.api.ApiService;
import app.database.DatabaseHelper;
import app.prefs.PreferenceStore;
import app.jing.train.TrainVideoCallback;
import app.jing.train.TrainVideoListType;
import app.common.util.CommonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * ARouter registers this path, so other modules can open the screen by route rather than by class.
 */
@Route(path = "/mass/jingTrainActivity")
public class JingTrainActivity extends BaseActivity {
    public static final String TAG = JingTrainActivity.class.getSimpleName();

    @BindView(R2.id.tv_train_video_content)
    public TextView mTvTrainVideoContent;
    @BindView(R2.id.jz_train_video)
    public CustomJzvdStd mJzTrainVideo;

    /**
     * Set at the start of initView; the logged-out branch reads the cached video list from it.
     */
    public PreferenceStore cache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_train;
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.activity_train_larger;
    }

    @Override
    public void initView() {
        cache = PreferenceStore.getInstance(getApplicationContext());

        boolean isLoggedIn = CommonUtils.isLoggedIn(this);
        if (isLoggedIn) {
            Context context = getApplicationContext();
            PreferenceStore cache = new PreferenceStore(this);
            new DatabaseHelper(context);

            HashMap<String, Object> queryArg = new HashMap<>();

            queryArg.put("_token", cache.getUserToken());
            queryArg.put("_appid", String.valueOf(106));
            String sign = CommonUtils.getSign(queryArg);
            queryArg.put("_sign", sign);

            queryArg.toString();

            ApiService apiService = CommonUtils.createService(ApiService.class);
            HashMap<String, Object> args = new HashMap<>();

            args.put("_token", cache.getUserToken());
            args.put("_appid", String.valueOf(106));
            String sign2 = CommonUtils.getSign(args);
            // The signature is computed over the token and app id first, so _sign itself is not
            // part of the signed set.
            args.put("_sign", sign2);

            // TrainVideoCallback is given this activity so it can act on the screen once the
            // response arrives.
            apiService.getExerciseVideos(args)
                    .compose(CommonUtils.applySchedulers())
                    .subscribe(new TrainVideoCallback(this));
        } else {
            // Otherwise fall back to the cached video list
            String jsonListUrl = cache.mPreferences.getString("JING_TRAIN_URL_LIST", "");
            // Gson returns null for an empty stored string, which the null check below covers.
            Gson gson = new Gson();

            // Supplies the generic list Type that Gson needs to build a List of VideoInfo rather
            // than raw maps.
            TrainVideoListType trainVideoListType = new TrainVideoListType(this);


            List<VideoInfo> videoList = gson.fromJson(jsonListUrl, trainVideoListType.getType());

            // An empty or missing list leaves the player without a source.
            if (videoList != null && videoList.size() > 0) {
                playTrainVideo(videoList.get(0));
            }
        }

    }

    @Override
    public void initData() {
        setHeadTitleRes(R.string.jing_train);
    }

    public final void playTrainVideo(VideoInfo video) {
        // Returns early if the views are not bound yet or no video was given.
        if (mJzTrainVideo == null || video == null) {
            return;
        }
        Glide.with(JingTrainActivity.this)
                .load(video.getImage())
                .into(mJzTrainVideo.posterImageView);
        // The player gets the proxy's URL for the remote video rather than the remote address
        // itself.
        String proxyUrl = TaiBangApplication.getProxy(this).getProxyUrl(video.getVideo());
        mJzTrainVideo.setUp(proxyUrl, "");
        mTvTrainVideoContent.setText(video.getText());
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, for example by leaving full
        // screen, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the current playback while the activity is not in the foreground.
        Jzvd.goOnPlayOnPause();
    }

}
