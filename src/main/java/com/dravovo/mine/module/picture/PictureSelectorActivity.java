/*
 * Shows a sheet for taking a photo or picking one image from the gallery through PictureSelector,
 * then uploads the result as the user's icon. For each returned item, ResultCallback picks the
 * most processed path and resolves it to a local file. It re-saves the image as userId.png in the
 * app's files directory and sends that copy, with the parameters from MineDataManager.baseParams,
 * as a multipart upload to "appuser/icon/upload". When the server answers with result 0, the
 * returned address is stored through the data manager and PictureSelector's cache files are
 * deleted. The dataManager and userId set in initView are both read by the callback.
 */
package com.dravovo.mine.module.picture;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.dravovo.base.BaseActivity;
import com.dravovo.mine.R;
import com.dravovo.mine.R2;
import com.dravovo.mine.data.MineDataManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import app.prefs.PreferenceStore;
import app.image.GlideImageEngine;
import app.net.client.RetrofitManager;
import app.net.subscriber.GenericSubscriber;
import app.net.upload.UploadService;
import app.common.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureSelectorActivity extends BaseActivity {
    
    public static final int DEFAULT_FLAG = 0;

    /**
     * Created in initView; the callback uses it to build the form fields and to store the returned
     * picture address.
     */
    public MineDataManager dataManager;
    /**
     * Read from preferences in initView; it names the saved copy, so every upload writes the same
     * file, e.g. user 42 always gives 42.png.
     */
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_selector;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        dataManager = new MineDataManager(this);
        userId = PreferenceStore.getInstance(this).getUserId();
    }

    /**
     * 点击事件
     *
     * @param view 控件
     */
    @OnClick({R2.id.ps_tv_take, R2.id.ps_tv_pick, R2.id.ps_tv_cancel})
    public void onClick(View view) {
        // The camera and gallery branches both hand their results to ResultCallback, so both reach
        // the same upload path.
        if (view.getId() == R.id.ps_tv_take) {
            //拍照
            PictureSelector.create(PictureSelectorActivity.this)
                    .openCamera(PictureMimeType.ofImage())//全部mime(PictureMimeType.ofAll())，也可指定单一媒体类型（PictureMimeType.ofImage()、ofVideo()、ofAudio()）
                    .loadImageEngine(GlideImageEngine.getInstance())//外部传入图片加载引擎，必传项
                    .isCompress(true)//是否压缩
                    .synOrAsy(false)//是否异步压缩 默认同步
                    .minimumCompressSize(100) // 小于100kb的图片不压缩
                    .forResult(new ResultCallback());
        } else if (view.getId() == R.id.ps_tv_pick) {
            //单选
            PictureSelector.create(PictureSelectorActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部mime(PictureMimeType.ofAll())，也可指定单一媒体类型（PictureMimeType.ofImage()、ofVideo()、ofAudio()）
                    .loadImageEngine(GlideImageEngine.getInstance())//外部传入图片加载引擎，必传项
                    .selectionMode(PictureConfig.SINGLE)
                    .isSingleDirectReturn(true)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                    .isCompress(true)//是否压缩
                    .synOrAsy(false)//是否异步压缩 默认同步
                    .minSelectNum(1)
                    .minimumCompressSize(100) // 小于100kb的图片不压缩
                    .isCamera(false)
                    .forResult(new ResultCallback());
        } else if (view.getId() == R.id.ps_tv_cancel) {
            // Cancel closes the screen without uploading anything.
            finish();
        }
    }

    /**
     * Runs once per selection session and handles every returned LocalMedia in turn: it resolves a
     * file, saves a PNG copy, and uploads that copy.
     */
    public class ResultCallback implements OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
                String mPath;
                // The final compressed file wins over the cut file, and the cut file over the
                // original. For example, cut and compressed falls to the second branch and gives
                // the compress path, cut only gives the cut path, and neither gives the original
                // path.
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    mPath = media.getCutPath();
                } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    mPath = media.getCompressPath();
                } else {
                    // 原图
                    mPath = media.getPath();
                }

                Uri uri;
                File file;
                // Only an untouched original can be a content URI, and it is turned into a
                // file-system path through the media DATA column. Cut or compressed outputs are
                // used as plain file paths.
                if (PictureMimeType.isContent(mPath) && !media.isCut() && !media.isCompressed()) {
                    uri = Uri.parse(mPath);

                    String path = null;
                    Cursor cursor = managedQuery(uri, new String[]{
                            MediaStore.Images.Media.DATA
                    }, null, null, null);
                    // With no cursor, the URI's own path component is used instead.
                    if (cursor == null) {
                        path = uri.getPath();
                    } else {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        // If the column is missing or the query returns no rows, path stays null.
                        if (columnIndex >= 0 && cursor.moveToFirst()) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                    // An item whose path can't be resolved is skipped, so nothing is uploaded for
                    // it and finish is not reached for it.
                    if (path == null) {
                        continue;
                    }
                    file = new File(path);
                } else {
                    file = new File(mPath);
                }

                Map<String, Object> bitmapMaps = new HashMap<>();

                // Decodes the chosen file and writes it as userId.png under getFilesDir(); the
                // upload below reads this copy, not the source file.
                CommonUtils.saveBitmap(getFilesDir().getPath(), userId + ".png", CommonUtils.loadImage(PictureSelectorActivity.this, file));
                // The file name travels as a form field beside the base parameters.
                bitmapMaps.put("fileName", userId + ".png");

                String iconPath = new File(getFilesDir(), userId + ".png").getPath();
                List<String> list = new ArrayList();
                list.add(iconPath);

                // Every value in the returned map is cast to String when it is added as a form
                // field, so each value must be a String.
                Map<String, Object> baseParamsMaps = dataManager.baseParams(bitmapMaps);
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                if (baseParamsMaps != null) {
                    for (String key : baseParamsMaps.keySet()) {
                        builder.addFormDataPart(key, (String) baseParamsMaps.get(key));
                    }
                }

                // Each path becomes a part named "file" that carries the file's own name.
                for (int i = 0; i < list.size(); i++) {
                    File imgFile = new File(list.get(i));
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
                    builder.addFormDataPart("file", imgFile.getName(), requestBody);
                }

                List<MultipartBody.Part> parts = builder.build().parts();

                RetrofitManager retrofitManager = RetrofitManager.getInstance();
                // A Retrofit service is built for each item from the shared RetrofitManager and
                // the base URL.
                UploadService dataSource = retrofitManager.createRetrofit(retrofitManager.createOkHttpClient(), CommonUtils.getBaseUrl()).create(UploadService.class);

                dataSource.uploadParts("appuser/icon/upload", parts)
                        .compose(CommonUtils.applySchedulers())
                        .subscribe(new GenericSubscriber() {
                            @Override
                            public void onSuccess(Object result) {

                                ResponseBody responseBody = (ResponseBody) result;

                                try {
                                    String res = responseBody.string();
                                    JSONObject jsonObject = new JSONObject(res);
                                    // The response must carry "result" as a JSON integer; 0 counts
                                    // as success, and any other value leaves the stored address
                                    // unchanged.
                                    int ret = (int) jsonObject.get("result");

                                    if (ret == 0) {
                                        String imgAddr = jsonObject.getString("data");
                                        dataManager.savePicAddress(imgAddr);

                                        // After a successful upload, both the image cache and the
                                        // whole selector cache directory are cleared.
                                        PictureFileUtils.deleteCacheDirFile(PictureSelectorActivity.this, PictureMimeType.ofImage());

                                        PictureFileUtils.deleteAllCacheDirFile(PictureSelectorActivity.this);
                                    }
                                } catch (JSONException | IOException e) {
                                    // Parse and read failures are only printed; the stored address
                                    // stays as it was.
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(String error) {
                            }

                        });
                // finish runs inside the loop, right after each item's upload is subscribed.
                finish();
            }
        }

        @Override
        public void onCancel() {
            // A cancelled selection only logs, and the sheet stays open.
            Log.i(TAG, "PictureSelector Cancel");
        }
    }

}
