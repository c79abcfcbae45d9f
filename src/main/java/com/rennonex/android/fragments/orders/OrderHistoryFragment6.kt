/*
 * Shows a customer's orders in a paged list. init reads the status and date filters from the
 * arguments, sets up the RecyclerView and loads page 1. The scroll listener then requests later
 * pages while isLoading is false and hasMore is true. Each response replaces the adapter's list on
 * page 1 and appends to it on later pages. A failed request moves page back one step, so the next
 * scroll asks for the same page again.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.OrderListRS
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.EndlessPaginationScrollListener
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.cell_orders_item.view.*
import kotlinx.android.synthetic.main.fragment_order_history.*

class OrderHistoryFragment6 : CustomerCurrencyFragment() {

    private var adapter: OrderAdapter? = null

    // isLoading stops a second request from starting while one is in progress; hasMore is set from
    // the size of the last successful page.
    private var isLoading = false
    private var hasMore = false
    private var page = 1

    // A null date is sent to the server as an empty string.
    private var order_date: String? = ""
    private var order_status: String = ""

    private fun setupRecyclerView() {
        adapter = OrderAdapter(mutableListOf()) { order ->
            val mBundle = Bundle()
            // The order is stored under the simple class name OrderItem, so the detail screen must
            // read it back with that same key.
            mBundle.putParcelable(OrderItem::class.java.simpleName, order)
            (activity as SlidingContent).OpenCompanyListing(mBundle, SlidingContent.FRAGMENT_ORDER_DETAIL)
        }

        recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : EndlessPaginationScrollListener() {
            override fun requestNewPage() {
                super.requestNewPage()
                if (!isLoading && hasMore) {
                    // page goes up before the request is made, and loadOrders moves it back if the
                    // request fails.
                    page += 1
                    loadOrders()
                }
            }
        })
    }

    private fun showProgress() {
        visible(llProgressPagination)
    }

    private fun hideProgress() {
        gone(llProgressPagination)
    }

    private fun init() {
        arguments?.let {
            if (it.containsKey("order_status")) order_status = it.getString("order_status") ?: ""
            if (it.containsKey("OrderDate")) order_date = it.getString("OrderDate")
        }

        page = 1
        setupRecyclerView()
        loadOrders()
    }

    private fun loadOrders() {
        activity?.let {
            // Because let is inline, this return leaves loadOrders entirely, so no request is made
            // while the activity is finishing.
            if (it.isFinishing) return

            isLoading = true
            showProgress()
            val service = ApiClient.getClient(it).create(MarketApiService::class.java)
            val customerToken = customerInfo?.token.toString()
            val deviceToken = Utils.getDeviceToken(it)
            // Asks for 10 records per page, filtered by order_status and order_date.
            compositeDisposable.add(service.getDeliveryBoyOrderList("sp_order-list-adv", page.toString(),"10",order_status,customerToken,deviceToken,order_date ?: "","2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<OrderListRS> {
                    override fun accept(response: OrderListRS?) {
                        // If the fragment's view is gone, the response is dropped before any view
                        // is touched.
                        if (view == null) return
                        hideProgress()
                        response?.let {
                            if (it.status == true) {
                                // A page counts as full at 9 or more records: 10 records sets
                                // hasMore to true, while 8 sets it to false and stops further
                                // paging.
                                hasMore = (it.record?.size ?: 0) >= 9
                                when {
                                    // Page 1 comes from init, so the new records replace whatever
                                    // the list already shows.
                                    page == 1 -> adapter?.replaceOrders(it.record ?: emptyList())
                                    else -> adapter?.appendOrders(it.record ?: emptyList())
                                }
                                updateEmptyState()
                            }
                        }

                        // A response that is null or not successful on a later page moves page
                        // back, for example from 3 to 2.
                        if (response?.status != true && page > 1) page -= 1

                        isLoading = false
                    }
                }) {
                    // When the network call fails, the same rollback applies, and the progress
                    // view and loading flag are reset.
                    it?.printStackTrace()
                    if (page > 1) page -= 1
                    hideProgress()
                    isLoading = false
                })
        }
    }

    private fun updateEmptyState() {
        // If adapter is null, the comparison with true is false, so the list stays visible.
        if (adapter?.orders?.isEmpty() == true) {
            visible(txtNoData)
            gone(recyclerView)
        } else {
            gone(txtNoData)
            visible(recyclerView)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView, so the synthetic view references used by init already
        // exist.
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_history, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

    class OrderAdapter(
        val orders: MutableList<OrderItem>,
        val onItemClick: (OrderItem) -> Unit
    ) :
        RecyclerView.Adapter<OrderAdapter.OrderViewHolder>() {

        override fun getItemCount(): Int = orders.size

        /**
         * New rows are inserted after the old end of the list; for example, 10 existing rows plus
         * 10 new ones gives inserted positions 10 to 19.
         */
        fun appendOrders(items: List<OrderItem>) {
            val lastIndex = orders.size
            orders.addAll(items)
            notifyItemRangeInserted(lastIndex, items.size)
        }

        /**
         * The removal is reported before the insertion so the positions match the list at each
         * step; for example, 5 old rows and 3 new ones gives 0 to 4 removed, then 0 to 2 inserted.
         */
        fun replaceOrders(items: List<OrderItem>) {
            val lastIndex = orders.size
            orders.clear()
            notifyItemRangeRemoved(0, lastIndex)
            orders.addAll(items)
            notifyItemRangeInserted(0, orders.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
            return OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_orders_item, parent, false))
        }

        override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
            (orders[position]).let { item ->
                holder.tvOrderNumber.text = "#${item.referenceCode ?: ""}"
                holder.tvOrderStatus.text = item.statusRecord?.title ?: ""
                holder.tvOrderPrice.text = item.totalPriceFormatted ?: ""
                // When productRecords is null, the cell shows 0 Products.
                holder.tvOrderProducts.text = "${item.productRecords?.size ?: 0} Products"
                holder.tvOrderDate.text = Common.convert_REPORTS(item.entryDateTime)
            }
        }

        inner class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvOrderNumber: AppCompatTextView = view.tvOrderNumber
            val tvOrderStatus: AppCompatTextView = view.tvOrderStatus
            val tvOrderPrice: AppCompatTextView = view.tvOrderPrice
            val tvOrderProducts: AppCompatTextView = view.tvOrderProducts
            val tvOrderDate: AppCompatTextView = view.tvOrderDate

            init {
                view.setOnClickListener {
                    // adapterPosition can be NO_POSITION while the layout is changing, and a click
                    // at that moment is ignored.
                    if (adapterPosition != RecyclerView.NO_POSITION) onItemClick(orders[adapterPosition])
                }
            }
        }
    }
}
