/*
 * Dismisses whichever dialog it is attached to when a button is clicked.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
