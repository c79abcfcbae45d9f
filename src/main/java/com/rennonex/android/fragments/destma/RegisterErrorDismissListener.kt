/*
 * Button listener for the registration failure dialog. It only dismisses, and one stateless shared
 * instance is reused.
 */
package com.rennonex.android.fragments.destma

import android.content.DialogInterface

internal class RegisterErrorDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    companion object {
        val instance = RegisterErrorDismissListener()
    }
}
