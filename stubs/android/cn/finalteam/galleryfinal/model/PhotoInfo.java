// Stand-in for GalleryFinal (called here in its obfuscated form): a picked photo.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private final String path;

    public PhotoInfo(String path) {
        this.path = path;
    }

    /** getPhotoPath: absolute path of the picked image file. */
    public String c() {
        return path;
    }
}
