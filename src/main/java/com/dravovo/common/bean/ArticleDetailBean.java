/*
 * Read-only holder for one article: nine private fields with getters and no setters or
 * constructor, so only reflective code such as a JSON deserializer can fill them. Until then the
 * strings are null and pushTime and type are 0.
 */
package com.dravovo.common.bean;

/**
 * One wiki article (workbench/article), or the recommended one (workbench/articleRand).
 */
public class ArticleDetailBean {
    private String id;
    private String coll;
    private String mainTitle;
    private String subTitle;
    private String name;
    private long pushTime;
    private int type;
    private String content;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public String getColl() {
        return coll;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getName() {
        return name;
    }

    public long getPushTime() {
        return pushTime;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
