/*
 * Stateless button handler that only dismisses its dialog, used for the missing-photo message.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface

internal object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
