/*
 * Stateless singleton that dismisses the clicked dialog, whatever the value of which is.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
