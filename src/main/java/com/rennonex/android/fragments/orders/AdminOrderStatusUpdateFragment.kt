/*
 * Shows one order's reference code and customer, loads the order's possible statuses from the
 * server into a single-choice list, and sends the chosen status back. init runs from
 * onActivityCreated, after the view exists, because each step in it goes through requireView. The
 * order arrives in the arguments and is needed before the status list is fetched. Taps in
 * StatusAdapter set selectedStatus through its callback, and the update button calls the server
 * only once that is set. The update response goes to UpdateCallback, which hides progress and
 * shows the server's message.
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
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadRoundImage
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.StatusRecord
import com.rennonex.android.reportit.model.StatusRecordListRS
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showToast
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AdminOrderStatusUpdateFragment : CustomerCurrencyFragment() {

    /**
     * Internal so UpdateCallback can replace it with the order the server returns after a
     * successful update.
     */
    internal var selectedOrder: OrderItem? = null
    private var adapter: StatusAdapter? = null
    /**
     * Stays null until a row is tapped, which is what the update button checks before sending
     * anything.
     */
    private var selectedStatus: StatusRecord? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_admin_status_update, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Running init here rather than in onCreateView matters because requireView throws until
        // onCreateView has returned the view.
        init()
    }




    private fun init() {
        setupBackButton()
        // The key is OrderItem's simple class name, the same key used when this order is passed on
        // to the member screen below.
        if (arguments != null && arguments?.containsKey(OrderItem::class.java.simpleName) == true) {
            selectedOrder =
                arguments?.getParcelable(OrderItem::class.java.simpleName)
        }

        // The adapter is attached before fetchOrderStatuses so that replaceRecords has a list to
        // fill when the response arrives.
        setupRecyclerView()
        selectedOrder?.let { item ->
            requireView().findViewById<TextView>(ViewIds.tvOrderNumber).text =
                "#${item.referenceCode}"

            // The profile row is made visible only when the order has a customer record.
            item.customerRecord?.let { user ->
                requireView().findViewById<RelativeLayout>(ViewIds.rlUserProfile).visible()
                requireView().findViewById<AppCompatImageView>(ViewIds.ivUserImage)
                    .loadRoundImage(user.photoThumbFileName ?: "")
                // If firstName is null, the safe-call chain yields null and the text is cleared. A
                // null lastName is appended as text, so "Ana" with no last name shows "Ana null".
                requireView().findViewById<AppCompatTextView>(ViewIds.tvUserName).text =
                    user.firstName?.plus(" ")?.plus(user.lastName)
                requireView().findViewById<AppCompatTextView>(ViewIds.tvUserMembershipId).text =
                    "Membership ID: ${user.accountId}"
            }

            // Statuses are fetched only when an order was passed in; otherwise the list stays
            // empty.
            fetchOrderStatuses()
        }


        requireView().findViewById<AppCompatTextView>(ViewIds.tvUpdateStatus).setOnClickListener {

            if (selectedStatus == null) {
                activity?.run {
                    showToast("Please select order status")
                }
                return@setOnClickListener
            }
            updateOrderStatus()
        }


        requireView().findViewById<AppCompatImageView>(ViewIds.ivQrCode).setOnClickListener {
            selectedOrder?.let { item ->
                Logger.generateQRAsDialog(activity, item.referenceCode)
            }
        }


        requireView().findViewById<RelativeLayout>(ViewIds.rlUserProfile).setOnClickListener {
            val bundle = Bundle()
            // selectedOrder is passed as is, so the member screen receives null when no order came
            // in.
            bundle.putParcelable(
                OrderItem::class.java.simpleName,
                selectedOrder
            )
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_MEMBER_INFO)
        }
    }

    private fun setupBackButton() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
            .setImageResource(R.drawable.back)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * initialize recyclerView
     */
    private fun setupRecyclerView() {
        // The callback only records the choice; the adapter itself manages which checkbox is shown
        // as checked.
        adapter = StatusAdapter(mutableListOf(), onRecordClick = {
            selectedStatus = it
        })
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
    }


    private fun fetchOrderStatuses() {

        showProgress()
        // The call runs on the io scheduler and its result arrives on the main thread. Adding it
        // to compositeDisposable ties the subscription to that container. A null order id is sent
        // as the text "null".
        compositeDisposable?.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getOrderStatusList(
                    "sp_order-status-list-adv",
                    selectedOrder?.sPOrderId.toString(),
                    customerInfo?.token ?: "",
                    Utils.getAndroidID(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<StatusRecordListRS> { rs ->
                    hideProgress()

                    // Only a response with status true replaces the rows; a null record list
                    // clears them, and a false status keeps the old rows.
                    if (rs != null && rs.status == true) {
                        adapter?.replaceRecords(rs.record ?: listOf())
                    }
                }, Consumer<Throwable> { e ->
                    e.printStackTrace()
                    // A failed fetch only hides progress, so the previous list and any selection
                    // stay as they were.
                    hideProgress()
                })
        )
    }


    private fun updateOrderStatus() {

        showProgress()
        // Success goes to UpdateCallback, which needs this fragment to hide progress and to store
        // the returned order.
        compositeDisposable?.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .updateOrderStatus(
                    "sp_order-status-update-adv",
                    selectedOrder?.sPOrderId.toString(),
                    selectedStatus?.orderStatus ?: "",
                    customerInfo?.token ?: "",
                    Utils.getAndroidID(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateCallback(this), Consumer<Throwable> { e ->
                    e.printStackTrace()
                    // The error path hides progress and shows a toast, leaving the current
                    // selection so the user can tap update again.
                    hideProgress()
                    activity?.run {
                        showToast("Could not update the order status. Please try again.")
                    }
                })
        )
    }


    /**
     * Public because UpdateCallback calls it from outside the fragment.
     */
    fun hideProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    }

    fun showProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    }

    /**
     * Holds the status rows and keeps at most one of them checked by writing isChecked on the
     * StatusRecord objects themselves.
     */
    class StatusAdapter(
        val records: MutableList<StatusRecord>,
        val onRecordClick: (StatusRecord) -> Unit
    ) : RecyclerView.Adapter<StatusAdapter.StatusViewHolder>() {

        // Only one status can be selected at a time
        private fun clearChecked() {
            records.forEach { it.isChecked = false }
        }

        override fun getItemCount(): Int {
            return records.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_order_status, parent, false)
            return StatusViewHolder(view)
        }

        /**
         * The size is captured before clear, which resets it to zero. Three old rows and five new
         * ones give a removal of range 0 to 3, then an insertion of range 0 to 5.
         */
        fun replaceRecords(list: List<StatusRecord>) {
            val size = records.size
            records.clear()
            notifyItemRangeRemoved(0, size)
            records.addAll(list)
            notifyItemRangeInserted(0, records.size)
        }

        override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
            val record = records[position]
            holder.cbChecked.text = record.title
            // A null isChecked counts as unchecked, and setting the flag on each bind also resets
            // a recycled checkbox.
            holder.cbChecked.isChecked = record.isChecked ?: false
        }

        inner class StatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val cbChecked: AppCompatCheckBox = view.findViewById(ViewIds.cbChecked)

            init {
                view.setOnClickListener {
                    // The adapter position is NO_POSITION while the row is being removed or
                    // re-laid out, so such a tap is ignored.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    clearChecked()
                    val record = records[adapterPosition]
                    record.isChecked = true
                    onRecordClick.invoke(record)
                    // A full refresh is needed because the row that was checked before also has to
                    // be redrawn unchecked.
                    notifyDataSetChanged()
                }
                // The checkbox handles its own click, so this forwards it to the row. Tapping an
                // already checked box toggles it off, but the row handler sets the flag back to
                // true and the rebind shows it checked again.
                cbChecked.setOnClickListener { view.performClick() }
            }
        }
    }

}
