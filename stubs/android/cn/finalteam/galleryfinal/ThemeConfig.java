// Stand-in for GalleryFinal (called here in its obfuscated form): picker colours. The picker
// stand-in has no screen, so the values are only kept.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    final int titleBarBgColor;
    final int titleBarTextColor;
    final int titleBarIconColor;
    final int checkSelectedColor;
    final int checkNormalColor;
    final int fabNormalColor;
    final int fabPressedColor;
    final int previewBgColor;
    final int iconCamera;

    private ThemeConfig(Builder b) {
        titleBarBgColor = b.titleBarBgColor;
        titleBarTextColor = b.titleBarTextColor;
        titleBarIconColor = b.titleBarIconColor;
        checkSelectedColor = b.checkSelectedColor;
        checkNormalColor = b.checkNormalColor;
        fabNormalColor = b.fabNormalColor;
        fabPressedColor = b.fabPressedColor;
        previewBgColor = b.previewBgColor;
        iconCamera = b.iconCamera;
    }

    public static class Builder {
        private int titleBarBgColor;
        private int titleBarTextColor;
        private int titleBarIconColor;
        private int checkSelectedColor;
        private int checkNormalColor;
        private int fabNormalColor;
        private int fabPressedColor;
        private int previewBgColor;
        private int iconCamera;

        /** Title bar text colour. */
        public Builder a(int color) {
            titleBarTextColor = color;
            return this;
        }

        /** Title bar background colour. */
        public Builder b(int color) {
            titleBarBgColor = color;
            return this;
        }

        /** Title bar icon colour. */
        public Builder c(int color) {
            titleBarIconColor = color;
            return this;
        }

        /** Check box colour when selected. */
        public Builder d(int color) {
            checkSelectedColor = color;
            return this;
        }

        /** Check box colour when not selected. */
        public Builder e(int color) {
            checkNormalColor = color;
            return this;
        }

        /** Preview background colour. */
        public Builder f(int color) {
            previewBgColor = color;
            return this;
        }

        /** Floating button colour. */
        public Builder g(int color) {
            fabNormalColor = color;
            return this;
        }

        /** Floating button colour when pressed. */
        public Builder h(int color) {
            fabPressedColor = color;
            return this;
        }

        /** Camera icon drawable resource. */
        public Builder j(int drawableRes) {
            iconCamera = drawableRes;
            return this;
        }

        /** build */
        public ThemeConfig a() {
            return new ThemeConfig(this);
        }
    }
}
