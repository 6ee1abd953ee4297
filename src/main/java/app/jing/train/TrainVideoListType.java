/*
 * Gson type token for List<VideoInfo>; the constructor takes the training activity but keeps
 * nothing from it.
 */
package app.jing.train;

import com.dravovo.common.bean.VideoInfo;
import com.dravovo.mass.module.train.JingTrainActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TrainVideoListType extends TypeToken<List<VideoInfo>>{

    public TrainVideoListType(JingTrainActivity trainActivity){

    }
};
