package br.com.velrerix.models;

import android.os.Bundle;

/**
 * A row of a home menu: its icon, title, the screen it opens (with the extras in params) and
 * whether it leads out of the app.
 */
public class MenuItem {
    public int id;
    public int image;
    public String title;
    public Class<?> classActivity;
    public int color;
    public boolean isExternalLink;
    public Bundle params;

    public MenuItem(int id, int image, String title, Class<?> classActivity) {
        this(id, image, title, classActivity, 0);
    }

    public MenuItem(int id, int image, String title, Class<?> classActivity, int color) {
        this(id, image, title, classActivity, color, false);
    }

    public MenuItem(int id, int image, String title, Class<?> classActivity, int color, boolean isExternalLink) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.classActivity = classActivity;
        this.color = color;
        this.isExternalLink = isExternalLink;
    }
}
