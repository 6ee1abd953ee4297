/*
 * Gson type token for List<VideoInfo>; its TreatmentSession argument is not kept.
 */
package app.treat;

import com.dravovo.common.bean.VideoInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TreatVideoListType extends TypeToken<List<VideoInfo>> {
    public TreatVideoListType(TreatmentSession session){

    }
}
