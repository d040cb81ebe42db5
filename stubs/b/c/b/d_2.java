// Stand-in for a custom tabs intent: opens the page with a plain ACTION_VIEW intent, which the
// user's browser handles.
package b.c.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class d_2 {

    /** Opens the given page from the given context. */
    public void a(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Builder for the custom tabs intent. */
    public static class a_2 {

        public a_2() {
        }

        public a_2(f_2 session) {
        }

        /** Sets the default colour scheme. */
        public a_2 a(b.c.b.a_2 colors) {
            return this;
        }

        /** Sets the share state. */
        public a_2 a(int shareState) {
            return this;
        }

        /** Builds the intent. */
        public d_2 a() {
            return new d_2();
        }
    }
}
