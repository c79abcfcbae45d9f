/*
 * Declares the Retrofit contract for one backend script. Every method POSTs to iResponse.php, and
 * the caller's act string, not the Kotlin method name, picks the server operation. Arguments go
 * out as URL query parameters, except the delivery contact body. Each call returns an RxJava
 * Single that sends nothing until subscribed, then emits one parsed response model or an error.
 * Calls that act for a user add the Token and DeviceToken pair, and the order step methods share
 * SPOrderId as their key.
 */
package com.rennonex.android.reportit.domain

import com.rennonex.android.model.LoginInfoParser
import com.rennonex.android.reportit.model.AddDeliveryContactRS
import com.rennonex.android.reportit.model.AddOrderItemRS
import com.rennonex.android.reportit.model.CancelOrderRS
import com.rennonex.android.reportit.model.CityListRS
import com.rennonex.android.reportit.model.CollectionCenterDateListRS
import com.rennonex.android.reportit.model.CollectionCenterListRS
import com.rennonex.android.reportit.model.CollectionCenterScheduleRS
import com.rennonex.android.reportit.model.CurrencyItemListRS
import com.rennonex.android.reportit.model.MemberSearchRS
import com.rennonex.android.reportit.model.OrderItemRS
import com.rennonex.android.reportit.model.OrderListRS
import com.rennonex.android.reportit.model.OrderPriceUpdateRS
import com.rennonex.android.reportit.model.PaymentGatewayListRS
import com.rennonex.android.reportit.model.PendingPaymentOrderItemRS
import com.rennonex.android.reportit.model.PendingPaymentOrderListRS
import com.rennonex.android.reportit.model.PickupDeliveryContactListRS
import com.rennonex.android.reportit.model.ProductCategoryRS
import com.rennonex.android.reportit.model.ProductListRS
import com.rennonex.android.reportit.model.ProductPriceRS
import com.rennonex.android.reportit.model.ReportitBase
import com.rennonex.android.reportit.model.RequestBnplRS
import com.rennonex.android.reportit.model.StatusRecordListRS
import com.rennonex.android.reportit.model.UpdateCurrencyRS
import com.rennonex.android.reportit.model.UpdateStatusRecordRS

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime from these annotations. Because every path is the
 * same relative iResponse.php, the base URL on the Retrofit instance fixes the host for all calls.
 */
interface MarketApiService {

    /**
     * Looks up by ReferenceCode without session values and parses an OrderItemRS. It overloads the
     * four-argument getOrderDetail, and Kotlin picks between them by the argument list, so each
     * form yields a different response type.
     */
    @POST("iResponse.php")
    fun getOrderDetail(@Query("act") act: String, @Query("ReferenceCode") ReferenceCode: String): Single<OrderItemRS>

    /**
     * Keyword is raw text; Retrofit URL-encodes query values, so callers must not encode it
     * themselves.
     */
    @POST("iResponse.php")
    fun memberSearch(
        @Query("act") act: String, @Query("Keyword") Keyword: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<MemberSearchRS>

    /**
     * Same name as the ReferenceCode lookup, but it takes Keyword plus the session pair and parses
     * a list model, OrderListRS.
     */
    @POST("iResponse.php")
    fun getOrderDetail(@Query("act") act: String,
                       @Query("Keyword") Keyword: String,
                       @Query("Token") Token: String,
                       @Query("DeviceToken") DeviceToken: String):
            Single<OrderListRS>

    @POST("iResponse.php")
    fun getProductCategory(@Query("act") act: String): Single<ProductCategoryRS>

    /**
     * CurrencyId and no_paging default to an empty string. Retrofit still sends an empty string as
     * the key with no value, but drops a null query value. page is a String, so callers convert
     * page numbers themselves.
     */
    @POST("iResponse.php")
    fun getProductList(
        @Query("act") act: String,
        @Query("Keyword") Keyword: String,
        @Query("SPCategoryId") SPCategoryId: String,
        @Query("SPSubCategoryId") SPSubCategoryId: String,
        @Query("CityId") CityId: String,
        @Query("page") page: String,
        @Query("CurrencyId") CurrencyId: String = "",
        @Query("no_paging") no_paging: String = ""
    ): Single<ProductListRS>

    /**
     * SPOrderId is nullable with a null default, so a call without it sends no SPOrderId key at
     * all. ProductJson carries the product lines as JSON text inside the URL query.
     */
    @POST("iResponse.php")
    fun addOrder(
        @Query("act") act: String, @Query("SPOrderId") SPOrderId: String? = null,
        @Query("ProductJson") ProductJson: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String,
        @Query("CurrencyId") CurrencyId: String = ""
    ): Single<AddOrderItemRS>

    /**
     * SPOrderId defaults to an empty string, which is still sent as a key, so callers verifying a
     * payment must pass the order id explicitly.
     */
    @POST("iResponse.php")
    fun verifyPayment(
        @Query("act") act: String,
        @Query("SPOrderId") SPOrderId: String = "",
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<AddOrderItemRS>

    /**
     * Its parameters match addOrder exactly, but the reply is parsed as OrderPriceUpdateRS; on the
     * wire, only the act value can tell the two requests apart.
     */
    @POST("iResponse.php")
    fun addOrderPriceCompare(
        @Query("act") act: String, @Query("SPOrderId") SPOrderId: String? = null,
        @Query("ProductJson") ProductJson: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String,
        @Query("CurrencyId") CurrencyId: String = ""
    ): Single<OrderPriceUpdateRS>

    /**
     * PickupOrDelivery and DPPeopleId are free strings; this contract does not restrict their
     * values.
     */
    @POST("iResponse.php")
    fun addOrderStep15(
        @Query("act") act: String, @Query("SPOrderId") SPOrderId: String = "",
        @Query("PickupOrDelivery") PickupOrDelivery: String,
        @Query("DPPeopleId") DPPeopleId: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<AddOrderItemRS>

    @POST("iResponse.php")
    fun addOrderStep2(
        @Query("act") act: String, @Query("SPOrderId") SPOrderId: String = "",
        @Query("CLCProfileId") PickupPeopleId: String,
        @Query("PickupDate") PickupDate: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<ReportitBase>

    /**
     * As in addOrderStep2, DeliveryPeopleId is sent as CLCProfileId, here paired with DeliveryDate
     * instead of PickupDate.
     */
    @POST("iResponse.php")
    fun addOrderStep25(
        @Query("act") act: String, @Query("SPOrderId") SPOrderId: String = "",
        @Query("CLCProfileId") DeliveryPeopleId: String,
        @Query("DeliveryDate") DeliveryDate: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<ReportitBase>

    /**
     * PaymentOption, PaySomeAmountNow and PaymentGatewayId have no defaults, so every call must
     * supply all three.
     */
    @POST("iResponse.php")
    fun addOrderStep3(
        @Query("act") act: String, @Query("SPOrderId") SPOrderId: String = "",
        @Query("PaymentOption") PaymentOption: String,
        @Query("PaySomeAmountNow") PaySomeAmountNow: String,
        @Query("PaymentGatewayId") PaymentGatewayId: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<AddOrderItemRS>

    /**
     * CurrencyId is required here, unlike the empty default on addOrder.
     */
    @POST("iResponse.php")
    fun addOrderStep30(
        @Query("act") act: String, @Query("SPOrderId") SPOrderId: String = "",
        @Query("CurrencyId") CurrencyId: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<AddOrderItemRS>

    /**
     * Sends only act and CLCProfileId, with no session values, and parses a
     * CollectionCenterScheduleRS.
     */
    @POST("iResponse.php")
    fun getVehicleManufacturerList(
        @Query("act") act: String,
        @Query("CLCProfileId") CLCProfileId: String
    ): Single<CollectionCenterScheduleRS>

    @POST("iResponse.php")
    fun getCityList(
        @Query("act") act: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<CityListRS>

    /**
     * ClcFlag is passed through as a string next to CityId; no session values are sent.
     */
    @POST("iResponse.php")
    fun getCollectionCenterList(
        @Query("act") act: String,
        @Query("CityId") CityId: String, @Query("ClcFlag") ClcFlag: String
    ): Single<CollectionCenterListRS>

    /**
     * Four date-list calls parse into CollectionCenterDateListRS: this one,
     * getDeliveryBoyDateList, getDeliveryDateList and getAdminCollectionCenterDateList. One model
     * therefore serves them all.
     */
    @POST("iResponse.php")
    fun getCollectionCenterDateList(
        @Query("act") act: String,
        @Query("CLCProfileId") CLCProfileId: String
    ): Single<CollectionCenterDateListRS>

    /**
     * The parameter order is Token, CityId, DeviceToken. All three are Strings, so a positional
     * call that swaps them still compiles.
     */
    @POST("iResponse.php")
    fun getPickupDeliveryContactList(
        @Query("act") act: String,
        @Query("Token") Token: String, @Query("CityId") CityId: String, @Query("DeviceToken") DeviceToken: String
    ): Single<PickupDeliveryContactListRS>

    @POST("iResponse.php")
    fun getOrderStatusList(
        @Query("act") act: String, @Query("SPOrderId") SPOrderId: String = "",
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<StatusRecordListRS>


    /**
     * SPOrderId and OrderStatus both default to empty strings, so a call that names only the
     * session values compiles and sends both keys empty.
     */
    @POST("iResponse.php")
    fun updateOrderStatus(
        @Query("act") act: String, @Query("SPOrderId") SPOrderId: String = "",
        @Query("OrderStatus") OrderStatus: String = "",
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<UpdateStatusRecordRS>

    /**
     * Latitude and Longitude are Strings, so callers format the coordinates before sending.
     */
    @POST("iResponse.php")
    fun updateGeoLocation(
        @Query("act") act: String,
        @Query("SPOrderId") SPOrderId: String,
        @Query("Latitude") Latitude: String,
        @Query("Longitude") Longitude: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<UpdateStatusRecordRS>

    /**
     * page and limit are Strings and no_paging defaults to empty. The reply uses the same
     * OrderListRS as the keyword form of getOrderDetail.
     */
    @POST("iResponse.php")
    fun orderHistory(
        @Query("act") act: String,
        @Query("page") page: String,
        @Query("limit") limit: String,
        @Query("OrderStatus") OrderStatus: String,
        @Query("Token") Token: String,
        @Query("DeviceToken") DeviceToken: String,
        @Query("no_paging") no_paging: String = ""
    ): Single<OrderListRS>

    /**
     * cancelOrder and deleteOrder have identical parameters and the same CancelOrderRS reply; only
     * act distinguishes them.
     */
    @POST("iResponse.php")
    fun cancelOrder(
        @Query("act") act: String, @Query("SPOrderId") SPOrderId: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<CancelOrderRS>

    @POST("iResponse.php")
    fun deleteOrder(
        @Query("act") act: String, @Query("SPOrderId") SPOrderId: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<CancelOrderRS>

    /**
     * OS is sent with the session pair, and CurrencyId trails with an empty default.
     */
    @POST("iResponse.php")
    fun getPaymentGatewayList(
        @Query("act") act: String, @Query("OS") OS: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String,
        @Query("CurrencyId") CurrencyId: String = ""
    ): Single<PaymentGatewayListRS>

    @POST("iResponse.php")
    fun getProductPriceDetail(
        @Query("act") act: String, @Query("ProductId") ProductId: String,
        @Query("CityId") CityId: String, @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<ProductPriceRS>

    /**
     * CompetitorId and CompetitorSellingPrice have defaults but come before the required Token and
     * DeviceToken. A caller who skips them must pass Token and DeviceToken by name. The reply
     * shares ProductPriceRS with getProductPriceDetail.
     */
    @POST("iResponse.php")
    fun updateProductPrice(
        @Query("act") act: String, @Query("ProductId") ProductId: String,
        @Query("DefaultCostPrice") DefaultCostPrice: String,
        @Query("DefaultSellingPrice") DefaultSellingPrice: String,
        @Query("CityId") CityId: String,
        @Query("CityCostPrice") CityCostPrice: String,
        @Query("CitySellingPrice") CitySellingPrice: String,
        @Query("CompetitorId") CompetitorId: String = "",
        @Query("CompetitorSellingPrice") CompetitorSellingPrice: String = "",
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<ProductPriceRS>

    /**
     * SPOrderJson carries the orders as JSON text in the URL query.
     */
    @POST("iResponse.php")
    fun generatePendingPaymentOrderStep2(
        @Query("act") act: String,
        @Query("SPOrderJson") SPOrderJson: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<PendingPaymentOrderItemRS>

    /**
     * SPPndPayOrderId defaults to empty, but PaymentGatewayId has no default.
     */
    @POST("iResponse.php")
    fun pendingPaymentOrderStep3(
        @Query("act") act: String, @Query("SPPndPayOrderId") SPPndPayOrderId: String = "",
        @Query("PaymentGatewayId") PaymentGatewayId: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<PendingPaymentOrderItemRS>

    @POST("iResponse.php")
    fun pendingPaymentOrderVerifyPayment(
        @Query("act") act: String, @Query("SPPndPayOrderId") SPPndPayOrderId: String = "",
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<PendingPaymentOrderItemRS>

    /**
     * Sends only act and the session pair.
     */
    @POST("iResponse.php")
    fun requestBnpl(
        @Query("act") act: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<RequestBnplRS>

    /**
     * DeliveryDate and PickupOrDelivery have no defaults; both must be supplied even when unused
     * by a screen.
     */
    @POST("iResponse.php")
    fun getDeliveryBoyOrderList(
        @Query("act") act: String,
        @Query("page") page: String,
        @Query("limit") limit: String,
        @Query("OrderStatus") OrderStatus: String,
        @Query("Token") Token: String,
        @Query("DeviceToken") DeviceToken: String,
        @Query("DeliveryDate") DeliveryDate: String,
        @Query("PickupOrDelivery") PickupOrDelivery: String
    ): Single<OrderListRS>

    /**
     * CityId defaults to empty but comes before Token, so skipping it forces named arguments for
     * the session pair.
     */
    @POST("iResponse.php")
    fun getDeliveryBoyDateList(
        @Query("act") act: String,
        @Query("CityId") CityId: String = "",
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<CollectionCenterDateListRS>

    @POST("iResponse.php")
    fun getDeliveryDateList(
        @Query("act") act: String,
        @Query("CityId") CityId: String
    ): Single<CollectionCenterDateListRS>

    /**
     * All nine parameters are Strings without defaults, so positional calls must follow this exact
     * order; swapped dates or ids still compile.
     */
    @POST("iResponse.php")
    fun getAdminCollectionCenterOrderList(
        @Query("act") act: String,
        @Query("page") page: String,
        @Query("limit") limit: String,
        @Query("OrderStatus") OrderStatus: String,
        @Query("Token") Token: String,
        @Query("DeviceToken") DeviceToken: String,
        @Query("CLCProfileId") CLCProfileId: String,
        @Query("OrderDate") OrderDate: String,
        @Query("PickupDate") PickupDate: String
    ): Single<OrderListRS>

    @POST("iResponse.php")
    fun getAdminCollectionCenterDateList(
        @Query("act") act: String,
        @Query("CLCProfileId") CLCProfileId: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<CollectionCenterDateListRS>

    /**
     * Only act is sent as its own field. All contact details travel inside the single RequestBody argument,
     * which the caller must build.
     */
    @POST("iResponse.php")
    fun addDeliveryContact(
        @Query("act") act: String,
        @Body toJson: RequestBody
    ): Single<AddDeliveryContactRS>

    @POST("iResponse.php")
    fun getCurrencyList(
        @Query("act") act: String
    ): Single<CurrencyItemListRS>

    /**
     * Sends the chosen CurrencyId with the session pair and parses UpdateCurrencyRS.
     */
    @POST("iResponse.php")
    fun updateCurrency(
        @Query("act") act: String,
        @Query("CurrencyId") CurrencyId: String, @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<UpdateCurrencyRS>

    /**
     * CountryId and CurrentCountryId are separate keys. The reply is parsed as LoginInfoParser
     * from com.rennonex.android.model, not as a reportit model.
     */
    @POST("iResponse.php")
    fun updateCustomerLocationDetails(
        @Query("act") act: String,
        @Query("CountryId") CountryId: String, @Query("StateId") StateId: String, @Query("CityId") CityId: String,
        @Query("Token") Token: String,
        @Query("DeviceToken") DeviceToken: String,
        @Query("CurrentCountryId") CurrentCountryId: String,
        @Query("address") address: String
    ): Single<LoginInfoParser>

    /**
     * PendingPaymentListFlag is a required string.
     */
    @POST("iResponse.php")
    fun getPendingPaymentOrderList(
        @Query("act") act: String, @Query("PendingPaymentListFlag") PendingPaymentListFlag: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<PendingPaymentOrderListRS>

    /**
     * Cancels by SPPndPayOrderId rather than SPOrderId, yet reuses CancelOrderRS.
     */
    @POST("iResponse.php")
    fun pendingPaymentcancelOrder(
        @Query("act") act: String, @Query("SPPndPayOrderId") SPPndPayOrderId: String,
        @Query("Token") Token: String, @Query("DeviceToken") DeviceToken: String
    ): Single<CancelOrderRS>
}
