/*
 * Shows one pending-payment order taken from the fragment arguments, lists its product records and
 * lets the user cancel it or go on to payment. When the activity is created, init reads the order,
 * sets up the toolbar and list, binds the text fields and wires the click listeners. The order
 * field is shared by the binding, QR, continue and cancel actions. Cancelling asks for
 * confirmation, then calls the market API on an IO thread and handles the result on the main
 * thread, with the progress view shown until it finishes.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.PendingPaymentOrderItem
import com.rennonex.android.reportit.model.ProductOrderRecord
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.cell_pending_order.view.*
import kotlinx.android.synthetic.main.fragment_pending_order_detail.*

class PendingOrderDetailFragment : CustomerCurrencyFragment() {

    // Created in setupRecyclerView before bindOrderDetails fills it, so it is null until init has
    // run.
    private var adapter: ProductOrderAdapter? = null
    // Filled from the arguments; while it is null, bindOrderDetails binds nothing and the QR tap
    // does nothing.
    private var order: PendingPaymentOrderItem? = null

    // Runs after onCreateView, so the synthetic view lookups used by init find inflated views.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pending_order_detail, container, false)
    }

    private fun setupRecyclerView() {
        // rows have no tap action on this screen
        adapter = ProductOrderAdapter(mutableListOf(), {})

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
    }

    private fun bindOrderDetails() {
        order?.let { order ->

            tvOrderNumber.text = "#${order.referenceCode}"
            tvTotalPrice.text = order.pOrderTotalAmountFormatted
            tvOrderStatus.text = order.statusRecord?.title ?: ""
            // Missing timestamps are passed to the converter as empty strings rather than null.
            tvOrderOn.text = Common.convert_date_to_ddmmyyyy_hhmmssnew(order.entryDateTime ?: "")
            tvOrderUpdateOn.text = Common.convert_date_to_ddmmyyyy_hhmmssnew(order.lastUpdateDateTime ?: "")

            // The adapter is only refilled when records exist and the list is non-empty, so an
            // empty list leaves the initial empty rows.
            order.productOrderRecords?.let {
                if (it.isNotEmpty()) {
                    adapter?.replaceItems(order.productOrderRecords ?: emptyList())
                }
            }

            // Cancel and the order row appear only for status "0". For user type "8" those rows
            // are hidden, along with every amount row. Any other status hides only the cancel
            // button and order row.
            if (order.statusRecord != null && order.statusRecord?.orderStatus != null && order.statusRecord?.orderStatus == "0") {
                if(customerInfo2?.userType?.contentEquals("8") == true) {
                    tvCancelOrder.gone()
                    rlOrder.gone()
                    rlPaidAmount.gone()
                    rlPendingAmount.gone()
                    rlFullAmount.gone()
                }else{
                    tvCancelOrder.visible()
                    rlOrder.visible()
                }
            } else {
                tvCancelOrder.gone()
                rlOrder.gone()
            }

            llPayment.visible()
            if (order.productOrderRecords != null) {
                // The payment summary comes from the first product record alone. With no records,
                // the amount fields keep their layout text.
                val productOrderRecord = order.productOrderRecords?.getOrNull(0)
                productOrderRecord?.let {
                    tvPaymentTotalAmount.text = it.totalPriceFormatted
                    tvPaymentPaidAmount.text = it.paidAmountFormatted
                    tvPaymentPendingAmount.text = it.pendingAmountFormatted
                }
            }
        }

    }

    private fun init() {
        setupToolbar()
       val symbol = if (getCurrency() != null) getCurrency()?.symbol else getString(R.string.currency)
        arguments?.let {

            // The key is the class's simple name, the same key tvContinue uses when passing the
            // order on.
            if (it.containsKey(PendingPaymentOrderItem::class.java.simpleName)) {
                order = it.getParcelable<PendingPaymentOrderItem>(PendingPaymentOrderItem::class.java.simpleName)
            }
            var isAdmin: Boolean? = false
            if (arguments?.containsKey("Admin") == true) {
                isAdmin = arguments?.getBoolean("Admin")
            }

        }

        (setupRecyclerView())
        (bindOrderDetails())

        // Passes only the order's reference code to the QR dialog helper.
        ivQrCode.setOnClickListener {
            order?.let {
                Logger.generateQRAsDialog(activity, it.referenceCode)
            }
        }
        // OK calls cancelOrder(false), so a successful cancel shows the server's message instead
        // of opening the products menu.
        tvCancelOrder.setOnClickListener {
            activity?.let {
                it.showDialog(
                        message = it.getString(R.string.order_cancel_confirmation),
                        positiveText = it.getString(R.string.ok), positiveListener = { dialog, _ ->
                    dialog.dismiss()
                    cancelOrder( false)
                },
                        negativeText = it.getString(R.string.cancel), negativeListener = { dialog, _ ->
                    dialog.dismiss()
                }
                )
            }
        }
        // Sends the same order parcelable to the payment gateway screen. The cast throws if the
        // host activity is not SlidingContent.
        tvContinue.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable(PendingPaymentOrderItem::class.java.simpleName, order)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_PENDING_PAYMENT_PAYMENT_GATEWAY)
        }
        tvAddMoreProduct.gone()
    }

    private fun setupToolbar() {
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }
    }

    // Paired with showProgress around the cancel request. Both the success and error callbacks
    // call this.
    fun hideProgress() {
        progress.gone()
    }

    fun showProgress() {
        progress.visible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Holds a mutable list that replaceItems swaps out in one step. The click callback receives
    // the record under the tapped row.
    class ProductOrderAdapter(
            val items: MutableList<ProductOrderRecord>,
            val onItemClick: ((ProductOrderRecord) -> Unit)
    ) : RecyclerView.Adapter<ProductOrderAdapter.OrderViewHolder>() {

        inner class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvOrderNumber = view.tvOrderNumber
            val tvAmount = view.tvOrderAmount
            val tvStatus = view.tvOrderStatus
            val tvProducts = view.tvProducts
            val tvDate = view.tvOrderDate

            init {
                // The position is read at tap time, so it follows later inserts and removals.
                view.setOnClickListener { onItemClick(items[adapterPosition]) }
            }
        }

        override fun getItemCount() = items.size

        /**
         * Clears the list and then appends the new items, notifying each range. For example, 3 old
         * and 2 new records give removed(0, 3) then inserted(0, 2).
         */
        fun replaceItems(items: List<ProductOrderRecord>) {
            val count = this.items.size
            this.items.clear()
            notifyItemRangeRemoved(0, count)

            this.items.addAll(items)
            notifyItemRangeInserted(0, this.items.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_pending_order, parent, false)
            return OrderViewHolder(view)
        }

        /**
         * Only the number, the pending amount and the date are bound. The status and product views
         * keep their layout text.
         */
        override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
            val item = items[position]
            holder.tvOrderNumber.text = "#${item.referenceCode ?: ""}"
            holder.tvAmount.text = item.pendingAmountFormatted ?: ""
            holder.tvDate.text = Common.convert_REPORTS(item.entryDateTime)
        }
    }

    // gotoProducts picks the success path: true opens the products menu, false shows the server
    // message and then opens home.
    private fun cancelOrder(gotoProducts: Boolean) {
        showProgress()

        // The disposable joins compositeDisposable. The order id and token fall back to empty
        // strings, and activity!! throws if the fragment is detached when this is called.
        compositeDisposable.add(ApiClient.getClient(
                activity!!).create(MarketApiService::class.java)
                .pendingPaymentcancelOrder("sp_pending_payment_order-cancel",
                        this.order?.sPPndPayOrderId ?: "",
                        this.customerInfo2?.token ?: "", Utils.getDeviceToken(activity!!))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideProgress()
                    // A null response only hides progress and shows nothing else.
                    if (it != null) {
                        if (gotoProducts) {
                            (activity as SlidingContent).open_bottom_menu_products()
                        } else {
                            activity?.let { act ->
                                showDialog(act, it.message
                                        ?: "", getString(R.string.ok), { dialog, _ ->
                                    dialog.dismiss()
                                    (activity as SlidingContent).open_bottom_menu_home()
                                })
                            }
                        }
                    }

                }, {
                    // Failures are only printed to the stack trace and show no message to the
                    // user.
                    it.printStackTrace()
                    hideProgress()
                }))
    }
}
