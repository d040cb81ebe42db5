package com.torvivan.Model;

/**
 * One promoted app from /TamilRecipes/OtherApp: its title, store link and image address.
 */
public class OtherApps {
    private String title;
    private String url;
    private String image;

    public OtherApps() {
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
