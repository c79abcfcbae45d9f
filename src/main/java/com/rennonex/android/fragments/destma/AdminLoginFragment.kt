/*
 * Admin login screen: it checks that email and password are filled in, then sends them with the
 * push token and device token to the login endpoint. On success it either passes a PIN token on to
 * the admin PIN screen, or stores the returned profile as an admin and shows a success dialog. The
 * request runs on the io scheduler and its result is handled on the main thread, with the
 * subscription held in the inherited compositeDisposable. Every view lookup goes through
 * requireView, so init must run only after onCreateView has inflated the layout.
 */
package com.rennonex.android.fragments.destma

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.drawer.BaseActivity
import com.rennonex.android.model.CustomerInfo
import com.rennonex.android.pushnotifications.MyFirebaseInstanceIDService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.DestmaApiService
import com.rennonex.android.reportit.model.CustomerInfoRS
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.utils.PreferenceConnector
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class AdminLoginFragment : CustomerCurrencyFragment() {

    /**
     * Validation stops at the first empty field, so when both are empty only the email field is
     * flagged. A value of only spaces counts as filled, since only length zero is rejected.
     */
    private fun performLogin() {
        val email = requireView().findViewById<AppCompatEditText>(ViewIds.edtEmail).text.toString()
        val password = requireView().findViewById<AppCompatEditText>(ViewIds.edtPassword).text.toString()

        if (email.length == 0) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).setError(getString(R.string.please_enter_email))
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).requestFocus()
            return
        }

        if (password.length == 0) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilPassword).setError(getString(R.string.please_enter_password))
            requireView().findViewById<TextInputLayout>(ViewIds.tilPassword).requestFocus()
            return
        }

        // The progress bar appears only once both fields pass. It is hidden again as the first
        // step of the success callback and of the error callback.
        showProgress()

        val pushToken = MyFirebaseInstanceIDService.getPushToken(activity)
        val apiService = ApiClient.getClient(activity!!).create(DestmaApiService::class.java)
        compositeDisposable.add(apiService.performAdminLogin(
                "user-login", email, password, "Android", pushToken, Utils.getDeviceToken(activity!!)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CustomerInfoRS> { rs ->
                    hideProgress()
                    if(rs != null) {
                        if(rs.status == true) {
                            // Only a pinValidation of true routes to the PIN screen, carrying just
                            // pinToken under the key that AdminPinFragment supplies. False or null
                            // falls through to a direct admin login.
                            if(rs.pinValidation == true) {
                                val bundle = Bundle()
                                bundle.putString(AdminPinFragment.getPinTokenKey(), rs.pinToken)

                                (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ADMIN_PIN)
                            }else {
                                // The top-level token is copied into userInfo before serialising,
                                // so the stored profile JSON carries it. If userInfo is null, the
                                // safe call skips the copy and Gson writes the text null.
                                rs.userInfo?.token = rs.token
                                val userJson = Gson().toJson(rs.userInfo)
                                PreferenceConnector.writeString(activity, "PROVEAM_PROFILE", userJson)
                                PreferenceConnector.writeString(activity, "PROVEAM_PROFILE_TYPE", BaseActivity.UserType.ADMIN.toString())
                                // The same JSON is also written under this key, and init reads
                                // this copy back to prefill the email field on a later visit.
                                PreferenceConnector.writeString(activity, "PROVEAM_PROFILE_LOCATIONUPDATE", userJson)
                                (activity as BaseActivity).updateType()

                                activity?.also {
                                    // The dialog is shown only while the fragment still has an
                                    // activity, so a result that arrives after detaching produces
                                    // no dialog. Pressing OK moves the activity's bottom view to
                                    // its logged-in state.
                                    it.showDialog("Login Successfully", getString(R.string.ok), DialogInterface.OnClickListener { dialog, which ->
                                        dialog.dismiss()
                                        (activity as SlidingContent).updateLoginToBottomView()
                                    })
                                }
                            }

                        }else {
                            activity?.also {
                                // A missing server message gives a dialog with empty text and only
                                // the OK button.
                                it.showDialog(rs.message ?: "", getString(R.string.ok), LoginDismissListener)
                            }
                        }
                    }
                }, Consumer<Throwable> { e ->
                    e.printStackTrace()
                    hideProgress()
                    activity?.also {
                        // Every thrown error, whether from the network or from parsing, ends in
                        // the same generic server-error dialog.
                        it.showDialog(it.getString(R.string.error_msg_server_error), it.getString(R.string.ok), LoginErrorDismissListener)
                    }
                }))

    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back)
        // The toolbar toggle icon is reused as a back arrow that triggers the activity's back
        // handling.
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener { activity?.onBackPressed() }
    }

    private fun init() {
        setupToolbar()

        requireView().findViewById<AppCompatTextView>(ViewIds.btnRegisterNewDevice).setOnClickListener {
            (activity as SlidingContent).OpenCompanyListing(null, SlidingContent.FRAGMENT_ADMIN_REGISTER_DEVICE)
        }

        requireView().findViewById<AppCompatButton>(ViewIds.btnLogin).setOnClickListener {
            performLogin()
        }

        requireView().findViewById<AppCompatTextView>(ViewIds.btnForgotPass).setOnClickListener(ForgotPasswordClickListener)

        // The email is prefilled from the profile saved by an earlier admin login. It falls back
        // to member_email when email is empty, and a missing or empty preference leaves the field
        // blank.
        val locationJSON = PreferenceConnector.readString(activity, "PROVEAM_PROFILE_LOCATIONUPDATE", "")
        locationJSON?.also {
            if(!TextUtils.isEmpty(it)) {
                val userJson = Gson().fromJson(it, CustomerInfo::class.java)
                var email = userJson.email

                if (TextUtils.isEmpty(email)) {
                    email = userJson.member_email
                }
                requireView().findViewById<AppCompatEditText>(ViewIds.edtEmail).setText(email)
            }
        }
    }

    fun hideProgress() = requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    fun showProgress() = requireView().findViewById<ProgressBar>(ViewIds.progress).visible()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init runs here rather than in onCreateView because requireView needs the view already
        // returned by onCreateView.
        init()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_admin_login, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
