/*
 * Builds a one-key share request from nine caller-supplied strings and shows the share UI in the
 * given context. Each call creates its own OnekeyShare, so no settings carry over between shares.
 */
package com.example.administrator.shh.common.sharesdk;

import android.content.Context;

public class ShareUtil {
    public void share(Context context, String title, String TitleUrl, String Text,
                      String ImagePath, String Url, String Comment, String Site, String SiteUrl) {
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(TitleUrl);
        oks.setText(Text);
        oks.setImagePath(ImagePath);
        oks.setUrl(Url);
        oks.setComment(Comment);
        oks.setSite(Site);
        oks.setSiteUrl(SiteUrl);
        // Called after every setter, so the share UI uses all the fields set above.
        oks.show(context);
    }
}
