/*
 * Shared dialog button listener that dismisses the dialog whose button was pressed.
 */
package com.rennonex.android.fragments.destma

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, that: Int) = di!!.dismiss()
}
