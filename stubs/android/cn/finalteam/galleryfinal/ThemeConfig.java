// Stand-in for GalleryFinal (called here in its obfuscated form): picker colours. The picker
// stand-in has no screen, so the values are not used.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static class Builder {
        /** Title bar text colour. */
        public Builder a(int color) {
            return this;
        }

        /** Title bar background colour. */
        public Builder b(int color) {
            return this;
        }

        /** Title bar icon colour. */
        public Builder c(int color) {
            return this;
        }

        /** Check box colour when selected. */
        public Builder d(int color) {
            return this;
        }

        /** Check box colour when not selected. */
        public Builder e(int color) {
            return this;
        }

        /** Preview background colour. */
        public Builder f(int color) {
            return this;
        }

        /** Floating button colour. */
        public Builder g(int color) {
            return this;
        }

        /** Floating button colour when pressed. */
        public Builder h(int color) {
            return this;
        }

        /** Camera icon drawable resource. */
        public Builder j(int drawableRes) {
            return this;
        }

        /** build */
        public ThemeConfig a() {
            return new ThemeConfig();
        }
    }
}
