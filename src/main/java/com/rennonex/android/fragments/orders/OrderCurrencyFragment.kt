/*
 * Lets the user pick the currency for an order, then submits it and moves on to the payment
 * screen. init reads the order and collection center from the arguments, sets up the toolbar and
 * list, starts the currency request, and chooses the starting currency. That choice comes from the
 * stored "pref_currency" JSON, or else from the default currency with id "0". An order that
 * already carries a currency replaces either. selectedCurrency is the shared state: the list row
 * callback and the standalone default checkbox both write it, and submitOrder reads it when
 * Continue is tapped. Both requests run on the io scheduler and deliver on the main thread through
 * compositeDisposable.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.rennonex.android.LocalizedStrings
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.model.AndroidPaymentGateway
import com.rennonex.android.model.CommonMessage
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.AddOrderItemRS
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.model.Currency
import com.rennonex.android.reportit.model.CurrencyItemListRS
import com.rennonex.android.reportit.model.OrderCurrency
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.PreferenceConnector
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderCurrencyFragment : CustomerCurrencyFragment() {

    /**
     * Set only from arguments; submitOrder sends its sPOrderId, and its referenceCode is shown in
     * the header and encoded in the QR dialog.
     */
    private var orderItem: OrderItem? = null
    private var collectionCenterItem: CollectionCenterItem? = null
    private var adapter: CurrencyAdapter? = null
    /**
     * The currency sent on submit. init sets it; after that, row taps and the checkbox listener
     * write it.
     */
    private var selectedCurrency: Currency? = null
    /**
     * Backs the standalone checkbox. init rebuilds it with the gateway's percentageOfPrincipal
     * when gateway config exists; the id "0" and rate 1.0 stay fixed.
     */
    private var defaultCurrency: Currency? =
        Currency("0", "Naira", "NGN", "\u20A6", 1.0, 1.0, true)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_select_currency, container, false)
    }

    /**
     * init needs requireView(), so it must run after onCreateView has returned the inflated
     * layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun loadCurrencies() {
        showProgress()
        // The response reaches the main thread only after init has finished, so rows are marked
        // against the selectedCurrency that init settled on, including any order override.
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getCurrencyList("sp_currency-list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ currencyItemListRS: CurrencyItemListRS? ->
                    if (view != null) {
                        // Reached only while the view still exists; a response that arrives after
                        // the view is destroyed is dropped.
                        hideProgress()
                        if (currencyItemListRS != null) {
                            if (selectedCurrency != null) {
                                // mark the currently selected currency in the fetched list
                                currencyItemListRS.records
                                    ?.let { records: List<Currency> ->
                                        for (currency: Currency in records) {
                                            // Exact string match on currencyId; records with a
                                            // null id are never pre-checked.
                                            if (currency.currencyId != null && currency.currencyId!!
                                                    .contentEquals(
                                                        if (selectedCurrency?.currencyId != null) selectedCurrency?.currencyId else ""
                                                    )
                                            ) {
                                                currency.isChecked = true
                                            }
                                        }
                                    }
                            }
                            // A null records list empties the adapter rather than keeping the
                            // earlier rows.
                            adapter?.update(currencyItemListRS.records ?: emptyList())
                        }
                    }
                }
                ) { throwable: Throwable? ->
                    hideProgress()
                    // Failure hides the spinner and only logs; the list keeps its previous
                    // contents and no dialog is shown.
                    throwable?.printStackTrace()
                }
        )
    }

    /**
     * Sends the order id, the selected currency id, the customer token from the base class and the
     * device token. On a true status it opens the payment fragment; otherwise it shows the server
     * message or the error text in a dialog whose OK button only dismisses.
     */
    private fun submitOrder() {
        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .addOrderStep30(
                    "sp_order-submit-step-3_0",
                    orderItem?.sPOrderId.toString() ?: "",
                    selectedCurrency?.currencyId ?: "",
                    customerInfo2?.token ?: "",
                    Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ addOrderItemRS: AddOrderItemRS? ->
                    hideProgress()
                    if (addOrderItemRS != null) {
                        // A false or null status both take the failure branch.
                        if (addOrderItemRS.status == true) {
                            // The record may be null; it is still put into the bundle as null.
                            val record: OrderItem? = addOrderItemRS.record
                            // currency "0" is the local default; attach its details to the order
                            if (selectedCurrency != null && selectedCurrency?.currencyId != null && selectedCurrency?.currencyId?.contentEquals(
                                    "0"
                                )!!
                            ) {
                                if (record != null) {
                                    // Only the default currency ("0") is attached here. Other
                                    // currencies keep whatever the server put on the record. Rate
                                    // and percentage become strings, e.g. 1.0 becomes "1.0".
                                    record.orderCurrency = OrderCurrency(
                                        defaultCurrency?.currencyId ?: "",
                                        defaultCurrency?.title ?: "",
                                        defaultCurrency?.code ?: "",
                                        defaultCurrency?.symbol ?: "",
                                        defaultCurrency?.rate?.toString(),
                                        defaultCurrency?.percentageOfPrincipal?.toString()
                                    )
                                }
                            }
                            val arguments = Bundle()
                            arguments.putParcelable(
                                OrderItem::class.java.simpleName,
                                record
                            )
                            // Keys are simple class names, the same ones init uses to read its own
                            // arguments.
                            arguments.putParcelable(
                                CollectionCenterItem::class.java.simpleName,
                                collectionCenterItem
                            )
                            (activity as SlidingContent).OpenCompanyListing(arguments, SlidingContent.FRAGMENT_ORDER_PAYMENT)
                        } else {
                            // Copied once so the null check and the dialog call use the same
                            // activity.
                            val activity = activity
                            if (activity != null) activity.showDialog(
                                addOrderItemRS.message ?: "",
                                getString(R.string.ok),
                                DismissClickListener
                            )
                        }
                    }
                }
                ) { throwable: Throwable? ->
                    throwable?.printStackTrace()
                    // Errors show the throwable's localized message, or an empty message if it has
                    // none.
                    hideProgress()
                    val activity = activity
                    if (activity != null) activity.showDialog(
                        throwable?.localizedMessage ?: "",
                        getString(R.string.ok),
                        DismissClickListener
                    )
                }
        )
    }

    /**
     * Order matters: setupRecycler must create the adapter before loadCurrencies can deliver into
     * it. Every selectedCurrency decision below runs before that response is handled.
     */
    private fun init() {
        // collectionCenterItem is never used here except to pass it to the payment screen.
        if (arguments != null && arguments!!.containsKey(CollectionCenterItem::class.java.simpleName)) collectionCenterItem =
            arguments!!.getParcelable(CollectionCenterItem::class.java.simpleName)
        if (arguments != null && arguments!!.containsKey(OrderItem::class.java.simpleName)) {
            orderItem = requireArguments().getParcelable(OrderItem::class.java.simpleName)
            // The header reads "#" plus the reference code, e.g. reference 1045 shows "#1045".
            requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderNumber).text =
                "#" + orderItem?.referenceCode
        }
        setupToolbar()
        setupRecycler()
        loadCurrencies()
        // Gateway config supplies the default's percentageOfPrincipal. If a gateway exists, its
        // percentage must be non-null or the !! throws.
        val commonMessage: CommonMessage = LocalizedStrings.getCommonMessage()
        val androidPaymentGateway: AndroidPaymentGateway? = commonMessage.androidPaymentGateway
        if (androidPaymentGateway != null) {
            defaultCurrency = Currency(
                "0",
                "Naira",
                "NGN",
                "\u20A6",
                1.0,
                androidPaymentGateway.percentageOfPrincipal!!,
                true
            )
        }
        // "pref_currency" holds a Currency serialized as JSON; an empty string means nothing is
        // stored.
        val json: String =
            PreferenceConnector.readString(activity!!, "pref_currency", "")
        if (json.isNotEmpty()) {
            selectedCurrency = Gson().fromJson(json, Currency::class.java)
            if (selectedCurrency != null) {
                // Compares by code, not id. If the stored code equals the default's code ("NGN"),
                // the stored title shows and the box is checked. Any other code shows the
                // default's title with the box unchecked, while selectedCurrency stays the stored
                // currency.
                if (defaultCurrency?.code != null && defaultCurrency?.code!!
                        .contentEquals(
                            if (selectedCurrency?.code != null) selectedCurrency?.code else ""
                        )
                ) {
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvTitle).text =
                        selectedCurrency?.fullTitle
                    requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked =
                        true
                } else {
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvTitle).text =
                        defaultCurrency?.fullTitle
                    requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked =
                        false
                }
            }
        } else {
            // With no stored preference, the selection becomes a default currency built like
            // defaultCurrency but as a separate object, and the box starts checked.
            selectedCurrency =
                if (commonMessage.androidPaymentGateway != null) Currency(
                    "0",
                    "Naira",
                    "NGN",
                    "\u20A6",
                    1.0,
                    commonMessage.androidPaymentGateway?.percentageOfPrincipal!!,
                    true
                ) else Currency("0", "Naira", "NGN", "\u20A6", 1.0, 1.0, true)
            requireView().findViewById<AppCompatTextView>(ViewIds.tvTitle).text =
                selectedCurrency?.fullTitle
            requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked = true
        }
        if (orderItem?.orderCurrency != null) {
            selectedCurrency = Currency(
                orderItem?.orderCurrency?.currencyId ?: "",
                orderItem?.orderCurrency?.title ?: "",
                orderItem?.orderCurrency?.code ?: "",
                orderItem?.orderCurrency?.symbol ?: "",
                orderItem?.orderCurrency?.rate?.toDouble(),
                orderItem?.orderCurrency?.percentageOfPrincipal?.toDouble(),
                true
            )
            // The box is checked only when the order's currency id equals the default's id, e.g.
            // "0".
            requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked =
                selectedCurrency!!.currencyId != null && selectedCurrency!!.currencyId!!.contentEquals(
                    defaultCurrency?.currencyId ?: ""
                )
        }
        // isChecked already holds the toggled state here. Checking the box clears every row mark
        // and reverts to defaultCurrency. Unchecking leaves selectedCurrency unchanged.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).setOnClickListener {
            if (requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked) {
                adapter?.clearSelection()
                adapter?.notifyDataSetChanged()
                selectedCurrency = defaultCurrency
            }
        }
        // Does nothing when no order was passed in.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivQrCode)
            .setOnClickListener { view ->
                if (orderItem != null) {
                    Logger.generateQRAsDialog(
                        activity,
                        orderItem!!.referenceCode
                    )
                }
            }
        // Submits whatever selectedCurrency holds at tap time.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvContinue)
            .setOnClickListener { view -> submitOrder() }
    }

    private fun setupRecycler() {
        // Row callback: it switches the selection only when the tapped id differs from the current
        // one, and then unchecks the default box. If selectedCurrency or its id is null, a tap
        // changes only the row marks.
        adapter = CurrencyAdapter(ArrayList()) { currency: Currency ->
            if (selectedCurrency != null && selectedCurrency?.currencyId != null && !selectedCurrency!!
                    .currencyId!!.contentEquals(
                        if (currency.currencyId != null) currency.currencyId else ""
                    )
            ) {
                requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked = false
                selectedCurrency = currency
            }
            Unit
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        // Adds a vertical divider between currency rows.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
            .addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
    }

    /**
     * Turns the toolbar toggle into a back button that forwards to the activity's back handling.
     */
    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
            .setImageResource(R.drawable.back)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
            .setOnClickListener { v -> activity?.onBackPressed() }
    }

    /**
     * showProgress and hideProgress reach the bar through the nullable view, so they do nothing
     * once the view is gone.
     */
    fun showProgress() {
        val progressBar = view?.findViewById<ProgressBar>(ViewIds.progress)
        if (progressBar != null) progressBar.visible()
    }

    fun hideProgress() {
        val progressBar = view?.findViewById<ProgressBar>(ViewIds.progress)
        if (progressBar != null) progressBar.gone()
    }

    /**
     * Selection state lives in each Currency's isChecked flag rather than in the adapter, so a
     * rebind redraws whatever the model says. A row tap leaves only the tapped row checked.
     */
    inner class CurrencyAdapter(
        val currencies: MutableList<Currency>,
        val onCurrencySelected: (Currency) -> Unit
    ) : RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>() {
        /**
         * Changes flags only; the caller must notify the adapter to redraw.
         */
        fun clearSelection() {
            for (currency: Currency in currencies) {
                currency.isChecked = false
            }
        }

        /**
         * Reports a full removal, then a full insertion. With 5 old and 3 new rows, it signals
         * removal of 0..4 and then insertion of 0..2.
         */
        fun update(currencies: List<Currency>) {
            val size = this.currencies.size
            this.currencies.clear()
            notifyItemRangeRemoved(0, size)
            this.currencies.addAll(currencies)
            notifyItemRangeInserted(0, this.currencies.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder {
            return CurrencyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_currency_item, parent, false)
            )
        }

        override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
            val currency = currencies[position]
            holder.titleView.text = currency.fullTitle
            holder.subTitleView.text = currency.subTitle
            // Set on every bind because recycled holders would otherwise keep another row's check
            // state.
            holder.checkbox.isChecked = currency.isChecked
        }

        override fun getItemCount(): Int {
            return currencies.size
        }

        /**
         * Holds the row views. Clicks on the row or its checkbox run the same selection path.
         */
        inner class CurrencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView: AppCompatTextView
            val subTitleView: AppCompatTextView
            val checkbox: AppCompatCheckBox

            init {
                titleView = itemView.findViewById(R.id.tvTitle)
                subTitleView = itemView.findViewById(R.id.tvSubTitle)
                checkbox = itemView.findViewById(androidx.appcompat.R.id.checkbox)
                itemView.setOnClickListener { v ->
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val currency = currencies[adapterPosition]
                    // The marks are updated before the callback runs, and notifyDataSetChanged
                    // then redraws every row so the previous check disappears.
                    clearSelection()
                    currency.isChecked = true
                    onCurrencySelected(currency)
                    notifyDataSetChanged()
                }
                // A checkbox tap toggles the box itself and also clicks the row. The rebind then
                // overwrites the box with the model's flag.
                checkbox.setOnClickListener(PerformClickListener(itemView))
            }

            // forwards a tap on the checkbox to the whole row
            inner class PerformClickListener(private val target: View?) :
                View.OnClickListener {
                /**
                 * With a null target the tap does nothing.
                 */
                override fun onClick(v: View) {
                    target?.performClick()
                }
            }
        }
    }
}
