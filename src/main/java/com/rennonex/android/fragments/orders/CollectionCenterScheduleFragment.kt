/*
 * Shows one collection center's weekly opening hours. The fragment reads a company map from its
 * arguments to set the screen title and the profile id. It then fetches schedule records and puts
 * them in a RecyclerView. init depends on call order: profileId must be set before loadSchedules
 * reads it, and the adapter must exist before the response arrives. The request runs on the io
 * scheduler and delivers results on the main thread. Its subscription is kept in the base class's
 * compositeDisposable, and the inner adapter owns the list of rows shown.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.rennonex.android.LocalizedStrings
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.visible
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.CollectionCenterSchedule
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.Logger
import com.twentyplov.markets.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class CollectionCenterScheduleFragment : CustomerCurrencyFragment() {

    /**
     * Created in setupRecyclerView and null before that, so the response handler reaches it with a
     * safe call.
     */
    private var adapter: ScheduleAdapter? = null
    private var companyParams: HashMap<String, String>? = null
    /**
     * Stays empty when there are no arguments and becomes null when the map has no ProfileId.
     * loadSchedules sends "" in both cases.
     */
    private var profileId: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_market_clc_schedule, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        setupBackButton()

        if (arguments != null) {
            // The map supplies Title, Title2 and ProfileId. The screen title is built from the two
            // titles through LocalizedStrings, followed by a fixed " - Week Schedule" suffix.
            companyParams = arguments?.getSerializable("CompanyHashmap") as HashMap<String, String>
            val companyTitle = LocalizedStrings.localizedText(companyParams?.get("Title"), companyParams?.get("Title2"))
            requireView().findViewById<AppCompatTextView>(ViewIds.txtScreenTitle).text = "$companyTitle - Week Schedule"
            profileId = companyParams?.get("ProfileId")
        }

        setupRecyclerView()
        loadSchedules()
    }

    private fun setupBackButton() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupRecyclerView() {
        adapter = ScheduleAdapter(mutableListOf())
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            adapter = this@CollectionCenterScheduleFragment.adapter
            // activity!! does not fail here, because this runs from onActivityCreated, when an
            // activity is attached.
            addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
        }
    }

    private fun loadSchedules() {
        // Only load when a connection is available and airplane mode is off
        if (!Logger.isConnected(activity) || Logger.isAirplaneModeOn(activity)) {
            // Returning early leaves the list empty and the spinner hidden.
            return
        }

        // The success branch and the error branch both hide the spinner, so it goes away once the
        // call completes or fails.
        showProgress()
        // The call passes a fixed list key and the profile id, and the response is read only
        // through its records field.
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java).getVehicleManufacturerList("sp_clc_week_schedule-list", profileId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        hideProgress()
                        response?.let {
                            // A null records value becomes an empty list, so old rows are cleared
                            // rather than kept.
                            adapter?.replaceItems(it.records ?: emptyList())
                        }
                    },
                    { error ->
                        error.printStackTrace()
                        // On error the adapter is left as it was, so any rows already shown stay
                        // on screen.
                        hideProgress()
                    }
                )
        )
    }

    fun showProgress() = requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    fun hideProgress() = requireView().findViewById<ProgressBar>(ViewIds.progress).gone()

    private inner class ScheduleAdapter(
        private val schedules: MutableList<CollectionCenterSchedule>
    ) : RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder>() {

        // Replaces every row in place. The change is reported as schedules.size insertions
        // starting at position 0; for example, loading 7 days reports positions 0 to 6 as
        // inserted.
        fun replaceItems(list: List<CollectionCenterSchedule>) {
            schedules.clear()
            schedules.addAll(list)
            notifyItemRangeInserted(0, schedules.size)
        }

        override fun getItemCount() = schedules.size

        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ScheduleViewHolder {
            val view = LayoutInflater.from(group.context).inflate(R.layout.cell_title_subtitle_item, group, false)
            return ScheduleViewHolder(view)
        }

        override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
            val item = schedules[position]
            // A null day title is shown as an empty line.
            holder.getTitleView().text = item.weekDayTitle ?: ""
            val time = Common.convert_date_hhmmss_to_hhmm(item.fromTime) + " to " + Common.convert_date_hhmmss_to_hhmm(item.toTime)
            holder.getSubTitleView().text = time
        }

        // Looks up the two text views once for each inflated row, so binding reuses them instead
        // of searching the view tree each time.
        inner class ScheduleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val tvTitle: AppCompatTextView = view.findViewById(ViewIds.tvTitle)
            private val tvSubTitle: AppCompatTextView = view.findViewById(ViewIds.tvSubTitle)

            fun getTitleView() = tvTitle
            fun getSubTitleView() = tvSubTitle
        }
    }
}
