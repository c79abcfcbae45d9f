/*
 * Shows a calendar of the dates on which deliveries are available for the customer's city, and
 * lets the user pick one to open the order history for that date. On activity creation, init wires
 * the back button, the collection-center row, the continue button and the calendar tap listener,
 * then fetchDeliveryDates loads the dates on an IO thread and marks each one on the calendar on
 * the main thread. A tapped day is kept in selectedDate, and proceedWithSelectedDate accepts it
 * only if it matches one of the loaded deliveryDates. The accepted date is passed on as
 * "OrderDate" in yyyy-MM-dd form.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.EventDay
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.CollectionCenterDate
import com.rennonex.android.reportit.model.CollectionCenterDateListRS
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.base.AbstractDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar

/**
 * Relies on getCustomerInfo() for the city id, city name and token, and on
 * getCompositeDisposable() to hold the date request.
 */
class DeliveryDateSelectionFragment : CustomerCurrencyFragment() {

    /**
     * Null until a calendar day is tapped; because it starts from DateTime(), it carries the
     * current time of day, but only its formatted date part is ever used.
     */
    private var selectedDate: DateTime? = null
    /**
     * Starts empty and is replaced by the server records, which may be null; either way, find then
     * returns null and every choice is rejected.
     */
    private var deliveryDates: List<CollectionCenterDate>? = ArrayList()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init runs here rather than earlier because every step calls requireView(), which needs
        // the view inflated by onCreateView.
        init()
    }

    private fun init(){

        setupBackButton()

        requireView().findViewById<RelativeLayout>(ViewIds.rlCollectionCenter).setOnClickListener {
            (activity as SlidingContent).OpenCompanyListing(null, SlidingContent.FRAGMENT_COLLECTION_CENTERS)
        }

        requireView().findViewById<AppCompatTextView>(ViewIds.tvContinue).setOnClickListener {
            proceedWithSelectedDate()
        }

        requireView().findViewById<CalendarView>(ViewIds.calendarView).setOnDayClickListener { day ->

            val date = day.calendar
            val dayOfMonth = date?.get(Calendar.DAY_OF_MONTH) ?: throw NullPointerException()
            // Calendar.MONTH is zero-based while Joda months start at 1, so a Calendar month of 2
            // becomes month 3 here.
            val month = date.get(Calendar.MONTH) + 1
            val year = date.get(Calendar.YEAR)

            // Rebuild the picked calendar day as a Joda date; year and month first, so the day is
            // never applied to a shorter month
            selectedDate = DateTime().withYear(year).withMonthOfYear(month).withDayOfMonth(dayOfMonth)
            requireView().findViewById<TextView>(ViewIds.tvSelectedDate).text = selectedDate?.toString("dd/MM/yyyy")
        }

        // A null city shows empty text, and missing customer info leaves the label as the layout
        // set it.
        getCustomerInfo()?.let {customerInfo ->
            requireView().findViewById<TextView>(ViewIds.tvCollectionCenter).text = customerInfo.city ?: ""
        }

        fetchDeliveryDates()
    }

    private fun fetchDeliveryDates(){

        // The bar is hidden only in the callbacks below, so it stays visible until the request
        // ends.
        showProgress()

        getCompositeDisposable().add(
                ApiClient.getClient(activity!!)
                        .create(MarketApiService::class.java)
                        .getDeliveryBoyDateList("sp_order-delivery-date-list-adv", getCustomerInfo()?.cityId ?: "", getCustomerInfo()?.token ?: "", Utils.getAndroidID(activity!!))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<CollectionCenterDateListRS> {

                            // A result that arrives after the view is gone, or while the fragment
                            // is hidden, is dropped, and the progress bar is left showing.
                            if (view != null && isVisible) {

                                hideProgress()

                                it?.let {

                                    val calendarDays = ArrayList<EventDay>()
                                    val dtf: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

                                    // Stored before marking, so the continue check compares
                                    // against the same records that are marked on the calendar.
                                    deliveryDates = it.records

                                    // Mark every available delivery date on the calendar
                                    it.records?.let {
                                        for (date in it) {
                                            // Each deliveryDate must be in yyyy-MM-dd form to
                                            // parse.
                                            val resultDateTime: AbstractDateTime = dtf.parseDateTime(date.deliveryDate)
                                            val calendar: Calendar = Calendar.getInstance()
                                            // Converts back to Calendar's zero-based month, so a
                                            // Joda month of 7 is set as 6.
                                            calendar.set(resultDateTime.year, resultDateTime.monthOfYear - 1, resultDateTime.dayOfMonth)
                                            calendarDays.add(EventDay(calendar, R.drawable.event_indicator))
                                        }
                                    }

                                    (requireView().findViewById<CalendarView>(ViewIds.calendarView)).setEvents(calendarDays)
                                    (requireView().findViewById<CalendarView>(ViewIds.calendarView) as LinearLayout?)?.invalidate()
                                }
                            }

                        }, Consumer<Throwable> { throwable ->

                            throwable.printStackTrace()

                            // Failures are only logged; no message is shown, and the progress bar
                            // is hidden only while the view still exists.
                            if (view != null) hideProgress()
                        })
        )
    }

    private fun setupBackButton() {
        // Reuses the toolbar toggle image as a back arrow that forwards to the activity's back
        // handling.
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply {
            visible()
            setImageResource(R.drawable.back)
            setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    private fun proceedWithSelectedDate() {

        // The checks run in order: nothing selected in the widget, then no tapped day recorded,
        // then a date the server did not offer.
        if((requireView().findViewById<CalendarView>(ViewIds.calendarView)).selectedDate == null) {
            activity?.showDialog("Select Pickup Date", getString(R.string.ok), DialogInterface.OnClickListener { di, _ -> di.dismiss() })
            return
        }

        if(selectedDate == null) {
            activity?.showDialog("Select Valid Available Date", getString(R.string.ok), DialogInterface.OnClickListener { di, _ -> di.dismiss() })
            return
        }

        // Only a date offered by the server may be chosen
        val selectedDeliveryDate: String = selectedDate?.toString("yyyy-MM-dd").toString()
        // Compares formatted strings, so the time of day in selectedDate has no effect on the
        // match.
        val collectionCenterDate: CollectionCenterDate? = this.deliveryDates?.find { it.deliveryDate != null && it.deliveryDate == selectedDeliveryDate }

        if(collectionCenterDate == null) {
            activity?.showDialog("Select Valid Available Date", getString(R.string.ok), DialogInterface.OnClickListener { di, _ -> di.dismiss() })
            return
        }

        var bundle: Bundle = Bundle()
        // Sends the same yyyy-MM-dd string that matched a server date.
        bundle.putString("OrderDate", selectedDate?.toString("yyyy-MM-dd").toString())

        (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_DELIVERY_BOY_ORDER_HISTORY)
    }

    fun hideProgress(){
        requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    }

    fun showProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; views are looked up later through ViewIds.
        return inflater.inflate(R.layout.fragment_deliveryboy_order_date_selection, container, false)
    }
}
