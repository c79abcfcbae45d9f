/*
 * Shows one order's details inside a SlidingContent host and lets the user act on it by
 * cancelling, deleting, continuing, paying or updating status. init runs from onActivityCreated:
 * it reads the OrderItem and an "Admin" flag from the arguments, sets up the product list, binds
 * every section with bindOrderDetails, wires buttons that pass the order on to other screens, and
 * then checks the local database for a saved copy. bindOrderDetails fills each null nested record
 * from its JSON string field, so an order from the server and one restored from the database
 * display the same way. When no saved copy exists and the order is not a draft, the user is
 * offered an offline download. That download runs as a chain: the collection-center image, then
 * the customer photo, then saveOrderOffline. Network and database calls run on the io scheduler,
 * deliver results on the main thread, and are held in compositeDisposable.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.fragments.product.adapter.ProductListAdapter
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.getShowDate
import com.rennonex.android.reportit.getShowDate2
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.loadRoundImage
import com.rennonex.android.reportit.model.AndroidPaymentGatewayItem
import com.rennonex.android.reportit.model.CancelOrderRS
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.model.CompetitorRecord
import com.rennonex.android.reportit.model.CustomerRecord
import com.rennonex.android.reportit.model.DeliveryLocationRecord
import com.rennonex.android.reportit.model.OrderCurrency
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.PickupDeliveryContactItem
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.StatusRecord
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.thin.downloadmanager.DefaultRetryPolicy
import com.thin.downloadmanager.DownloadRequest
import com.thin.downloadmanager.DownloadStatusListenerV1
import com.thin.downloadmanager.ThinDownloadManager
import com.twentyplov.markets.R
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.DecimalFormat
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Order detail screen built on CustomerCurrencyFragment, which supplies currency, customerInfo,
 * database and compositeDisposable.
 */
class OrderDetailFragment : CustomerCurrencyFragment() {
    /**
     * Stays null until setupProductList runs, and every use goes through a safe call, so rows
     * pushed while it is null are dropped.
     */
    private var productAdapter: ProductListAdapter? = null
    /**
     * Comes from the arguments or from updateOrderItem. bindOrderDetails fills its nested records
     * in place from their JSON strings, and the download steps write local image paths into it
     * before saveOrderOffline stores it.
     */
    private var orderItem: OrderItem? = null
    /**
     * Created in init, then released and set to null in onDestroyView. Download steps queue
     * requests through a safe call.
     */
    private var downloadManager: ThinDownloadManager? = null
    /**
     * False unless the arguments carry "Admin". Only decides whether tvUpdateStatus can appear in
     * bindOrderDetails.
     */
    private var isAdmin = false
    /**
     * Products already saved on the device; stays empty until loadProducts finishes. Matched by
     * productId to copy imageFileLocal onto the order's rows.
     */
    private var products: List<Product> = mutableListOf()

    /**
     * Calls requireView throughout, so it must run after onCreateView has produced the view;
     * onActivityCreated provides that order.
     */
    private fun init() {
        setupToolbar()
        if (currency != null) currency?.symbol else getString(R.string.currency)
        downloadManager = ThinDownloadManager()
        // The order is stored under the simple class name of OrderItem, and every bundle this
        // screen passes on uses the same key.
        arguments?.let { bundle ->
            if (bundle.containsKey(OrderItem::class.java.simpleName)) {
                orderItem = bundle.getParcelable(OrderItem::class.java.simpleName)
                var myCurrency: String? = ""
                if (orderItem?.orderCurrency != null)
                    myCurrency = orderItem?.orderCurrency?.symbol
                orderItem?.let {orderItem->
                    if (!orderItem.orderCurrencyString.isNullOrEmpty()&&!MyApplication.isMultiCurrency){
                        var classItem=Gson().fromJson(orderItem.orderCurrencyString ?: "", OrderCurrency::class.java)
                        myCurrency=classItem?.symbol

                    }
                }
            }
        }
        // A missing "Admin" key leaves isAdmin false.
        arguments?.let {bundle->
            if (bundle.containsKey("Admin")){
                isAdmin=bundle.getBoolean("Admin")
            }
        }
        // setupProductList must run before bindOrderDetails, which pushes rows into productAdapter
        // and silently skips them while the adapter is still null. loadProducts fills products on
        // a background thread and then applies their local image paths to the order's rows.
        setupProductList()
        loadProducts()
        bindOrderDetails()
        // Shows the order's referenceCode as a QR dialog; does nothing when no order was passed.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivQrCode).setOnClickListener {
            if (orderItem!=null){
                Logger.generateQRAsDialog(activity,orderItem?.referenceCode)
            }
        }
        // Cancel asks for confirmation first. OK calls cancelOrder(false), so the server's message
        // is shown before the screen moves home.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvCancelOrder).setOnClickListener {
            activity?.let {activity->
                activity.showDialog(
                    activity.getString(R.string.order_cancel_confirmation),
                    activity.getString(R.string.ok),
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss()
                        // isNew is false here, so the result dialog path in cancelOrder runs
                        // instead of opening the products menu directly.
                        cancelOrder(false)
                              },
                    activity.getString(R.string.cancel),
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                )

            }
        }
        // Hands the current order to the delivery-or-pickup selection screen. The field is read at
        // click time, so an order set by updateOrderItem is passed on.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvContinue).setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable(OrderItem::class.java.simpleName, orderItem)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_DELIVERY_PICKUP_BY)

        }
        // "Add more product" also asks first. On OK, deleteOrder removes the order on the server
        // and then opens the products menu.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvAddMoreProduct).setOnClickListener {
            activity?.let {activity->
                activity.showDialog(
                    activity.getString(R.string.order_more_product_confirmation),
                    activity.getString(R.string.ok),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        // Runs only after the user confirms the dialog.
                        deleteOrder()
                              },
                    activity.getString(R.string.cancel),
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                )

            }
        }
        // This button and tvUpdateStatusDriver open the same status update screen;
        // bindOrderDetails decides which of them is visible, based on user type and status.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvUpdateStatus).setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable(OrderItem::class.java.simpleName, orderItem)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ADMIN_ORDER_STATUS_UPDATE)
        }
        // The customer profile row opens member info for this order.
        requireView().findViewById<RelativeLayout>(ViewIds.rlUserProfile).setOnClickListener {
            val bundle = Bundle()
                bundle.putParcelable(OrderItem::class.java.simpleName, orderItem)
                (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_MEMBER_INFO)
        }
        // The delivery address row opens the delivery status update screen; the row is shown only
        // for "Delivery" orders.
        requireView().findViewById<RelativeLayout>(ViewIds.rlDeliveryAt).setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable(OrderItem::class.java.simpleName, orderItem)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_DELIVERY_BOY_STATUS_UPDATE)
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvUpdateStatusDriver).setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable(OrderItem::class.java.simpleName, orderItem)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ADMIN_ORDER_STATUS_UPDATE)
        }
        // Paying an existing order starts with choosing a currency.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvPayPaymentExistingOrder).setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable(OrderItem::class.java.simpleName, orderItem)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_SELECT_CURRENCY)
        }
        // Runs after bindOrderDetails because that method parses statusRecord from its string for
        // restored orders, and the offline prompt checks statusRecord's title.
        loadDownloadedOrders()
    }

    // Haversine distance in kilometres; unit is not used
    fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double, unit: String): Double {
        val dLat = Utils.deg2rad(lat2 - lat1)
        val dLon = Utils.deg2rad(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Utils.deg2rad(lat1)) * cos(Utils.deg2rad(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        // 6371 is the Earth's mean radius in km. For points one degree of latitude apart on one
        // meridian, dLat is 0.017453 rad, c equals dLat, and the result is about 111.2 km.
        return 6371 * c
    }

    /**
     * Called from subscription callbacks on the main thread; requireView needs the fragment's view
     * to still exist.
     */
    fun hideProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    }

    fun showProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    }

    /**
     * Replaces the order and rebinds every section. Listeners from init read the field at click
     * time, so they act on the new order.
     */
    fun updateOrderItem(orderItem: OrderItem?) {
        this.orderItem = orderItem
        bindOrderDetails()
    }

    /**
     * Sends "sp_order-cancel" with the order id, the customer token and the device token. With
     * isNew the products menu opens at once. Otherwise the server message is shown, and OK clears
     * the draft id, refreshes the cart badge and goes home.
     */
    private fun cancelOrder(isNew:Boolean) {
        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(activity!!)
                .create(MarketApiService::class.java)
                .cancelOrder(
                    "sp_order-cancel",
                    orderItem?.sPOrderId.toString() ?: "",
                    customerInfo?.token ?: "",
                    Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CancelOrderRS> { rs ->
                    hideProgress()
                    rs?.let {
                        // A null response skips both branches; only the progress bar is hidden.
                        if (isNew)(activity as SlidingContent).open_bottom_menu_products()
                        else
                            activity?.let {activity->
                                rs?.let { rs ->
                                    activity.showDialog(
                                        rs.message?:"",
                                        getString(R.string.ok),
                                        DialogInterface.OnClickListener { dialog, _ ->
                                            dialog.dismiss()
                                            // Clears the draft id and refreshes the cart badge,
                                            // then returns home, so the cart no longer counts the
                                            // cancelled draft.
                                            MyApplication.CancelDraftId()
                                            (this@OrderDetailFragment.activity as SlidingContent).updateCartBadge()
                                            (this@OrderDetailFragment.activity as SlidingContent).open_bottom_menu_home()
                                        }
                                    )

                                }
                            }

                        }
                    }, Consumer {
                        // Errors are only printed; the progress bar is hidden and the screen stays
                        // as it was.
                        it.printStackTrace()
                        hideProgress()
                    })
                )

        }

    /**
     * Each nested record (status, currency, products, competitor, payment gateway, collection
     * center, customer, contact, delivery location) is used as an object when present. Otherwise
     * it is parsed with Gson from its matching String field and written back into orderItem, so a
     * later bind or saveOrderOffline sees the object. Visibility of each section follows from
     * which records exist.
     */
    private fun bindOrderDetails() {
        orderItem?.let { orderItem ->
            requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderNumber).text = "#${orderItem.referenceCode}"
            requireView().findViewById<AppCompatTextView>(ViewIds.tvTotalPrice).text = orderItem?.productTotalAmountFormatted
            if (orderItem.statusRecord != null){
                requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderStatus).text = orderItem.statusRecord?.title ?: ""
            }else{
                // A restored order keeps its status as JSON. The parsed record is stored for later
                // checks, while the label uses OnlyStatus, which saveOrderOffline fills with the
                // status title.
                orderItem.statusRecord= Gson().fromJson(orderItem.statusRecordString, StatusRecord::class.java)
                requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderStatus).text = orderItem.OnlyStatus ?: ""

            }
            requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderOn).text = Common.convert_date_to_ddmmyyyy_hhmmssnew(orderItem.entryDateTime ?: "")
            requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderUpdateOn).text = Common.convert_date_to_ddmmyyyy_hhmmssnew(orderItem.lastUpdateDateTime ?: "")
            if (orderItem.orderCurrency==null){
                val gson = Gson()
                val currencyItem: OrderCurrency? = gson.fromJson(orderItem.orderCurrencyString, OrderCurrency::class.java)
                orderItem.orderCurrency=currencyItem
            }
            // Rows loaded from the server go straight to the adapter. Otherwise the rows are
            // parsed from productRecordsString, and a non-empty result replaces both
            // productRecords and the list.
            if (orderItem.productRecords != null && orderItem.productRecords!!.isNotEmpty()) {
                productAdapter?.let { productAdapter->
                    productAdapter.replaceProducts(orderItem.productRecords ?: emptyList())
                }

            } else {
                var orderProducts=orderItem.productRecordsString?: ""
                if (orderProducts.isNotEmpty()){
                    val orderProductArray: Array<Product> = Gson().fromJson(orderProducts, Array<Product>::class.java)
                    val myFilterProducts = orderProductArray.asList()

                    // Example: a parsed row with productId 7 takes imageFileLocal from the
                    // downloaded product with productId 7. Rows without a match keep their own
                    // value.
                    myFilterProducts.forEachIndexed { _, product ->
                        val offlineProduct = products.firstOrNull { it.productId == product.productId }
                        if (offlineProduct != null) {
                            product.imageFileLocal=offlineProduct.imageFileLocal
                        }
                    }
                    orderItem.productRecords = myFilterProducts
                    productAdapter?.let { productAdapter->
                        productAdapter.replaceProducts(orderItem.productRecords ?: emptyList())
                    }
                }
            }
            // The competitor block shows only when a record exists or parses; otherwise llSaving
            // keeps its layout visibility.
            if (orderItem.competitorRecord ==null){
                val orderProductArray: CompetitorRecord? = Gson().fromJson(orderItem.competitorRecordString, CompetitorRecord::class.java)
                if (orderProductArray!=null){
                    this.orderItem?.competitorRecord=orderProductArray
                }
            }
            orderItem.competitorRecord?.let {competitorRecord->
                requireView().findViewById<LinearLayout>(ViewIds.llSaving).visible()
                requireView().findViewById<AppCompatTextView>(ViewIds.tvOtherStoreName).text = competitorRecord.title
                requireView().findViewById<AppCompatTextView>(ViewIds.tvOtherStorePrice).text = competitorRecord.sellingPriceFormatted
                requireView().findViewById<AppCompatTextView>(ViewIds.tvYouSave).text = competitorRecord.youSavedPriceFormatted
                // last_check_on is a format string; it receives the competitor's update time
                // formatted by getShowDate.
                requireView().findViewById<AppCompatTextView>(ViewIds.tvLastCheckAt).text = String.format(getString(R.string.last_check_on),competitorRecord.lastUpdateDateTime?.getShowDate())
            }
            // Cancel and the order row appear only for drafts, matched by status title or by the
            // raw status string. User type "8" hides them even for a draft.
            if (orderItem.statusRecord?.title !="Draft" && orderItem.statusRecordString!="Draft") {
                requireView().findViewById<AppCompatTextView>(ViewIds.tvCancelOrder).gone()
                requireView().findViewById<RelativeLayout>(ViewIds.rlOrder).gone()

            }else if (customerInfo?.userType!=null&&customerInfo?.userType=="8"){
                requireView().findViewById<AppCompatTextView>(ViewIds.tvCancelOrder).gone()
                requireView().findViewById<RelativeLayout>(ViewIds.rlOrder).gone()

            }else{
                requireView().findViewById<AppCompatTextView>(ViewIds.tvCancelOrder).visible()
                requireView().findViewById<RelativeLayout>(ViewIds.rlOrder).visible()
            }

            // A null paymentGatewayRecordString parses to null, so the payment mode text stays
            // empty below.
            if (orderItem.paymentGatewayRecord==null){
                val myObject = orderItem
                val gson = Gson()
                val paymentGateway: AndroidPaymentGatewayItem? = gson.fromJson(myObject.paymentGatewayRecordString, AndroidPaymentGatewayItem::class.java)
                myObject.paymentGatewayRecord=paymentGateway

            }
            // The payment summary always shows; the gateway details block (llPayment2) shows only
            // when a gateway record exists.
            requireView().findViewById<LinearLayout>(ViewIds.llPayment).visible()
            if (orderItem.paymentGatewayRecord!=null){
                requireView().findViewById<LinearLayout>(ViewIds.llPayment2).visible()
                // Gateway id "3" shows an arrow and makes the payment mode text open payment
                // details. The arrow forwards its taps to that text through performClick.
                if (orderItem.paymentGatewayRecord?.paymentGatewayId!=null&&orderItem.paymentGatewayRecord!!.paymentGatewayId=="3"){
                    requireView().findViewById<ImageView>(ViewIds.ivArrow).visible()
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvPaymentPaymentMode).setOnClickListener { view ->
                        val bundle = Bundle()
                        bundle.putParcelable(OrderItem::class.java.simpleName, this@OrderDetailFragment.orderItem)
                        (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ORDER_PAYMENT_DETAIL)

                    }
                    requireView().findViewById<ImageView>(ViewIds.ivArrow).setOnClickListener { view ->
                        requireView().findViewById<AppCompatTextView>(ViewIds.tvPaymentPaymentMode).performClick()
                    }

                }

            }
            // Card fees show only when pGFees is above zero. The order's currency symbol is used
            // when orderCurrency exists, otherwise the fragment's. "#.##" drops trailing zeros:
            // 2.5 plus 1.25 gives "3.75", and 2.5 plus 0.5 gives "3".
            if (orderItem.pGFees != null&&orderItem.pGFees!! >0) {
                var myCurrency=currency?.symbol
                if (orderItem.orderCurrency!=null)
                    myCurrency = orderItem.orderCurrency?.symbol ?: ""
                val formatter = DecimalFormat("#.##")
                val formatted = formatter.format((orderItem.pGFees ?: 0.0) + (orderItem.cLCFees ?: 0.0))

                requireView().findViewById<AppCompatTextView>(ViewIds.tvCardFees).text ="$myCurrency${formatted}"

            }
            requireView().findViewById<AppCompatTextView>(ViewIds.tvPaymentTotalAmount).setText(orderItem.totalPriceFormatted)
            requireView().findViewById<AppCompatTextView>(ViewIds.tvPaymentPaidAmount).setText(orderItem.paidAmountFormatted)
            requireView().findViewById<AppCompatTextView>(ViewIds.tvPaymentPendingAmount).setText(orderItem.pendingAmountFormatted)
            // A null isFullPaid shows "No".
            if (orderItem.isFullPaid == true){
                requireView().findViewById<AppCompatTextView>(ViewIds.tvPaymentFullPaid).setText("Yes")
            }else
                requireView().findViewById<AppCompatTextView>(ViewIds.tvPaymentFullPaid).setText("No")
            requireView().findViewById<AppCompatTextView>(ViewIds.tvPaymentPaymentMode).setText(orderItem.paymentGatewayRecord?.displayTitle)
            requireView().findViewById<AppCompatTextView>(ViewIds.tvPaymentAuthorizationCode).setText(orderItem.authorizationCode)
            requireView().findViewById<AppCompatTextView>(ViewIds.tvPaymentPaymentOption).setText(orderItem.paymentOptionTitle)

            // For a restored order, thumbFileName is replaced by collectionCenterImage, the local
            // path set by downloadCollectionCenter, so the image loads from the device.
            if (orderItem.collectionCenterItem==null){
                val myObject = orderItem
                val gson = Gson()
                val collectionCenterItem: CollectionCenterItem? = gson.fromJson(myObject.collectionCenterItemString ?: "", CollectionCenterItem::class.java)
                collectionCenterItem?.thumbFileName=myObject.collectionCenterImage?:""
                this.orderItem?.collectionCenterItem=collectionCenterItem
            }
            orderItem.collectionCenterItem?.let { collectionCenterItem->
                requireView().findViewById<LinearLayout>(ViewIds.llCollectionCenter).visible()
                requireView().findViewById<AppCompatImageView>(ViewIds.ivImageCollectionCenter).loadImage(collectionCenterItem.thumbFileName?:"")
                requireView().findViewById<AppCompatTextView>(ViewIds.tvCollectionCenterTitle).text=collectionCenterItem.title
                // Address, city, state and country are joined with commas, the first without a
                // following space.
                requireView().findViewById<AppCompatTextView>(ViewIds.tvCollectionCenterSubTitle).text=collectionCenterItem.address+ "," +collectionCenterItem.city +", "+collectionCenterItem.state+", "+ collectionCenterItem.country
                requireView().findViewById<AppCompatTextView>(ViewIds.tvCollectionCenterType).text=collectionCenterItem.pCategoryTitle
                // The pickup date and package views are shared with the delivery block below,
                // which overwrites the date when a delivery location exists.
                requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderPickupDate).text=orderItem.pickupDate
                requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderPackage).text=orderItem.cLCDailyPackageNo

            }

            // As with the collection center, a restored customer's photo is replaced by the local
            // path in customerRecordImage.
            if (orderItem.customerRecord==null){
                val customerRecord: CustomerRecord? = Gson().fromJson(orderItem.customerRecordString, CustomerRecord::class.java)
                customerRecord?.photo=orderItem.customerRecordImage?:""
                orderItem.customerRecord=customerRecord
            }
            orderItem.customerRecord?.let {customerRecord->
                requireView().findViewById<RelativeLayout>(ViewIds.rlUserProfile).visible()
                requireView().findViewById<CircleImageView>(ViewIds.ivUserImage).loadRoundImage(customerRecord.photo?:"")
                // The name stays null, leaving the text empty, when firstName is missing.
                val name=if (customerRecord.firstName!=null) "${customerRecord.firstName} ${customerRecord.lastName}" else null
                requireView().findViewById<AppCompatTextView>(ViewIds.tvUserName).text=name
                requireView().findViewById<AppCompatTextView>(ViewIds.tvUserMembershipId).text="Membership ID: ${customerRecord.accountId}"

            }
            // For admins, user type "8" sees the status button only at orderStatus "4"; other
            // admin user types always see it.
            if (isAdmin){
                if (customerInfo?.userType!=null&&customerInfo?.userType=="8"){
                    if (orderItem.statusRecord?.orderStatus!=null&&orderItem.statusRecord?.orderStatus=="4")
                        requireView().findViewById<AppCompatTextView>(ViewIds.tvUpdateStatus).visible()
                    else
                        requireView().findViewById<AppCompatTextView>(ViewIds.tvUpdateStatus).gone()

                }else{
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvUpdateStatus).visible()

                }

            }
            // orderStatus "13" shows the pay button, but the customer check at the end of this
            // method hides it again when the viewer is the order's own customer.
            if (orderItem.statusRecord?.orderStatus!=null&&orderItem.statusRecord?.orderStatus=="13")
                requireView().findViewById<AppCompatTextView>(ViewIds.tvPayPaymentExistingOrder).visible()
            if (orderItem.pickupDeliveryContactItem==null){
                orderItem.pickupDeliveryContactItem= Gson().fromJson(orderItem.pickupDeliveryContactItemString, PickupDeliveryContactItem::class.java)
            }
            requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderOption).text=orderItem.pickupOrDeliveryTitle
            if (orderItem.pickupDeliveryContactItem!=null){
                requireView().findViewById<RelativeLayout>(ViewIds.rlDeliveryPickup).visible()
                requireView().findViewById<CircleImageView>(ViewIds.ivDPImage).loadImage(orderItem.pickupDeliveryContactItem?.photoThumbFileName?:"")
                requireView().findViewById<AppCompatTextView>(ViewIds.tvDPName).text="${orderItem.pickupDeliveryContactItem?.firstName?:""} ${orderItem.pickupDeliveryContactItem?.lastName?:""}"
                requireView().findViewById<AppCompatTextView>(ViewIds.tvDPUserMembershipId).text=orderItem.pickupDeliveryContactItem?.phone

            }
            // pickupOrDelivery "2" relabels the date as a delivery date and shows the delivery fee
            // row.
            if (orderItem.pickupOrDelivery!=null&&orderItem.pickupOrDelivery=="2"){
                requireView().findViewById<AppCompatTextView>(ViewIds.tvDeliveryOrPickupDate).text="Delivery Date:"
                requireView().findViewById<RelativeLayout>(ViewIds.rlDeliveryFees).visible()
            }
            if (orderItem.deliveryLocationRecord==null){
                orderItem.deliveryLocationRecord= Gson().fromJson(orderItem.deliveryLocationRecordString, DeliveryLocationRecord::class.java)
            }
            // A delivery location reuses the collection-center container: the package row is
            // hidden and the date is shown through getShowDate2.
            if (orderItem.deliveryLocationRecord!=null){
                requireView().findViewById<LinearLayout>(ViewIds.llCollectionCenter).visible()
                requireView().findViewById<RelativeLayout>(ViewIds.rlOrderPackage).gone()
                requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderPickupDate).text=orderItem.deliveryDate?.getShowDate2()
                requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderPackage).text=orderItem.cLCDailyPackageNo
                requireView().findViewById<AppCompatTextView>(ViewIds.tvDeliveryFees).text=orderItem.deliveryFeesFormatted
                // Only a "Delivery" title swaps the collection-center card for the delivery
                // address row.
                if (orderItem.pickupOrDeliveryTitle!=null&&orderItem.pickupOrDeliveryTitle=="Delivery"){
                    requireView().findViewById<RelativeLayout>(ViewIds.rlDeliveryAt).visible()
                    requireView().findViewById<ConstraintLayout>(ViewIds.clCollectionCenter).gone()
                    val address=(orderItem.deliveryLocationRecord?.address ?: "").replace("\n"," ")
                    // Line breaks in the address become spaces, and an empty address drops the
                    // leading ", ". For example, address "A\nB" with city C, state S and country N
                    // gives "A B, C, S, N".
                    val location="$address${if (address.isNotEmpty()) ", " else ""}${orderItem.deliveryLocationRecord?.city}, ${orderItem.deliveryLocationRecord?.state}, ${orderItem.deliveryLocationRecord?.country}"

                    requireView().findViewById<AppCompatTextView>(ViewIds.tvDeliveryAddress).text=location
                    // A non-empty latitude hides the forward arrow. An empty latitude, or one
                    // equal to "0", shows the arrow and no distance.
                    if (orderItem.deliveryLocationRecord?.latitude!=null&&orderItem.deliveryLocationRecord?.latitude?.length!!>0) {
                        requireView().findViewById<AppCompatImageView>(ViewIds.ivDeliveryAddressNext).gone()
                        if (orderItem.deliveryLocationRecord?.latitude!="0") {
                            // Measures from the host's GPS fix, using 0.0 for each missing
                            // coordinate, to the delivery point.
                            val distance = distance((activity as SlidingContent).gps?.latitude?:0.0, (activity as SlidingContent).gps?.longitude?:0.0, orderItem.deliveryLocationRecord?.latitude?.toDouble()?:0.0, orderItem.deliveryLocationRecord?.longitude?.toDouble()?:0.0, "")

                            // The number's text is cut off, not rounded. 1234.5678 becomes "1234.5
                            // km" (up to one digit after the point), 123.456 becomes "123.4 km",
                            // 12.345 becomes "12.3 km", 1.2345 becomes "1.2 km", and 0.4567
                            // becomes "456 m".
                            if (distance!=0.0 && distance.toString() != "0") {
                                var distanceTxt = distance.toString()
                                if (distanceTxt.isNotEmpty()) {
                                    if (distance.toInt() >= 1000) {
                                        distanceTxt = "${distanceTxt.substring(0, distanceTxt.indexOf('.') + 2)} km"
                                    } else if (distance.toInt() >= 100) {
                                        distanceTxt = "${distanceTxt.substring(0, 5)} km"
                                    } else if (distance.toInt() >= 10) {
                                        distanceTxt = "${distanceTxt.substring(0, 4)} km"
                                    } else if (distance.toInt() >= 1) {
                                        distanceTxt = "${distanceTxt.substring(0, 3)} km"

                                    } else
                                        distanceTxt = "${(distance * 1000).toInt()} m"
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvDeliveryDistance).text = distanceTxt
                                }

                            }
                        } else
                            requireView().findViewById<AppCompatImageView>(ViewIds.ivDeliveryAddressNext).visible()
                    } else
                        requireView().findViewById<AppCompatImageView>(ViewIds.ivDeliveryAddressNext).visible()

                }
            }
            // User type "10" sees its own status button unless the status title is "Completed".
            if (customerInfo?.userType!=null&&customerInfo?.userType=="10"){
                if (orderItem.statusRecord?.title!=null&&orderItem.statusRecord?.title== "Completed"){
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvUpdateStatusDriver).gone()

                }else
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvUpdateStatusDriver).visible()
            }
            customerInfo?.let { customerInfo->
                if (customerInfo.customerId!=null&&customerInfo.customerId==(orderItem.customerRecord?.customerId ?: "")) {
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvPayPaymentExistingOrder).gone()

                }
            }
        }

    }

    /**
     * Turns the toolbar toggle into a back button that triggers the activity's back handling.
     */
    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener { view ->
            (activity as ComponentActivity?)?.onBackPressed()
        }
    }

    /**
     * Reads downloaded products on the io thread. On the main thread, it copies each matching
     * imageFileLocal onto the order's current rows and pushes them to the adapter. This repeats
     * the matching because bindOrderDetails may have run before products arrived. If the order has
     * no rows yet, only products is updated.
     */
    private fun loadProducts() {
        compositeDisposable.add(
                Observable.fromCallable<Any?> {
                    // If there is no database the callable returns null, which RxJava 2 reports
                    // through the error handler rather than as an item.
                    database?.marketAppDao()?.getDownloadedProducts()
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            products = (result as List<Product>?) ?: emptyList()
                            orderItem?.productRecords?.let { records ->
                                records.forEach { product ->
                                    products.firstOrNull { it.productId == product.productId }?.let { product.imageFileLocal = it.imageFileLocal }
                                }
                                productAdapter?.replaceProducts(records)
                            }
                        }, {
                            it.printStackTrace()
                        })
        )
    }

    /**
     * Second step of the offline chain. It runs only while the fragment is attached and its view
     * exists. customerRecordImage is set to the local path before any download, and both success
     * and failure continue to saveOrderOffline.
     */
    private fun downloadCustomerPhoto() {
        activity?.let {activity->
            view?.let {
                // A missing customer id gives the file name "customer_.png".
                val file: File = getCustomerImageFile(orderItem?.customerRecord?.customerId?.toString()?:"")
                val downloadImageFilePath = file.absolutePath ?: ""
                orderItem?.customerRecordImage= downloadImageFilePath
                orderItem?.customerRecord?.let {
                    if (!it.photo.isNullOrEmpty()){
                            val downloadUri: Uri = Uri.parse(orderItem?.customerRecord?.photo?:"")
                            val destinationUri: Uri = Uri.parse(file.absolutePath)
                            val request = DownloadRequest(downloadUri)
                            request.setRetryPolicy(DefaultRetryPolicy())
                            request.setDestinationURI(destinationUri)
                            request.setPriority(DownloadRequest.Priority.HIGH)
                            request.setDownloadContext(this)
                            request.setStatusListener(object : DownloadStatusListenerV1 {
                                override fun onDownloadComplete(downloadRequest: DownloadRequest) {
                                    Logger.d("OrderDownload", "Download Product category ${orderItem?.sPOrderId}")
                                    saveOrderOffline()
                                }

                                override fun onDownloadFailed(downloadRequest: DownloadRequest, errorCode: Int, errorMessage: String?) {
                                    Logger.d("OrderDownload", "Error  Product :${errorCode}, message : $errorMessage")
                                    saveOrderOffline()

                                }

                                override fun onProgress(downloadRequest: DownloadRequest, totalBytes: Long, downloadedBytes: Long, progress: Int) {}
                            })
                            downloadManager?.add(request)
                            Logger.d("OrderDownload", "Download Product ${orderItem?.sPOrderId}")


                    } else saveOrderOffline()
                }
            }
        }
    }

    /**
     * Last step of the offline image chain: stores the order the way DownloadOrderListFragment
     * does, nested records as JSON text, so the offline history and this screen can show it.
     */
    private fun saveOrderOffline() {
        // Every nested record is turned back into its String field, so bindOrderDetails can
        // rebuild it when the order is loaded again from the database.
        orderItem?.let { item ->
            item.OnlyStatus = item.statusRecord?.title ?: ""
            item.statusRecordString = Gson().toJson(item.statusRecord)
            item.productRecordsString = Gson().toJson(item.productRecords)
            item.competitorRecordString = Gson().toJson(item.competitorRecord)
            item.collectionCenterItemString = Gson().toJson(item.collectionCenterItem)
            item.paymentGatewayRecordString = Gson().toJson(item.paymentGatewayRecord)
            item.customerRecordString = Gson().toJson(item.customerRecord)
            item.orderCurrencyString = Gson().toJson(item.orderCurrency)
            item.deliveryLocationRecordString = Gson().toJson(item.deliveryLocationRecord)
            item.pickupDeliveryContactItemString = Gson().toJson(item.pickupDeliveryContactItem)
            // Records when this copy was saved, in epoch milliseconds.
            item.LastDownloaded = System.currentTimeMillis()
            database?.marketAppDao()?.insertOrderList(listOf(item))
        }
    }
    /**
     * First step of the offline chain. It sets collectionCenterImage to the local path, fetches
     * the thumbnail if one exists, and calls downloadCustomerPhoto whether the fetch succeeds or
     * fails. An order without a thumbnail goes straight to the customer photo.
     */
    private fun downloadCollectionCenter() {
        activity?.let {activity->
            view?.let {
                // A missing profile id gives the file name "collectioncenter_.png".
                val file: File = getCollectionCenterImageFile(orderItem?.collectionCenterItem?.profileId?.toString()?:"")
                val downloadImageFilePath = file.absolutePath ?: ""
                orderItem?.collectionCenterImage = downloadImageFilePath
                val thumbFileName = orderItem?.collectionCenterItem?.thumbFileName
                if (thumbFileName != null && thumbFileName.isNotEmpty()){
                        val downloadUri: Uri = Uri.parse(orderItem?.collectionCenterItem?.thumbFileName?:"")
                        val destinationUri: Uri = Uri.parse(file.absolutePath)
                        val request = DownloadRequest(downloadUri)
                        request.setRetryPolicy(DefaultRetryPolicy())
                        request.setDestinationURI(destinationUri)
                        request.setPriority(DownloadRequest.Priority.HIGH)
                        request.setDownloadContext(this)
                        request.setStatusListener(object : DownloadStatusListenerV1 {
                            override fun onDownloadComplete(downloadRequest: DownloadRequest) {
                                downloadCustomerPhoto()
                                Logger.d("OrderDownload", "Download Order ${orderItem?.sPOrderId}")
                            }

                            override fun onDownloadFailed(downloadRequest: DownloadRequest, errorCode: Int, errorMessage: String?) {
                                downloadCustomerPhoto()
                                Logger.d("OrderDownload", "Error Order :${errorCode}, message : $errorMessage")

                            }

                            override fun onProgress(downloadRequest: DownloadRequest, totalBytes: Long, downloadedBytes: Long, progress: Int) {}
                        })
                        downloadManager?.add(request)
                        Logger.d("OrderDownload", "Download Order ${orderItem?.sPOrderId}")


                }else
                    downloadCustomerPhoto()
            }
        }
    }

    /**
     * Starts with an empty list; rows arrive through replaceProducts from bindOrderDetails and
     * loadProducts. A vertical divider separates the rows.
     */
    private fun setupProductList() {
        productAdapter = ProductListAdapter(mutableListOf())
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = productAdapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
                .addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))

    }

    /**
     * Looks up saved copies by sPOrderId, using 0 when the id is missing. The prompt appears only
     * when the query returns an empty list and the status title exists and is not "Draft". Drafts,
     * orders already saved and failed queries never prompt.
     */
    private fun loadDownloadedOrders() {
        showProgress()
        compositeDisposable.add(
                Observable.fromCallable<Any?> {
                    database?.marketAppDao()?.getDownloadedOrdersByOrderId(orderItem?.sPOrderId?:0)
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            val downloadedOrders = result as List<OrderItem>?
                            hideProgress()
                            if (downloadedOrders!=null&&downloadedOrders.isEmpty()&&orderItem?.statusRecord?.title != null && orderItem?.statusRecord?.title != "Draft") {
                                showOfflineDownloadDialog()
                            }
                               }, {
                            it.printStackTrace()
                            hideProgress()
                        })
        )
    }

    /**
     * OK starts the download chain; Cancel just closes the dialog.
     */
    private fun showOfflineDownloadDialog() {
        activity?.let {activity->
            activity.showDialog(
                    getString(R.string.offline_download),
                    getString(R.string.offline_order_download),
                getString(R.string.ok),
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss()
                        startCollectionCenterDownload()
                              },
                    getString(R.string.cancel),
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
            )

        }
    }

    /**
     * Entry point of the chain: collection-center image, then customer photo, then
     * saveOrderOffline.
     */
    private fun startCollectionCenterDownload() {
        downloadCollectionCenter()

    }

    /**
     * init needs the inflated view, which exists by this callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_detail, container, false)
    }

    /**
     * Releases the download manager with the view. Later chain steps check view before queuing, so
     * they stop once the view is gone.
     */
    override fun onDestroyView() {
        downloadManager?.release()
        downloadManager = null
        super.onDestroyView()
    }

    /**
     * Builds filesDir/<app_name_download>/Images/customer_<id>.png, for example customer_42.png
     * for id 42. The directory and an empty file are created ahead of the download; if the file
     * already exists, it is reused.
     */
    private fun getCustomerImageFile(nId: String): File {
        val outputDir = File(activity?.getFilesDir(), File.separator + resources.getString(R.string.app_name_download)+ File.separator +"Images")
        outputDir.mkdirs()
        val imageFileName = "customer_${nId}.png"
        val outputFile = File(outputDir, imageFileName)
        outputFile.createNewFile()
        return outputFile
    }
    /**
     * Same layout as getCustomerImageFile, with the prefix "collectioncenter_".
     */
    private fun getCollectionCenterImageFile(nId: String): File {
        val outputDir = File(activity?.getFilesDir(), File.separator + resources.getString(R.string.app_name_download)+ File.separator +"Images")
        outputDir.mkdirs()
        val imageFileName = "collectioncenter_${nId}.png"
        val outputFile = File(outputDir, imageFileName)
        outputFile.createNewFile()
        return outputFile
    }

    /**
     * Sends "sp_order-delete" with the order id and tokens. Any non-null response opens the
     * products menu without checking its contents; errors only hide the progress bar.
     */
    private fun deleteOrder() {
        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(activity!!)
                .create(MarketApiService::class.java)
                .deleteOrder(
                    "sp_order-delete",
                    orderItem?.sPOrderId?.toString() ?: "",
                    customerInfo?.token ?: "",
                    Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CancelOrderRS> { rs ->
                    hideProgress()
                    rs?.let {
                        (activity as SlidingContent).open_bottom_menu_products()

                    }
                }, Consumer {
                    it.printStackTrace()
                    hideProgress()
                }))

    }
}
