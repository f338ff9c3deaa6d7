// Stand-in for the UMeng social share SDK (not served): a web link to share (obfuscated name).
// Only the link is recorded; the title, description and thumbnail are not used.
package com.umeng.socialize.media;

public class i {

    private final String url;

    public i(String url) {
        this.url = url;
    }

    /** Sets the description; not used. */
    public void a(String description) {
    }

    /** Sets the title; not used. */
    public void b(String title) {
    }

    /** Sets the thumbnail image; not used. */
    public void a(f thumb) {
    }

    public String getUrl() {
        return url;
    }
}
