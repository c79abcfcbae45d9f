/*
 * Gathers compile-time constants in one companion object, so code elsewhere reads them as
 * Constants.NAME without creating an instance. The integers are request codes for taking or
 * selecting photos and videos. The strings are hyphenated action names grouped by feature under
 * the header comments, plus one title and id pair. Being const val, each value is inlined where it
 * is used at compile time, so changing one needs those callers rebuilt.
 */
package com.rennonex.android.reportit.kotlinutils

/**
 * Holds no instance state; every member lives in the companion object.
 */
class Constants {
    companion object {

        // Image Capturing
        const val REQUEST_TAKE_PHOTO = 0x01
        /**
         * The four request codes 0x01 to 0x04 are distinct small positive ints, so a returned
         * result can be matched to the request that produced it; a new code must not reuse one of
         * these values.
         */
        const val REQUEST_SELECT_PHOTO = 0x02
        const val REQUEST_TAKE_VIDEO = 0x03
        const val REQUEST_SELECT_VIDEO = 0x04

        // Nigeria
        const val CambodiaTitle = "Nigeria"
        /**
         * The id is the String "160" rather than an Int, so comparing it with a numeric id needs a
         * conversion first.
         */
        const val CambodiaId = "160"

        // NOCC - report Related APIs
        const val API_REPORTIT_GET_CATEGORIES = "report-categories-list"
        /**
         * Values in this group are hyphenated action names without the sp_ prefix used by most of
         * the 24Market group below.
         */
        const val API_REPORTIT_GET_REPORTS = "report-search"
        const val API_REPORTIT_GET_MYREPORTS = "report-my-list"
        const val API_REPORTIT_SUBMIT_REPORT = "report-submit"
        const val API_REPORTIT_APPLY_RATING = "report-rate"
        const val API_REPORTIT_APPLIED_RATING = "report-my-rating"
        const val API_REPORTID_GET_PREDEFINE = "report-pre-def-text-list"
        const val API_UPDATE_PHONE = "customer-update-phone"

        // 24Market - CTM APIs
        const val ACT = "act"
        /**
         * ACT, API_KEY and API_PASSWORD use lower or mixed case without hyphens, unlike the action
         * values around them.
         */
        const val API_KEY = "APIKey"
        const val API_PASSWORD = "APIPassword"
        const val API_24Market_OrderHistory = "sp_order-history"
        const val API_24Market_CTM_CityList = "sp_product-my-support-city-list-adv"
        const val API_24Market_CTM_PriceDetails = "sp_product-price-details-adv"
        const val API_24Market_CTM_PriceUpdate = "sp_product-price-update-adv"
        const val API_24Market_CollectionCenterDateList = "sp_order-pickup-date-list"
        const val API_24Market_UserDeliveryDateList = "sp_order-delivery-date-list"
        const val API_24Market_CollectionCenterList = "sp_order-clc-list"
        const val API_24Market_CategoryList = "sp_product_category-list"
        const val API_24Market_ScheduleList = "sp_clc_week_schedule-list"
        const val API_24Market_PaymentGatewayList = "sp_payment_gateway-list"
        /**
         * The order-submit steps are declared out of sequence; sorted by the suffix in each value
         * they run step-0, 1, 1_5, 2, 2_5, 3_0, 3, with AddOrder as step 1 and AddOrder0 as step
         * 0.
         */
        const val API_24Market_AddOrder = "sp_order-submit-step-1"
        const val API_24Market_AddOrderStep2 = "sp_order-submit-step-2"
        const val API_24Market_AddOrderStep30 = "sp_order-submit-step-3_0"
        const val API_24Market_AddOrderStep3 = "sp_order-submit-step-3"
        const val API_24Market_AddOrderStep25 = "sp_order-submit-step-2_5"
        const val API_24Market_AddOrder15 = "sp_order-submit-step-1_5"
        const val API_24Market_AddOrder0 = "sp_order-submit-step-0"
        const val API_24Market_VerifyPayment = "sp_order-verify"
        const val API_24Market_PendingPaymentOrders = "sp_pending_payment_order-init-list"
        /**
         * The pending-payment names carry Step2 to Step4 only in the constant name; their values
         * end in submit, pg and verify instead of step numbers.
         */
        const val API_24Market_PendingOrderSubmitStep2 = "sp_pending_payment_order-submit"
        const val API_24Market_PendingOrderSubmitStep3 = "sp_pending_payment_order-pg"
        const val API_24Market_PendingOrderSubmitStep4 = "sp_pending_payment_order-verify"
        const val API_24Market_PendingOrderCancel = "sp_pending_payment_order-cancel"
        const val API_24Market_DP_ContactList = "sp_delivery_pickup_people-list"
        const val API_24Market_DP_ContactAddEdit = "sp_delivery_pickup_people-add-edit"
        const val API_24Market_DP_ContactDelete = "sp_delivery_pickup_people-delete"
        const val API_24Market_ProductList = "sp_product-list"
        const val API_24Market_CurrencyList = "sp_currency-list"
        const val API_24Market_UpdateCurrency = "sp_currency-update"
        /**
         * RequestBnpl and UpdateLocation sit in the 24Market group, but their values start with
         * customer- rather than sp_.
         */
        const val API_24Market_RequestBnpl = "customer-request-bnpl"
        const val API_24Market_OrderDetail = "sp_order-details"
        const val API_24Market_CancelOrder = "sp_order-cancel"
        const val API_24Market_DeleteOrder = "sp_order-delete"
        const val API_24Market_UpdateLocation = "customer-update-co-st-ct-ar"

        // Admins
        const val API_MY_PROFILE = "customer-my-info"
        /**
         * API_MY_PROFILE and this entry differ only in the customer- versus user- prefix of the
         * value.
         */
        const val API_MY_PROFILE_ADMIN = "user-my-info"
        /**
         * The six order and delivery values from here on end in -adv; the two profile entries and
         * AdminMemberSearch do not.
         */
        const val API_24Market_AdminCollectionCenterOrderList = "sp_order-list-adv"
        const val API_24Market_AdminCollectionCenterDateList = "sp_order-pickup-date-list-adv"
        const val API_24Market_AdminOrderStatusList = "sp_order-status-list-adv"
        const val API_24Market_AdminOrderStatusUpdate = "sp_order-status-update-adv"
        const val API_24Market_DeliveryBoy_MyDeliveryDates = "sp_order-delivery-date-list-adv"
        const val API_24Market_DeliveryBoy_GeoLocationUpdate = "sp_order-geo-location-update-adv"
        const val API_24Market_AdminMemberSearch = "customer-search"

        // Parking - API
        const val API_PARKING_LOC_LIST = "parking-loc-list"

        // Fines - API
        const val API_DESTMA_FINE_SEARCH = "fines-offences-search"
        const val API_DESTMA_FINELIST = "fines-list"
        const val API_DESTMA_VEHICLE_COLOR = "vehicle-color-list"
        const val API_DESTMA_VEHICLE_MANUFACTURER = "vehicle-manufacturer-model-list"
        const val API_DESTMA_FINE_PAY_ORDER = "fines-pay-order-submit"
        const val API_DESTMA_FINE_ORDER_CANCEL = "fines-pay-order-cancel"
        const val API_DESTMA_PAYMENT_VERIFY = "fines-pay-order-verify"
        const val API_DESTMA_RED_ALERT_LIST = "red-alert-search"

        // Parking - API
        const val API_DESTMA_PARKING_LOC_PRICE_LIST = "parking-loc-price-list"
        /**
         * Parking orders follow the same submit, verify and cancel triple as the fines pay-order
         * names above.
         */
        const val API_DESTMA_PARKING_ORDER_SUBMIT = "parking-loc-order-submit"
        const val API_DESTMA_PARKING_ORDER_VERIFY = "parking-loc-order-verify"
        const val API_DESTMA_PARKING_ORDER_CANCEL = "parking-loc-order-cancel"

        // Admin - Violation Center
        const val API_ADMIN_FINE_CATEGORY_LIST = "fines-list"
        /**
         * API_ADMIN_FINE_CATEGORY_LIST, just above, holds the same "fines-list" value as
         * API_DESTMA_FINELIST, so both names resolve to one string, and editing one leaves the
         * other unchanged.
         */
        const val API_ADMIN_FINE_MY_LIST = "fines-offences-my-list"
        const val API_ADMIN_TYPE_OF_ID = "fines-type-of-ids-list"
        const val API_ADMIN_WHO_IS_GOING_PAY_LIST = "fines-witp-list"
        const val API_ADMIN_OFFENCE_CREATE = "fines-offences-submit"
        const val API_ADMIN_ADD_RED_ALERT = "red-alert-submit"
        const val API_ADMIN_MY_RED_ALERT = "red-alert-my-list"
    }
}
