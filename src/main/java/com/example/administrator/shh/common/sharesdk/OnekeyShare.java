package com.example.administrator.shh.common.sharesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * One-step share: collects what to share, then show() opens the panel of share platforms.
 */
public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    /** Sign-in for sharing goes through the web page instead of the platform's own app. */
    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void show(Context context) {
        new OnekeyShareThemeImpl(params).show(context);
    }
}
