// Stand-in for GalleryFinal (called here in its obfuscated form): picker options. The picker
// stand-in hands back a file as is, so the options are only kept.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    final boolean enableEdit;
    final boolean enableCrop;
    final boolean enableRotate;
    final boolean enableCamera;
    final boolean cropSquare;
    final boolean enablePreview;
    final boolean forceCrop;

    private FunctionConfig(Builder b) {
        enableEdit = b.enableEdit;
        enableCrop = b.enableCrop;
        enableRotate = b.enableRotate;
        enableCamera = b.enableCamera;
        cropSquare = b.cropSquare;
        enablePreview = b.enablePreview;
        forceCrop = b.forceCrop;
    }

    public static class Builder {
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean enableCamera;
        private boolean cropSquare;
        private boolean enablePreview;
        private boolean forceCrop;

        /** Square crop. */
        public Builder b(boolean on) {
            cropSquare = on;
            return this;
        }

        /** Allow editing. */
        public Builder c(boolean on) {
            enableEdit = on;
            return this;
        }

        /** Allow cropping. */
        public Builder d(boolean on) {
            enableCrop = on;
            return this;
        }

        /** Allow taking a photo with the camera. */
        public Builder e(boolean on) {
            enableCamera = on;
            return this;
        }

        /** Allow rotating. */
        public Builder f(boolean on) {
            enableRotate = on;
            return this;
        }

        /** Force the crop step. */
        public Builder i(boolean on) {
            forceCrop = on;
            return this;
        }

        /** Allow previewing. */
        public Builder k(boolean on) {
            enablePreview = on;
            return this;
        }

        /** build */
        public FunctionConfig a() {
            return new FunctionConfig(this);
        }
    }
}
