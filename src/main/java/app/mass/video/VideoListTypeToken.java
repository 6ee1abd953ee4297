/*
 * Captures the type List<VideoInfo> as a TypeToken subclass for Gson parsing; the activity
 * argument is ignored.
 */
package app.mass.video;

import com.dravovo.common.bean.VideoInfo;
import com.dravovo.mass.module.step.OperationStepActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 视频列表数据解析
 */
public class VideoListTypeToken extends TypeToken<List<VideoInfo>> {

    public VideoListTypeToken(OperationStepActivity activity) {
    }
}
