// Stand-in for com.yalantis.contextmenu.lib.MenuObject (Yalantis contextmenu 1.1.x, not served by any
// registry here): one entry of the context menu, an optional title with an icon and a background.
package com.yalantis.contextmenu.lib;

import android.graphics.Bitmap;

public class MenuObject {

    private String title;
    private int resource;
    private Bitmap bitmap;
    private int bgResource;

    public MenuObject() {
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** The icon, a drawable resource id. */
    public void setResource(int resource) {
        this.resource = resource;
        this.bitmap = null;
    }

    public int getResource() {
        return resource;
    }

    /** The icon as a bitmap; replaces a resource icon. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resource = 0;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The row background, a colour or drawable resource id. */
    public void setBgResource(int bgResource) {
        this.bgResource = bgResource;
    }

    public int getBgResource() {
        return bgResource;
    }
}
