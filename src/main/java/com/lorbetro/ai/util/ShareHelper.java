/*
 * Each call builds a new ShareAction on the activity. The link card takes its thumbnail from an
 * image resource, and withText adds the separate weibo description.
 */
package com.lorbetro.ai.util;

import android.app.Activity;

import com.lorbetro.ai.model.entity.ShareContent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Hands a share to Umeng's share panel: a web card with the title, sub title, picture and link,
 * and the text given for posts.
 */
public class ShareHelper {

    public void share(Activity activity, ShareContent content) {
        UMWeb web = new UMWeb(content.getUrl());
        web.setTitle(content.getTitle());
        web.setDescription(content.getSubTitle());
        web.setThumb(new UMImage(activity, content.getImageRes()));
        new ShareAction(activity)
                .withText(content.getWeiboDesc())
                .withMedia(web)
                .open();
    }
}
