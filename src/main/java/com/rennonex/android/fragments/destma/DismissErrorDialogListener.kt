/*
 * Shared listener that dismisses the server-error dialog on the master PIN screen.
 */
package com.rennonex.android.fragments.destma

import android.content.DialogInterface

internal object DismissErrorDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, that: Int) = di!!.dismiss()
}
