package app.ads.loader;

/**
 * The ad networks the fallback chains choose between.
 */
public enum AdNetwork {
    Unity, AppLovin, InMobi
}
