/*
 * Holds one order so that it can move three ways: Gson fills it from JSON through the
 * SerializedName keys, Room stores its scalar and helper-string fields as rows of the "orders"
 * table, and an Android Parcel carries it between components. The nested records (status,
 * products, competitor, collection center, payment gateway, customer, currency, delivery location,
 * pickup/delivery contact) are marked @Ignore, so Room skips them and only the scalar and
 * String/Image helper columns reach the table. For parcels, the private constructor reads values
 * in exactly the order writeToParcel writes them, so the two must always change together. Adding,
 * dropping or reordering a field on one side shifts every later read on the other. CREATOR is the
 * entry point the platform uses to rebuild an instance.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * sPOrderId is the primary key with autoGenerate off, so the id taken from JSON (or the default 0)
 * decides the row, and two orders with the same id map to one row. pickupOrDelivery and
 * pickupOrDeliveryTitle have no defaults, so every caller of the primary constructor must pass
 * them. LastDownloaded uses "LastDownloaded1" as both JSON key and column name.
 * pickupDeliveryContactItemString has a JSON key that differs in case from its column name.
 */
@Entity(tableName = "orders")
data class OrderItem(

        @SerializedName("SPOrderId") @ColumnInfo(name = "SPOrderId") @PrimaryKey(autoGenerate = false)

        var sPOrderId: Int =0,

        @SerializedName("PaymentOption") @ColumnInfo(name = "PaymentOption")
        var paymentOption: String?="",

        @SerializedName("PaymentOptionTitle") @ColumnInfo(name = "PaymentOptionTitle")
        var paymentOptionTitle: String?="",


        @SerializedName("ReferenceCode") @ColumnInfo(name = "ReferenceCode")
        var referenceCode: String? ="",

        @SerializedName("CLCDailyPackageNo") @ColumnInfo(name = "CLCDailyPackageNo")
        var cLCDailyPackageNo: String? ="",
        @SerializedName("CLCFees") @ColumnInfo(name = "CLCFees")
        var cLCFees: Double? = 0.0,
        @SerializedName("CLCFeesFormatted") @ColumnInfo(name = "CLCFeesFormatted")
        var cLCFeesFormatted: String? ="",
        @SerializedName("PGFees") @ColumnInfo(name = "PGFees")
        var pGFees: Double? = 0.0,
        @SerializedName("PGFeesFormatted") @ColumnInfo(name = "PGFeesFormatted")
        var pGFeesFormatted: String? ="",

        @SerializedName("ProductTotalAmount") @ColumnInfo(name = "ProductTotalAmount")
        var productTotalAmount: String? ="" ,

        @SerializedName("ProductTotalAmountFormatted") @ColumnInfo(name = "ProductTotalAmountFormatted")
        var productTotalAmountFormatted: String? ="" ,



        @SerializedName("TotalPrice") @ColumnInfo(name = "TotalPrice")
        var totalPrice: String? ="" ,

        @SerializedName("TotalPriceFormatted") @ColumnInfo(name = "TotalPriceFormatted")
        var totalPriceFormatted: String? ="" ,



        @SerializedName("PaidAmount") @ColumnInfo(name = "PaidAmount")
        var paidAmount: String? ="" ,

        @SerializedName("PaidAmountFormatted") @ColumnInfo(name = "PaidAmountFormatted")
        var paidAmountFormatted: String? ="" ,



        @SerializedName("PendingAmount") @ColumnInfo(name = "PendingAmount")
        var pendingAmount: String? ="" ,

        @SerializedName("PendingAmountFormatted") @ColumnInfo(name = "PendingAmountFormatted")
        var pendingAmountFormatted: String? ="" ,



        @SerializedName("IsFullPaid") @ColumnInfo(name = "IsFullPaid")
        var isFullPaid: Boolean? = false ,

        @SerializedName("PickupDate") @ColumnInfo(name = "PickupDate")
        var pickupDate: String? ="" ,

        @SerializedName("AuthorizationCode") @ColumnInfo(name = "AuthorizationCode")
        var authorizationCode: String? ="" ,

        @SerializedName("EntryDateTime") @ColumnInfo(name = "EntryDateTime")
        var entryDateTime: String? ="" ,
        @SerializedName("LastUpdateDateTime") @ColumnInfo(name = "LastUpdateDateTime")
        var lastUpdateDateTime: String? ="" ,
        @SerializedName("DeliveryDate") @ColumnInfo(name = "DeliveryDate")
        var deliveryDate: String? ="" ,
        @SerializedName("DeliveryFeesFormatted") @ColumnInfo(name = "DeliveryFeesFormatted")
        var deliveryFeesFormatted: String? ="" ,

        @SerializedName("PickupOrDelivery") @ColumnInfo(name = "PickupOrDelivery")
        var pickupOrDelivery: String?,
        @SerializedName("PickupOrDeliveryTitle") @ColumnInfo(name = "PickupOrDeliveryTitle")
        var pickupOrDeliveryTitle: String?,

        @SerializedName("StatusRecord") @Ignore
        var statusRecord: StatusRecord? = null,

        @SerializedName("ProductRecords") @Ignore
        var productRecords: List<Product>? = emptyList(),

        @SerializedName("CompetitorRecord") @Ignore
        var competitorRecord: CompetitorRecord? = null,

        @SerializedName("CollectionCenterRecord") @Ignore
        var collectionCenterItem: CollectionCenterItem? = null,

        @SerializedName("PaymentGatewayRecord") @Ignore
        var paymentGatewayRecord: AndroidPaymentGatewayItem? = null,

        @SerializedName("CustomerRecord") @Ignore
        var customerRecord: CustomerRecord? = null,

        @SerializedName("SPCurrencyRecord") @Ignore
        var orderCurrency: OrderCurrency? = null,

        @SerializedName("DeliveryLocationRecord") @Ignore
        var deliveryLocationRecord: DeliveryLocationRecord? = null,

        @SerializedName("DeliveryPickupPeopleRecord") @Ignore
        var pickupDeliveryContactItem: PickupDeliveryContactItem? = null,
        // helpers
        @SerializedName("OnlyStatus") @ColumnInfo(name = "OnlyStatus")
        var OnlyStatus: String? = "",

        @SerializedName("statusRecordString") @ColumnInfo(name = "statusRecordString")
        var statusRecordString: String? = "",

        @SerializedName("productRecordsString") @ColumnInfo(name = "productRecordsString")
        var productRecordsString: String? = "",

        @SerializedName("competitorRecordString") @ColumnInfo(name = "competitorRecordString")
        var competitorRecordString: String? = "",

        @SerializedName("collectionCenterItemString") @ColumnInfo(name = "collectionCenterItemString")
        var collectionCenterItemString: String? = "",
        @SerializedName("collectionCenterImage") @ColumnInfo(name = "collectionCenterImage")
        var collectionCenterImage: String? = "",

        @SerializedName("paymentGatewayRecordString") @ColumnInfo(name = "paymentGatewayRecordString")
        var paymentGatewayRecordString: String? = "",
        @SerializedName("customerRecordImage") @ColumnInfo(name = "customerRecordImage")
        var customerRecordImage: String? ="",
        @SerializedName("customerRecordString") @ColumnInfo(name = "customerRecordString")
        var customerRecordString: String? ="",
        @SerializedName("orderCurrencyString") @ColumnInfo(name = "orderCurrencyString")
        var orderCurrencyString: String? ="",

        @SerializedName("DeliveryLocationRecordString") @ColumnInfo(name = "DeliveryLocationRecordString")
        var deliveryLocationRecordString: String? ="",
        @SerializedName("PickupDeliveryContactItemString") @ColumnInfo(name = "pickupDeliveryContactItemString")
        var pickupDeliveryContactItemString: String? ="",

        @SerializedName("LastDownloaded1") @ColumnInfo(name = "LastDownloaded1")
        var LastDownloaded: Long? = 0L

        ):Parcelable {
        // empty order; status, products and competitor are null, the rest keep their defaults
        constructor() : this(0, "", "", "", "", 0.0, "", 0.0, "", "", "", "", "", "", "", "", "",
                false, "", "", "", "", "", "", "", "", null, null, null)

        // Mirrors writeToParcel step by step. Strings go through readString, which returns null
        // when null was written, so they need no flag. A Double, Boolean or Long first reads an
        // int flag and reads the value only when the flag is nonzero. For example, flag 0 for
        // cLCFees yields null and leaves the next int in place for cLCFeesFormatted's string. Each
        // nested record reads its flag and then, if the flag is set, hands the same parcel to that
        // class's CREATOR at the current position.
        private constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) StatusRecord.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) {
                        // count followed by the products, without per-item markers
                        var remaining = parcel.readInt()
                        // The list is presized to the count. For example, a three-product order
                        // arrives as flag 1, count 3, then three product bodies, and the loop runs
                        // three times. A count of 0 gives an empty list rather than null, so empty
                        // and absent lists stay distinct.
                        val products = ArrayList<Product>(remaining)
                        while (remaining != 0) {
                                products.add(Product.CREATOR.createFromParcel(parcel))
                                remaining--
                        }
                        // As the last expression of the if branch, this list becomes the
                        // productRecords argument.
                        products
                } else null,
                if (parcel.readInt() != 0) CompetitorRecord.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) CollectionCenterItem.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) AndroidPaymentGatewayItem.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) CustomerRecord.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) OrderCurrency.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) DeliveryLocationRecord.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) PickupDeliveryContactItem.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null) {
        }

        // each nullable non-string value is preceded by a 1/0 presence flag
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // This write order is the parcel format. It must match the read sequence in the
                // private constructor argument by argument.
                parcel.writeInt(sPOrderId)
                parcel.writeString(paymentOption)
                parcel.writeString(paymentOptionTitle)
                parcel.writeString(referenceCode)
                parcel.writeString(cLCDailyPackageNo)
                // For example, cLCFees = 12.5 writes the ints and doubles 1, 12.5, while null
                // writes only 0, which tells the reader to skip readDouble.
                if (cLCFees != null) {
                        parcel.writeInt(1)
                        parcel.writeDouble(cLCFees!!)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeString(cLCFeesFormatted)
                if (pGFees != null) {
                        parcel.writeInt(1)
                        parcel.writeDouble(pGFees!!)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeString(pGFeesFormatted)
                parcel.writeString(productTotalAmount)
                parcel.writeString(productTotalAmountFormatted)
                parcel.writeString(totalPrice)
                parcel.writeString(totalPriceFormatted)
                parcel.writeString(paidAmount)
                parcel.writeString(paidAmountFormatted)
                parcel.writeString(pendingAmount)
                parcel.writeString(pendingAmountFormatted)
                // Two ints encode three states: true writes 1,1; false writes 1,0; null writes 0
                // alone. The reader turns the second int into a Boolean by checking it against
                // zero.
                if (isFullPaid != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(if (isFullPaid == true) 1 else 0)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeString(pickupDate)
                parcel.writeString(authorizationCode)
                parcel.writeString(entryDateTime)
                parcel.writeString(lastUpdateDateTime)
                parcel.writeString(deliveryDate)
                parcel.writeString(deliveryFeesFormatted)
                // Nullable strings need no presence flag, because writeString records a null
                // itself.
                parcel.writeString(pickupOrDelivery)
                parcel.writeString(pickupOrDeliveryTitle)
                // Each nested record writes its own body into this same parcel after the flag,
                // with flags 0. The matching CREATOR on the read side must consume exactly what
                // that class's writeToParcel produced, or every field after it misaligns.
                if (statusRecord != null) {
                        parcel.writeInt(1)
                        statusRecord!!.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                // Products are written inline as the flag, the count, then each product body, with
                // no per-item flag. A null list writes only the 0 flag.
                if (productRecords != null) {
                        parcel.writeInt(1)
                val products = productRecords!!.toTypedArray()
                parcel.writeInt(products.size)
                val count = products.size

                var index:Int
                index = 0
                // Products are written in list order from index 0 up to count - 1, so the reader's
                // loop rebuilds them in the same order.
                while (index < count) {
                val product = products[index]

                        product.writeToParcel(parcel, 0)

                        ++index
                }
                } else {
                        parcel.writeInt(0)
                }
                if (competitorRecord != null) {
                        parcel.writeInt(1)
                        competitorRecord!!.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                if (collectionCenterItem != null) {
                        parcel.writeInt(1)
                        collectionCenterItem!!.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                if (paymentGatewayRecord != null) {
                        parcel.writeInt(1)
                        paymentGatewayRecord!!.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                if (customerRecord != null) {
                        parcel.writeInt(1)
                        customerRecord!!.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                if (orderCurrency != null) {
                        parcel.writeInt(1)
                        orderCurrency!!.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                if (deliveryLocationRecord != null) {
                        parcel.writeInt(1)
                        deliveryLocationRecord!!.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                if (pickupDeliveryContactItem != null) {
                        parcel.writeInt(1)
                        pickupDeliveryContactItem!!.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                // These twelve helper strings come last, in the same order as the twelve
                // readString calls that close the constructor's argument list.
                parcel.writeString(OnlyStatus)
                parcel.writeString(statusRecordString)
                parcel.writeString(productRecordsString)
                parcel.writeString(competitorRecordString)
                parcel.writeString(collectionCenterItemString)
                parcel.writeString(collectionCenterImage)
                parcel.writeString(paymentGatewayRecordString)
                parcel.writeString(customerRecordImage)
                parcel.writeString(customerRecordString)
                parcel.writeString(orderCurrencyString)
                parcel.writeString(deliveryLocationRecordString)
                parcel.writeString(pickupDeliveryContactItemString)
                // Uses the same flag scheme as the Double fields but with a long, and it is the
                // last value in the parcel.
                if (LastDownloaded != null) {
                        parcel.writeInt(1)
                        parcel.writeLong(LastDownloaded!!)
                } else {
                        parcel.writeInt(0)
                }
        }

        // Returns 0 because the parcel carries no file descriptors.
        override fun describeContents(): Int {
                return 0
        }

        // Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
        // machinery looks up. It also lets other models call OrderItem.CREATOR the way this class
        // calls Product.CREATOR.
        companion object CREATOR : Parcelable.Creator<OrderItem> {
        /**
         * Delegates to the private constructor, which reads from the parcel's current position.
         * That lets an enclosing parcel embed this order just as this class embeds its nested
         * records.
         */
        override fun createFromParcel(parcel: Parcel): OrderItem {
                return OrderItem(parcel)
        }

        /**
         * Returns a typed array of nulls of the requested size, which the framework fills when it
         * reads arrays of orders.
         */
        override fun newArray(size: Int): Array<OrderItem?> {
                return arrayOfNulls(size)
        }
        }

        }
