/*
 * Dialog button listener that only dismisses the dialog; one shared instance serves every caller.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
