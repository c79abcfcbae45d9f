/*
 * Dialog button listener that only closes the dialog it belongs to.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
