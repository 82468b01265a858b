package com.lorbetro.ai.util;

import android.app.Activity;
import android.content.Intent;

import com.lorbetro.ai.model.entity.ShareContent;

/**
 * Shares a page through the system's share sheet: the title and description, then the page's URL.
 */
public class ShareHelper {

    public void share(Activity activity, ShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, content.getWeixinCircleTitle() + "\n" + content.getUrl());
        activity.startActivity(Intent.createChooser(intent, content.getTitle()));
    }
}
