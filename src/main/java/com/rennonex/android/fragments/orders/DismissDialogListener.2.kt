/*
 * Closes the dialog, whichever button was pressed.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
