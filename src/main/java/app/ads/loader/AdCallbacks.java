package app.ads.loader;

/**
 * Work to run when a shown interstitial is closed. showNext clears it before each show.
 */
public class AdCallbacks {
    public static Runnable onHidden;
}
