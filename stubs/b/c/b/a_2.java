// Stand-in for custom tabs colour scheme parameters: a toolbar colour and a navigation bar colour.
package b.c.b;

public class a_2 {
    final Integer toolbarColor;
    final Integer navigationBarColor;

    private a_2(Integer toolbarColor, Integer navigationBarColor) {
        this.toolbarColor = toolbarColor;
        this.navigationBarColor = navigationBarColor;
    }

    /** Builder for the colour scheme parameters. */
    public static class a_3 {
        private Integer toolbarColor;
        private Integer navigationBarColor;

        /** Sets the toolbar colour. */
        public a_3 b(int color) {
            this.toolbarColor = color;
            return this;
        }

        /** Sets the navigation bar colour. */
        public a_3 a(int color) {
            this.navigationBarColor = color;
            return this;
        }

        /** Builds the parameters. */
        public a_2 a() {
            return new a_2(toolbarColor, navigationBarColor);
        }
    }
}
