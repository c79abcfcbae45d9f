/*
 * Shows a customer's pending-payment orders in a list, switches between two filter tabs, and
 * submits the listed orders for payment. Setup in init wires the two tabs, the continue button and
 * the list, then clicks the all tab so the first load runs. Each load and submit calls the market
 * API on an IO thread, handles the result on the main thread, and adds its subscription to the
 * inherited compositeDisposable. The filter field is shared by the tabs and loadOrders, and the
 * adapter's item list is both what the screen shows and what submitOrders sends.
 */
package com.rennonex.android.fragments.orders

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.PendingPaymentOrderItem
import com.rennonex.android.reportit.model.PendingPaymentOrderItemRS
import com.rennonex.android.reportit.model.PendingPaymentOrderListRS
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

class PendingPaymentOrdersFragment : CustomerCurrencyFragment() {

    /**
     * Filter value sent with the list request: empty for the all tab, "1" for the previous-months
     * tab.
     */
    private var filter: String = ""
    private var adapter: OrderAdapter? = null
    private var orderListResponse: PendingPaymentOrderListRS? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_pending_payment_orders, container, false)

    /**
     * Setup runs here and not in onCreateView because init reads views through view!!, which is
     * only non-null after onCreateView has returned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun init() {

        view!!.findViewById<AppCompatTextView>(R.id.tvAll).setOnClickListener {
            filter = ""
            // Only one tab is marked selected at a time, and filter is set before loadOrders so
            // the request carries the new value.
            view!!.findViewById<AppCompatTextView>(R.id.tvAll).isSelected = true
            view!!.findViewById<AppCompatTextView>(R.id.tvPreviousMonths).isSelected = false
            loadOrders()
        }
        view!!.findViewById<AppCompatTextView>(R.id.tvPreviousMonths).setOnClickListener {
            filter = "1"
            view!!.findViewById<AppCompatTextView>(R.id.tvAll).isSelected = false
            view!!.findViewById<AppCompatTextView>(R.id.tvPreviousMonths).isSelected = true
            loadOrders()
        }

        view!!.findViewById<AppCompatTextView>(R.id.tvContinue).setOnClickListener{
            submitOrders()
        }

        setupRecyclerView()

        // A simulated tap on the all tab gives the first load an empty filter and a selected tab.
        // It must follow setupRecyclerView so the adapter exists when results arrive.
        view!!.findViewById<AppCompatTextView>(R.id.tvAll).performClick()
    }

    private fun setupRecyclerView() {
        val list = mutableListOf<OrderItem>()
        // The list starts empty and is owned by the adapter, which refills it in replaceItems
        // after each load. Row taps do nothing.
        adapter = OrderAdapter(list, IgnoreOrderItemAction)

        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
    }

    private fun showProgress() {
        // The safe calls make this a no-op once the view is gone, for example when a request
        // finishes after the view was destroyed.
        view?.findViewById<ProgressBar>(R.id.progress)?.visible()
    }

    private fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.progress)?.gone()
    }

    class OrderAdapter(val items: MutableList<OrderItem>, val onItemClick: (OrderItem) -> Unit)

        : RecyclerView.Adapter<OrderAdapter.OrderViewHolder>() {

        override fun getItemCount(): Int = items.size

        /**
         * Swaps the whole contents. With 3 old and 5 new items it reports removal of positions 0
         * to 2, then insertion of positions 0 to 4. The old count must be read before clear, or
         * the removal range would be 0.
         */
        fun replaceItems(items: List<OrderItem>) {
            val count = this.items.size
            this.items.clear()
            notifyItemRangeRemoved(0, count)
            this.items.addAll(items)
            notifyItemRangeInserted(0, this.items.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder
                = OrderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.cell_pending_order, parent,
                    false
                )
        )

        @SuppressLint("DefaultLocale", "SetTextI18n")
        override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {

            val item = items[position]
            holder.tvOrderNumber.text = "#${item.referenceCode ?: ""}"
            holder.tvOrderStatus.text = item.statusRecord?.title ?: ""
            holder.tvOrderAmount.text = item.productTotalAmountFormatted ?: ""
            // A null product list shows "0 Products"; 4 records show "4 Products".
            holder.tvProducts.text = "${item.productRecords?.size ?: 0} Products"
            holder.tvOrderDate.text = Common.convert_REPORTS(item.entryDateTime)
        }

        inner class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val tvOrderNumber: AppCompatTextView = view.findViewById(R.id.tvOrderNumber)
            val tvOrderStatus: AppCompatTextView = view.findViewById(R.id.tvOrderStatus)
            val tvOrderAmount: AppCompatTextView = view.findViewById(R.id.tvOrderAmount)
            val tvProducts: AppCompatTextView = view.findViewById(R.id.tvProducts)
            val tvOrderDate: AppCompatTextView = view.findViewById(R.id.tvOrderDate)

            init {
                // The NO_POSITION check skips clicks on a row that is being removed or is not laid
                // out yet, where items[-1] would throw.
                view.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onItemClick(items[adapterPosition]) }
            }
        }
    }

    /**
     * Fetches the orders for the current filter, then shows either the list and total or the
     * no-data text.
     */
    private fun loadOrders() {


        showProgress()

        compositeDisposable.add(


            ApiClient.getClient(activity!!)
                .create(MarketApiService::class.java)
                .getPendingPaymentOrderList(
                    "sp_pending_payment_order-init-list",
                    filter,
                    customerInfo2?.token ?: "",
                    Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->

                        hideProgress()

                        // Progress is hidden first. The handler then stops if the view was
                        // destroyed while the request ran, because the lookups below use view!!.
                        if (view == null) return@subscribe

                        result ?: return@subscribe

                        orderListResponse = result

                        // Only a status of true replaces the list and the total. On a false or
                        // null status the previous items stay, and the empty check below runs
                        // against them.
                        if (result.status == true) {

                            adapter?.replaceItems(result.record ?: listOf())
                            view!!.findViewById<LinearLayout>(R.id.llContent).visible()

                            // Shows the total pending amount, or an empty string when the amount
                            // record or its formatted value is missing.
                            view!!.findViewById<AppCompatTextView>(R.id.tvOrderAmount).setText(result.pendingAmountRecord?.totalPendingAmountFormatted?:"")

                        }

                        // An empty item list shows txtNoData and hides both the content and the
                        // scroll view; otherwise the reverse.
                        if (adapter?.items?.isEmpty() == true) {
                            view!!.findViewById<AppCompatTextView>(R.id.txtNoData).visible()
                            view!!.findViewById<LinearLayout>(R.id.llContent).gone()
                            view!!.findViewById<NestedScrollView>(R.id.scrollView).gone()
                        }
                        else {
                            view!!.findViewById<AppCompatTextView>(R.id.txtNoData).gone()
                            view!!.findViewById<LinearLayout>(R.id.llContent).visible()
                            view!!.findViewById<NestedScrollView>(R.id.scrollView).visible()
                        }



                    },
                    { error ->
                        error.printStackTrace()
                        // Errors are only logged, so the list and its visibility stay as they
                        // were.
                        hideProgress()
                    }
                )
        )
    }

    /**
     * Submits the ids of the orders now in the adapter. On success it opens the detail screen with
     * the returned record.
     */
    private fun submitOrders() {

        showProgress()

        compositeDisposable.add(

            ApiClient.getClient(activity!!)
                .create(MarketApiService::class.java)
                .generatePendingPaymentOrderStep2(
                    "sp_pending_payment_order-submit",
                    buildRecordsJson(adapter?.items ?: listOf()),
                    customerInfo2?.token ?: "",
                    Utils.getDeviceToken(activity)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result: PendingPaymentOrderItemRS? ->

                        hideProgress()

                        // The same guard as in loadOrders applies: nothing below runs once the
                        // view is destroyed.
                        if (view == null) return@subscribe

                        result ?: return@subscribe

                        if (result.isSuccess) {

                            var arguments = Bundle()
                            // The record goes under the simple class name of
                            // PendingPaymentOrderItem as its key. The cast on the next line
                            // requires the host activity to be a SlidingContent.
                            arguments.putParcelable(PendingPaymentOrderItem::class.java.simpleName, result.record)
                            (activity as SlidingContent).OpenCompanyListing(arguments, SlidingContent.FRAGMENT_PENDING_PAYMENT_ORDER_DETAIL)
                        }
                        else {

                            // On failure the server's message is shown with one OK button, and
                            // DismissDialogClickListener just closes the dialog.
                            activity?.showDialog(
                                result.message ?: "",
                                getString(R.string.ok),
                                DismissDialogClickListener
                            )

                        }

                    },
                    {error ->
                        error.printStackTrace()
                        hideProgress()
                    }
                )
        )
    }

    /**
     * Builds the submit payload as an object with a Records array that holds one SPOrderId object
     * per item. Two orders give {"Records":[{"SPOrderId":a},{"SPOrderId":b}]}, and no items give
     * {"Records":[]}.
     */
    private fun buildRecordsJson(items: List<OrderItem>): String {
        val jsonObject = JSONObject()

        val recordsArray = JSONArray()
        items.forEach { item ->
            val itemObj = JSONObject()
            itemObj.put("SPOrderId", item.sPOrderId)
            recordsArray.put(itemObj)
        }

        jsonObject.put("Records", recordsArray)

        return jsonObject.toString()
    }
}
