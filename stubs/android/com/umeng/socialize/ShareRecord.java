// Stand-in for the UMeng social share SDK (not served): what one ShareAction.share() sent,
// kept in ShareAction.lastShared so tests can read it.
package com.umeng.socialize;

import com.umeng.socialize.b.c_2;

public final class ShareRecord {
    public final c_2 platform;
    public final String url;
    public final String title;
    public final String description;
    public final String text;
    /** Resource id of the thumbnail, 0 when none. */
    public final int thumbResId;

    ShareRecord(c_2 platform, String url, String title, String description, String text, int thumbResId) {
        this.platform = platform;
        this.url = url;
        this.title = title;
        this.description = description;
        this.text = text;
        this.thumbResId = thumbResId;
    }

    @Override
    public String toString() {
        return "ShareRecord{platform=" + platform + ", url=" + url + ", title=" + title
                + ", description=" + description + ", text=" + text + "}";
    }
}
