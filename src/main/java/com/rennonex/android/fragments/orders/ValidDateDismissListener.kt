/*
 * Dialog button listener that dismisses the dialog it was clicked in.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface

object ValidDateDismissListener  : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
