// Stand-in for the UMeng social share SDK (not served): a web link to share (obfuscated name)
// with title, description and thumbnail.
package com.umeng.socialize.media;

public class i {

    private final String url;
    private String title;
    private String description;
    private f thumb;

    public i(String url) {
        this.url = url;
    }

    /** Sets the description. */
    public void a(String description) {
        this.description = description;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }

    /** Sets the thumbnail image. */
    public void a(f thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public f getThumb() {
        return thumb;
    }
}
