/*
 * Dialog listener that only dismisses. It holds no state, so one shared companion instance is
 * reused.
 */
package com.rennonex.android.fragments.destma

import android.content.DialogInterface

internal class PinDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    companion object {
        val instance = PinDismissListener()
    }
}
