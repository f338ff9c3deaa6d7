// Stand-in for GalleryFinal (called here in its obfuscated form): picker options. The picker
// stand-in hands back a file as is, so the options are not used.
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    public static class Builder {
        /** Square crop. */
        public Builder b(boolean on) {
            return this;
        }

        /** Allow editing. */
        public Builder c(boolean on) {
            return this;
        }

        /** Allow cropping. */
        public Builder d(boolean on) {
            return this;
        }

        /** Allow taking a photo with the camera. */
        public Builder e(boolean on) {
            return this;
        }

        /** Allow rotating. */
        public Builder f(boolean on) {
            return this;
        }

        /** Force the crop step. */
        public Builder i(boolean on) {
            return this;
        }

        /** Allow previewing. */
        public Builder k(boolean on) {
            return this;
        }

        /** build */
        public FunctionConfig a() {
            return new FunctionConfig();
        }
    }
}
