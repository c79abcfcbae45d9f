/*
 * Button listener for a registration dialog whose status is not true. It only dismisses, through
 * one reused instance.
 */
package com.rennonex.android.fragments.destma

import android.content.DialogInterface

internal class RegisterSuccessDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    companion object {
        val instance = RegisterSuccessDismissListener()
    }
}
