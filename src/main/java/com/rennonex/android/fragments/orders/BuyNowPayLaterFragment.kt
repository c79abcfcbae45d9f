/*
 * Shows the customer's buy-now-pay-later status and lets them ask for it. init first draws the
 * status from the customerInfo already held by the base class, then refreshes it from the profile
 * endpoint. The refreshed profile is stored as JSON in preferences, loaded back into customerInfo
 * and drawn again. The request endpoint only reports back through a dialog. Both calls run on the
 * IO scheduler, deliver on the main thread and are added to compositeDisposable. The progress view
 * is shown before each call and hidden on success or error.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.gson.Gson
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.DestmaApiService
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.PreferenceConnector
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_buy_now_pay_later.*

class BuyNowPayLaterFragment : CustomerCurrencyFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        inflater.inflate(R.layout.fragment_buy_now_pay_later, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        setupToolbar()

        // Drawn first from the held customer info so the screen has content while fetchProfile
        // runs; the fetch redraws it when it returns.
        showBnplStatus()

        tvRequestBnpl.setOnClickListener {
            requestBnpl()
        }

        fetchProfile()
    }

    private fun fetchProfile() {
        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(DestmaApiService::class.java)
                .getMyProfile(
                    "customer-my-info",
                    customerInfo?.token,
                    Utils.getAndroidID(activity)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs ->
                    hideProgress()
                    rs?.let {
                        // The token from the response root is copied into the records object, or
                        // an empty string if absent, so the saved profile carries a token.
                        it.records?.token = rs.token ?: ""
                        // The profile is saved as JSON under "PROVEAM_PROFILE". customerInfo is
                        // then replaced through loadCustomerInfo before the status is redrawn.
                        PreferenceConnector.writeString(
                            activity!!,
                            "PROVEAM_PROFILE",
                            Gson().toJson(it.records)
                        )
                        setCustomerInfo(loadCustomerInfo())
                        showBnplStatus()
                    }
                }, { e ->
                    hideProgress()
                    // On failure only the progress is hidden, so the status keeps whatever was
                    // drawn before.
                    e.printStackTrace()
                })
        )
    }

    private fun requestBnpl() {
        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .requestBnpl(
                    "customer-request-bnpl",
                    customerInfo?.token ?: "",
                    Utils.getDeviceToken(activity)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs ->
                    hideProgress()
                    rs?.let { r ->
                        if (view != null) activity?.let {
                            showDialog(it, r.message ?: "",
                                getString(R.string.ok),
                                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                                getString(R.string.cancel),
                                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                        }
                    }
                }, { e ->
                    e.printStackTrace()
                    hideProgress()
                })
        )
    }

    // Does nothing when customerInfo is null, leaving both status blocks as the layout defines
    // them.
    private fun showBnplStatus() {
        customerInfo?.let {
            if (it.doAllowBNPL) {
                llBnplStatusTrue.visible()
                llBnplStatusFalse.gone()

                tvBnplStatusSecond.text = getString(R.string.yes)

                // "0000-00-00" marks a membership without expiry date
                val expiryDate = it.paidMembershipExpiryDate
                // A date of "0000-00-00" is shown as "Never". Any other date is shown as its text,
                // and a null date leaves the field empty.
                if (expiryDate != null && expiryDate.contentEquals("0000-00-00"))
                    tvBnplExpiry.text = "Never"
                else tvBnplExpiry.text = it.paidMembershipExpiryDate?.toString()

                // The monthly limit and the remaining credit are shown as the formatted strings
                // held in customerInfo, or empty when missing.
                tvBnplLimit.text = it.bnplCreditLimitPerMonthFormatted ?: ""
                tvBnplRemaining.text = it.bnplCreditLimitRemainingFormatted ?: ""
            } else {
                llBnplStatusTrue.gone()
                llBnplStatusFalse.visible()

                tvBnplStatus.text = getString(R.string.no)
            }
        }
    }

    private fun setupToolbar() {
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back)
        img_btn_ictoggle.setOnClickListener {
            activity?.onBackPressed()
        }

        img_btn_icsetting.visible()
        img_btn_icsetting.setImageResource(R.drawable.ic_action_refresh)
        // The refresh button repeats the profile fetch and redraws the status.
        img_btn_icsetting.setOnClickListener {
            fetchProfile()
        }
    }

    // Called on both the success and error paths of each request.
    fun hideProgress() {
        progress.gone()
    }

    fun showProgress() {
        progress.visible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
