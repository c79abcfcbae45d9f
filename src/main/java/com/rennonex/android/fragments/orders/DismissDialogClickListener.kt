/*
 * Closes the dialog whenever any of its buttons is tapped, whatever the button.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface

internal object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
