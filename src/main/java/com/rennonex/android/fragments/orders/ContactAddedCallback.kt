/*
 * Handles the add-contact reply on the main thread by hiding the fragment's progress bar. For a
 * non-null reply it also shows the server message, empty if absent, with an OK button handled by
 * ContactAddedDialogListener.
 */
package com.rennonex.android.fragments.orders

import com.rennonex.android.reportit.model.AddDeliveryContactRS
import com.rennonex.android.reportit.showDialog
import com.twentyplov.markets.R
import io.reactivex.functions.Consumer

class ContactAddedCallback(val pf: PermissionFragment) : Consumer<AddDeliveryContactRS> {
    override fun accept(rs: AddDeliveryContactRS?) {
        pf.hideProgress()
        if (rs != null) {
            pf.activity?.let {
                it.showDialog(rs.message ?: "", pf.getString(R.string.ok), ContactAddedDialogListener(rs, this)
                )
            }
        }
        pf.hideProgress()
    }
}
