/*
 * Shows two lists of pickup locations in a single RecyclerView, collection centres and
 * organisation deliveries, and hands the tapped item back to the hosting SlidingContent activity
 * before navigating back. init runs from onActivityCreated and builds both adapters.
 * loadCollectionCenters then fetches list type "1", and only on success chains
 * loadOrganisationDeliveries for type "2", so the two requests run one after the other. The
 * showCollectionCenter flag decides which adapter the RecyclerView holds, which tab text is marked
 * selected and whether the no-data text shows. An organisation delivery may first need
 * confirmation through a notice dialog.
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
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.LocalizedStrings
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.model.CommonMessage
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.model.CollectionCenterListRS
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CollectionCenterFragment : CustomerCurrencyFragment() {

    // Switching the tab refreshes the tab selection and the shown adapter
    private var showCollectionCenter = true
        set(value) {
            field = value
            updateTabSelection()
            // An adapter that is still null or has an empty list both count as no data, so
            // switching to the second tab before its request returns shows the no-data text.
            if ((if (value) collectionCenterAdapter else organisationDeliveryAdapter)?.items?.isNotEmpty() == true) {
                gone(requireView().findViewById(ViewIds.txtNoData))
            } else {
                visible(requireView().findViewById(ViewIds.txtNoData))
            }
        }

    /**
     * Both adapters stay null until init creates them; each keeps its own item list for the
     * lifetime of the fragment instance.
     */
    private var collectionCenterAdapter: CollectionCenterAdapter? = null
    private var organisationDeliveryAdapter: CollectionCenterAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init relies on requireView(), which works here because onCreateView has already inflated
        // the layout.
        init()
    }

    private fun init() {
        setupToolbarBack()
        createCollectionCenterAdapter()
        createOrganisationDeliveryAdapter()
        loadCollectionCenters()
        requireView().findViewById<AppCompatTextView>(ViewIds.txt_profilelanding_location).setOnClickListener {
            (activity as SlidingContent).uploadFragmentsAfterRegistrationLocationProductList()
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvCollectionCenter).setOnClickListener {
            showCollectionCenter = true
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvOrganisationDelivery).setOnClickListener {
            showCollectionCenter = false
        }
        // Sets the initial tab state and attaches the collection centre adapter; the no-data text
        // is left for the load callback to decide.
        updateTabSelection()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_collection_center_list, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the location text is refreshed after returning from the
        // location screen opened by the listener above.
        showLocation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * One adapter class serves both tabs; the collectionCenter flag only changes the type label
     * each row shows.
     */
    private inner class CollectionCenterAdapter(
            val items: MutableList<CollectionCenterItem>,
            private val collectionCenter: Boolean,
            val onItemClick: (CollectionCenterItem) -> Unit
    ) : RecyclerView.Adapter<CollectionCenterAdapter.CollectionCenterViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Clears and refills the list that was passed to the constructor, e.g. 3 old and 5 new
         * items notify removal of positions 0..2, then insertion of 0..4.
         */
        fun replaceItems(list: List<CollectionCenterItem>) {
            val oldListSize = items.size

            items.clear()
            notifyItemRangeRemoved(0, oldListSize)

            items.addAll(list)
            notifyItemRangeInserted(0, items.size)
        }

        override fun onCreateViewHolder(group: ViewGroup, i: Int): CollectionCenterViewHolder {
            return CollectionCenterViewHolder(LayoutInflater.from(group.context).inflate(R.layout.cell_collection_center_list_item, group, false))
        }

        override fun onBindViewHolder(holder: CollectionCenterViewHolder, i: Int) {
            val item = items[i]
            holder.getTitleView().text = item.title
            holder.getSubTitleView().text = item.address + "," + item.city + ", " + item.state + ", " + item.country
            loadImage(holder.getImageView(), item.fileName ?: "")
            if (collectionCenter) {
                holder.getTypeView().text = holder.itemView.context?.getString(R.string.collection_center)
            } else {
                holder.getTypeView().text = holder.itemView.context?.getString(R.string.organisation_delivery)
            }
        }

        inner class CollectionCenterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val imageView = itemView.findViewById<AppCompatImageView>(R.id.ivImage)
            private val titleView = itemView.findViewById<AppCompatTextView>(R.id.tvTitle)
            private val subTitleView = itemView.findViewById<AppCompatTextView>(R.id.tvSubTitle)
            private val typeView = itemView.findViewById<AppCompatTextView>(R.id.tvType)

            init {
                itemView.setOnClickListener {
                    // A click during a layout change can arrive with no position, and indexing
                    // with it would fail, so the click is ignored.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Reads the adapter's item list directly, so the item is the one currently
                    // shown at that row.
                    val item = items[adapterPosition]
                    onItemClick.invoke(item)
                    notifyDataSetChanged()
                }
            }

            fun getImageView(): AppCompatImageView {
                return imageView
            }

            fun getSubTitleView(): AppCompatTextView {
                return subTitleView
            }

            fun getTitleView(): AppCompatTextView {
                return titleView
            }

            fun getTypeView(): AppCompatTextView {
                return typeView
            }
        }
    }

    /**
     * Sets the selected state on both tab texts so that only one looks active, and swaps the
     * RecyclerView's adapter to match.
     */
    private fun updateTabSelection() {
        if (showCollectionCenter) {
            requireView().findViewById<AppCompatTextView>(ViewIds.tvCollectionCenter).isSelected = true
            requireView().findViewById<AppCompatTextView>(ViewIds.tvOrganisationDelivery).isSelected = false
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = collectionCenterAdapter
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.tvCollectionCenter).isSelected = false
            requireView().findViewById<AppCompatTextView>(ViewIds.tvOrganisationDelivery).isSelected = true
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = organisationDeliveryAdapter
        }
    }

    private fun createCollectionCenterAdapter() {
        // Picking a collection centre stores the item on the activity straight away and leaves the
        // screen.
        collectionCenterAdapter = CollectionCenterAdapter(ArrayList(), true) {
            (activity as SlidingContent).collectionCenterItem = it
            activity?.onBackPressed()
        }
    }

    private fun createOrganisationDeliveryAdapter() {
        organisationDeliveryAdapter = CollectionCenterAdapter(ArrayList(), false) {

            // If the settings record or its alert message is missing, the message is empty and the
            // tap behaves like a collection centre pick.
            val commonMessage: CommonMessage = LocalizedStrings.getCommonMessage()
            val orderSettings = commonMessage.productSettingsRecord
            val orderDeliverMessage: String = orderSettings?.OrganisationDeliveryAlertMessage ?: ""

            if (orderDeliverMessage.isNotEmpty()) {
                // With a message, the choice is confirmed only through OK; Cancel just closes the
                // dialog and keeps the user on this screen.
                activity?.let { fragmentActivity ->
                    showDialog(fragmentActivity, getString(R.string.important_notice), orderDeliverMessage, getString(R.string.ok),
                            DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                (activity as SlidingContent).collectionCenterItem = it
                                activity?.onBackPressed()
                            }, getString(R.string.cancel), DismissDialogListener)
                }
            } else {
                (activity as SlidingContent).collectionCenterItem = it
                activity?.onBackPressed()
            }
        }
    }

    private fun setupToolbarBack() {
        // Reuses the toolbar toggle button as a back arrow for this screen.
        visible(requireView().findViewById(ViewIds.img_btn_ictoggle))
        with(requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)) {
            setImageResource(R.drawable.back)
            setOnClickListener { activity?.onBackPressed() }
        }
    }

    fun loadCollectionCenters() {
        showProgress()
        // activity!! throws if the fragment is detached when the load starts. The request sends
        // the procedure name, the customer's city id and list type "1".
        compositeDisposable.add(ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getCollectionCenterList("sp_order-clc-list", customerInfo2?.cityId ?: "", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs: CollectionCenterListRS? ->
                    if (view != null) {
                        hideProgress()

                        // A null response leaves the previous collection centre items in place.
                        rs?.let {
                            collectionCenterAdapter?.replaceItems(it.records ?: emptyList())
                        }

                        if (collectionCenterAdapter?.items?.isNotEmpty() == true) {
                            gone(requireView().findViewById(ViewIds.txtNoData))
                        } else {
                            visible(requireView().findViewById(ViewIds.txtNoData))
                        }

                        // Starting the second load only after the first succeeds keeps the two
                        // requests in sequence; if the first fails, the organisation list stays
                        // empty.
                        loadOrganisationDeliveries()
                    }
                }, { e: Throwable ->
                    e.printStackTrace()
                    // On failure only the spinner is hidden; the lists and the no-data text are
                    // left unchanged.
                    hideProgress()
                })
        )
    }

    fun loadOrganisationDeliveries() {
        showProgress()
        // Same request as loadCollectionCenters except for list type "2".
        compositeDisposable.add(ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getCollectionCenterList("sp_order-clc-list", customerInfo2?.cityId ?: "", "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs: CollectionCenterListRS? ->
                    if (view != null) {
                        hideProgress()

                        rs?.let {
                            organisationDeliveryAdapter?.replaceItems(it.records ?: emptyList())
                        }

                        // Checks whichever tab is showing now, since the user may have switched
                        // tabs while the requests ran.
                        if ((if (showCollectionCenter) collectionCenterAdapter else organisationDeliveryAdapter)?.items?.isNotEmpty() == true) {
                            gone(requireView().findViewById(ViewIds.txtNoData))
                        } else {
                            visible(requireView().findViewById(ViewIds.txtNoData))
                        }
                    }
                }, { e: Throwable ->
                    e.printStackTrace()
                    hideProgress()
                })
        )
    }

    fun hideProgress() {
        // Uses view? rather than requireView so that error callbacks arriving after the view is
        // gone do nothing instead of throwing.
        view?.findViewById<ProgressBar>(ViewIds.progress)?.let { gone(it) }
    }

    fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.let { visible(it) }
    }

    fun showLocation() {
        (activity as SlidingContent).customerInfo?.let {
            requireView().findViewById<AppCompatTextView>(ViewIds.txt_profilelanding_location).text = it.userLocationFull
        }
    }
}
