/*
 * A plain holder for what a share sends: a title, a separate weixinCircleTitle, a subtitle, a
 * link, a weiboDesc text and a picture resource. Every field is set only through its setter and
 * read back unchanged. Nothing is checked or copied. The strings start as null and imageRes as 0
 * until their setters are called.
 */
package com.lorbetro.ai.model.entity;

/**
 * Description: 分享内容
 * <p>
 */
public class ShareContent {
    private String title;
    private String weixinCircleTitle;
    private String subTitle;
    private String url;
    private String weiboDesc;
    /**
     * Drawable resource shown as the share picture.
     */
    private int imageRes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeixinCircleTitle() {
        return weixinCircleTitle;
    }

    public void setWeixinCircleTitle(String weixinCircleTitle) {
        this.weixinCircleTitle = weixinCircleTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWeiboDesc() {
        return weiboDesc;
    }

    public void setWeiboDesc(String weiboDesc) {
        this.weiboDesc = weiboDesc;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
