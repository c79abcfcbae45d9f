/*
 * Lets a delivery user send the device's current GPS position for one order, and shows the order's
 * reference and delivery address. setupViews is run from onActivityCreated. It reads the order
 * from the arguments, wires the back, QR and submit controls, and copies the host activity's GPS
 * fix into latitude and longitude. Submitting checks those fields, then calls MarketApiService on
 * an IO thread and observes the result on the main thread. When the user confirms a successful
 * reply, the returned record goes to the host activity and the screen navigates back.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.UpdateStatusRecordRS
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DeliveryBoyStatusUpdateFragment : CustomerCurrencyFragment() {

    /**
     * Null until setupViews finds it in the arguments. Every later use is null-safe, so without it
     * the address stays blank and QR clicks do nothing.
     */
    private var orderItem: OrderItem? = null
    /**
     * 0.0 also means "no fix yet": if both coordinates are still 0.0 at submit time,
     * checkLocationAndSubmit asks for GPS instead of sending.
     */
    private var latitude: Double? = 0.0
    private var longitude: Double? = 0.0


    /**
     * Show order address
     */
    private fun showOrderAddress() {
        orderItem?.let {
            val tvOrderRef = requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderNumber)
            // The reference is shown with a leading hash, e.g. "ABC12" becomes "#ABC12".
            tvOrderRef.text = "#" + it.referenceCode

            val record = orderItem?.deliveryLocationRecord
            // Newlines become spaces so a multi-line address fits on one text line, e.g. "12 Main
            // St\nFlat 4" becomes "12 Main St Flat 4". A missing address becomes an empty string.
            val address = (record?.address ?: "").replace("\n", " ")
            // The separating comma is added only after a non-empty address, so an empty one yields
            // just "city, state, country".
            val addressInfo =
                address + (if (address.isNotEmpty()) ", " else "") + "${record?.city}, ${record?.state}, ${record?.country}"
            val tvView = requireView().findViewById<AppCompatTextView>(ViewIds.tvDeliveryAddress)
            tvView.text = addressInfo
        }

    }

    private fun setupBackButton() {
        // The shared toolbar image view is reused as a back button by swapping its drawable and
        // click action.
        val ivWalletRef = requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
        ivWalletRef.visible()
        ivWalletRef.setImageResource(R.drawable.back)
        ivWalletRef.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupViews() {
        setupBackButton()

        arguments?.let {
            // The order is stored under its class's simple name. If that key is absent, orderItem
            // stays null.
            if (it.containsKey(OrderItem::class.java.simpleName)) {
                orderItem = (it.getParcelable(OrderItem::class.java.simpleName) as OrderItem?)
            }
        }

        val ivQrCode = requireView().findViewById<AppCompatImageView>(ViewIds.ivQrCode)
        ivQrCode.setOnClickListener {
            // The QR code is built from the order's reference code and shown in a dialog through
            // Logger.generateQRAsDialog.
            orderItem?.let { item ->
                Logger.generateQRAsDialog(activity, item.referenceCode)
            }
        }

        val tvSubmit = requireView().findViewById<AppCompatTextView>(ViewIds.tvSubmit)
        tvSubmit.setOnClickListener { checkLocationAndSubmit() }

        showOrderAddress()

        // The host activity must implement SlidingContent, otherwise this cast throws
        // ClassCastException.
        val slidingContent = activity as SlidingContent
        val gps = slidingContent.gps
        // The location is captured only once, here. With no fix, the fields keep 0.0 and
        // submission is blocked.
        gps?.let {
            latitude = it.latitude
            longitude = it.longitude
            val tvLocation = requireView().findViewById<AppCompatTextView>(ViewIds.tvLocation)
            tvLocation.text = "${gps.latitude}, ${gps.longitude}"
        }

    }

    private fun checkLocationAndSubmit() {
        // Both values must be exactly 0.0 to block, so a fix with only one zero coordinate is
        // still sent.
        if (latitude == 0.0 && longitude == 0.0) {
            activity?.let {
                it.showDialog(
                    getString(R.string.app_name),
                    "Please turn on GPS to get the location details!",
                    getString(R.string.ok),
                    DismissDialogListener()
                )
            }
        } else {
            submitStatusUpdate()
        }
    }

    /**
     * Used by both the GPS prompt and the error path. It only closes the dialog.
     */
    private class DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    private fun submitStatusUpdate() {
        // Progress is shown before subscribing. Both the success consumer and the error consumer
        // hide it again.
        showProgress()

        // The subscription is added to the base fragment's compositeDisposable. Network work runs
        // on Schedulers.io and results arrive on the main thread, so callbacks can touch views.
        compositeDisposable.add(
            ApiClient.getClient(requireActivity()).create(MarketApiService::class.java)
                .updateGeoLocation(
                    "sp_order-geo-location-update-adv",
                    orderItem?.sPOrderId.toString(),
                    "${latitude ?: ""}",
                    "${longitude ?: ""}",
                    customerInfo2?.token ?: "",
                    Utils.getDeviceToken(requireActivity())
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    OrderUpdateConsumer(this),
                    Consumer { throwable ->
                        hideProgress()
                        // On error the progress bar is hidden and a message is shown to the user.
                        throwable.printStackTrace()
                        activity?.showDialog(
                            getString(R.string.app_name),
                            "Could not update the order status. Please try again.",
                            getString(R.string.ok),
                            DismissDialogListener()
                        )
                    }
                )
        )

    }


    /**
     * Receives the server reply on the main thread. Keeping the fragment as a field lets the
     * nested dialog listener reach its activity.
     */
    private class OrderUpdateConsumer(private val fragment: DeliveryBoyStatusUpdateFragment) :
        Consumer<UpdateStatusRecordRS> {
        private class OrderUpdateDialogListener(
            private val rs: UpdateStatusRecordRS,
            private val consumer: OrderUpdateConsumer
        ) :
            DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                di.dismiss()

                // Only a successful reply updates the order detail and pops the screen. On failure
                // the dialog just closes and the user can submit again.
                if (rs.isSuccess) {
                    (consumer.fragment.activity as SlidingContent).updateOrderStatusForOrderDetail(
                        rs.record
                    )
                    consumer.fragment.activity?.onBackPressed()
                }
            }

        }

        /**
         * A null reply only hides the progress bar and shows no dialog. Otherwise the server
         * message, or an empty string, is shown.
         */
        override fun accept(rs: UpdateStatusRecordRS?) {
            fragment.hideProgress()

            rs?.let {
                fragment.activity?.let {
                    it.showDialog(
                        fragment.getString(R.string.app_name),
                        rs.message ?: "",
                        fragment.getString(R.string.ok),
                        OrderUpdateDialogListener(rs, this)
                    )
                }
            }
        }

    }


    fun hideProgress() {
        // view is null once the view is destroyed. In that case both progress helpers do nothing
        // instead of throwing.
        val progressView = view?.findViewById<ProgressBar>(ViewIds.progress)
        progressView?.gone()
    }

    fun showProgress() {
        val progressView = view?.findViewById<ProgressBar>(ViewIds.progress)
        progressView?.visible()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here rather than in onCreateView because setupViews uses requireView, which throws
        // until onCreateView has returned the inflated layout.
        setupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_delivery_boy_order_status_update,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
