// Stand-in for a custom tabs intent: opens the page with a plain ACTION_VIEW intent, which the
// user's browser handles; the chosen colours and share state ride along as intent extras.
package b.c.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class d_2 {
    private static final String EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";
    private static final String EXTRA_NAVIGATION_BAR_COLOR = "androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR";
    private static final String EXTRA_SHARE_STATE = "androidx.browser.customtabs.extra.SHARE_STATE";

    private final b.c.b.a_2 colors;
    private final int shareState;

    private d_2(b.c.b.a_2 colors, int shareState) {
        this.colors = colors;
        this.shareState = shareState;
    }

    /** Opens the given page from the given context. */
    public void a(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (colors != null && colors.toolbarColor != null) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, colors.toolbarColor.intValue());
        }
        if (colors != null && colors.navigationBarColor != null) {
            intent.putExtra(EXTRA_NAVIGATION_BAR_COLOR, colors.navigationBarColor.intValue());
        }
        intent.putExtra(EXTRA_SHARE_STATE, shareState);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Builder for the custom tabs intent. */
    public static class a_2 {
        private final f_2 session;
        private b.c.b.a_2 colors;
        private int shareState;

        public a_2() {
            this(null);
        }

        public a_2(f_2 session) {
            this.session = session;
        }

        /** Sets the default colour scheme. */
        public a_2 a(b.c.b.a_2 colors) {
            this.colors = colors;
            return this;
        }

        /** Sets the share state (0 default, 1 on, 2 off). */
        public a_2 a(int shareState) {
            this.shareState = shareState;
            return this;
        }

        /** Builds the intent. */
        public d_2 a() {
            return new d_2(colors, shareState);
        }
    }
}
