// Stand-in for a custom tabs session: there is no browser service to bind to, so it holds nothing.
package androidx.browser.customtabs;

public class CustomTabsSession {
}
