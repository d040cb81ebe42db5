// Stand-in for a custom tabs intent: opens the page with a plain ACTION_VIEW intent, which the
// user's browser handles.
package androidx.browser.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CustomTabsIntent {

    /** The share state that shows the share action. */
    public static final int SHARE_STATE_ON = 1;

    /** Opens the given page from the given context. */
    public void launchUrl(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Builder for the custom tabs intent. */
    public static class Builder {

        public Builder() {
        }

        public Builder(CustomTabsSession session) {
        }

        /** Sets the default colour scheme. */
        public Builder setDefaultColorSchemeParams(CustomTabColorSchemeParams colors) {
            return this;
        }

        /** Sets the share state. */
        public Builder setShareState(int shareState) {
            return this;
        }

        /** Builds the intent. */
        public CustomTabsIntent build() {
            return new CustomTabsIntent();
        }
    }
}
