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

import j.a.i_2

import m.h0

import retrofit2.q.a
import retrofit2.q.m_2
import retrofit2.q.r

/**
 * Every method targets the same path, iResponse.php, so the act string passed by the caller is
 * what separates one operation from another; each method only makes sense with its matching act
 * value. All fields, including ids, pages, limits and prices, are declared as strings, so callers
 * format numbers themselves.
 */
interface MarketApiService {

    /**
     * Overloaded with the four-argument getOrderDetail below. Passing two arguments selects this
     * ReferenceCode form, which replies with a single OrderItemRS and sends no Token or
     * DeviceToken.
     */
    @m_2("iResponse.php")
    fun getOrderDetail(@r("act") act: String, @r("ReferenceCode") ReferenceCode: String): i_2<OrderItemRS>

    @m_2("iResponse.php")
    fun memberSearch(
        @r("act") act: String, @r("Keyword") Keyword: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<MemberSearchRS>

    /**
     * Same name as the ReferenceCode lookup above, but this one searches by Keyword with
     * credentials and replies with a list, OrderListRS.
     */
    @m_2("iResponse.php")
    fun getOrderDetail(@r("act") act: String,
                       @r("Keyword") Keyword: String,
                       @r("Token") Token: String,
                       @r("DeviceToken") DeviceToken: String):
            i_2<OrderListRS>

    @m_2("iResponse.php")
    fun getProductCategory(@r("act") act: String): i_2<ProductCategoryRS>

    /**
     * CurrencyId and no_paging default to empty strings. Like the other catalogue calls here, it
     * sends no Token or DeviceToken.
     */
    @m_2("iResponse.php")
    fun getProductList(
        @r("act") act: String,
        @r("Keyword") Keyword: String,
        @r("SPCategoryId") SPCategoryId: String,
        @r("SPSubCategoryId") SPSubCategoryId: String,
        @r("CityId") CityId: String,
        @r("page") page: String,
        @r("CurrencyId") CurrencyId: String = "",
        @r("no_paging") no_paging: String = ""
    ): i_2<ProductListRS>

    /**
     * SPOrderId defaults to null and comes before the required ProductJson, so leaving it out
     * needs named arguments. verifyPayment and the step calls default SPOrderId to "" instead, and
     * those two defaults are different values.
     */
    @m_2("iResponse.php")
    fun addOrder(
        @r("act") act: String, @r("SPOrderId") SPOrderId: String? = null,
        @r("ProductJson") ProductJson: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String,
        @r("CurrencyId") CurrencyId: String = ""
    ): i_2<AddOrderItemRS>

    @m_2("iResponse.php")
    fun verifyPayment(
        @r("act") act: String,
        @r("SPOrderId") SPOrderId: String = "",
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<AddOrderItemRS>

    /**
     * Takes the same arguments as addOrder but replies with OrderPriceUpdateRS.
     */
    @m_2("iResponse.php")
    fun addOrderPriceCompare(
        @r("act") act: String, @r("SPOrderId") SPOrderId: String? = null,
        @r("ProductJson") ProductJson: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String,
        @r("CurrencyId") CurrencyId: String = ""
    ): i_2<OrderPriceUpdateRS>

    @m_2("iResponse.php")
    fun addOrderStep15(
        @r("act") act: String, @r("SPOrderId") SPOrderId: String = "",
        @r("PickupOrDelivery") PickupOrDelivery: String,
        @r("DPPeopleId") DPPeopleId: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<AddOrderItemRS>

    /**
     * The pickup person is sent under the key CLCProfileId, whatever the Kotlin parameter is
     * called. This step and addOrderStep25 reply with the bare ReportitBase.
     */
    @m_2("iResponse.php")
    fun addOrderStep2(
        @r("act") act: String, @r("SPOrderId") SPOrderId: String = "",
        @r("CLCProfileId") PickupPeopleId: String,
        @r("PickupDate") PickupDate: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<ReportitBase>

    /**
     * Matches addOrderStep2, with DeliveryDate in place of PickupDate. The delivery person also
     * goes out under CLCProfileId.
     */
    @m_2("iResponse.php")
    fun addOrderStep25(
        @r("act") act: String, @r("SPOrderId") SPOrderId: String = "",
        @r("CLCProfileId") DeliveryPeopleId: String,
        @r("DeliveryDate") DeliveryDate: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<ReportitBase>

    /**
     * PaymentOption, PaySomeAmountNow and PaymentGatewayId are all required and have no defaults.
     */
    @m_2("iResponse.php")
    fun addOrderStep3(
        @r("act") act: String, @r("SPOrderId") SPOrderId: String = "",
        @r("PaymentOption") PaymentOption: String,
        @r("PaySomeAmountNow") PaySomeAmountNow: String,
        @r("PaymentGatewayId") PaymentGatewayId: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<AddOrderItemRS>

    @m_2("iResponse.php")
    fun addOrderStep30(
        @r("act") act: String, @r("SPOrderId") SPOrderId: String = "",
        @r("CurrencyId") CurrencyId: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<AddOrderItemRS>

    /**
     * Sends only act and CLCProfileId, with no credentials, and parses the reply as
     * CollectionCenterScheduleRS.
     */
    @m_2("iResponse.php")
    fun getVehicleManufacturerList(
        @r("act") act: String,
        @r("CLCProfileId") CLCProfileId: String
    ): i_2<CollectionCenterScheduleRS>

    @m_2("iResponse.php")
    fun getCityList(
        @r("act") act: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<CityListRS>

    /**
     * ClcFlag has no default and must be given alongside CityId.
     */
    @m_2("iResponse.php")
    fun getCollectionCenterList(
        @r("act") act: String,
        @r("CityId") CityId: String, @r("ClcFlag") ClcFlag: String
    ): i_2<CollectionCenterListRS>

    @m_2("iResponse.php")
    fun getCollectionCenterDateList(
        @r("act") act: String,
        @r("CLCProfileId") CLCProfileId: String
    ): i_2<CollectionCenterDateListRS>

    /**
     * Token comes before CityId and DeviceToken after it, unlike the usual Token-then-DeviceToken
     * pairing. Positional callers must follow this order.
     */
    @m_2("iResponse.php")
    fun getPickupDeliveryContactList(
        @r("act") act: String,
        @r("Token") Token: String, @r("CityId") CityId: String, @r("DeviceToken") DeviceToken: String
    ): i_2<PickupDeliveryContactListRS>

    @m_2("iResponse.php")
    fun getOrderStatusList(
        @r("act") act: String, @r("SPOrderId") SPOrderId: String = "",
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<StatusRecordListRS>


    /**
     * SPOrderId and OrderStatus both default to "" but come before Token, so callers passing them
     * positionally must supply all four.
     */
    @m_2("iResponse.php")
    fun updateOrderStatus(
        @r("act") act: String, @r("SPOrderId") SPOrderId: String = "",
        @r("OrderStatus") OrderStatus: String = "",
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<UpdateStatusRecordRS>

    @m_2("iResponse.php")
    fun updateGeoLocation(
        @r("act") act: String,
        @r("SPOrderId") SPOrderId: String,
        @r("Latitude") Latitude: String,
        @r("Longitude") Longitude: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<UpdateStatusRecordRS>

    /**
     * page and limit are strings. no_paging defaults to "" and is the only optional field.
     */
    @m_2("iResponse.php")
    fun orderHistory(
        @r("act") act: String,
        @r("page") page: String,
        @r("limit") limit: String,
        @r("OrderStatus") OrderStatus: String,
        @r("Token") Token: String,
        @r("DeviceToken") DeviceToken: String,
        @r("no_paging") no_paging: String = ""
    ): i_2<OrderListRS>

    @m_2("iResponse.php")
    fun cancelOrder(
        @r("act") act: String, @r("SPOrderId") SPOrderId: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<CancelOrderRS>

    /**
     * Takes the same arguments and reply type as cancelOrder, so only act tells the two apart.
     */
    @m_2("iResponse.php")
    fun deleteOrder(
        @r("act") act: String, @r("SPOrderId") SPOrderId: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<CancelOrderRS>

    @m_2("iResponse.php")
    fun getPaymentGatewayList(
        @r("act") act: String, @r("OS") OS: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String,
        @r("CurrencyId") CurrencyId: String = ""
    ): i_2<PaymentGatewayListRS>

    @m_2("iResponse.php")
    fun getProductPriceDetail(
        @r("act") act: String, @r("ProductId") ProductId: String,
        @r("CityId") CityId: String, @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<ProductPriceRS>

    /**
     * CompetitorId and CompetitorSellingPrice default to "" but come before Token and DeviceToken.
     * Those two must be named when the competitor fields are left out.
     */
    @m_2("iResponse.php")
    fun updateProductPrice(
        @r("act") act: String, @r("ProductId") ProductId: String,
        @r("DefaultCostPrice") DefaultCostPrice: String,
        @r("DefaultSellingPrice") DefaultSellingPrice: String,
        @r("CityId") CityId: String,
        @r("CityCostPrice") CityCostPrice: String,
        @r("CitySellingPrice") CitySellingPrice: String,
        @r("CompetitorId") CompetitorId: String = "",
        @r("CompetitorSellingPrice") CompetitorSellingPrice: String = "",
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<ProductPriceRS>

    /**
     * All orders travel as one JSON string in SPOrderJson. The pending-payment calls below
     * identify their order by SPPndPayOrderId rather than SPOrderId.
     */
    @m_2("iResponse.php")
    fun generatePendingPaymentOrderStep2(
        @r("act") act: String,
        @r("SPOrderJson") SPOrderJson: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<PendingPaymentOrderItemRS>

    @m_2("iResponse.php")
    fun pendingPaymentOrderStep3(
        @r("act") act: String, @r("SPPndPayOrderId") SPPndPayOrderId: String = "",
        @r("PaymentGatewayId") PaymentGatewayId: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<PendingPaymentOrderItemRS>

    @m_2("iResponse.php")
    fun pendingPaymentOrderVerifyPayment(
        @r("act") act: String, @r("SPPndPayOrderId") SPPndPayOrderId: String = "",
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<PendingPaymentOrderItemRS>

    @m_2("iResponse.php")
    fun requestBnpl(
        @r("act") act: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<RequestBnplRS>

    @m_2("iResponse.php")
    fun getDeliveryBoyOrderList(
        @r("act") act: String,
        @r("page") page: String,
        @r("limit") limit: String,
        @r("OrderStatus") OrderStatus: String,
        @r("Token") Token: String,
        @r("DeviceToken") DeviceToken: String,
        @r("DeliveryDate") DeliveryDate: String,
        @r("PickupOrDelivery") PickupOrDelivery: String
    ): i_2<OrderListRS>

    /**
     * CityId defaults to "", and the credentials are required.
     */
    @m_2("iResponse.php")
    fun getDeliveryBoyDateList(
        @r("act") act: String,
        @r("CityId") CityId: String = "",
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<CollectionCenterDateListRS>

    /**
     * Unlike getDeliveryBoyDateList, CityId is required here and no credentials are sent.
     */
    @m_2("iResponse.php")
    fun getDeliveryDateList(
        @r("act") act: String,
        @r("CityId") CityId: String
    ): i_2<CollectionCenterDateListRS>

    @m_2("iResponse.php")
    fun getAdminCollectionCenterOrderList(
        @r("act") act: String,
        @r("page") page: String,
        @r("limit") limit: String,
        @r("OrderStatus") OrderStatus: String,
        @r("Token") Token: String,
        @r("DeviceToken") DeviceToken: String,
        @r("CLCProfileId") CLCProfileId: String,
        @r("OrderDate") OrderDate: String,
        @r("PickupDate") PickupDate: String
    ): i_2<OrderListRS>

    @m_2("iResponse.php")
    fun getAdminCollectionCenterDateList(
        @r("act") act: String,
        @r("CLCProfileId") CLCProfileId: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<CollectionCenterDateListRS>

    /**
     * Only act is sent as its own field. All contact details travel inside the single h0 argument,
     * which the caller must build.
     */
    @m_2("iResponse.php")
    fun addDeliveryContact(
        @r("act") act: String,
        @a toJson: h0
    ): i_2<AddDeliveryContactRS>

    @m_2("iResponse.php")
    fun getCurrencyList(
        @r("act") act: String
    ): i_2<CurrencyItemListRS>

    @m_2("iResponse.php")
    fun updateCurrency(
        @r("act") act: String,
        @r("CurrencyId") CurrencyId: String, @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<UpdateCurrencyRS>

    /**
     * Replies with LoginInfoParser from the shared model package rather than a reportit response
     * type.
     */
    @m_2("iResponse.php")
    fun updateCustomerLocationDetails(
        @r("act") act: String,
        @r("CountryId") CountryId: String, @r("StateId") StateId: String, @r("CityId") CityId: String,
        @r("Token") Token: String,
        @r("DeviceToken") DeviceToken: String,
        @r("CurrentCountryId") CurrentCountryId: String,
        @r("address") address: String
    ): i_2<LoginInfoParser>

    @m_2("iResponse.php")
    fun getPendingPaymentOrderList(
        @r("act") act: String, @r("PendingPaymentListFlag") PendingPaymentListFlag: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<PendingPaymentOrderListRS>

    /**
     * Same shape as cancelOrder, but the order is identified by SPPndPayOrderId.
     */
    @m_2("iResponse.php")
    fun pendingPaymentcancelOrder(
        @r("act") act: String, @r("SPPndPayOrderId") SPPndPayOrderId: String,
        @r("Token") Token: String, @r("DeviceToken") DeviceToken: String
    ): i_2<CancelOrderRS>
}
