/*
 * Verifies a five-digit admin PIN. On activity creation it wires a back button, reads a pin token
 * from the arguments, and hooks up the submit and clear buttons. Submitting splits the PIN into
 * five single-character fields and sends them as a "user-login-pin" request on an IO thread,
 * together with the pin token, a push token and a device token. The result comes back on the main
 * thread. A response goes to PinLoginResponseHandler, which calls back hideProgress, and a failure
 * shows a generic server error dialog.
 */
package com.rennonex.android.fragments.destma

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonex.android.pushnotifications.MyFirebaseInstanceIDService
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.DestmaApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.showToast
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_admin_pin_verification.*

class AdminPinFragment : CustomerCurrencyFragment() {

    private fun setupBackButton() {
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }
    }

    // Starts empty. If the arguments hold the key with a null value it becomes null, and the
    // request turns that back into an empty string.
    private var pinToken: String? = ""

    private fun init() {
        setupBackButton()
        if (arguments?.containsKey(pinTokenKey) == true) {
            pinToken = arguments?.getString(pinTokenKey)
        }
        btnSubmit.setOnClickListener { submitPin() }
        tvClearPin.setOnClickListener {
            edtPin.setText("")
        }
    }

    // Input shorter than five characters, including empty, only shows a toast. Longer input passes
    // and only its first five characters are sent, so "123456" sends 1, 2, 3, 4 and 5.
    private fun submitPin() {
        val pinCode = edtPin.text.toString()
        if (pinCode.length < 5) {
            activity?.let {
                it.showToast("Please enter pin")
            }
            return
        }
        // Each of the five PIN digits is sent as its own field
        val digit1 = pinCode.toCharArray()[0]
        val digit2 = pinCode.toCharArray()[1]
        val digit3 = pinCode.toCharArray()[2]
        val digit4 = pinCode.toCharArray()[3]
        val digit5 = pinCode.toCharArray()[4]
        showProgress()
        val deviceToken = MyFirebaseInstanceIDService.getPushToken(activity)
        // The subscription is held in the inherited compositeDisposable. The progress indicator
        // shown above is hidden by the response handler or by the error branch.
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(DestmaApiService::class.java)
                .verifyAdminPin(
                    "user-login-pin", pinToken ?: "", "$digit1", "$digit2", "$digit3", "$digit4", "$digit5",
                    deviceToken, "Android", Utils.getDeviceToken(activity)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PinLoginResponseHandler(this), Consumer { throwable ->
                    throwable.printStackTrace()
                    hideProgress()
                    activity?.let {
                        val followUpDialogMessage =
                            it.getString(R.string.error_msg_server_error)
                        it.showDialog(
                            followUpDialogMessage,
                            it.getString(R.string.ok),
                            PinDismissListener.instance
                        )
                    }
                })
        )
    }

    fun hideProgress() {
        progress.gone()
    }

    fun showProgress() {
        progress.visible()
    }

    // init runs here because the synthetic view references need the layout that onCreateView has
    // already inflated.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_admin_pin_verification, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Lets callers put the pin token into the arguments under the same key that init reads.
         */
        fun getPinTokenKey(): String = pinTokenKey

        private var pinTokenKey: String = "pin_token"
    }
}
