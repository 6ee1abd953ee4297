/*
 * Describes one content item with titles, a content type code, a content address, a publish time,
 * a collected flag and an image URL. The fields have getters only, and toString prints them all.
 */
package com.dravovo.common.bean;

public class CollectionArticle {


    private  String id;
    private  String mainTitle;//(string, optional):首页展示标题 ,缩略图显示标题 ,
    private  String subTitle;//(string, optional):副标题 ,列表显示副标题 ,
    private  int type;//(integer, optional):内容类型 1->图文，2->视频 ,
    private  String content;//(string, optional):内容地址 ,

    private  long pushTime;//发布时间
    /**
     * Because any nonzero value counts as collected, a check against 1 alone would miss a value
     * such as 2; compare with 0 instead.
     */
    private  int coll;//(integer, optional):是否收藏，非0->收藏，0未收藏 ,
    private  String imgUrl;

    public int getColl() {
        return coll;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public long getPushTime() {
        return pushTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // Unlike the other Strings, content is printed without quotes, so a null content shows as
        // content=null.
        return "CollectionArticle{" +
                "id='" + id + '\'' +
                ", mainTitle='" + mainTitle + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", type=" + type +
                ", content=" + content +
                ", pushTime=" + pushTime +
                ", coll=" + coll +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
