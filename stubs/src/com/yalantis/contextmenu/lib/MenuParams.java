// Stand-in for com.yalantis.contextmenu.lib.MenuParams (Yalantis contextmenu 1.1.x, not served by any
// registry here): what a ContextMenuDialogFragment shows, its row height and whether a tap outside closes it.
package com.yalantis.contextmenu.lib;

import java.util.ArrayList;
import java.util.List;

public class MenuParams {

    private int actionBarSize;
    private List<MenuObject> menuObjects = new ArrayList<>();
    private boolean closableOutside;

    /** The height of one menu row in px. */
    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public int getActionBarSize() {
        return actionBarSize;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects != null ? menuObjects : new ArrayList<MenuObject>();
    }

    public List<MenuObject> getMenuObjects() {
        return menuObjects;
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }

    public boolean isClosableOutside() {
        return closableOutside;
    }
}
