/*
 * Shows a paged list of orders for a collection center, loaded ten at a time from the market API
 * over RxJava and extended as the user scrolls. init reads the filter arguments, builds the
 * adapter and scroll listener, then loads page 1. Later pages come only from the scroll listener,
 * and only when no request is running and the last page was full. Each response drops status "0"
 * orders, then either replaces the adapter list (page 1) or appends to it, while a failed page
 * rolls the page counter back. Tapping a row opens the order detail through the host
 * SlidingContent activity.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.visible
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.EndlessPaginationScrollListener
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderHistoryFragment2 : CustomerCurrencyFragment() {

    /**
     * Filled from the arguments; its profileId filters the request and is sent as an empty string
     * when absent.
     */
    private var collectionCenter: CollectionCenterItem? = null
    /**
     * True while a request is running, so the scroll listener does not start a second page load on
     * top of it.
     */
    private var isLoading = false
    /**
     * Starts false, so scrolling cannot request page 2 until page 1 has come back with ten rows.
     */
    private var hasMorePages = false
    /**
     * Page number sent to the API, counted from 1; raised before a load and stepped back when that
     * load fails.
     */
    private var page = 1
    private var adapter: OrderAdapter? = null
    /**
     * Both filters are sent as empty strings when their arguments are missing.
     */
    private var orderStatus = ""
    private var orderDate : String? = ""

    /**
     * init looks up views, which exist by this callback because onCreateView has already run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_history, container, false)
    }

    /**
     * Reads the optional arguments, then wires the list and loads page 1; any missing key keeps
     * its field default.
     */
    private fun init() {
        arguments?.let {

            if (it.containsKey("order_status")) {
                orderStatus = it.getString("order_status") ?: ""
            }

            if (it.containsKey(CollectionCenterItem::class.java.simpleName)) {
                collectionCenter = it.getParcelable(CollectionCenterItem::class.java.simpleName)
            }

            if (it.containsKey("OrderDate")) {
                orderDate = it.getString("OrderDate")
            }


        }

        setupRecyclerView()
        page = 1
        loadOrders()
    }

    private fun setupRecyclerView() {
        // A tap hands the order and an admin flag to the host activity, which must be a
        // SlidingContent or the cast throws.
        adapter = OrderAdapter(arrayListOf()) { order ->
            val newFragment = Bundle()
            newFragment.putParcelable(OrderItem::class.java.simpleName, order)
            newFragment.putBoolean("Admin", true)
            (activity as SlidingContent).OpenCompanyListing(newFragment, SlidingContent.FRAGMENT_ORDER_DETAIL)
        }

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            // Qualified so that the RecyclerView's own adapter property receives the fragment's
            // adapter.
            adapter = this@OrderHistoryFragment2.adapter
            addOnScrollListener(object : EndlessPaginationScrollListener() {
                override fun requestNewPage() {
                    super.requestNewPage()

                    // Keeps page in step with the requests that actually start: while page 1 is
                    // still loading, a scroll that reaches the end changes nothing.
                    if (!isLoading && hasMorePages) {
                        page++
                        loadOrders()
                    }
                }
            })
        }
    }

    private fun showProgress() {
        requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination).visible()
    }

    private fun hideProgress() {
        requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination).gone()
    }

    /**
     * Runs only after a successful response, so an empty first page shows the no-data text in
     * place of the list.
     */
    private fun updateEmptyStateView() {
        if (adapter?.items?.isEmpty()==true) {
            requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).visible()
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).gone()
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).gone()
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visible()
        }
    }

    private fun loadOrders() {
        val context = activity
        // Skips the request when there is no live activity, because both the API client and the
        // device token take it as context.
        if (context == null || context.isFinishing) return

        isLoading = true
        showProgress()

        val service = ApiClient.getClient(context).create(MarketApiService::class.java)

        // The page size "10" here must match the ten-row check that sets hasMorePages below.
        compositeDisposable.add(service.getAdminCollectionCenterOrderList(
            "sp_order-list-adv",
            page.toString(),
            "10",
            orderStatus,
            customerInfo2?.token.toString(),
            Utils.getDeviceToken(context),
            collectionCenter?.profileId?:"",
            "",
            orderDate?:""
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideProgress()

                // A null or unsuccessful body counts as a failed page, so the page number is
                // rolled back and the next scroll asks for the same page again.
                if (it != null && it.status == true) {

                    // Orders with status "0" are filtered out on the client side

                    val receivedCount = it.record?.size ?: 0
                    // This is the same list as it.record, so the removals below change it in place
                    // and the later replace or append sees only the remaining rows.
                    val filteredOrderList = it.record

                    val orderIndexToRemove = arrayListOf<Int>()
                    filteredOrderList?.forEachIndexed { index, orderItem ->
                        if (orderItem.statusRecord?.orderStatus == "0") { // order status
                            orderIndexToRemove.add(index)
                        }
                    }
                    // Remove from the end so earlier removals don't shift later indices
                    orderIndexToRemove.reversed().forEach {
                        filteredOrderList?.removeAt(it)
                    }

                    // A full page of ten rows, counted before filtering, keeps paging going.
                    // A shorter page stops it.
                    hasMorePages = receivedCount >= 10

                    // Page 1 replaces every row, so a reload drops earlier pages, while later
                    // pages go on the end.
                    if (page == 1) {
                        adapter?.replaceItems(it.record ?: arrayListOf())
                    } else {
                        adapter?.appendItems(it.record ?: arrayListOf())
                    }

                    updateEmptyStateView()
                } else if (page > 1) {
                    page--
                }

                isLoading = false

            }, { error ->
                error.printStackTrace()
                hideProgress()
                // Page 1 is never decremented, so the counter cannot fall below 1.
                if (page > 1) page--
                isLoading = false
            }))
    }

    /**
     * Holds the rows shown in the list, changed only through appendItems and replaceItems so that
     * each change is announced to the RecyclerView.
     */
    class OrderAdapter(
        val items: MutableList<OrderItem>,
        val onItemClick: (OrderItem) -> Unit
    ) : RecyclerView.Adapter<OrderAdapter.ViewHolder>() {

        override fun getItemCount() = items.size

        /**
         * Inserts after the current end: 20 rows plus 10 new ones notify positions 20 to 29.
         */
        fun appendItems(list: List<OrderItem>) {
            val start = items.size
            items.addAll(list)
            notifyItemRangeInserted(start, list.size)
        }

        /**
         * Announces the removal of the old count before the insertion, so the RecyclerView sees
         * both changes.
         */
        fun replaceItems(list: List<OrderItem>) {
            val size = items.size
            items.clear()
            notifyItemRangeRemoved(0, size)
            items.addAll(list)
            notifyItemRangeInserted(0, items.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.cell_orders_item,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.numberView.text = "#${item.referenceCode ?: ""}"
            holder.statusView.text = "${item.statusRecord?.title ?: ""}"
            holder.priceView.text = item.totalPriceFormatted ?: ""
            // A null product list shows as 0 Products.
            holder.productsView.text = "${item.productRecords?.size ?: 0} Products"
            holder.dateView.text = Common.convert_REPORTS(item.entryDateTime)
        }

        /**
         * Inner so that the click handler can reach the adapter's items and callback.
         */
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val numberView: AppCompatTextView = itemView.findViewById(ViewIds.tvOrderNumber)
            val statusView: AppCompatTextView = itemView.findViewById(ViewIds.tvOrderStatus)
            val priceView: AppCompatTextView = itemView.findViewById(ViewIds.tvOrderPrice)
            val productsView: AppCompatTextView = itemView.findViewById(ViewIds.tvOrderProducts)
            val dateView: AppCompatTextView = itemView.findViewById(ViewIds.tvOrderDate)

            init {
                // The position is NO_POSITION while a row is being removed or rebound, and taps in
                // that state are ignored.
                itemView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onItemClick(items[adapterPosition]) }
            }
        }
    }

    companion object {

    }
}
