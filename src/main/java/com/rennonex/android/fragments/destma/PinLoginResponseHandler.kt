/*
 * Receives the PIN verification response on the main thread, hides progress and shows a dialog
 * whose button is handled by LoginSuccessDialogListener. A null response shows nothing.
 */
package com.rennonex.android.fragments.destma

import com.rennonex.android.reportit.model.CustomerInfoRS
import com.rennonex.android.reportit.showDialog
import com.twentyplov.markets.R
import io.reactivex.functions.Consumer

internal class PinLoginResponseHandler(val fragment: AdminPinFragment) :
    Consumer<CustomerInfoRS> {

    @Throws(Exception::class)
    override fun accept(response: CustomerInfoRS?) {
        fragment.hideProgress()
        response?.let {
            // Later non-empty account status messages override earlier ones: records beats
            // userInfo, which beats message. So message "A", userInfo "B" and records empty shows
            // "B".
            var keyStatus = response.message ?: ""
            if (response.userInfo != null) {
                if (!response.userInfo?.accountStatusMessage.isNullOrEmpty()) {
                    keyStatus = response.userInfo?.accountStatusMessage ?: ""
                }
            }
            if (response.records != null) {
                if (!response.records?.accountStatusMessage.isNullOrEmpty())
                    keyStatus = response.records?.accountStatusMessage ?: ""
            }
            fragment.activity?.let {
                it.showDialog(
                    keyStatus,
                    fragment.getString(R.string.ok),
                    LoginSuccessDialogListener(response, this)
                )
            }
        }
    }
}
