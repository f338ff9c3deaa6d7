// Stand-in for GalleryFinal (called here in its obfuscated form): the init configuration. Only
// the default picker options are kept; the picker stand-in has no screen, so the image loader,
// theme, animation and edit folder are not used.
package cn.finalteam.galleryfinal;

import android.content.Context;

import java.io.File;

public class CoreConfig {
    final FunctionConfig functionConfig;

    private CoreConfig(Builder b) {
        functionConfig = b.functionConfig;
    }

    public static class Builder {
        private FunctionConfig functionConfig;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
        }

        /** Default options used when an open call passes none. */
        public Builder a(FunctionConfig config) {
            functionConfig = config;
            return this;
        }

        /** Turn the picker's animation off; not used. */
        public Builder a(boolean noAnimation) {
            return this;
        }

        /** Picker animation resource (0 = none); not used. */
        public Builder a(int animationRes) {
            return this;
        }

        /** Folder for edited (cropped/rotated) photos; not used. */
        public Builder a(File folder) {
            return this;
        }

        /** build */
        public CoreConfig a() {
            return new CoreConfig(this);
        }
    }
}
