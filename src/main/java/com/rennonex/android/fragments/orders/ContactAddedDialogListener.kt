/*
 * Dismisses the result dialog, then leaves the form through the activity's back action, but only
 * when the reply's status is true. Any other status keeps the form open so the user can correct
 * it.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import androidx.activity.ComponentActivity
import com.rennonex.android.reportit.model.AddDeliveryContactRS

class ContactAddedDialogListener(private val rs: AddDeliveryContactRS, private val callback: ContactAddedCallback)  : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (rs.status == true) {
            (callback.pf.activity as? ComponentActivity)?.onBackPressed()
        }
    }
}
