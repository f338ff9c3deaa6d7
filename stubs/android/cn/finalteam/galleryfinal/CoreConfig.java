// Stand-in for GalleryFinal (called here in its obfuscated form): the init configuration.
package cn.finalteam.galleryfinal;

import android.content.Context;

import java.io.File;

public class CoreConfig {
    final Context context;
    final ImageLoader imageLoader;
    final ThemeConfig themeConfig;
    final FunctionConfig functionConfig;
    final boolean noAnimation;
    final int animationRes;
    final File editPhotoCacheFolder;

    private CoreConfig(Builder b) {
        context = b.context;
        imageLoader = b.imageLoader;
        themeConfig = b.themeConfig;
        functionConfig = b.functionConfig;
        noAnimation = b.noAnimation;
        animationRes = b.animationRes;
        editPhotoCacheFolder = b.editPhotoCacheFolder;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        private FunctionConfig functionConfig;
        private boolean noAnimation;
        private int animationRes;
        private File editPhotoCacheFolder;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        /** Default options used when an open call passes none. */
        public Builder a(FunctionConfig config) {
            functionConfig = config;
            return this;
        }

        /** Turn the picker's animation off. */
        public Builder a(boolean noAnimation) {
            this.noAnimation = noAnimation;
            return this;
        }

        /** Picker animation resource (0 = none). */
        public Builder a(int animationRes) {
            this.animationRes = animationRes;
            return this;
        }

        /** Folder for edited (cropped/rotated) photos. */
        public Builder a(File folder) {
            editPhotoCacheFolder = folder;
            return this;
        }

        /** build */
        public CoreConfig a() {
            return new CoreConfig(this);
        }
    }
}
