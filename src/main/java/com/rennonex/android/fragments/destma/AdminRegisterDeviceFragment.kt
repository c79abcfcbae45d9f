/*
 * Registers this device for an admin from an email and an invitation code. Submit checks the two
 * fields in order. When both are filled it sends a "user-register-device" request with the
 * platform name and a device token on an IO thread, observing the result on the main thread. Each
 * outcome hides the progress indicator and shows a dialog with either the server message or a
 * generic server error. Only a response whose status is true gets a button that also leaves the
 * screen through back navigation.
 */
package com.rennonex.android.fragments.destma

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.DestmaApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_admin_register_device.*

class AdminRegisterDeviceFragment : CustomerCurrencyFragment() {
    private fun setupBackButton() {
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }
    }

    private fun init() {
        setupBackButton()
        btnSubmit.setOnClickListener { submitRegistration() }
    }

    // Only the first empty field gets an error on each tap. The invitation code error is set on
    // the tilPassword layout.
    private fun submitRegistration() {
        val email = edtEmail.text.toString()
        val invitationCode = edtInvitationCode.text.toString()
        if (email.isEmpty()) {
            tilEmail.error = getString(R.string.please_enter_email)
            tilEmail.requestFocus()
        } else if (invitationCode.isEmpty()) {
            tilPassword.error = getString(R.string.please_enter_invitation_code)
            tilPassword.requestFocus()
        } else {
            showProgress()
            compositeDisposable.add(ApiClient.getClient(activity!!).create(DestmaApiService::class.java)
                .performAdminRegisterDevice(
                    "user-register-device", email, invitationCode,
                    "Android", Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    hideProgress()
                    // A null response only hides the progress indicator, and a null message gives
                    // the dialog empty text.
                    response?.let { it ->
                        if (it.status == true) {
                            activity?.let { act ->
                                act.showDialog(
                                    it.message ?: "",
                                    getString(R.string.ok),
                                    object : DialogInterface.OnClickListener {
                                        // Dismisses, then goes back only if the fragment is still
                                        // attached at click time, because activity is read again
                                        // here.
                                        override fun onClick(
                                            dialogInterface: DialogInterface,
                                            p1: Int
                                        ) {
                                            dialogInterface.dismiss()
                                            activity?.let {it.onBackPressed() }
                                        }
                                    })
                            }
                        } else {
                            // Here the button only dismisses, and the form stays as entered.
                            activity?.let { act ->
                                act.showDialog(
                                    it.message ?: "",
                                    getString(R.string.ok),
                                    RegisterSuccessDismissListener.instance
                                )
                            }
                        }
                    }
                }, Consumer { throwable ->
                    throwable.printStackTrace()
                    // The indicator is hidden first so it does not stay visible behind the error
                    // dialog.
                    hideProgress()
                    activity?.let { act ->
                        val followUpDialogMessage = act.getString(R.string.error_msg_server_error)
                        act.showDialog(
                            followUpDialogMessage,
                            act.getString(R.string.ok),
                            RegisterErrorDismissListener.instance
                        )
                    }
                }))
        }
    }

    fun hideProgress() {
        progress.gone()
    }

    fun showProgress() {
        progress.visible()
    }

    // init needs the inflated view, which exists by the time this runs.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_admin_register_device, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
