/*
 * Closes the dialog warning that the picked day is not one of the server's dates, and ignores a
 * null dialog.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface

internal object AvailableDateDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
