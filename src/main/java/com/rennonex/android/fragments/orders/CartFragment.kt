/*
 * Shows the shopping cart kept in MyApplication.cartProducts, keeps the displayed total in step
 * with it and drives a two-step checkout. Quantity callbacks from ProductCartAdapter, arriving
 * through ProductActions, change the shared cart and then rebuild or refresh the adapter; every
 * such path ends in updateTotalPrice, which stores the sum in totalPrice. Checkout passes
 * connectivity, login, user-type and online-mode gates, then comparePrices sends the cart as JSON
 * to a price-compare call. If the server total is higher than totalPrice the user must confirm the
 * new amount before submitOrder sends the order. The submit response is kept in lastOrderResult
 * and shown in a dialog that can open the order detail screen.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.rennonex.android.LocalizedStrings
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.fragments.product.adapter.ProductCartAdapter
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.AddOrderItemRS
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import org.json.JSONArray
import org.json.JSONObject

/**
 * customerInfo, currency and compositeDisposable are not declared here, so they come from
 * CustomerCurrencyFragment; showDialog, visible and gone are imported helpers.
 */
class CartFragment : CustomerCurrencyFragment(), ProductActions {

    /**
     * Replaced with a new instance on every refreshCartList call and null until the first one, so
     * the ?. calls in the increase and add paths do nothing before init has run.
     */
    private var cartAdapter: ProductCartAdapter? = null
    /**
     * Written on each non-null submit response and read only when the result dialog's button is
     * pressed, so that dialog always acts on the latest submit.
     */
    private var lastOrderResult: AddOrderItemRS? = null
    /**
     * The sum last computed by updateTotalPrice; comparePrices compares the server total against
     * it and treats null as 0.0.
     */
    private var totalPrice: Double? = 0.0

    /**
     * init runs here, not in onCreateView, because it calls requireView(), which throws until
     * onCreateView has returned the inflated view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    /**
     * The container is passed only for layout parameters; attachToRoot is false because the
     * fragment manager adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_market_cart, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /* ====== ProductActions ====== */

    override fun onProductSelected(product: Product) {
        // The product is stored under its class's simple name, so the detail screen has to read it
        // back with that same key.
        val arguments = Bundle()
        arguments.putParcelable(Product::class.java.simpleName, product)
        (activity as SlidingContent).OpenCompanyListing(arguments, SlidingContent.FRAGMENT_PRODUCT_DETAIL)
    }

    /**
     * Unlike the increase and add paths, a decrease rebuilds the whole list and also refreshes the
     * activity's cart badge.
     */
    override fun onDecreaseQuantity(product: Product) {
        MyApplication.removeCartProduct(product)
        refreshCartList()
        (activity as SlidingContent).updateCartBadge()
    }

    /**
     * Keeps the existing adapter and only redraws selection state; the body matches onAddToCart.
     */
    override fun onIncreaseQuantity(product: Product) {
        MyApplication.updateCartProduct(product)
        cartAdapter?.refreshSelected()
        updateTotalPrice()
    }

    override fun onAddToCart(product: Product) {
        MyApplication.updateCartProduct(product)
        cartAdapter?.refreshSelected()
        updateTotalPrice()
    }

    /* ====== API ====== */

    private fun submitOrder() {
        // A null or empty cart makes this a no-op: no spinner, no request.
        val cartList = MyApplication.cartProducts
        if (cartList != null && cartList.isNotEmpty()) {
            val jsonData = buildOrderJson(cartList)
            Logger.d("Product", "Product json : $jsonData")

            showProgress()
            val apiService = ApiClient.getClient(requireActivity()).create(MarketApiService::class.java)
            // A missing token or currency is sent as an empty string; the request is still made.
            val token = customerInfo?.token ?: ""
            val deviceId = Utils.getDeviceToken(requireActivity())
            val currencyId = currency?.currencyId ?: ""

            // Arguments in order: the step-1 procedure name, an empty second value, the cart JSON,
            // token, device id and currency id; comparePrices uses the same order with the step-0
            // name.
            val callResponseCall = apiService.addOrder(
                "sp_order-submit-step-1",
                "",
                jsonData,
                token,
                deviceId,
                currencyId
            )

            // The request runs on the io scheduler and its callbacks run on the main thread, where
            // they may touch views; the subscription is kept with the fragment's other
            // disposables.
            compositeDisposable.add(
                callResponseCall
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response != null) {
                            // Stored before the dialog opens because showAddOrderResultDialog
                            // reads this field instead of taking the response as a parameter.
                            lastOrderResult = response
                            hideProgress()
                            showAddOrderResultDialog()
                        }
                    }, { e ->
                        e.printStackTrace()
                        // On failure only the stack trace is printed and the spinner hidden; no
                        // message reaches the user.
                        hideProgress()
                    })
            )
        }
    }

    /* ====== Init ====== */

    private fun init() {
        setupBackButton()

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        // Added once here rather than in refreshCartList, which runs on every decrease and would
        // otherwise add one more divider each time.
        recyclerView.addItemDecoration(
            DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL)
        )
        // The first refresh fills the list, sets the empty or non-empty layout and computes the
        // total.
        refreshCartList()

        val tvCheckout = requireView().findViewById<AppCompatTextView>(ViewIds.tvCheckout)
        tvCheckout.setOnClickListener {
            val ctx = requireActivity()
            // No connection or airplane mode on shows the warning; both of its buttons only
            // dismiss it, so checkout stops there.
            if (!Logger.isConnected(ctx) || Logger.isAirplaneModeOn(ctx)) {
                showDialog(
                    ctx,
                    getString(R.string.online_warning_title),
                    getString(R.string.online_warning_msg),
                    getString(R.string.ok),
                    CheckoutWarningOkListener,
                    getString(R.string.cancel),
                    CheckoutWarningCancelListener
                )
            } else {
                // With no customerInfo at all the login validation toast is shown and nothing else
                // happens.
                if (customerInfo != null) {
                    ctx?.let { nonNullCtx ->
                        val userType = customerInfo?.userType
                        // A userType of "7", "9" or "8" (staff) shows the login validation
                        // message; any other, or none, may continue.
                        if (customerInfo == null || userType == null ||
                            !listOf("7", "9", "8").contains(userType)
                        ) {
                            // The offline-data switch (MyApplication.isOnlineMode) is a separate
                            // gate from the connectivity check above, so it can still block
                            // checkout while a network is present.
                            if (MyApplication.isOnlineMode) {
                                val cartFragment = this
                                // OK on the confirmation starts the price check; Cancel only
                                // dismisses.
                                showDialog(
                                    nonNullCtx,
                                    nonNullCtx.getString(R.string.order_confirmation),
                                    nonNullCtx.getString(R.string.ok),
                                    DialogInterface.OnClickListener { di, _ ->
                                        di.dismiss()
                                        // Goes to comparePrices, not submitOrder, so on this path
                                        // the price check always comes before submission.
                                        cartFragment.comparePrices()
                                    },
                                    nonNullCtx.getString(R.string.cancel),
                                    CheckoutConfirmDismissListener
                                )
                            } else {
                                showDialog(
                                    nonNullCtx,
                                    nonNullCtx.getString(R.string.online_warning_title),
                                    nonNullCtx.getString(R.string.online_warning_msg),
                                    nonNullCtx.getString(R.string.ok),
                                    OfflineWarningOkListener,
                                    nonNullCtx.getString(R.string.cancel),
                                    OfflineWarningCancelListener
                                )
                            }
                        } else {
                            Logger.makeText(nonNullCtx, nonNullCtx.getString(R.string.strLoginValidation))
                        }
                    }
                } else {
                    Logger.makeText(requireActivity(), getString(R.string.strLoginValidation))
                }
            }
        }

        // Hands control to the activity's product menu; the cart itself is left unchanged.
        val tvContinueShopping = requireView().findViewById<AppCompatTextView>(ViewIds.tvContinueShopping)
        tvContinueShopping.setOnClickListener {
            (activity as SlidingContent).open_bottom_menu_products()
        }
    }

    /**
     * Step 0 of checkout: sends the same cart JSON as submitOrder and, from the server's current
     * price, decides whether to ask the user again or submit straight away.
     */
    private fun comparePrices() {
        val cartList = MyApplication.cartProducts
        if (cartList != null && cartList.isNotEmpty()) {
            val jsonData = buildOrderJson(cartList)
            Logger.d("Product", "Product json : $jsonData")

            showProgress()
            val apiService = ApiClient.getClient(requireActivity()).create(MarketApiService::class.java)
            val token = customerInfo?.token ?: ""
            val deviceId = Utils.getDeviceToken(requireActivity())
            val currencyId = currency?.currencyId ?: ""

            val callResponseCall = apiService.addOrderPriceCompare(
                "sp_order-submit-step-0",
                "",
                jsonData,
                token,
                deviceId,
                currencyId
            )

            compositeDisposable.add(
                callResponseCall
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response != null) {
                            // The alert text becomes empty when the common message, its settings
                            // record or the alert field is missing.
                            val commonMessageRS = LocalizedStrings.getCommonMessage()
                            val priceAlertMsg =
                                commonMessageRS?.productSettingsRecord?.offlinePriceUpdateAlertMessage
                                    ?: ""

                            // Worked case: local total 100.0 and server totalPrice "105.5" gives
                            // 105.5 > 100.0, so the user is asked; a server total of "95", or a
                            // status other than true, goes straight to submitOrder. A lower server
                            // price is therefore never shown.
                            if (response.status == true &&
                                response.currentPriceRecord != null &&
                                (response.currentPriceRecord?.totalPrice?.toDouble() ?: 0.0) > (totalPrice ?: 0.0)
                            ) {
                                val total = buildString {
                                    append(priceAlertMsg)
                                    append("\n\n")
                                    append("Current Total Amount: ")
                                    // The current amount is copied from the on-screen text, so it
                                    // keeps updateTotalPrice's format, such as a symbol followed
                                    // by "100".
                                    val tvTotalPrice = requireView()
                                        .findViewById<AppCompatTextView>(ViewIds.tvTotalPrice)
                                    append(tvTotalPrice.text.toString())
                                    append("\n")
                                    append("New Total Amount: ")

                                    // Starts as the raw text and is reformatted only when
                                    // non-empty, for example "105.5" becomes "105.50";
                                    // String.format without a Locale uses the device locale's
                                    // decimal separator.
                                    var priceUpdated = (response.currentPriceRecord?.totalPrice?.toString()
                                        ?: "")

                                    if (response.currentPriceRecord != null &&
                                        response.currentPriceRecord?.totalPrice != null &&
                                        (response.currentPriceRecord?.totalPrice?.length ?: 0) > 0
                                    ) {
                                        // The price arrives as text; "%.2f" needs a number
                                        priceUpdated = String.format(
                                            "%.2f",
                                            response.currentPriceRecord?.totalPrice?.toDouble()
                                        )
                                    }

                                    append(currency?.symbol ?: getString(R.string.currency))
                                    append(priceUpdated)
                                }

                                // Hidden before asking, so Cancel does not leave the spinner
                                // running; OK shows it again in submitOrder.
                                hideProgress()
                                // If the fragment is detached there is no dialog, and the spinner
                                // has already been hidden.
                                activity?.let { ctx ->
                                    showDialog(
                                        ctx,
                                        total,
                                        getString(R.string.ok),
                                        DialogInterface.OnClickListener { di, _ ->
                                            di.dismiss()
                                            // submitOrder builds its JSON again from the cart as
                                            // it is at that moment rather than reusing jsonData.
                                            submitOrder()
                                        },
                                        getString(R.string.cancel),
                                        PriceUpdateDismissListener
                                    )
                                }
                            } else {
                                // Agar price update nahi chahiye to direct submit
                                submitOrder()
                            }
                        }
                    }, { e ->
                        e.printStackTrace()
                        hideProgress()
                    })
            )
        }
    }

    /**
     * Shows a single-button dialog with the server message; Continue always dismisses and opens
     * order detail, with the record stored under OrderItem's simple name, only when the status is
     * true.
     */
    private fun showAddOrderResultDialog() {
        activity?.let { ctx ->
            showDialog(
                ctx,
                lastOrderResult?.message ?: "",
                ctx.getString(R.string.strContinue),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    if (lastOrderResult?.status == true) {
                        val arguments = Bundle()
                        val key = OrderItem::class.java.simpleName
                        arguments.putParcelable(key, lastOrderResult?.record)
                        (activity as SlidingContent).OpenCompanyListing(arguments, SlidingContent.FRAGMENT_ORDER_DETAIL)
                    }
                }
            )
        }
    }

    /**
     * All three lookups use the same id and return the same ImageView, which is made visible,
     * given the back drawable and wired to the activity's back press.
     */
    private fun setupBackButton() {
        val ivBack = requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
        visible(ivBack)

        val ivMenu = requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
        ivMenu.setImageResource(R.drawable.back)

        val ivBackBtn = requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
        ivBackBtn.setOnClickListener { activity?.onBackPressed() }
    }

    /**
     * Worked case: an item priced 10.0 with batch 3 plus one priced 5.0 with batch null gives 30.0
     * + 5.0 = 35.0; items with a null or non-positive price are skipped, and a null or
     * non-positive batch counts as one unit.
     */
    private fun updateTotalPrice() {
        val cartList = MyApplication.cartProducts
        var total = 0.0
        if (cartList != null) {
            for (product in cartList) {
                if ((product.sellingPrice ?: 0.0) > 0.0) {
                    if (product.batch != null && product.batch!! > 0) {
                        total += product.sellingPrice!! * product.batch!!
                    } else {
                        total += product.sellingPrice!!
                    }
                }
            }
        }
        totalPrice = total

        // "#.##" rounds to at most two places and drops trailing zeros, so 35.0 shows as "35" and
        // 12.5 as "12.5", unlike the two fixed places comparePrices uses for the new amount.
        val decimalFormat = DecimalFormat("#.##")
        val formattedPrice = decimalFormat.format(total)
        val tvTotalPrice = requireView().findViewById<TextView>(ViewIds.tvTotalPrice)
        tvTotalPrice.text = "${currency?.symbol ?: getString(R.string.currency)}$formattedPrice"
    }

    /**
     * Like showProgress, this relies on requireView(), so it may only run while the fragment has a
     * view.
     */
    fun hideProgress() {
        val progress = requireView().findViewById<ProgressBar>(ViewIds.progress)
        gone(progress)
    }

    /**
     * Rebuilds the adapter from the shared cart, switches between the list and the no-data
     * layouts, then recomputes the total.
     */
    fun refreshCartList() {
        val cartList = MyApplication.cartProducts
        // The adapter gets a new list copied from the cart. A removal therefore has to rebuild the
        // adapter, while onIncreaseQuantity only calls refreshSelected() on the existing one.
        cartAdapter = ProductCartAdapter(cartList?.toMutableList() ?: mutableListOf(), this, true)

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.adapter = cartAdapter

        // Counts the adapter's copy, which holds the same items as the cart at this moment; a null
        // cart gives 0 and the empty layout.
        val itemCount = cartAdapter?.products?.size ?: 0
        if (itemCount > 0) {
            val scrollView = requireView().findViewById<NestedScrollView>(ViewIds.scrollView)
            visible(scrollView)

            val llPrices = requireView().findViewById<LinearLayout>(ViewIds.llPrices)
            visible(llPrices)

            val txtNoData = requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData)
            gone(txtNoData)
        } else {
            val llPrices = requireView().findViewById<LinearLayout>(ViewIds.llPrices)
            gone(llPrices)

            val scrollView = requireView().findViewById<NestedScrollView>(ViewIds.scrollView)
            gone(scrollView)

            val txtNoData = requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData)
            visible(txtNoData)
        }

        // Recomputed last so the total shown always matches the list that was just built.
        updateTotalPrice()
    }

    fun showProgress() {
        val progress = requireView().findViewById<ProgressBar>(ViewIds.progress)
        visible(progress)
    }

    /* ====== Helpers ====== */

    private fun buildOrderJson(cartList: List<Product>): String {
        val mainObject = JSONObject()
        val recordsArray = JSONArray()

        for (product in cartList) {
            val productObj = JSONObject()
            productObj.put("ProductId", product.productId)
            productObj.put("Batch", product.batch)
            recordsArray.put(productObj)
        }

        mainObject.put("Records", recordsArray)
        return mainObject.toString()
    }

    /* ====== Dialog listeners (object) ====== */

    object PriceUpdateDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    object CheckoutConfirmDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    object OfflineWarningOkListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    object OfflineWarningCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    object CheckoutWarningOkListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    object CheckoutWarningCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
