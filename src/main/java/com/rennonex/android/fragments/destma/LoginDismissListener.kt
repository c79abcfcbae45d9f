/*
 * Shared listener that dismisses the failed-login dialog shown on the admin login screen.
 */
package com.rennonex.android.fragments.destma

import android.content.DialogInterface

internal object LoginDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, that: Int) = di!!.dismiss()
}
