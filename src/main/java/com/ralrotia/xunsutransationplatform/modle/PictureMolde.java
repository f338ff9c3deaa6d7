package com.ralrotia.xunsutransationplatform.modle;

/**
 * Answer of the picture host's upload: result "true" and the stored picture's URL in
 * data.data.photo.
 */
public class PictureMolde {

    public String result;
    public DataBean data;

    public static class DataBean {
        public PhotoBean data;
    }

    public static class PhotoBean {
        public String photo;
    }
}
