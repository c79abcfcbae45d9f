/*
 * Lets the user choose pickup or delivery for an order, pick who collects or receives it, and
 * submit that choice before moving to the collection-centre-and-date screen. init runs once the
 * view exists: it reads the order from the arguments, shows its reference code and the user's own
 * name, and wires the clicks. The two checkboxes and the list row set isPickup, and bindContact
 * sets pickupContact. submitOrderStep reads both to build the server request. On success, the
 * updated order, the mode and the contact are handed to the hosting SlidingContent activity.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.PickupDeliveryContactItem
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeliveryPickupFragment : CustomerCurrencyFragment() {

    /**
     * Read from the arguments in init, then replaced by the record the server returns after a
     * successful submit.
     */
    private var order: OrderItem? = null

    // true = Pickup selected, false = Delivery selected
    private var isPickup = true

    // Holds the contact selected from another screen via bindContact(...)
    private var pickupContact: PickupDeliveryContactItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_delivery_pickup_by, container, false)

    /**
     * init runs here rather than in onCreateView because every lookup goes through view, which is
     * only set after onCreateView returns.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        setupBackButton()

        // The argument key is OrderItem's simple class name. If it is missing, order stays null,
        // the QR click does nothing, and order?.sPOrderId.toString() in submitOrderStep sends the
        // text "null".
        arguments?.let { args ->
            if (args.containsKey(OrderItem::class.java.simpleName)) {
                order = args.getParcelable(OrderItem::class.java.simpleName)
                view?.findViewById<AppCompatTextView>(ViewIds.tvOrderNumber)?.text =
                    "#" + order?.referenceCode
            }
        }

        // QR click
        view?.findViewById<AppCompatImageView>(ViewIds.ivQrCode)?.setOnClickListener {
            // Builds the QR dialog from referenceCode, the same value shown after "#" in
            // tvOrderNumber.
            order?.let { Logger.generateQRAsDialog(activity, it.referenceCode) }
        }

        // Toggle Pickup / Delivery
        view?.findViewById<AppCompatCheckBox>(ViewIds.cbPickup)?.setOnClickListener {
            // Each box sets the mode outright instead of toggling it, so clicking the box that is
            // already chosen leaves it checked and the pair acts like radio buttons.
            isPickup = true
            updateSelection()
        }
        view?.findViewById<AppCompatCheckBox>(ViewIds.cbDelivery)?.setOnClickListener {
            isPickup = false
            updateSelection()
        }

        // Continue button
        view?.findViewById<AppCompatTextView>(ViewIds.tvContinue)?.setOnClickListener {
            submitOrder()
        }

        // Default self name (when nothing has been selected from other screen)
        val self = this.customerInfo2
        // Default label for when no contact has been chosen; a later bindContact call overwrites
        // it.
        view?.findViewById<AppCompatTextView>(ViewIds.tvDeliveryOrPickupName)?.text =
            "${self?.firstName} ${self?.lastName}"

        // The next screen is opened by the hosting activity. The cast throws if that activity is
        // not a SlidingContent.
        view?.findViewById<View>(ViewIds.rlSelection)?.setOnClickListener {
            (activity as SlidingContent).OpenCompanyListing(
                null,
                128
            )
        }
    }

    /**
     * Stores the selected contact and updates the displayed name.
     */
    fun bindContact(contact: PickupDeliveryContactItem?) {
        // The contact is stored before the view is touched, so submitOrderStep still uses it even
        // when the view is gone and the label cannot be updated.
        this.pickupContact = contact
        // update label instantly
        if (contact == null || contact.dPPeopleId == "0") {
            // "0" = self
            val self = this.customerInfo2
            view?.findViewById<AppCompatTextView>(ViewIds.tvDeliveryOrPickupName)?.text =
                "${self?.firstName} ${self?.lastName}"
        } else {
            view?.findViewById<AppCompatTextView>(ViewIds.tvDeliveryOrPickupName)?.text =
                "${contact?.firstName} ${contact?.lastName}"
        }
    }

    /**
     * Only the click handlers call this, so until the first click the checkboxes and label show
     * whatever the layout defines, while isPickup is already true.
     */
    private fun updateSelection() {
        val cbPickup = view?.findViewById<AppCompatCheckBox>(ViewIds.cbPickup)
        val cbDelivery = view?.findViewById<AppCompatCheckBox>(ViewIds.cbDelivery)
        val label = view?.findViewById<AppCompatTextView>(ViewIds.tvDeliveryOrPickup)

        if (isPickup) {
            cbPickup?.isChecked = true
            cbDelivery?.isChecked = false
            label?.text = "Pickup By:"
        } else {
            cbPickup?.isChecked = false
            cbDelivery?.isChecked = true
            label?.text = "Delivered To:"
        }
    }

    /**
     * Turns the shared header toggle image into a back arrow that forwards to the activity's back
     * handling.
     */
    private fun setupBackButton() {
        view?.findViewById<ImageView>(ViewIds.img_btn_ictoggle)?.run {
            visible()
            setImageResource(R.drawable.back)
            setOnClickListener { activity?.onBackPressed() }
        }
    }

    fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.visible()
    }

    fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.gone()
    }

    private fun submitOrder() {
        submitOrderStep()
    }

    private fun submitOrderStep() {
        showProgress()
        // Request arguments: the mode is "1" for pickup and "2" for delivery. The contact id is
        // "0" when none was chosen; for a chosen contact it is that contact's dPPeopleId, or "" if
        // that id is null. For example, delivery to a contact with id "42" sends "2" and "42". The
        // subscription is added to the base class's compositeDisposable.
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .addOrderStep15(
                    "sp_order-submit-step-1_5",
                    order?.sPOrderId.toString(),
                    if (isPickup) "1" else "2",
                    if (pickupContact != null) pickupContact?.dPPeopleId ?: "" else "0",
                    customerInfo2?.token ?: "",
                    Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Progress is hidden first, so it clears on every outcome, including a
                        // null response, which otherwise does nothing.
                        hideProgress()
                        if (it != null) {
                            if (it.isSuccess) {
                                // The server's record replaces the local order, so the next screen
                                // receives the updated order.
                                order = it.record
                                val bundle = Bundle().apply {
                                    putParcelable(OrderItem::class.java.simpleName, order)
                                    putBoolean("isPickup", isPickup)
                                    // Because the assignment runs inside apply, the default is
                                    // written to the field and stays after this call. The next
                                    // screen always receives a non-null contact.
                                    if(pickupContact == null){
                                        pickupContact = PickupDeliveryContactItem("0")
                                    }
                                    putParcelable(PickupDeliveryContactItem::class.java.simpleName, pickupContact)
                                }
                                (activity as SlidingContent)
                                    .OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COLLECTION_CENTER_AND_DATE)
                            } else {
                                // A failed response shows the server message, or an empty string
                                // if it has none, in a dialog whose OK button only dismisses it.
                                activity?.showDialog(it.message ?: "", getString(R.string.ok), DismissDialogListener)
                            }
                        }
                    },
                    {
                        // Network or parsing errors are only printed; the user sees the progress
                        // bar disappear and nothing else.
                        it.printStackTrace()
                        hideProgress()
                    }
                )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
