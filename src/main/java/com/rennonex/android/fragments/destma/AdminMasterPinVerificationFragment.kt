/*
 * Activity that asks for a master PIN and posts it with the module name from the launching intent,
 * the OS release, a fixed version string, the platform, the stored customer token and the device
 * token. On success it sets RESULT_OK and closes through onBackPressed, so the caller learns the
 * outcome from its activity result. On failure it shows a server-provided message in a dialog.
 * onCreate sets the layout before setupViews because every view lookup depends on it.
 */
package com.rennonex.android.fragments.destma

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mukesh.OtpView
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.showToast
import com.rennonex.android.reportit.visible
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.DestmaApiService
import com.rennonex.android.reportit.model.CustomerInfoRS
import com.rennonex.android.reportit.presentation.base.BottomNavActivity
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class AdminMasterPinVerificationFragment : BottomNavActivity() {

    /**
     * Module name sent with the PIN. It stays empty unless the intent carries MODULE_KEY, and it
     * is sent as an empty string if that extra holds null.
     */
    private var moduleName: String? = ""

    companion object {
        /**
         * moduleKey and typeKey both return this one value, so a caller can use either one to put
         * the extra that setupViews reads.
         */
        private val MODULE_KEY = "module"
        val moduleKey: String
            get() = MODULE_KEY
        /** The same key under the name the profile screen's PIN-guarded items use. */
        val typeKey: String
            get() = MODULE_KEY
    }

    private fun setupViews() {
        val navigation: BottomNavigationView = findViewById(ViewIds.navigation)
        updateBottomNavigationMenu(navigation)

        if (intent != null) {
            val extras = intent.extras
            if (extras != null && extras.containsKey(MODULE_KEY)) {
                moduleName = getIntent()?.extras?.getString(MODULE_KEY)
            }
        }

        findViewById<AppCompatButton>(ViewIds.btnSubmit).setOnClickListener {
            verifyPin()
        }

        findViewById<TextView>(ViewIds.tvClearPin).setOnClickListener {
            findViewById<OtpView>(ViewIds.edtPin).setText("")
        }
    }

    private fun verifyPin() {
        val pinText = findViewById<OtpView>(ViewIds.edtPin).text.toString()

        // Only an empty PIN is blocked here; any other length goes to the server.
        if (pinText.length == 0) {
            showToast("Please enter pin")
            return
        }

        showProgress()
        // Without stored customer info, the token is sent as an empty string.
        val token = getCustomerInfo()?.token ?: ""
        val apiService = ApiClient.getClient(this).create(DestmaApiService::class.java)

        compositeDisposable.add(apiService.verifyMasterPin(
                "user-master-pin-verify", pinText, moduleName ?: "", Build.VERSION.RELEASE, "2.2",
                "Android", token, Utils.getDeviceToken(this)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(Consumer<CustomerInfoRS> { rs ->
            hideProgress()
            if(rs != null) {
                var message = rs.message ?: ""
                // An account status message, when present, replaces the plain response message
                if(rs.userInfo != null && (rs.userInfo?.accountStatusMessage?.length ?: 0) > 0) {
                    message = rs.userInfo?.accountStatusMessage ?: ""
                }
                // records is checked after userInfo, so when both carry a status message the
                // records one wins: userInfo "A" and records "B" shows "B".
                if(rs.records != null && (rs.records?.accountStatusMessage?.length ?: 0) > 0) {
                    message = rs.records?.accountStatusMessage ?: ""
                }

                // The chosen message is shown only on failure; success closes the screen without
                // showing it.
                if(rs.status == true) {
                    setResult(Activity.RESULT_OK, Intent())
                    onBackPressed()
                }else {
                    showDialog(message, getString(R.string.ok), DismissDialogListener)
                }
            }
        }, Consumer<Throwable> { e ->
            e.printStackTrace()
            hideProgress()
            // Any thrown error shows the generic server-error text, not the exception's details.
            showDialog(getString(R.string.error_msg_server_error), getString(R.string.ok), DismissErrorDialogListener)
        }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_pin_verification)
        setupViews()
    }

    fun showProgress() = findViewById<ProgressBar>(ViewIds.progress).visible()
    fun hideProgress() = findViewById<ProgressBar>(ViewIds.progress).gone()
}
