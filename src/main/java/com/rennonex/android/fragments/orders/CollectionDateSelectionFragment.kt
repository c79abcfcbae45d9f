/*
 * Lets the user pick a collection center and a pickup day, then opens the listing for that pair.
 * Choosing a center through setSelectedCenter fetches that center's pickup dates on an IO thread.
 * The results are handled on the main thread, where they are marked on the calendar and kept in
 * availableDates. Tapping a day stores it in selectedDate, and Continue runs
 * validateAndOpenListing, which accepts only a day that matches one of the stored dates. init must
 * run after the view exists, because every step reads its views through requireView.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import java.util.Calendar
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class CollectionDateSelectionFragment : CustomerCurrencyFragment() {

    /**
     * Set only by setSelectedCenter. It stays null until a center is chosen, and while it is null
     * Continue stops at the first check.
     */
    private var selectedCenter: CollectionCenterItem? = null
    /**
     * Set by the calendar's day click listener. Its time of day is the moment of the tap, and only
     * the date part is ever formatted or compared.
     */
    private var selectedDate: DateTime? = null
    /**
     * Starts empty and is replaced by each response's records, which may be null. In either case
     * no day passes validation until dates arrive.
     */
    private var availableDates: List<CollectionCenterDate>? = ArrayList()

    private fun loadAvailableDates() {
        // Captured before the request is sent, so the callback can tell whether a different center
        // was chosen while the call was in flight.
        val requestedCenter = selectedCenter
        showProgress()
        compositeDisposable.add(ApiClient.getClient(activity!!).create(MarketApiService::class.java).getAdminCollectionCenterDateList("" +
                "sp_order-pickup-date-list-adv",
                selectedCenter?.profileId ?: "",
                customerInfo2?.token ?: "",
                Utils.getAndroidID(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ collectionCenterDateListRS ->

                    if (view == null) return@subscribe
                    if (!isVisible) return@subscribe
                    // An answer for a center that is no longer selected is ignored.
                    if (requestedCenter !== selectedCenter) return@subscribe

                    hideProgress()
                    if (collectionCenterDateListRS != null) {
                        val dates = ArrayList<EventDay>()
                        val simpleDateFormat = DateTimeFormat.forPattern("yyyy-MM-dd")
                        availableDates = collectionCenterDateListRS.records
                        collectionCenterDateListRS.records?.forEach {
                            val date = simpleDateFormat.parseDateTime(it.pickupDate)
                            val calendar = Calendar.getInstance()
                            // Calendar months are zero-based, so Joda's month 3 is stored as 2.
                            // The time of day stays at the current moment, because set changes
                            // only the date fields.
                            calendar.set(date.year, date.monthOfYear - 1, date.dayOfMonth)
                            dates?.add(EventDay(calendar, R.drawable.event_indicator))
                        }
                        // Each returned day is marked with the event indicator drawable.
                        requireView().findViewById<CalendarView>(ViewIds.calendarView).setEvents(dates)
                        requireView().findViewById<CalendarView>(ViewIds.calendarView)?.invalidate()
                    }
                }, { it ->
                    it?.printStackTrace()
                    hideProgress()
                }))
    }

    /**
     * The checks run in order: center, calendar selection, stored date, then server match. The
     * first check that fails shows its dialog and stops, and only a pick that passes all of them
     * is bundled and handed to the activity.
     */
    private fun validateAndOpenListing() {

        if (selectedCenter == null) {
            activity?.let { showDialog(it, "Select Collection Center") }
            return
        }
        val calendarView = requireView().findViewById<CalendarView>(ViewIds.calendarView)
        // The calendar's own selection is checked separately from selectedDate, which is filled
        // only by the day click listener.
        if (calendarView.selectedDate == null) {
            activity?.let { showDialog(it, "Select Pickup Date", getString(R.string.ok), PickupDateDismissListener) }
            return
        }

        if (selectedDate == null) {
            activity?.let { showDialog(it, "Select Valid Available Date", getString(R.string.ok), SelectedDateDismissListener) }
            return
        }

        // The picked day must be one of the dates returned by the server
        val selectedDateString = selectedDate?.toString("yyyy-MM-dd").toString()
        val foundDate = availableDates?.firstOrNull { it?.pickupDate != null && it?.pickupDate == selectedDateString }

        if (foundDate == null) {
            activity?.let { showDialog(it, "Select Valid Available Date", getString(R.string.ok), AvailableDateDismissListener) }
            return
        }

        val b = Bundle()
        // The center is stored under its class's simple name, and the date is stored as yyyy-MM-dd
        // under OrderDate. The receiver must read these same keys.
        b.putParcelable(CollectionCenterItem::class.java.simpleName, selectedCenter)
        b.putString("OrderDate", selectedDate?.toString("yyyy-MM-dd").toString())

        (activity as SlidingContent).OpenCompanyListing(b, SlidingContent.FRAGMENT_ADMIN_ORDERS_COLLECTION_CENTER)
    }

    private fun init() {
        setupBackButton()

        requireView().findViewById<RelativeLayout>(ViewIds.rlCollectionCenter).setOnClickListener {
            (activity as SlidingContent).OpenCompanyListing(null,
                    109
            )
        }

        requireView().findViewById<AppCompatTextView>(ViewIds.tvContinue).setOnClickListener {
            validateAndOpenListing()
        }

        requireView().findViewById<CalendarView>(ViewIds.calendarView).setOnDayClickListener { eventDay ->
            selectedDate = DateTime().withYear(eventDay.calendar!!.get(Calendar.YEAR)).withMonthOfYear(eventDay.calendar!!.get(Calendar.MONTH) + 1).withDayOfMonth(eventDay.calendar!!.get(Calendar.DAY_OF_MONTH))
            // Shown as dd/MM/yyyy, while the validation and the bundle use yyyy-MM-dd.
            requireView().findViewById<TextView>(ViewIds.tvSelectedDate).text = selectedDate?.toString("dd/MM/yyyy")
        }
    }

    private fun setupBackButton() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply {
            visible()
        }
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    fun hideProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    }

    fun showProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    }

    /**
     * init runs here because it looks up views through requireView, which needs the view inflated
     * in onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_admin_collection_date_selection, container, false)
    }

    /**
     * Called from outside to deliver the picked center, and it needs the view to exist. Each call
     * starts a fresh date request, and answers to older requests are then ignored.
     */
    fun setSelectedCenter(center: CollectionCenterItem?) {
        selectedCenter = center
        requireView().findViewById<TextView>(ViewIds.tvCollectionCenter).text = selectedCenter?.title
        loadAvailableDates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
