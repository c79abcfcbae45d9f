// Stand-in for com.yalantis.contextmenu.lib.interfaces.OnMenuItemLongClickListener (Yalantis contextmenu
// 1.1.x, not served by any registry here): told which row of the menu was long-pressed.
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnMenuItemLongClickListener {

    void onMenuItemLongClick(View clickedView, int position);
}
