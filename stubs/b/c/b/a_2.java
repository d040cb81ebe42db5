// Stand-in for custom tabs colour scheme parameters; the plain browser intent that the stand-in
// opens has no use for the colours.
package b.c.b;

public class a_2 {

    /** Builder for the colour scheme parameters. */
    public static class a_3 {

        /** Sets the toolbar colour. */
        public a_3 b(int color) {
            return this;
        }

        /** Sets the navigation bar colour. */
        public a_3 a(int color) {
            return this;
        }

        /** Builds the parameters. */
        public a_2 a() {
            return new a_2();
        }
    }
}
