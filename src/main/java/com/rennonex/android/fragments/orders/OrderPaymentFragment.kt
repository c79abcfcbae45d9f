/*
 * Runs the payment step for one order: it reads the order from the fragment arguments, shows its
 * total, and lists the payment gateways with each gateway's fee and final amount worked out on the
 * device. The customer profile request decides whether the buy-now-pay-later rows are shown, and
 * four checkboxes act as a radio group that sets selectedOption. Continue submits step 3 to the
 * market API. On success the flow goes to a third-party share screen, starts a Rave card checkout,
 * or shows the server message and returns home. A Rave success comes back through onActivityResult
 * and triggers a verify call. Every request is added to compositeDisposable.
 */
package com.rennonex.android.fragments.orders

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.flutterwave.raveandroid.RaveConstants
import com.flutterwave.raveandroid.RavePayActivity
import com.flutterwave.raveandroid.RavePayManager
import com.rennonex.android.LocalizedStrings
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.model.CustomerInfo
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.DestmaApiService
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.AddOrderItemRS
import com.rennonex.android.reportit.model.AndroidPaymentGatewayItem
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.model.Currency
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * Relies on customerInfo, currency and compositeDisposable from CustomerCurrencyFragment, and
 * needs a SlidingContent host activity for navigation after payment.
 */
class OrderPaymentFragment : CustomerCurrencyFragment() {

    /**
     * Set when the user taps a row in the gateway list, or replaced in submitOrderStep3 when
     * buy-now-pay-later is checked; stays null until one of these happens.
     */
    private var selectedGateway: AndroidPaymentGatewayItem? = null
    /**
     * Holds the last non-empty gateway list from the server; fees are written into these items in
     * place, and submitOrderStep3 searches this list.
     */
    var gatewayList: List<AndroidPaymentGatewayItem>? = ArrayList()

    private var selectedOrder: OrderItem? = null
    private var optionsAdapter: PaymentOptionsAdapter? = null
    /**
     * Base amount for every gateway fee, parsed from the order's totalPrice string; it is 0.0 when
     * the order or its price is missing.
     */
    private var totalPrice: Double = 0.0
    /**
     * The order's own currency when it has one, otherwise the inherited currency; gateway fees,
     * the list's symbol and the Rave currency code all read it.
     */
    private var selectedCurrency: Currency? = null
    /**
     * One of "1" to "4", set by the four option checkboxes and sent unchanged as the step 3
     * option; the default "1" matches the pay-now checkbox.
     */
    private var selectedOption: String = "1"

    /**
     * Without a customer token, the buy-now-pay-later, pay-some-amount and third-party rows are
     * hidden and no request is made.
     */
    private fun fetchCustomerProfile() {
        showProgress()
        if (customerInfo?.token.isNullOrEmpty()) {
            requireView().findViewById<View>(ViewIds.viewBNPL).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).gone()
            requireView().findViewById<View>(ViewIds.viewBNPLSomeAmount).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).gone()
            requireView().findViewById<View>(ViewIds.viewThirdParty).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPayThirdParty).gone()
            return
        }

        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(DestmaApiService::class.java)
                .getMyProfile("customer-my-info", customerInfo?.token, Utils.getAndroidID(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs ->
                    hideProgress()
                    // The profile can arrive under records or userInfo; each non-null block is
                    // applied in turn, so when both are present userInfo decides the final
                    // visibility.
                    rs?.let { it ->
                        it.records?.let { info -> applyBnplVisibility(info) }
                        it.userInfo?.let { info -> applyBnplVisibility(info) }
                    }
                }, { e ->
                    hideProgress()
                    // On failure the error is only logged, so the rows keep the visibility that
                    // init gave them.
                    e.printStackTrace()
                })
        )
    }

    /**
     * The order and currency must be resolved before updateTotalPrice, setupRecyclerView and
     * fetchPaymentGateways, because those read totalPrice, selectedCurrency and its symbol.
     */
    private fun init() {
        if (arguments?.containsKey(CollectionCenterItem::class.java.simpleName) == true) {
            val item: CollectionCenterItem? =
                arguments?.getParcelable(CollectionCenterItem::class.java.simpleName)
        }
        if (arguments?.containsKey(OrderItem::class.java.simpleName) == true) {
            selectedOrder = arguments?.getParcelable(OrderItem::class.java.simpleName)
            requireView().findViewById<TextView>(ViewIds.tvOrderNumber).text =
                "#" + selectedOrder?.referenceCode
        }

        // Builds a Currency from the order's currency, using empty text for missing fields, and
        // falls back to the inherited currency when the order carries none.
        selectedCurrency = selectedOrder?.orderCurrency?.let { oc ->
            Currency(
                oc.currencyId ?: "",
                oc.title ?: "",
                oc.code ?: "",
                oc.symbol ?: "",
                oc.rate?.toDouble(),
                oc.percentageOfPrincipal?.toDouble(),
                true
            )
        } ?: currency

        // An order currency whose id is set and is not "0" hides the buy-now-pay-later and
        // pay-some-amount rows. For example, id "5" hides them, while "0" or null leaves them as
        // they are.
        if (selectedOrder?.orderCurrency?.currencyId != null && selectedOrder?.orderCurrency?.currencyId != "0") {
            requireView().findViewById<View>(ViewIds.viewBNPL).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).gone()
            requireView().findViewById<View>(ViewIds.viewBNPLSomeAmount).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).gone()
        }

        updateTotalPrice()
        setupRecyclerView()
        fetchCustomerProfile()
        fetchPaymentGateways()

        // Checks in this order: a checked buy-now-pay-later box submits at once; option "4" first
        // asks for confirmation with the configured friend-will-pay message; otherwise a selected
        // gateway's transfer note is confirmed; with no gateway, the user is asked to pick a
        // payment.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvContinue)?.setOnClickListener {
            if (requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).isChecked) {
                submitOrderStep3()
            } else if (selectedOption == "4") {
                val message = LocalizedStrings.getCommonMessage()?.productSettingsRecord?.friendWillPayInfoMessage ?: ""
                activity?.let { host ->
                    showDialog(
                        host,
                        message,
                        getString(R.string.strContinue),
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss(); submitOrderStep3() },
                        getString(R.string.cancel),
                        CancelDismissListener
                    )
                }
            } else if (selectedGateway != null) {
                activity?.let { host ->
                    showDialog(
                        host,
                        selectedGateway?.transferToPGNote ?: "",
                        getString(R.string.strContinue),
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss(); submitOrderStep3() },
                        getString(R.string.cancel),
                        TransferNoteDismissListener
                    )
                }
            } else {
                activity?.let { host ->
                    showDialog(
                        host,
                        getString(R.string.select_payment),
                        getString(R.string.ok),
                        SelectPaymentDismissListener
                    )
                }
            }
        }

        // Shows the order's reference code as a QR dialog; does nothing when no order was passed.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivQrCode).setOnClickListener {
            selectedOrder?.let { Logger.generateQRAsDialog(activity, it.referenceCode) }
        }

        // Each option checkbox only records its option code; updatePaymentOptionsUi then unchecks
        // all four and rechecks the matching one.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPayNow).setOnClickListener {
            selectedOption = "1"
            updatePaymentOptionsUi()
        }
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).setOnClickListener {
            selectedOption = "2"
            updatePaymentOptionsUi()
        }
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).setOnClickListener {
            selectedOption = "3"
            updatePaymentOptionsUi()
        }
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPayThirdParty).setOnClickListener {
            selectedOption = "4"
            updatePaymentOptionsUi()
        }

        // Uses the cached customer info to hide buy-now-pay-later straight away; the profile
        // response may show the rows again later through applyBnplVisibility.
        customerInfo?.let {
            if (it.doAllowBNPL != true) {
                requireView().findViewById<View>(ViewIds.viewBNPL).gone()
                requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).gone()
                requireView().findViewById<View>(ViewIds.viewBNPLSomeAmount).gone()
                requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).gone()
            }
        }
    }

    /**
     * Closes the select-payment prompt without any other action.
     */
    private object SelectPaymentDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * Closes the transfer-note dialog on cancel without submitting.
     */
    private object TransferNoteDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * Closes the friend-will-pay confirmation on cancel without submitting.
     */
    private object CancelDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

    }

    /**
     * Sends the selected currency id with the request, so the list returned can depend on the
     * order's currency.
     */
    private fun fetchPaymentGateways() {
        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getPaymentGatewayList(
                    "sp_payment_gateway-list",
                    "Android",
                    customerInfo?.token ?: "",
                    Utils.getDeviceToken(activity!!),
                    selectedCurrency?.currencyId ?: ""
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs ->
                    hideProgress()
                    // A null response leaves the adapter as it was; an empty record list clears
                    // it.
                    if (rs != null) {
                        if (!rs.records.isNullOrEmpty()) {
                            gatewayList = rs.records
                            try {
                                // Card fee: a percentage of the order total plus a fixed amount
                                gatewayList?.forEach { item ->
                                    val percentChargeAmount: Double =
                                        if (item.paymentGatewayId != null && item.paymentGatewayId != "3" && selectedCurrency != null && !selectedCurrency?.currencyId.isNullOrEmpty()) {
                                            // For a gateway whose id is set and is not "3", when
                                            // the currency has a non-empty id, the currency's
                                            // percentageOfPrincipal is used; otherwise the
                                            // gateway's own is used. A missing percentage counts
                                            // as 1.
                                            totalPrice * (selectedCurrency?.percentageOfPrincipal ?: 1.0)
                                        } else totalPrice * (item.percentageOfPrincipal ?: 1.0)

                                    // Worked example: totalPrice 1000, percentage 1.5 and
                                    // fixedAmount 100 give 1500 / 100 = 15, a total charge of 115
                                    // and a final total of 1115.
                                    val percentCharge = percentChargeAmount / 100
                                    val fixedCharge = item.fixedAmount ?: 0.0
                                    val totalCharge = percentCharge + fixedCharge
                                    item.cardFee = totalCharge
                                    val finalTotal = totalPrice + totalCharge
                                    item.finalTotalWithPayment =
                                        DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(finalTotal).toDouble()
                                }
                                // The adapter receives the same item objects that were just given
                                // cardFee and finalTotalWithPayment.
                                optionsAdapter?.replaceItems(gatewayList ?: emptyList())
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // If a fee calculation throws, the raw records are shown; items
                                // that were handled before the failure keep their computed fees.
                                optionsAdapter?.replaceItems(rs.records ?: emptyList())
                            }
                        } else {
                            optionsAdapter?.replaceItems(mutableListOf())
                        }
                    }
                }, { e ->
                    e.printStackTrace()
                    hideProgress()
                })
        )
    }

    /**
     * Sends the order id, the selected option, the selected gateway's final total and the gateway
     * id, all as strings; SubmitStep3Callback handles the reply.
     */
    private fun submitOrderStep3() {
        showProgress()
        Logger.d("Price", "Price: $totalPrice")
        Logger.d("Price", "Final Price: ${selectedGateway?.finalTotalWithPayment}")

        // Buy now pay later goes through the bank transfer gateway
        if (requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).isChecked) {
            // Uses the first gateway with id "3" or a title containing "Bank Transfer"; if none
            // matches, the user's own selection is kept.
            val buyNowPayLaterGateway = gatewayList?.find {
                it.paymentGatewayId == "3" || it.displayTitle?.contains("Bank Transfer") == true
            }
            if (buyNowPayLaterGateway != null) {
                selectedGateway = buyNowPayLaterGateway
            }
        }

        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .addOrderStep3(
                    "sp_order-submit-step-3",
                    selectedOrder?.sPOrderId.toString(),
                    selectedOption,
                    selectedGateway?.finalTotalWithPayment.toString(),
                    selectedGateway?.paymentGatewayId.toString(),
                    customerInfo?.token ?: "",
                    Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubmitStep3Callback(), Consumer<Throwable> { e ->
                    e.printStackTrace()
                    hideProgress()
                })
        )
    }

    /**
     * Only called after a successful step 3 with a gateway whose id is set and is not "3", so
     * amount comes from that gateway's finalTotalWithPayment.
     */
    private fun initRavePayment() {
        // Rave needs an email value, so the phone number is used when the customer has no email.
        var email = customerInfo?.email ?: ""
        if (email.isEmpty()) {
            email = customerInfo?.phone ?: ""
        }

        val amount: Double? = if (selectedGateway != null) {
            selectedGateway?.finalTotalWithPayment
        } else {
            totalPrice
        }

        // Uses the selected currency's code, or an empty string if that code is null; "NGN"
        // applies only when there is no currency at all.
        val code = if (selectedCurrency != null) selectedCurrency?.code ?: "" else "NGN"

        // Logs the public key, but reports only whether an encryption key is present.
        Logger.d("FlutterWave", "setPublicKey : " + (selectedGateway?.publicKey ?: ""))
        Logger.d(
            "FlutterWave",
            "setEncryptionKey : " + if (selectedGateway?.encryptionKey.isNullOrEmpty()) "" else "****"
        )

        // This fragment is passed as host, so the checkout result comes back to onActivityResult.
        // The order reference code is the transaction reference, only card, UK and franc mobile
        // money payments are enabled, and the non-staging environment is used.
        RavePayManager(this)
            .setAmount(amount!!)
            .setCurrency(code)
            .setEmail(email)
            .setPublicKey(selectedGateway?.publicKey ?: "")
            .setEncryptionKey(selectedGateway?.encryptionKey ?: "")
            .setTxRef(selectedOrder?.referenceCode)
            .showStagingLabel(false)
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
     * The adapter starts empty and keeps the currency symbol it was built with, so
     * selectedCurrency must be set before this runs; a tapped row becomes selectedGateway.
     */
    private fun setupRecyclerView() {
        optionsAdapter = PaymentOptionsAdapter(mutableListOf(), selectedCurrency?.symbol ?: "") {
            selectedGateway = it
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            adapter = optionsAdapter
            addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
        }
    }

    /**
     * Unchecks all four options and rechecks only the current one, so they behave as a radio
     * group; the gateway list container is visible only for pay-now ("1").
     */
    private fun updatePaymentOptionsUi() {
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPayNow).isChecked = false
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).isChecked = false
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).isChecked = false
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPayThirdParty).isChecked = false

        when (selectedOption) {
            "1" -> {
                requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPayNow).isChecked = true
                requireView().findViewById<RelativeLayout>(ViewIds.rlPayment).visible()
            }
            "2" -> {
                requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).isChecked = true
                requireView().findViewById<RelativeLayout>(ViewIds.rlPayment).gone()
            }
            "3" -> {
                requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).isChecked = true
                requireView().findViewById<RelativeLayout>(ViewIds.rlPayment).gone()
            }
            "4" -> {
                requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPayThirdParty).isChecked = true
                requireView().findViewById<RelativeLayout>(ViewIds.rlPayment).gone()
            }
        }
    }

    /**
     * The order's totalPrice string must parse as a number. For example, "1234.50" is shown as
     * 1234.5 and "1000" as 1000, and the decimal separator follows the default locale.
     */
    private fun updateTotalPrice() {
        totalPrice = if (selectedOrder == null || selectedOrder?.totalPrice.isNullOrEmpty()) {
            0.0
        } else {
            selectedOrder?.totalPrice!!.toDouble()
        }

        val formattedPrice = DecimalFormat("#.##").format(totalPrice)

        // An order with a customer record always uses its own currency symbol; otherwise the
        // selected currency's symbol or the currency string resource is used, and an empty result
        // also falls back to that resource.
        val symbol = if (selectedOrder?.customerRecord != null) {
            selectedOrder?.orderCurrency?.symbol ?: ""
        } else {
            selectedCurrency?.symbol ?: getString(R.string.currency)
        }

        val finalSymbol = if (symbol.isEmpty()) getString(R.string.currency) else symbol
        requireView().findViewById<TextView>(ViewIds.tvTotalPrice).text = finalSymbol + formattedPrice
    }

    /**
     * Shows the four buy-now-pay-later views only when the customer allows it and the order
     * currency id is null or "0"; the third-party views are not touched here.
     */
    private fun applyBnplVisibility(customer: CustomerInfo) {
        if (customer.doAllowBNPL != true) {
            requireView().findViewById<View>(ViewIds.viewBNPL).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).gone()
            requireView().findViewById<View>(ViewIds.viewBNPLSomeAmount).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).gone()
            return
        }

        if (selectedOrder?.orderCurrency?.currencyId != null && selectedOrder?.orderCurrency?.currencyId != "0") {
            requireView().findViewById<View>(ViewIds.viewBNPL).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).gone()
            requireView().findViewById<View>(ViewIds.viewBNPLSomeAmount).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).gone()
            return
        }

        requireView().findViewById<View>(ViewIds.viewBNPL).visible()
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).visible()
        requireView().findViewById<View>(ViewIds.viewBNPLSomeAmount).visible()
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).visible()
    }

    /**
     * One progress bar serves the profile, gateway, submit and verify requests.
     */
    fun showProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    }

    fun hideProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    }

    /**
     * Asks the server to verify the order by id after Rave reports success; VerifyPaymentCallback
     * shows the result.
     */
    private fun verifyPayment() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .verifyPayment(
                    "sp_order-verify",
                    selectedOrder?.sPOrderId.toString(),
                    customerInfo?.token ?: "",
                    Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VerifyPaymentCallback(), Consumer<Throwable> { e ->
                    e.printStackTrace()
                    requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
                })
        )
    }

    /**
     * init calls requireView, so it has to run after onCreateView has inflated the layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    /**
     * Handles only Rave results that carry data; other result codes are ignored, and any other
     * request goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RaveConstants.RAVE_REQUEST_CODE && data != null) {
            val message = data.getStringExtra("response")
            Logger.d("Payment", "Payment response : $message")
            if (resultCode == RavePayActivity.RESULT_SUCCESS) {
                verifyPayment()
            } else if (resultCode == RavePayActivity.RESULT_ERROR) {
                Toast.makeText(activity, "Error $message", Toast.LENGTH_SHORT).show()
            } else if (resultCode == RavePayActivity.RESULT_CANCELLED) {
                Toast.makeText(activity, "CANCELLED $message", Toast.LENGTH_SHORT).show()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_payment, container, false)
    }

    /**
     * The list is mutated in place by replaceItems and by selection changes, and a tap passes the
     * chosen gateway back to the fragment.
     */
    class PaymentOptionsAdapter(
        val items: MutableList<AndroidPaymentGatewayItem>,
        private val currencySymbol: String,
        val onItemClick: (AndroidPaymentGatewayItem) -> Unit
    ) : RecyclerView.Adapter<PaymentOptionsAdapter.OptionViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.cell_payment_options_item, parent, false)
            return OptionViewHolder(view)
        }

        /**
         * With a positive fee, the subtitle shows both amounts to two decimals. For example,
         * cardFee 115 and final 1115 give "Card Fees: 115.00" and "Final deduction: 1115.00" after
         * the symbol. A null or zero fee shows the no-extra-charge text.
         */
        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            val item = items[position]
            holder.titleView.text = item.displayTitle ?: ""
            holder.checkbox.isChecked = item.isSelected ?: false

            if ((item.cardFee ?: 0.0) > 0.0) {
                val currency = currencySymbol.ifEmpty { holder.itemView.context.getString(R.string.currency) }
                val cardFee = String.format("%.2f", item.cardFee)
                val finalTotal = String.format("%.2f", item.finalTotalWithPayment)
                holder.subtitleView.text = "Card Fees: $currency$cardFee\nFinal deduction: $currency$finalTotal"
            } else {
                holder.subtitleView.text = holder.itemView.context.getString(R.string.no_extra_charge)
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * Clears the list and reports the removal before adding the new items and reporting the
         * insertion, so each notification matches the list's size at that moment.
         */
        fun replaceItems(newItems: List<AndroidPaymentGatewayItem>) {
            val originalSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, originalSize)
            items.addAll(newItems)
            notifyItemRangeInserted(0, items.size)
        }

        /**
         * Declared inner so the click handler can reach items, clearSelection and
         * notifyDataSetChanged.
         */
        inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView: AppCompatTextView = view.findViewById(ViewIds.tvDisplayTitle)
            val subtitleView: AppCompatTextView = view.findViewById(ViewIds.tvSubTitle)
            val checkbox: AppCompatCheckBox = view.findViewById(ViewIds.checkbox)

            init {
                // Clears every item's flag, marks only the tapped one, reports it and redraws all
                // rows, so at most one checkbox is checked.
                view.setOnClickListener {
                    clearSelection()
                    val item = items[adapterPosition]
                    item.isSelected = true
                    onItemClick(item)
                    notifyDataSetChanged()
                }
                // Sends taps on the checkbox to the row handler, so both take the same selection
                // path.
                checkbox.setOnClickListener { view.performClick() }
            }
        }

        private fun clearSelection() {
            for (item in items) {
                item.isSelected = false
            }
        }
    }

    /**
     * Closes the message shown when step 3 returns a failure status.
     */
    private object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * A null reply only hides the progress bar. With a success status, a checked third-party box
     * clears the cart and opens the share screen with the returned order. A gateway whose id is
     * set and not "3" starts Rave. Any other case shows the server message before going home.
     */
    private inner class SubmitStep3Callback : Consumer<AddOrderItemRS> {
        override fun accept(rs: AddOrderItemRS?) {
            hideProgress()
            if (rs == null) return

            if (rs.status == true) {
                if (requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPayThirdParty).isChecked) {
                    MyApplication.clearCart()
                    (activity as SlidingContent).updateCartBadge()
                    val bundle = Bundle()
                    bundle.putParcelable(OrderItem::class.java.simpleName, rs.record)
                    (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_THIRD_PARTY_PAY_ORDER_SHARE)
                } else if (selectedGateway?.paymentGatewayId != null && selectedGateway?.paymentGatewayId != "3") {
                    initRavePayment()
                } else {
                    activity?.let { host ->
                        showDialog(
                            host,
                            rs.message ?: "",
                            getString(R.string.ok),
                            OpenHomeAfterPaymentListener(rs)
                        )
                    }
                }
            } else {
                activity?.let { host ->
                    showDialog(host, rs.message ?: "", getString(R.string.ok), DismissDialogListener)
                }
            }
        }

        /**
         * Clears the cart and goes home only after the user acknowledges the message, passing the
         * returned order record.
         */
        private inner class OpenHomeAfterPaymentListener(val rs: AddOrderItemRS) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
                MyApplication.clearCart()
                (activity as SlidingContent).updateCartBadge()
                (activity as SlidingContent).open_bottom_menu_home_afterPayment(rs.record)
            }
        }
    }

    /**
     * Always shows the server's message after verification; only the OK button's listener acts on
     * the status.
     */
    private inner class VerifyPaymentCallback : Consumer<AddOrderItemRS> {
        override fun accept(rs: AddOrderItemRS?) {
            requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
            if (rs == null) return
            val builder = AlertDialog.Builder(activity!!, R.style.ThemeDialogCustom)
            builder.setTitle(getString(R.string.app_name))
            builder.setMessage(rs.message)
            builder.setPositiveButton(getString(R.string.lbl_ok), VerifySuccessDialogListener(rs))
            builder.create().show()
        }

        /**
         * Clears the cart and goes home only when verification returned a true status; otherwise
         * the dialog just closes.
         */
        private inner class VerifySuccessDialogListener(val rs: AddOrderItemRS) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
                if (rs.status == true) {
                    MyApplication.clearCart()
                    (activity as SlidingContent).updateCartBadge()
                    (activity as SlidingContent).open_bottom_menu_home_afterPayment(rs.record)
                }
            }
        }
    }
}
