/*
 * Shows a list of video rows for the product named in the Intent, and each row holds a Jzvd
 * player. With a network, initListener asks the presenter's VideoModel for the videos. Without
 * one, it parses the JSON list last saved under OPERATION_STEP_URL_LIST and hands it to
 * showVideos. showVideos refills the adapter's list and saves the new list under that same key,
 * which is what gives the offline path something to show. Back presses go to the player first, and
 * all players are released when the screen pauses.
 */
package com.dravovo.mass.module.step;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.common.bean.VideoInfo;
import com.dravovo.mass.R;
import com.dravovo.mass.adapter.OperationStepAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.util.CommonUtils;

import app.mass.video.VideoCallback;
import app.mass.video.VideoModel;
import app.mass.video.VideoPresenter;
import app.mass.video.VideoView;
import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mass/OperationStepActivity")
public class OperationStepActivity extends BaseMVPActivity<VideoPresenter> implements VideoView {
    /**
     * Filled from the Intent by the generated ARouter injector, and used both in the title and as
     * the product argument of the video request.
     */
    @Autowired
    public String productName;

    @BindView(R.id.operation_step_recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * This is the backing list shared with the adapter, and showVideos changes it in place so the
     * adapter keeps seeing the same list object.
     */
    public List<VideoInfo> videoList = new ArrayList<>();
    public OperationStepAdapter adapter;

    /**
     * Assigned in initData, and both initListener and showVideos read it, so they must not run
     * before initData.
     */
    public PreferenceStore cache;

    @Override
    public void initView() {
        // initListener later reads presenter.model from this presenter as a VideoModel.
        presenter = new VideoPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_operation_step;
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example to leave fullscreen, the activity
        // stays open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void showVideos(List<VideoInfo> list) {
        // An empty list keeps the current rows and the cached JSON unchanged, and a null list
        // would throw here.
        if (list.size() > 0) {
            videoList.clear();
            videoList.addAll(list);
            adapter.notifyDataSetChanged();

            Gson gson = new Gson();
            String urls = gson.toJson(list);
            // Stored as JSON under the key that initListener reads when offline, so the offline
            // path shows the last list that was fetched.
            cache.putStringSetting("OPERATION_STEP_URL_LIST", urls);
        }
    }

    @Override
    public void initListener() {
        if (CommonUtils.isNetworkAvailable(this)) {
            //有网络，访问后台
            ((VideoModel) presenter.model).requestVideos(cache.getUserToken(), productName, new VideoCallback(presenter));
        } else {
            //无网络，读取缓存
            String result = cache.mPreferences.getString("OPERATION_STEP_URL_LIST", "");
            // The empty default means nothing has been cached yet, and in that case no rows are
            // shown.
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                List<VideoInfo> infoList = gson.fromJson(result, new TypeToken<List<VideoInfo>>() {
                }.getType());
                if(infoList != null && infoList.size() > 0){
                    // showVideos also writes this list back under the same key, replacing the
                    // cached JSON with a re-serialized copy.
                    showVideos(infoList);
                }
            }
        }
    }

    @Override
    public void initData() {
        // The title format string receives the display name that CommonUtils.getProductName gives
        // for productName.
        setHeadTitle(String.format(getString(R.string.operation_step_title), CommonUtils.getProductName(productName)));

        cache = PreferenceStore.getInstance(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given videoList itself, which is why showVideos only needs to call
        // notifyDataSetChanged.
        adapter = new OperationStepAdapter(this, R.layout.activity_operation_step_item, videoList);
        mRecyclerView.setAdapter(adapter);

        // When a row scrolls out of view, its player's data source is compared with the value
        // taken from the shared Jzvd instance. Jzvd.releaseAllVideos() runs only when they match and
        // that instance is not fullscreen.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Jzvd jzvd = view.findViewById(R.id.operation_step_item_jz_video);
                // A row without the player view is skipped, and so is any detach that happens
                // while no player is current.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null) {
                    JZDataSource dataSource = jzvd.jzDataSource;
                    Object currentUrl = Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl();

                    //移出的条目包含正在播放的视频时释放播放器
                    if (currentUrl != null && dataSource.urlsMap.containsValue(currentUrl)) {
                        // A fullscreen player keeps playing even after its row scrolls away.
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }
}
