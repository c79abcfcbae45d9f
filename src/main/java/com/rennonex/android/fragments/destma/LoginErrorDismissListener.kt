/*
 * Shared listener that dismisses the login screen's server-error dialog when OK is pressed.
 */
package com.rennonex.android.fragments.destma

import android.content.DialogInterface

internal object LoginErrorDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, that: Int) = di!!.dismiss()
}
