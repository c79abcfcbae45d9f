/*
 * Lets the user pick a pickup or delivery date for an order on a calendar and submits it to the
 * market API. setupViews reads the pickup flag and the order from the arguments and wires the
 * buttons and the calendar. In delivery mode it loads the dates for the customer's city at once;
 * in pickup mode it waits until setCollectionCenter supplies a center and then loads that center's
 * dates. Loaded dates are marked on the calendar and kept in collectionCenterDates, and the
 * continue button checks the chosen day against that list before posting step 2 (pickup) or step
 * 2.5 (delivery). Requests run on the io scheduler, report on the main thread and are held in
 * compositeDisposable; on success a Bundle with the order, the center and the shown date is passed
 * through SlidingContent to the next screen.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.EventDay
import com.rennonex.android.ViewIds.calendarView
import com.rennonex.android.ViewIds.img_btn_ictoggle
import com.rennonex.android.ViewIds.ivQrCode
import com.rennonex.android.ViewIds.progress
import com.rennonex.android.ViewIds.rlCollectionCenter
import com.rennonex.android.ViewIds.tvCollectionCenter
import com.rennonex.android.ViewIds.tvContinue
import com.rennonex.android.ViewIds.tvOrderNumber
import com.rennonex.android.ViewIds.tvOrderType
import com.rennonex.android.ViewIds.tvSelectedDate
import com.rennonex.android.ViewIds.txtScreenTitle
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.CollectionCenterDate
import com.rennonex.android.reportit.model.CollectionCenterDateListRS
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.ReportitBase
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import java.util.ArrayList
import java.util.Calendar

class OrderCollectionDateFragment : CustomerCurrencyFragment() {

    /**
     * Read from the arguments; its sPOrderId is sent on submit and its referenceCode is shown and
     * encoded in the QR code.
     */
    private var orderItem: OrderItem? = null
    /**
     * Set only through setCollectionCenter and null until then; loadPickupDates compares it by
     * identity to drop outdated answers.
     */
    private var collectionCenterItem: CollectionCenterItem? = null
    /**
     * Set by a calendar tap, keeping the current time of day; it is formatted as yyyy-MM-dd when
     * sent or compared and as dd/MM/yyyy when shown.
     */
    private var selectedDate: DateTime? = null
    /**
     * Replaced by the records of whichever date list loaded last; if a response has no records it
     * becomes null and no date can pass validation.
     */
    private var collectionCenterDates: List<CollectionCenterDate>? = ArrayList()
    /**
     * Stays true unless the arguments carry an isPickup value.
     */
    private var isPickup: Boolean? = true

    /**
     * Pickup submission: sends the order id, the center's profile id (empty if none), the day as
     * yyyy-MM-dd, the customer token and the device token. Calling toString on a null id yields
     * the text "null".
     */
    private fun submitOrderStep2() {
        showProgress()
        compositeDisposable.add(ApiClient.getClient(activity!!).create(
            MarketApiService::class.java).addOrderStep2("sp_order-submit-step-2",
            orderItem?.sPOrderId.toString(), collectionCenterItem?.profileId?: "", selectedDate?.toString("yyyy-MM-dd")
                .toString(), customerInfo2?.token ?: "", Utils.getDeviceToken(activity!!))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ReportitBase> {
                // Runs on the main thread and hides the spinner before looking at the outcome.
                override fun accept(rs: ReportitBase) {
                    hideProgress()
                    if (rs != null) {
                        if (rs.status == true) {
                            val data = Bundle()
                            data.putParcelable(OrderItem::class.java.simpleName, orderItem)
                            data.putParcelable(CollectionCenterItem::class.java.simpleName, collectionCenterItem)
                            // The date passed on is the shown dd/MM/yyyy text, not the yyyy-MM-dd
                            // form sent to the server.
                            data.putString("date", requireView().findViewById<AppCompatTextView>(tvSelectedDate).text.toString())
                            (activity as SlidingContent).OpenCompanyListing(data, SlidingContent.FRAGMENT_SELECT_CURRENCY)
                        } else {
                            // A refusal shows the server's message, or an empty one if it sent
                            // none, and leaves the user on this screen.
                            activity?.let { it.showDialog(rs.message?:"",getString(R.string.ok),SubmitStep2DismissListener) }
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                // Failures are logged, the spinner hidden and a message shown. The user can tap
                // continue again.
                override fun accept(e: Throwable) {
                    e.printStackTrace()
                    hideProgress()
                    activity?.let { it.showDialog("Could not submit. Please try again.") }
                }
            })
        )
    }
    /**
     * Delivery submission with the same fields as step 2 but on the step 2.5 endpoint; the center
     * row is hidden in delivery mode, so the profile id is empty unless setCollectionCenter was
     * called.
     */
    private fun submitOrderStep25() {
        showProgress()
        compositeDisposable.add(ApiClient.getClient(activity!!).create(
            MarketApiService::class.java).addOrderStep25("sp_order-submit-step-2_5",
            orderItem?.sPOrderId.toString(), collectionCenterItem?.profileId?: "", selectedDate?.toString("yyyy-MM-dd")
                .toString(), customerInfo2?.token ?: "", Utils.getDeviceToken(activity!!))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ReportitBase> {
                override fun accept(rs: ReportitBase) {
                    hideProgress()
                    if (rs != null) {
                        if (rs.status == true) {
                            val data = Bundle()
                            data.putParcelable(OrderItem::class.java.simpleName, orderItem)
                            data.putParcelable(CollectionCenterItem::class.java.simpleName, collectionCenterItem)
                            data.putString("date", requireView().findViewById<AppCompatTextView>(tvSelectedDate).text.toString())
                            (activity as SlidingContent).OpenCompanyListing(data, SlidingContent.FRAGMENT_ORDER_PAYMENT)
                        } else {
                            activity?.let { it.showDialog(rs.message?:"",getString(R.string.ok),SubmitStep25DismissListener) }
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                // Same failure handling as step 2: log, hide the spinner and ask the user to try
                // again.
                override fun accept(e: Throwable) {
                    e.printStackTrace()
                    hideProgress()
                    activity?.let { it.showDialog("Could not submit. Please try again.") }
                }
            })
        )
    }

    /**
     * Needs the view to exist, which is why it runs from onActivityCreated. It reads the
     * arguments, wires the listeners, then sets up pickup or delivery mode.
     */
    private fun setupViews() {
        setupBackButton()
        /**
         * Order Pick Up Vs Delivery
         */
        if (arguments != null) {
            // The flag is overwritten only when the key is present, so a missing key keeps the
            // default of pickup.
            if (arguments?.containsKey("isPickup") == true) {
                isPickup = arguments?.getBoolean("isPickup")
            }
        }
        if (arguments != null) {
            if (arguments?.containsKey(OrderItem::class.java.simpleName) == true) {
                orderItem = arguments?.getParcelable<OrderItem>(OrderItem::class.java.simpleName)
                // The reference code is shown with a leading "#", so "A12" appears as "#A12".
                requireView().findViewById<AppCompatTextView>(tvOrderNumber).text = ("#" + orderItem?.referenceCode)
            }
        }
        // The chosen center comes back to this fragment through setCollectionCenter.
        requireView().findViewById<RelativeLayout>(rlCollectionCenter).setOnClickListener {
            (activity as SlidingContent).OpenCompanyListing(null, SlidingContent.FRAGMENT_COLLECTION_CENTERS)
        }
        requireView().findViewById<AppCompatImageView>(ivQrCode).setOnClickListener {
            // Nothing happens before an order has been read from the arguments.
            orderItem?.let { order -> Logger.generateQRAsDialog(activity,order.referenceCode) }
        }
        requireView().findViewById<AppCompatTextView>(tvContinue).setOnClickListener { validateAndSubmit() }
        // Days before today cannot be picked on the calendar.
        requireView().findViewById<CalendarView>(calendarView)?.setMinimumDate(Calendar.getInstance())
        // Calendar months count from zero, hence the +1: month index 2 is stored as month 3 in the
        // joda date.
        requireView().findViewById<CalendarView>(calendarView).setOnDayClickListener {
            // year and month first, so the day is never applied to a shorter month
            selectedDate = DateTime().withYear(it.calendar.get(Calendar.YEAR)).withMonthOfYear(it.calendar.get(
                Calendar.MONTH) + 1).withDayOfMonth(it.calendar.get(Calendar.DAY_OF_MONTH))
            requireView().findViewById<AppCompatTextView>(tvSelectedDate).text = (selectedDate?.toString("dd/MM/yyyy"))
        }
        // Pickup shows the center row and loads no dates until a center is chosen; delivery hides
        // the row and needs only the customer's city.
        if (isPickup == true) {
            requireView().findViewById<AppCompatTextView>(tvOrderType).text = ("Select Pickup Date:")
            requireView().findViewById<AppCompatTextView>(txtScreenTitle).text = ("Select Pickup Date:")
            requireView().findViewById<RelativeLayout>(rlCollectionCenter).visible()
        }
        else {
            requireView().findViewById<AppCompatTextView>(tvOrderType).text = ("Select Delivery Date:")
            requireView().findViewById<AppCompatTextView>(txtScreenTitle).text = ("Select Delivery Date:")
            requireView().findViewById<RelativeLayout>(rlCollectionCenter).gone()
            loadDeliveryDates()
        }
    }
    /**
     * Fetches the available days for the current center, marks each on the calendar and keeps the
     * records for validation in validateAndSubmit.
     */
    private fun loadPickupDates() {
        // Kept to tell, when the answer arrives, whether the center was changed in the meantime.
        val requestedCenter = collectionCenterItem
        showProgress()
        compositeDisposable.add(ApiClient.getClient(activity!!).create(MarketApiService::class.java).getCollectionCenterDateList("sp_order-pickup-date-list",collectionCenterItem?.profileId?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CollectionCenterDateListRS> {
                @Throws(Exception::class)
                override fun accept(rs: CollectionCenterDateListRS) {
                    // The answer is dropped once the fragment is no longer shown, since
                    // requireView below would throw without a view.
                    if (view == null || !isVisible) return
                    // An answer for a center that is no longer selected is ignored.
                    if (requestedCenter !== collectionCenterItem) return
                    hideProgress()
                    if (rs != null) {
                        val events = ArrayList<EventDay>()
                        // Server dates come as yyyy-MM-dd; each record's pickupDate is parsed with
                        // this pattern.
                        val pickupDate = DateTimeFormat.forPattern("yyyy-MM-dd")
                        collectionCenterDates = rs.records
                        if (rs.records != null)
                            for (collectionCenterItem in rs.records) {
                                val pickup = pickupDate.parseDateTime(collectionCenterItem.pickupDate)
                                val calendar = Calendar.getInstance()
                                // Calendar months count from zero, so joda month 3 becomes 2; the
                                // marker sits on that day with the current time of day.
                                calendar.set(pickup.year, pickup.monthOfYear - 1, pickup.dayOfMonth)
                                events.add(EventDay(calendar, R.drawable.event_indicator))
                            }
                        // setEvents replaces the previous markers, so switching center clears the
                        // old center's dots.
                        requireView().findViewById<CalendarView>(calendarView).setEvents(events)
                        requireView().findViewById<CalendarView>(calendarView)?.invalidate()
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    // A failed load leaves the markers and the stored list as they were.
                    e.printStackTrace()
                    hideProgress()
                }
            })
        )
    }
    /**
     * Same flow as loadPickupDates, but keyed by the customer's cityId (empty if unknown) and
     * reading each record's deliveryDate.
     */
    private fun loadDeliveryDates() {
        showProgress()
        compositeDisposable.add(ApiClient.getClient(activity!!).create(MarketApiService::class.java).getDeliveryDateList("sp_order-delivery-date-list",customerInfo2?.cityId?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CollectionCenterDateListRS> {
                @Throws(Exception::class)
                override fun accept(rs: CollectionCenterDateListRS) {
                    if (view == null || !isVisible) return
                    hideProgress()
                    if (rs != null) {
                        val events = ArrayList<EventDay>()
                        val pickupDate = DateTimeFormat.forPattern("yyyy-MM-dd")
                        // Delivery records share the pickup list type; validation reads their
                        // deliveryDate field.
                        collectionCenterDates = rs.records
                        if (rs.records != null)
                            for (collectionCenterItem in rs.records) {
                                val pickup = pickupDate.parseDateTime(collectionCenterItem.deliveryDate)
                                val calendar = Calendar.getInstance()
                                calendar.set(pickup.year, pickup.monthOfYear - 1, pickup.dayOfMonth)
                                events.add(EventDay(calendar, R.drawable.event_indicator))
                            }
                        requireView().findViewById<CalendarView>(calendarView).setEvents(events)
                        requireView().findViewById<CalendarView>(calendarView)?.invalidate()
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    e.printStackTrace()
                    hideProgress()
                }
            })
        )
    }
    /**
     * Checks run in order (center for pickup, a calendar selection, a tapped date, then
     * availability) and the first one that fails shows its dialog and stops.
     */
    private fun validateAndSubmit() {
        if (isPickup == true && collectionCenterItem == null) {
            activity?.let { it.showDialog("Select Collection Center") }
            return
        }

        // Both the calendar's own selection and the date set by the tap listener must be present.
        if (requireView().findViewById<CalendarView>(calendarView).selectedDate == null) {
            activity?.let { it.showDialog("Select Pickup / Delivery Date",getString(R.string.ok),DateRequiredDismissListener) }
            return
        }
        if ( selectedDate == null) {
            activity?.let { it.showDialog("Select Valid Available Date",getString(R.string.ok),ValidDateDismissListener) }
            return
        }
        // Availability is an exact text match: the tapped day formatted as yyyy-MM-dd must equal
        // some record's date, so the time of day plays no part.
        if (isPickup ==true) {
            //compare with picked up date list
            val item: CollectionCenterDate? =
                collectionCenterDates?.filter { it.pickupDate.equals(selectedDate?.toString("yyyy-MM-dd").toString())
                }?.map { it }?.firstOrNull()
            if (item == null) {
                activity?.let { it.showDialog("Select Valid Available Date",getString(R.string.ok),PickupDateUnavailableDismissListener) }
                return
            }
        } else {
            //compare with delivery date list
            val item: CollectionCenterDate? =
                collectionCenterDates?.filter { it.deliveryDate.equals(selectedDate?.toString("yyyy-MM-dd").toString())
                }?.map { it }?.firstOrNull()
            if (item == null) {
                activity?.let { it.showDialog("Select Valid Available Date",getString(R.string.ok),DeliveryDateUnavailableDismissListener) }
                return
            }
        }

        // Pickup posts step 2, delivery posts step 2.5.
        if (isPickup ?: true) {
            submitOrderStep2()
        } else {
            submitOrderStep25()
        }
    }
    /**
     * Turns the shared toggle image into a back arrow that hands the press to the activity.
     */
    private fun setupBackButton() {
        requireView().findViewById<ImageView>(img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(img_btn_ictoggle).setImageResource(R.drawable.back)
        requireView().findViewById<ImageView>(img_btn_ictoggle).setOnClickListener { activity?.onBackPressed() }
    }
    /**
     * Hides the spinner that showProgress shows at the start of each request.
     */
    fun hideProgress() {
        requireView().findViewById<ProgressBar>(progress).gone()
    }
    fun showProgress() {
        requireView().findViewById<ProgressBar>(progress).visible()
    }

    /**
     * setupViews runs here because the inflated view and the arguments are both available by now.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
    }

    /**
     * All later lookups go through requireView on this inflated layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_collection_date_selection, container, false)
    }

    /**
     * Public entry for the chosen center: stores it, shows its title and reloads the pickup dates.
     * A null center clears the title but still requests dates with an empty profile id.
     */
    fun setCollectionCenter(g1: CollectionCenterItem?) {

        this.collectionCenterItem = g1
        requireView().findViewById<AppCompatTextView>(tvCollectionCenter).text = collectionCenterItem?.title
        //function to load pickup dates
        loadPickupDates()
    }

}
