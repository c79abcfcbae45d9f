/*
 * Shows the customer's orders as a paged list, optionally filtered by a status code, and opens a
 * detail screen when an order is tapped. init runs from onActivityCreated: it reads the status
 * argument, resets page to 1, builds the adapter and RecyclerView, then calls fetchOrders. When
 * connected, not in airplane mode and logged in, fetchOrders asks the API for one page of up to 10
 * records, and a scroll listener asks for later pages while isLoading is false and hasMore is
 * true. Otherwise it reads downloaded orders from the local database. Page 1 replaces the list and
 * later pages are appended, then updateEmptyState swaps the list for the no-data text when it is
 * empty.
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
import com.google.gson.Gson
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.EndlessPaginationScrollListener
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderHistoryFragment4 : CustomerCurrencyFragment() {

    companion object
    /**
     * True only while a network request is running, so the scroll listener cannot start an
     * overlapping page; the offline path never sets it.
     */
    private var isLoading = false
    /**
     * Starts false and is set only after a successful network page, so no further page is
     * requested before the first response arrives.
     */
    private var hasMore = false
    /**
     * Empty means no filter; offline, "10", "1" and "-1" choose the Pending, Completed and
     * Cancelled downloaded orders.
     */
    private var orderStatus = ""
    /**
     * One-based page number sent to the API; page 1 replaces the adapter contents and any higher
     * page appends to them.
     */
    private var page = 1

    private var adapter: OrderAdapter? = null

    class OrderAdapter(
        val items: MutableList<OrderItem>,
        val onItemClick: (OrderItem) -> Unit
    ) : RecyclerView.Adapter<OrderAdapter.OrderViewHolder>() {


        override fun getItemCount(): Int = items.size

        /**
         * Notifies only the new range: with 10 items shown and 5 added, it reports an insert at
         * position 10 with count 5.
         */
        fun appendItems(newItems: List<OrderItem>) {
            val startPosition = items.size
            items.addAll(newItems)
            notifyItemRangeInserted(startPosition, newItems.size)
        }

        /**
         * Reports the removal and the insertion separately so the RecyclerView drops every old row
         * before the new ones arrive; with no old items the removal count is 0.
         */
        fun replaceItems(newItems: List<OrderItem>) {
            val oldSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, oldSize)
            items.addAll(newItems)
            notifyItemRangeInserted(0, items.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.cell_orders_item, parent, false)
            return OrderViewHolder(v)
        }

        override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
            val item = items[position]
            // A null referenceCode still shows the "#" prefix.
            holder.getOrderNumberView().text = "#" + (item.referenceCode ?: "")
            // The status record's title takes precedence; OnlyStatus is used only when there is no
            // record.
            if (item.statusRecord != null) {
                holder.getStatusView().text = item.statusRecord?.title ?: ""
            } else {
                holder.getStatusView().text = item.OnlyStatus ?: ""
            }
            holder.getPriceView().text = item.totalPriceFormatted ?: ""
            if (item.productRecords != null){
                // Server records carry a product list. Otherwise the count comes from the JSON
                // in productRecordsString, and the text is left unchanged when that is null or
                // empty.
                holder.getProductsView().text = "${item.productRecords?.size} Products"
            }else{
                if (!item.productRecordsString.isNullOrEmpty()) {
                    val gson = Gson()
                    // A new Gson parses the whole string into a Product array on every bind, only
                    // to count its entries.
                    val productArray: Array<Product> = gson.fromJson(item.productRecordsString, Array<Product>::class.java)
                    val productList: List<Product> = productArray.asList()
                    holder.getProductsView().text = "${productList.size} Products"
                }

            }
            holder.getDateView().text = Common.convert_REPORTS(item.entryDateTime)
        }

        /**
         * Inner, so the click listener can read the adapter's items list.
         */
        inner class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val orderNumberView: AppCompatTextView = view.findViewById(ViewIds.tvOrderNumber)
            private val statusView: AppCompatTextView = view.findViewById(ViewIds.tvOrderStatus)
            private val priceView: AppCompatTextView = view.findViewById(ViewIds.tvOrderPrice)
            private val productsView: AppCompatTextView = view.findViewById(ViewIds.tvOrderProducts)
            private val dateView: AppCompatTextView = view.findViewById(ViewIds.tvOrderDate)

            init {
                view.setOnClickListener {
                    // adapterPosition is read when the click happens, so it reflects inserts and
                    // removals made after binding.
                    onItemClick(items[adapterPosition])
                }
            }

            fun getOrderNumberView(): AppCompatTextView { return orderNumberView }
            fun getStatusView(): AppCompatTextView { return statusView }
            fun getPriceView(): AppCompatTextView { return priceView }
            fun getProductsView(): AppCompatTextView { return productsView }
            fun getDateView(): AppCompatTextView { return dateView }
        }
    }

    private fun showProgress() {
        // This is the pagination progress row, shown only on the network path.
        val ll: LinearLayout = requireView().findViewById(ViewIds.llProgressPagination)
        ll.visible()
    }

    private fun init() {
        // Without the key, orderStatus keeps its current value, which starts as "".
        if (arguments != null && arguments?.containsKey("order_status") == true) {
            orderStatus = arguments?.getString("order_status") ?: ""
        }
        // Reset so the first fetch replaces rather than appends.
        page = 1
        setupRecyclerView()
        fetchOrders()
    }

    private fun setupRecyclerView() {
        val items = mutableListOf<OrderItem>()
        // The tapped order is passed under its class's simple name as the bundle key; the cast
        // requires the host activity to be a SlidingContent.
        adapter = OrderAdapter(items) { orderItem ->
            val bundle = Bundle().apply { putParcelable(OrderItem::class.java.simpleName, orderItem) }
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ORDER_DETAIL)
        }

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
            .addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter

        // The listener is attached only if the device is online and logged in when this runs, so a
        // screen opened offline never pages.
        if (Logger.isConnected(activity) && !Logger.isAirplaneModeOn(activity) && MyApplication.logged){
        // Pagination scroll listener
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
            .addOnScrollListener(object : EndlessPaginationScrollListener() {
                override fun requestNewPage() {
                    super.requestNewPage()
                    // Page is advanced before the request; the network error handler steps it
                    // back.
                    if (!isLoading && hasMore) {
                        page += 1
                        fetchOrders()
                    }
                }
            })



        }
    }

    private fun fetchOrders() {
        // Stops when the fragment is detached or its activity is finishing, since both branches
        // need the activity.
        if (activity == null || requireActivity().isFinishing) return

        if (! Logger.isConnected(activity) || Logger.isAirplaneModeOn(activity) || !MyApplication.logged){
            compositeDisposable.add(
                Observable.fromCallable {
                    // Any other status value, including "", loads all downloaded orders; this path
                    // shows no progress and leaves hasMore unchanged.
                    if (orderStatus.contentEquals("10"))    database?.marketAppDao()?.getDownloadedOrdersByStatus("Pending")
                    else if (orderStatus.contentEquals("1"))    database?.marketAppDao()?.getDownloadedOrdersByStatus("Completed")
                    else if (orderStatus.contentEquals("-1"))    database?.marketAppDao()?.getDownloadedOrdersByStatus("Cancelled")
                    else database?.marketAppDao()?.getDownloadedOrders()
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ orderListRS ->
                        if (view != null) {
                            // Runs only while the view exists, because hideProgress and
                            // updateEmptyState call requireView.
                            hideProgress()
                            // A null result leaves the list and the empty state as they were.
                            if(orderListRS != null){
                                if (page == 1) {
                                    adapter?.replaceItems(orderListRS)
                                } else {
                                    adapter?.appendItems(orderListRS)
                                }
                                updateEmptyState()
                            }
                            isLoading = false
                        }
                    }, { throwable ->
                        throwable.printStackTrace()
                        hideProgress()
                        isLoading = false
                    })
            )
        }else{
            // Set before the request so scroll callbacks during loading are ignored.
            isLoading = true
            showProgress()
            compositeDisposable.add(
                ApiClient.getClient(activity!!)
                    .create(MarketApiService::class.java)
                    .orderHistory(
                        "sp_order-history",
                        page.toString(),
                        "10",
                        orderStatus,
                        customerInfo2?.token.toString(),
                        Utils.getDeviceToken(activity)
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ orderListRS ->
                        if (view != null) {
                            hideProgress()
                            // A response whose status is not true leaves the list unchanged, but
                            // isLoading is still cleared below.
                            if (orderListRS != null && orderListRS.status == true) {
                                // With a page size of 10, a page of 9 or 10 records counts as
                                // having more, while 8 or fewer ends paging.
                                hasMore = (orderListRS.record?.size ?: 0) >= 9
                                if (page == 1) {
                                    adapter?.replaceItems(orderListRS.record ?: emptyList())
                                } else {
                                    adapter?.appendItems(orderListRS.record ?: emptyList())
                                }
                                updateEmptyState()
                            }
                            isLoading = false
                        }
                    }, { throwable ->
                        throwable.printStackTrace()
                        hideProgress()
                        isLoading = false
                        // Undoes the increment from the scroll listener: if page 3 fails, page
                        // returns to 2, so the next scroll asks for page 3 again.
                        if (page > 1) page -= 1
                    })
            )
        }
    }

    private fun updateEmptyState() {
        // A null adapter falls to the else branch and shows the list.
        if (adapter?.items?.isEmpty() == true) {
            requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).visible()
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).gone()
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).gone()
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visible()
        }
    }

    private fun hideProgress() {
        val ll: LinearLayout = requireView().findViewById(ViewIds.llProgressPagination)
        ll.gone()
    }



    /**
     * init needs requireView, so it runs here, after onCreateView has created the layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This layout has to contain the recyclerView, txtNoData and llProgressPagination views that
     * the methods above look up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_order_history, container, false)
    }
}
