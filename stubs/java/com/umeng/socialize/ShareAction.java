/*
 * Stand-in for the Umeng Share SDK's ShareAction (com.umeng.socialize), which no registry serves.
 * Only the members the app calls. open() shows the share's text through Android's own share
 * chooser (ACTION_SEND) instead of Umeng's share panel.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private String text;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void open() {
        // The UMWeb's URL, description and thumbnail are not sent here; Umeng shares the link
        // itself.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, web.getTitle()));
    }
}
