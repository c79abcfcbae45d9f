// Stand-in for com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener (Yalantis contextmenu 1.1.x,
// not served by any registry here): told which row of the menu was tapped.
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {

    void onMenuItemClick(View clickedView, int position);
}
