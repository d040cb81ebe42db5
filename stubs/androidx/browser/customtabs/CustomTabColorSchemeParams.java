// Stand-in for custom tabs colour scheme parameters; the plain browser intent that the stand-in
// opens has no use for the colours.
package androidx.browser.customtabs;

public class CustomTabColorSchemeParams {

    /** Builder for the colour scheme parameters. */
    public static class Builder {

        /** Sets the toolbar colour. */
        public Builder setToolbarColor(int color) {
            return this;
        }

        /** Sets the navigation bar colour. */
        public Builder setNavigationBarColor(int color) {
            return this;
        }

        /** Builds the parameters. */
        public CustomTabColorSchemeParams build() {
            return new CustomTabColorSchemeParams();
        }
    }
}
