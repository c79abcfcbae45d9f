package com.rennonex.android.fragments.orders

import android.view.View

// Forwards a click on the check box to the whole row.
internal class CheckBoxClickListener(private val clickTarget: View) :
    View.OnClickListener {
    /**
     * performClick runs the row's own listener, as if the row itself had been tapped.
     */
    override fun onClick(v: View?) {
        clickTarget.performClick()
    }
}
