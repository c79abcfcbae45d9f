/*
 * Looks up an existing order by its reference code, which is typed in or scanned as a QR code. The
 * scan icon starts QrScannerActivity with request code 200, and onActivityResult copies the
 * returned code into the edit field. Continue checks the field, then calls requestOrderDetail.
 * requestOrderDetail shows a progress bar, fetches the order, and on success hands the record to
 * the host activity. On failure it shows the message in a dialog.
 */
package com.rennonex.android.fragments.orders

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.OrderItemRS
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.ydcool.lib.qrmodule.activity.QrScannerActivity

class PayExistingOrderFragment : CustomerCurrencyFragment() {

    private fun init() {

        requireView().findViewById<AppCompatImageView>(ViewIds.ivQrCode).setOnClickListener {
            val intent = Intent(activity, QrScannerActivity::class.java)
            // Request code 200 must match the check in onActivityResult, or the scan result is
            // ignored.
            startActivityForResult(intent, 200)

        }

        requireView().findViewById<AppCompatTextView>(ViewIds.tvContinue).setOnClickListener {
            val code = requireView().findViewById<AppCompatEditText>(ViewIds.edtCode).text.toString()
            // An empty field shows the empty_error message and sends no request. Text made only of
            // spaces still counts as a code, since isEmpty does not trim.
            if (code.isEmpty())
                requireView().findViewById<AppCompatEditText>(ViewIds.edtCode).error =
                    getString(R.string.empty_error)
            else
                requestOrderDetail(code)

        }


    }

    /**
     * Both progress helpers go through the nullable view, so they do nothing once the fragment has
     * no view, for example when a response arrives after onDestroyView.
     */
    fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.gone()
    }

    fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.visible()
    }

    /**
     * init calls requireView, so it runs only after onCreateView has made the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result is used. A scan that returns no data clears the field, because
        // result falls back to "".
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // The scanner returns its text under the result extra.
            val result = data?.extras?.getString("result")
            requireView().findViewById<AppCompatEditText>(ViewIds.edtCode).setText(result ?: "")

        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_pay_existing_order, container, false)

        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * The subscription is added to the base fragment's compositeDisposable. The request runs on
     * the io scheduler, and both callbacks run on the main thread, where views may be changed.
     */
    private fun requestOrderDetail(orderRef: String) {
        showProgress()
        this.compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java).getOrderDetail(
                "sp_order-details",
                orderRef
            ).subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(
                Consumer<OrderItemRS> { rs: OrderItemRS? ->
                    hideProgress()
                    // A null response only hides the progress bar.
                    if (rs != null) {
                        // On success, the order record goes to the host, which must be a
                        // SlidingContent.
                        if (rs.isSuccess) {
                            (activity as SlidingContent).open_bottom_menu_home_afterPayment(rs.record)
                        } else {
                            // On failure, the response message is shown with an OK button that
                            // only dismisses the dialog. No dialog is shown if the fragment has no
                            // activity.
                            activity?.let {
                                showDialog(
                                    it,
                                    rs.message ?: "",
                                    this@PayExistingOrderFragment.getString(R.string.ok),
                                    DismissDialogListener
                                )
                            }
                        }
                    }
                },
                Consumer<Throwable> { throwable: Throwable? ->
                    throwable?.printStackTrace()
                    // On error the stack trace is printed, the progress bar is hidden and the
                    // error message is shown in a dialog.
                    hideProgress()
                    // The dialog is skipped if the fragment has lost its activity by the time the
                    // error arrives.
                    activity?.let {
                        showDialog(
                            it,
                            throwable?.localizedMessage ?: "",
                            this@PayExistingOrderFragment.getString(R.string.ok),
                            DismissDialogListener
                        )
                    }
                }
            )
        )
    }


}
