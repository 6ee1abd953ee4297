package app.net.api;

import com.dravovo.common.bean.ArticleDetailBean;
import com.dravovo.common.bean.BloodPressureBean;
import com.dravovo.common.bean.CategoryBean;
import com.dravovo.common.bean.CollectionArticle;
import com.dravovo.common.bean.CommonReportBean;
import com.dravovo.common.bean.ConstitutionDetailBean;
import com.dravovo.common.bean.ConstitutionListBean;
import com.dravovo.common.bean.HealthRecordBean;
import com.dravovo.common.bean.HeartReportBean;
import com.dravovo.common.bean.SimpleUserInfo;
import com.dravovo.common.bean.VideoInfo;
import com.dravovo.common.data.bean.BannerBean;
import com.dravovo.common.data.bean.DeviceInfo;
import com.dravovo.common.data.bean.JingTest;
import com.dravovo.common.data.bean.LoginInfo;
import com.dravovo.common.data.bean.MessageBean;
import com.dravovo.net.bean.BaseData;
import com.dravovo.net.bean.BaseListData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * api接口
 */
public interface ApiService {

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("h/sendcode")
    Observable<BaseData<String>> sendCode(@FieldMap Map<String, Object> params);

    /**
     * 已注册账号check
     */
    @FormUrlEncoded
    @POST("appuser/phone/check")
    Observable<BaseData<String>> checkPhone(@FieldMap Map<String, Object> params);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("appuser/login/code")
    Observable<BaseData<LoginInfo>> loginByCode(@FieldMap Map<String, Object> params);

    /**
     * 获取人员身份列表
     */
    @FormUrlEncoded
    @POST("appuser/occupation")
    Observable<BaseListData<List<String>>> getOccupations(@FieldMap Map<String, Object> params);

    /**
     * 身份设置 实名设置
     */
    @FormUrlEncoded
    @POST("appuser/realName")
    Observable<BaseData<String>> updateRealName(@FieldMap Map<String, Object> params);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("yz/vertify/number")
    Observable<BaseData<String>> sendVerifyCode(@FieldMap Map<String, Object> params);

    /**
     * 获取图形验证码
     */
    @FormUrlEncoded
    @POST("yz/vertify/number/{numPicID}")
    Observable<ResponseBody> getVerifyCodeImage(@FieldMap Map<String, Object> params, @Path(value = "numPicID") String numPicId);

    /**
     * 获取通用配置
     */
    @FormUrlEncoded
    @POST("appuser/config")
    Observable<ResponseBody> getConfig(@FieldMap Map<String, Object> params);

    /**
     * 头像图片
     */
    @FormUrlEncoded
    @POST("appuser/icon/{fileName}")
    Observable<ResponseBody> getIcon(@FieldMap Map<String, Object> params, @Path(value = "fileName", encoded = true) String filePath);

    /**
     * 用户简要信息
     */
    @FormUrlEncoded
    @POST("appuser/simple")
    Observable<BaseData<SimpleUserInfo>> getSimpleUserInfo(@FieldMap Map<String, Object> params);

    /**
     * 基础信息修改
     */
    @FormUrlEncoded
    @POST("appuser/modify")
    Observable<BaseData<String>> modifyUserInfo(@FieldMap Map<String, Object> params);

    /**
     * 修改手机号
     */
    @FormUrlEncoded
    @POST("appuser/modify/phone")
    Observable<BaseData<String>> modifyPhone(@FieldMap Map<String, Object> params);

    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST("appuser/cancellation")
    Observable<BaseData<String>> cancelAccount(@FieldMap Map<String, Object> params);

    /**
     * 文章列表
     */
    @FormUrlEncoded
    @POST("workbench/list")
    Observable<BaseListData<List<CollectionArticle>>> getArticleList(@FieldMap Map<String, Object> params);

    /**
     * 添加文章收藏
     */
    @FormUrlEncoded
    @POST("workbench/coll")
    Observable<BaseData<String>> addCollection(@FieldMap Map<String, Object> params);

    /**
     * 获取文章内容
     */
    @FormUrlEncoded
    @POST("workbench/article")
    Observable<BaseData<ArticleDetailBean>> getArticle(@FieldMap Map<String, Object> params);

    /**
     * 文章分类
     */
    @FormUrlEncoded
    @POST("workbench/category")
    Observable<BaseListData<List<CategoryBean>>> getCategories(@FieldMap Map<String, Object> params);

    /**
     * 收藏列表
     */
    @FormUrlEncoded
    @POST("workbench/collList")
    Observable<BaseListData<List<CollectionArticle>>> getCollectionList(@FieldMap Map<String, Object> params);

    /**
     * 随机拉取文章
     */
    @FormUrlEncoded
    @POST("workbench/articleRand")
    Observable<BaseData<ArticleDetailBean>> getRandomArticle(@FieldMap Map<String, Object> params);

    /**
     * 新消息拉取
     */
    @FormUrlEncoded
    @POST("appuser/msg/new")
    Observable<BaseListData<List<MessageBean>>> getNewMessages(@FieldMap Map<String, Object> params);

    /**
     * 获取设备绑定
     */
    @FormUrlEncoded
    @POST("appuser/userDevice")
    Observable<BaseListData<List<DeviceInfo>>> getUserDevices(@FieldMap Map<String, Object> params);

    /**
     * 设置推送开关
     */
    @FormUrlEncoded
    @POST("appuser/push/set")
    Observable<BaseData<String>> setPushConfig(@FieldMap Map<String, Object> params);

    /**
     * 提交静态检测结果
     */
    @FormUrlEncoded
    @POST("test/jing")
    Observable<BaseData<String>> submitJingTest(@FieldMap Map<String, Object> params);

    /**
     * 筛选项banner
     */
    @FormUrlEncoded
    @POST("workbench/screen")
    Observable<BaseListData<List<BannerBean>>> getScreenBanners(@FieldMap Map<String, Object> params);

    /**
     * 教学视频查询列表
     */
    @FormUrlEncoded
    @POST("video/mass/jian")
    Observable<BaseData<List<VideoInfo>>> getMassVideos(@FieldMap Map<String, Object> params);

    /**
     * 推荐运动视频
     */
    @FormUrlEncoded
    @POST("video/exercise/jing")
    Observable<BaseData<List<VideoInfo>>> getExerciseVideos(@FieldMap Map<String, Object> params);

    /**
     * 生成课程记录
     */
    @FormUrlEncoded
    @POST("courseRecord/{productName}/add")
    Observable<BaseData<String>> addCourseRecord(@FieldMap Map<String, Object> params, @Path(value = "productName") String productName);

    /**
     * 获取体质辨识记录列表
     */
    @FormUrlEncoded
    @POST("leputb/list/tcm")
    Observable<BaseListData<List<ConstitutionListBean>>> getConstitutionList(@FieldMap Map<String, Object> params);

    /**
     * 获取最新体质辨识结果
     */
    @FormUrlEncoded
    @POST("leputb/last/tcm")
    Observable<BaseData<ConstitutionDetailBean>> getLastConstitution(@FieldMap Map<String, Object> params);

    /**
     * 体征数据记录列表(血压)
     */
    @FormUrlEncoded
    @POST("leputb/list/nibp")
    Observable<BaseListData<List<BloodPressureBean>>> getNibpRecords(@FieldMap Map<String, Object> params);

    /**
     * 体征数据记录列表(体温)
     */
    @FormUrlEncoded
    @POST("leputb/list/temp")
    Observable<BaseListData<List<BloodPressureBean>>> getTempRecords(@FieldMap Map<String, Object> params);

    /**
     * 体征数据记录列表(血氧)
     */
    @FormUrlEncoded
    @POST("leputb/list/spo2")
    Observable<BaseListData<List<BloodPressureBean>>> getSpo2Records(@FieldMap Map<String, Object> params);

    /**
     * 查询静态检测最新结果
     */
    @FormUrlEncoded
    @POST("test/jing/last")
    Observable<BaseData<JingTest>> getLastJingTest(@FieldMap Map<String, Object> params);

    /**
     * 体征数据记录列表(心电)
     */
    @FormUrlEncoded
    @POST("leputb/list/ecg12")
    Observable<BaseListData<List<HeartReportBean>>> getEcg12Reports(@FieldMap Map<String, Object> params);

    /**
     * 体征数据记录列表(尿酸)
     */
    @FormUrlEncoded
    @POST("leputb/list/ua")
    Observable<BaseListData<List<BloodPressureBean>>> getUaRecords(@FieldMap Map<String, Object> params);

    /**
     * 体征数据记录列表(血糖)
     */
    @FormUrlEncoded
    @POST("leputb/list/glu")
    Observable<BaseListData<List<BloodPressureBean>>> getGluRecords(@FieldMap Map<String, Object> params);

    /**
     * 报告检测获取最新一份报告
     */
    @FormUrlEncoded
    @POST("leputb/last/report")
    Observable<BaseData<HealthRecordBean>> getLastHealthReport(@FieldMap Map<String, Object> params);

    /**
     * 报告检测记录列表
     */
    @FormUrlEncoded
    @POST("leputb/list/report")
    Observable<BaseListData<List<CommonReportBean>>> getReportList(@FieldMap Map<String, Object> params);

    /**
     * 视频列表
     */
    @FormUrlEncoded
    @POST("video/operate/{type}")
    Observable<BaseListData<List<VideoInfo>>> operateVideo(@FieldMap Map<String, Object> params, @Path(value = "type") String type);
}
