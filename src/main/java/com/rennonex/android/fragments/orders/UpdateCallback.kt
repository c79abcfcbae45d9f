/*
 * Receives the status-update response on the main thread, hides the fragment's progress, and shows
 * the server's message with an OK button. When the dialog is dismissed after a response with
 * status true, it stores the returned order in the fragment, passes it to SlidingContent and goes
 * back. A null response only hides progress.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.model.UpdateStatusRecordRS
import com.rennonex.android.reportit.showDialog
import com.twentyplov.markets.R
import io.reactivex.functions.Consumer

class UpdateCallback(private var fragment:AdminOrderStatusUpdateFragment) :
        Consumer<UpdateStatusRecordRS> {
    override fun accept(rs: UpdateStatusRecordRS?) {
        fragment.hideProgress()
        
        rs?.let {
            fragment.activity?.run {
                showDialog(
                        rs.message ?: "",
                        fragment.getString(R.string.ok),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                dialog.dismiss()
                                
                                // With any status other than true, dismissing the dialog keeps the
                                // user on this screen to choose again.
                                if (rs.status == true) {
                                    fragment.selectedOrder = rs.record
                                    (fragment.activity as SlidingContent).updateOrderStatusForOrderDetail(
                                            rs.record
                                    )
                                    fragment.activity?.onBackPressed()
                                }
                            }
                        })
            }
        }
    }
}
