/*
 * Lets a customer pay an order that is still pending. It shows the order reference and total,
 * fetches payment gateways from the server, adds a card fee and a final total to each gateway, and
 * submits the chosen one. setupViews runs from onActivityCreated: it reads the order from the
 * arguments and sets price, builds the adapter, and only then loads gateways, so the fees are
 * computed from a price that is already set. Tapping a row stores selectedGateway through the
 * adapter callback, and Continue sends it to the step-3 endpoint. For any gateway id other than
 * "3", a successful step opens the Flutterwave checkout; its result returns through
 * onActivityResult and starts a verify request. Every network call runs on the io scheduler,
 * delivers on the main thread and is added to compositeDisposable.
 */
package com.rennonex.android.fragments.orders

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.flutterwave.raveandroid.RaveConstants
import com.flutterwave.raveandroid.RavePayActivity
import com.flutterwave.raveandroid.RavePayManager
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.AndroidPaymentGatewayItem
import com.rennonex.android.reportit.model.PendingPaymentOrderItem
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Holds the order, the gateway list and the current choice as mutable fields. All view access goes
 * through view!!, so these methods may only run while the fragment's view exists.
 */
class PendingPaymentGatewayFragment : CustomerCurrencyFragment() {


    /**
     * Read from the arguments in setupViews. While it is null, price stays 0.0 and the submit and
     * verify calls send an empty order id.
     */
    private var pendingOrder: PendingPaymentOrderItem? = null
    /**
     * Set by the adapter's row callback. submitPendingPayment may replace it with a bank-transfer
     * gateway when the pay-later box is checked.
     */
    private var selectedGateway: AndroidPaymentGatewayItem? = null
    private var adapter: PaymentGatewayAdapter? = null
    /**
     * Replaced by the server records. The adapter copies these same objects into its own list, so
     * the fee fields and isSelected flags written on either side are shared.
     */
    var gateways: List<AndroidPaymentGatewayItem>? = arrayListOf()
    /**
     * "1", "2" and "3" stand for the pay-now, pay-later and pay-some checkboxes;
     * updateSelectedOption turns this value into the checked state.
     */
    private var selectedOption: String = "1"
    /**
     * Order total in plain units. The fee calculation reads it, so it must be set before gateways
     * load.
     */
    private var price = 0.0

    private fun setupViews() {

        // The order is stored under its class's simple name. Without that key, no reference, total
        // or price is set.
        if (arguments?.containsKey(PendingPaymentOrderItem::class.java.simpleName) == true) {
            pendingOrder = arguments?.getParcelable(PendingPaymentOrderItem::class.java.simpleName)
            view!!.findViewById<AppCompatTextView>(ViewIds.tvOrderNumber).text =
                "#${pendingOrder?.referenceCode}"
            updateTotalPrice()
        }

        if (arguments?.containsKey(com.prolificinteractive.materialcalendarview.CalendarDay::class.java.simpleName) == true) {
            val settings = arguments?.getParcelable<com.prolificinteractive.materialcalendarview.CalendarDay>(
                com.prolificinteractive.materialcalendarview.CalendarDay::class.java.simpleName
            )
        }

        // Only the pay-now option stays visible at first; the other two boxes are hidden but still
        // exist, and their click handlers are still wired below.
        view!!.findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).gone()
        view!!.findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).gone()

        // The adapter must exist before loadPaymentGateways, because the response is written into
        // it with adapter?.updateItems, which would silently do nothing on a null adapter.
        setupRecyclerView()

        loadPaymentGateways()

        // When pay-later is checked, the order is submitted without a confirmation. Otherwise a
        // gateway must be selected, and its transfer note is shown as a confirmation before
        // submitting; with no selection, only a prompt to choose a payment appears.
        view!!.findViewById<AppCompatTextView>(ViewIds.tvContinue)?.setOnClickListener {
            if (view!!.findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).isChecked) {
                submitPendingPayment()
            } else {

                if (selectedGateway != null) {
                    activity?.showDialog(
                        selectedGateway?.transferToPGNote ?: "",
                        getString(R.string.strContinue),
                        { dialog, _ ->
                            dialog.dismiss()

                            submitPendingPayment()
                        },
                        getString(R.string.cancel), { dialog, _ -> dialog.dismiss() })
                } else
                    activity?.showDialog(
                        getString(R.string.select_payment),
                        getString(R.string.ok),
                        { dialog, _ -> dialog.dismiss() })
            }
        }

        view!!.findViewById<AppCompatImageView>(ViewIds.ivQrCode).setOnClickListener {

            // The QR code encodes the order's reference code; with no order, the tap does nothing.
            if (pendingOrder != null)
                Logger.generateQRAsDialog(activity, pendingOrder!!.referenceCode)
        }


        // Each box only records its option; updateSelectedOption then unchecks the other two, so
        // the three behave like radio buttons.
        view!!.findViewById<AppCompatCheckBox>(ViewIds.cbPayNow).setOnClickListener {
            selectedOption = "1"
            updateSelectedOption()
        }
        view!!.findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).setOnClickListener {
            selectedOption = "2"
            updateSelectedOption()
        }
        view!!.findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).setOnClickListener {
            selectedOption = "3"
            updateSelectedOption()
        }
    }

    /**
     * Requests the Android gateway list for the customer's token, device token and currency id,
     * with an empty string where any of them is missing. On success, it computes each gateway's
     * fee before handing the list to the adapter.
     */
    private fun loadPaymentGateways() {

        showProgress()

        val service = ApiClient.getClient(activity!!).create(MarketApiService::class.java)
        compositeDisposable.add(
            service
                .getPaymentGatewayList(
                    "sp_payment_gateway-list",
                    "Android",
                    customerInfo2?.token ?: "",
                    Utils.getDeviceToken(activity!!),
                    currency?.currencyId ?: ""
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { rs ->
                        hideProgress()

                        // A null response only hides the progress bar and leaves the list as it
                        // was; an empty record list clears the list.
                        rs?.let { result ->
                            if (!result.records.isNullOrEmpty()) {
                                gateways = result.records
                                try {
                                    var percentageOfPrincipal = 0.0
                                    // A gateway other than "3" uses the currency's percentage when
                                    // a currency with an id is present; id "3", a null id or no
                                    // currency uses the gateway's own percentage. Either value
                                    // falls back to 1.0 when missing.
                                    gateways?.forEach { obj ->
                                        percentageOfPrincipal =
                                            if ((obj.paymentGatewayId != null && obj.paymentGatewayId != "3") && currency != null && !currency!!.currencyId.isNullOrEmpty()
                                            ) currency?.percentageOfPrincipal ?: 1.0
                                            else obj.percentageOfPrincipal ?: 1.0

                                        // The fee is a percentage of the order price plus a fixed
                                        // amount, and a missing fixed amount counts as 0.
                                        // Example: price 1000, percentage 1.4, fixed 100 gives 14
                                        // + 100 = 114.
                                        obj.cardFee =
                                            (price * percentageOfPrincipal / 100) + (obj.fixedAmount
                                                ?: 0.0)
                                        obj.finalTotalWithPayment =
                                            DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(price + (obj.cardFee
                                                ?: 0.0)).toDouble()
                                    }

                                    // Passes the same objects whose fee fields were just written,
                                    // so the rows can show their fee and total.
                                    adapter?.updateItems(gateways ?: emptyList())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    // If the calculation throws, the raw records are shown; any
                                    // gateways already processed keep the fee values written to
                                    // them before the exception.
                                    adapter?.updateItems(result.records ?: emptyList())
                                }
                            } else adapter?.updateItems(arrayListOf())
                        }
                    },
                    { e ->
                        e.printStackTrace()

                        // On a network error, only the spinner is hidden; no message is shown, and
                        // the list keeps its previous contents.
                        hideProgress()
                    }
                )
        )
    }

    /**
     * The currency symbol is captured once, when the adapter is created; a currency set later does
     * not change the rows.
     */
    private fun setupRecyclerView() {

        adapter = PaymentGatewayAdapter(
            items = arrayListOf(),
            currencySymbol = currency?.symbol ?: ""
        ) { item ->
            selectedGateway = item
        }
        view!!.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            this.adapter = this@PendingPaymentGatewayFragment.adapter
            addItemDecoration(
                DividerItemDecoration(
                    activity!!,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    /**
     * Clears all three boxes first, then checks only the one matching selectedOption. The payment
     * section is shown only for pay-now; any other value leaves all boxes unchecked and the
     * section as it was.
     */
    private fun updateSelectedOption() {
        view!!.findViewById<AppCompatCheckBox>(ViewIds.cbPayNow).isChecked = false
        view!!.findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).isChecked = false
        view!!.findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).isChecked = false

        when (selectedOption) {
            "1" -> {
                view!!.findViewById<AppCompatCheckBox>(ViewIds.cbPayNow).isChecked = true
                view!!.findViewById<RelativeLayout>(ViewIds.rlPayment).visible()
            }
            "2" -> {
                view!!.findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).isChecked = true
                view!!.findViewById<RelativeLayout>(ViewIds.rlPayment).gone()
            }
            "3" -> {
                view!!.findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).isChecked = true
                view!!.findViewById<RelativeLayout>(ViewIds.rlPayment).gone()
            }
        }
    }

    private fun updateTotalPrice() {
        price = 0.0

        if (!pendingOrder?.totalAmount.isNullOrEmpty())
            price = pendingOrder!!.totalAmount!!.toDouble()

        // Uses the device's default locale and drops trailing zeros, so 1234.50 displays as
        // "1234.5". Without a currency object, the symbol comes from the currency string resource;
        // with one, it comes from the currency's symbol, which may be empty.
        val priceAfterDecimal = DecimalFormat("#.##").format(price)
        val currencyCode =
            if (currency != null) currency?.symbol ?: "" else getString(R.string.currency)

        view!!.findViewById<AppCompatTextView>(ViewIds.tvTotalPrice).text =
            currencyCode + priceAfterDecimal
    }

    /**
     * Sends the order id and gateway id to the step-3 endpoint. The next step depends on the
     * server status and on the gateway id.
     */
    private fun submitPendingPayment() {

        showProgress()

        Logger.d("Price", "Price: $price")
        Logger.d("Price", "Final Price: ${selectedGateway?.finalTotalWithPayment}")

        // For pay-later, the first gateway with id "3", or with a title containing "Bank
        // Transfer", replaces the selection. If none matches, the earlier selection stays.
        if (view!!.findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).isChecked) {
            gateways?.firstOrNull { it.paymentGatewayId == "3" || it.displayTitle?.contains("Bank Transfer") == true }
                ?.let {
                    selectedGateway = it
                }
        }

        // Kotlin's toString on a null value gives the text "null", so with no gateway selected the
        // id sent is that text.
        val finalTotalWithPayment = selectedGateway?.finalTotalWithPayment.toString()
        val paymentGatewayId = selectedGateway?.paymentGatewayId.toString()

        val service = ApiClient.getClient(activity!!)
            .create(MarketApiService::class.java)
        compositeDisposable.add(
            service
                .pendingPaymentOrderStep3(
                    "sp_pending_payment_order-pg",
                    pendingOrder?.sPPndPayOrderId ?: "",
                    paymentGatewayId,
                    customerInfo2?.token ?: "",
                    Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { rs ->
                        hideProgress()

                        rs?.let { result ->

                            when (result.status == true) {
                                true -> {
                                    // Any id other than "3" goes to card checkout. Id "3", a null
                                    // id or no selection shows the server message, and on OK opens
                                    // the home screen with the returned record, which requires the
                                    // activity to be a SlidingContent.
                                    if (selectedGateway?.paymentGatewayId != null && selectedGateway!!.paymentGatewayId != "3") {
                                        launchFlutterwave()
                                    } else {
                                        activity?.showDialog(
                                            result.message ?: "",
                                            getString(R.string.ok),
                                            { dialog, _ ->
                                                dialog.dismiss()
                                                (activity as SlidingContent).open_bottom_menu_home_afterPayment_pending(
                                                    result.record
                                                )
                                            })
                                    }
                                }
                                else -> {
                                    // Show error dialog
                                    activity?.showDialog(
                                        result.message ?: "",
                                        getString(R.string.ok),
                                        { dialog, _ -> dialog.dismiss() })
                                }
                            }
                        }
                    },
                    { error ->
                        error.printStackTrace()
                        // Transport errors hide the spinner and show the exception's localized
                        // message, or its toString when there is none.
                        hideProgress()
                        activity?.showDialog(
                            error.localizedMessage ?: error.toString(),
                            getString(R.string.ok),
                            { dialog, _ -> dialog.dismiss() })
                    }
                )
        )
    }

    /**
     * Builds the Flutterwave checkout for the selected gateway's keys, with the order reference as
     * the transaction reference. The result arrives in onActivityResult.
     */
    private fun launchFlutterwave() {

        var email = customerInfo2?.email ?: ""

        if (email.isEmpty())
            // Customers without an email are identified by their phone number, or by an empty
            // string when neither exists.
            email = customerInfo2?.phone ?: ""

        // Takes the gateway's fee-inclusive total. amount!! throws if that total is null, which
        // happens when the fee calculation did not run for this gateway.
        val amount =
            if (selectedGateway != null) selectedGateway?.finalTotalWithPayment else price
        // "NGN" is used only when there is no currency object at all; a currency without a code
        // gives an empty string.
        val currencyCode: String = if (currency != null) currency?.code ?: "" else "NGN"
        Logger.d("FlutterWave", "setPublicKey : ${selectedGateway?.publicKey ?: ""}")
        // Logs only whether an encryption key exists, masked as asterisks, never the key itself.
        Logger.d(
            "FlutterWave",
            "setEncryptionKey : ${if (selectedGateway?.encryptionKey.isNullOrEmpty()) "" else "****"}"
        )

        // Production mode with card, UK and franc mobile money payments on; account, bank
        // transfer, USSD and barter payments off.
        RavePayManager(this)
            .setAmount(amount!!)
            .setCurrency(currencyCode)
            .setEmail(email)
            .setPublicKey(selectedGateway?.publicKey ?: "")
            .setEncryptionKey(selectedGateway?.encryptionKey ?: "")
            .setTxRef(pendingOrder?.referenceCode)
            .showStagingLabel(false) //Show label if app is in development mode
            .onStagingEnv(false)
            .acceptAccountPayments(false)
            .acceptCardPayments(true)
            .acceptUkPayments(true)
            .acceptBankTransferPayments(false)
            .acceptUssdPayments(false)
            .acceptBarterPayments(false)
            .acceptFrancMobileMoneyPayments(true)
            .initialize()
    }

    /**
     * Used by every request and hidden again in each success and error path.
     */
    fun showProgress() {
        view!!.findViewById<ProgressBar>(ViewIds.progress).visible()
    }

    fun hideProgress() {
        view!!.findViewById<ProgressBar>(ViewIds.progress).gone()
    }

    /**
     * Shows one row per gateway with its title, its fee or a no-charge note, and a checkbox.
     * Selection is kept in each item's isSelected flag, so at most one row is checked after a tap.
     */
    class PaymentGatewayAdapter(
        val items: MutableList<AndroidPaymentGatewayItem>,
        private val currencySymbol: String,
        val onItemSelected: (AndroidPaymentGatewayItem) -> Unit

    ) : RecyclerView.Adapter<PaymentGatewayAdapter.PaymentOptionViewHolder>() {

        inner class PaymentOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvDisplayTitle: AppCompatTextView = view.findViewById(ViewIds.tvDisplayTitle)
            val tvSubTitle: AppCompatTextView =
                view.findViewById(ViewIds.tvSubTitle)
            val checkbox: AppCompatCheckBox = view.findViewById(ViewIds.checkbox)

            /**
             * Each tap clears every flag, marks the tapped item, reports it to the fragment and
             * redraws the whole list, because the previously checked row's position is not
             * tracked.
             */
            init {
                view.setOnClickListener {
                    clearSelections()
                    val item = items[adapterPosition]
                    item.isSelected = true
                    onItemSelected(item)
                    notifyDataSetChanged()
                }
                // Sends checkbox taps through the row's own click path, so both routes select the
                // same way.
                checkbox.setOnClickListener {
                    itemView.performClick()
                }
            }
        }

        /**
         * Removes the old range and then inserts the new one. The list passed in is copied into
         * items, but the item objects are the caller's own.
         */
        fun updateItems(newItems: List<AndroidPaymentGatewayItem>) {
            val oldSize = this.items.size
            this.items.clear()
            notifyItemRangeRemoved(0, oldSize)
            this.items.addAll(newItems)
            notifyItemRangeInserted(0, this.items.size)
        }

        private fun clearSelections() {
            items.forEach { it.isSelected = false }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PaymentOptionViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_payment_options_item, parent, false)
            return PaymentOptionViewHolder(view)
        }

        override fun onBindViewHolder(holder: PaymentOptionViewHolder, position: Int) {
            val item = items[position]
            holder.tvDisplayTitle.text = item.displayTitle ?: ""

            holder.checkbox.isChecked = item.isSelected ?: false

            // A null fee counts as 0, and only a positive fee shows the fee lines. Example: a fee
            // of 14.5 and a total of 1014.5 show "Card Fees" as 14.5 and "Final deduction" as
            // 1014.5, each prefixed by the symbol.
            if ((item.cardFee ?: 0.0) > 0) {

                // An empty adapter symbol falls back to the currency string resource, read from
                // the row's context.
                val currencySymbol =
                    if (currencySymbol.isNotEmpty()) currencySymbol else holder.itemView.context.getString(
                        R.string.currency
                    )
                val format = DecimalFormat("#.##")
                val cardFee = currencySymbol + format.format(item.cardFee)
                val finalTotal = currencySymbol + format.format(item.finalTotalWithPayment)

                val subTitle =
                    "Card Fees: $cardFee\nFinal deduction: $finalTotal"

                holder.tvSubTitle.text = subTitle
            } else holder.tvSubTitle.text = holder.itemView.context.getString(R.string.no_extra_charge)
        }

        override fun getItemCount(): Int = items.size
    }

    /**
     * Asks the server to verify the pending order after a successful checkout. The server message
     * is always shown, but the home screen opens only when the status is true.
     */
    private fun verifyPayment() {
        val progressBar = view!!.findViewById<ProgressBar>(ViewIds.progress)
        progressBar.visible()

        val service = ApiClient.getClient(activity!!).create(MarketApiService::class.java)
        compositeDisposable.add(
            service
                .pendingPaymentOrderVerifyPayment(
                    "sp_pending_payment_order-verify",
                    pendingOrder?.sPPndPayOrderId ?: "",
                    customerInfo2?.token ?: "",
                    Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { rs ->
                        hideProgress()

                        // A null response hides the spinner and shows nothing.
                        rs?.let { result ->

                            // Create and show AlertDialog
                            AlertDialog.Builder(activity!!, R.style.ThemeDialogCustom)
                                .apply {
                                    setTitle(getString(R.string.app_name))
                                    setMessage(result.message)
                                    setPositiveButton(getString(R.string.lbl_ok)) { dialog, _ ->
                                        dialog.dismiss()
                                        // Redirect to home screen if status is true
                                        if (result.status == true) {
                                            (activity as SlidingContent).open_bottom_menu_home_afterPayment_pending(
                                                result.record
                                            )
                                        }
                                    }
                                }.create()
                                .show()
                        }
                    },
                    { e ->
                        e.printStackTrace()

                        hideProgress()
                        activity?.showDialog(
                            e.localizedMessage ?: e.toString(),
                            getString(R.string.ok),
                            { dialog, _ -> dialog.dismiss() })
                    }
                )
        )
    }

    // region - Lifecycle

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // setupViews runs here because the view from onCreateView exists by this point and every
        // step in it uses view!!.
        super.onActivityCreated(savedInstanceState)

        setupViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only Flutterwave results that carry data; every other result goes to the
        // superclass. Success starts verification, error and cancel show a toast, and other result
        // codes are ignored.
        if (requestCode == RaveConstants.RAVE_REQUEST_CODE && data != null) {
            val message = data.getStringExtra("response")
            Logger.d("Payment", "Payment response : $message")
            when (resultCode) {
                RavePayActivity.RESULT_SUCCESS -> {
                    verifyPayment()
                }
                RavePayActivity.RESULT_ERROR -> {
                    Toast.makeText(activity, "Error $message", Toast.LENGTH_SHORT).show()
                }
                RavePayActivity.RESULT_CANCELLED -> {
                    Toast.makeText(activity, "CANCELLED $message", Toast.LENGTH_SHORT).show()
                }
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Inflates the payment layout whose ids setupViews and the click handlers look up.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_order_payment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion
}
