/*
 * Product is one product row of the Room table "products", filled from JSON through the Gson key
 * names and passed between Android components as a Parcelable. Scalar and string fields map to
 * columns. The nested media, category, subcategory, unit and competitor records are marked
 * @Ignore, so Room does not store them, but they still travel through the parcel. writeToParcel
 * and Creator.createFromParcel share one positional byte layout: the same field order and the same
 * int marker before each nullable non-string value. A field added, removed or moved must change
 * the constructor, the writer and the reader at the same position, or every later read shifts.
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
 * productId is the primary key with autoGenerate off, so the row id is whatever the caller or the
 * JSON supplies; two products with the same id collide on one key.
 */
@Entity(tableName = "products")
data class Product(
    @SerializedName("ProductId")
    @ColumnInfo(name = "ProductId")
    @PrimaryKey(autoGenerate = false)
    var productId: Int = 0,

    @SerializedName("ReferenceCode")
    @ColumnInfo(name = "ReferenceCode")
    var referenceCode: String? = "",

    @SerializedName("Title")
    @ColumnInfo(name = "Title")
    var title: String? = "",

    @SerializedName("Details")
    @ColumnInfo(name = "Details")
    var details: String? = "",

    @SerializedName("Quantity")
    @ColumnInfo(name = "Quantity")
    var quantity: String? = "",

    @SerializedName("SellingPrice")
    @ColumnInfo(name = "SellingPrice")
    var sellingPrice: Double? = 0.0,

    @SerializedName("SellingPriceFormatted")
    @ColumnInfo(name = "SellingPriceFormatted")
    var sellingPriceFormatted: String? = "",

    @SerializedName("EntryDateTime")
    @ColumnInfo(name = "EntryDateTime")
    var entryDateTime: String? = "",

    @SerializedName("MediaRecords")
    @Ignore
    var mediaRecords: List<ProductMediaRecord>? = emptyList(),

    @SerializedName("CategoryRecord")
    @Ignore
    var categoryRecord: CategoryRecord? = null,

    @SerializedName("SubCategoryRecord")
    @Ignore
    var subCategoryRecord: SubCategoryRecord? = null,

    @SerializedName("UnitRecord")
    @Ignore
    var unitRecord: UnitRecord? = null,

    @SerializedName("CompetitorRecord")
    @Ignore
    var competitorRecord: CompetitorRecord? = null,

    @SerializedName("Batch")
    @ColumnInfo(name = "Batch")
    var batch: Int? = 0,

    @SerializedName("ImageFileLocal")
    @ColumnInfo(name = "ImageFileLocal")
    var imageFileLocal: String? = "",

    @SerializedName("UnitId")
    @ColumnInfo(name = "UnitId")
    var unitId: String? = "",

    @SerializedName("UnitTitle")
    @ColumnInfo(name = "UnitTitle")
    var titleUnit: String? = "",

    @SerializedName("UnitFullName")
    @ColumnInfo(name = "UnitFullName")
    var fullNameUnit: String? = "",

    @SerializedName("CompetitorId")
    @ColumnInfo(name = "CompetitorId")
    var competitorId: String? = "",

    @SerializedName("CompetitorTitle")
    @ColumnInfo(name = "CompetitorTitle")
    var titleCompetitor: String? = "",

    @SerializedName("CompetitorSellingPrice")
    @ColumnInfo(name = "CompetitorSellingPrice")
    var sellingPriceCompetitor: String? = "",

    @SerializedName("CompetitorSellingPriceFormatted")
    @ColumnInfo(name = "CompetitorSellingPriceFormatted")
    var sellingPriceFormattedCompetitor: String? = "",

    @SerializedName("CompetitorYouSavedPrice")
    @ColumnInfo(name = "CompetitorYouSavedPrice")
    var youSavedPriceCompetitor: Double? = 0.0,

    @SerializedName("CompetitorYouSavedPriceFormatted")
    @ColumnInfo(name = "CompetitorYouSavedPriceFormatted")
    var youSavedPriceFormattedCompetitor: String? = "",

    @SerializedName("CompetitorLastUpdateDateTime")
    @ColumnInfo(name = "CompetitorLastUpdateDateTime")
    var lastUpdateDateTimeCompetitor: String? = "",

    @SerializedName("SPCategoryId")
    @ColumnInfo(name = "SPCategoryId")
    var SPCategoryId: String? = "",

    @SerializedName("SPSubCategoryId")
    @ColumnInfo(name = "SPSubCategoryId")
    var SPSubCategoryId: String? = "",

    @SerializedName("SPCategoryTitle")
    @ColumnInfo(name = "SPCategoryTitle")
    var SPCategoryTitle: String? = "",

    @SerializedName("SPSubCategoryTitle")
    @ColumnInfo(name = "SPSubCategoryTitle")
    var SPSubCategoryTitle: String? = "",

    @SerializedName("LastDownloaded")
    @ColumnInfo(name = "LastDownloaded")
    var LastDownloaded: Long? = 0

    ) : Parcelable {

    // Returning 0 declares that the parcel contents carry no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The writer emits fields in constructor order. Strings go straight to writeString, which
    // accepts null. Nullable numbers and objects get a leading int, 1 when present and 0 when
    // null, so the reader knows whether a value follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // productId is a non-null Int, so it needs no presence marker.
        parcel.writeInt(productId)
        parcel.writeString(referenceCode)
        parcel.writeString(title)
        parcel.writeString(details)
        parcel.writeString(quantity)
        // For a sellingPrice of 12.5 the parcel receives 1 and then 12.5. For null it receives
        // only 0, and the reader skips the readDouble.
        if (sellingPrice != null) {
            parcel.writeInt(1)
            parcel.writeDouble(sellingPrice!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(sellingPriceFormatted)
        parcel.writeString(entryDateTime)
        // The list is written as marker, size, then each record in order; two records give 1, 2,
        // record, record. An empty list writes 1, 0 and reads back as an empty list. Null writes 0
        // and reads back as null, so the two cases stay distinct.
        if (mediaRecords != null) {
            parcel.writeInt(1)
            parcel.writeInt(mediaRecords!!.size)
            for (rec in mediaRecords!!) {
                // Each media record writes its own fields inline with flags 0, whatever flags this
                // call received, so the reader must consume exactly what ProductMediaRecord
                // writes.
                rec.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // The four single nested records use the same marker pattern and delegate their body to
        // their own writeToParcel, in the fixed order category, subcategory, unit, competitor.
        if (categoryRecord != null) {
            parcel.writeInt(1)
            categoryRecord!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (subCategoryRecord != null) {
            parcel.writeInt(1)
            subCategoryRecord!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (unitRecord != null) {
            parcel.writeInt(1)
            unitRecord!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (competitorRecord != null) {
            parcel.writeInt(1)
            competitorRecord!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // batch is a nullable Int, so it is guarded like the doubles; 0 alone means null, while 1
        // followed by 0 means a batch of zero.
        if (batch != null) {
            parcel.writeInt(1)
            parcel.writeInt(batch!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(imageFileLocal)
        parcel.writeString(unitId)
        parcel.writeString(titleUnit)
        parcel.writeString(fullNameUnit)
        parcel.writeString(competitorId)
        parcel.writeString(titleCompetitor)
        parcel.writeString(sellingPriceCompetitor)
        parcel.writeString(sellingPriceFormattedCompetitor)
        // youSavedPriceCompetitor is the only nullable Double among the competitor fields; the
        // other competitor values are strings and need no marker.
        if (youSavedPriceCompetitor != null) {
            parcel.writeInt(1)
            parcel.writeDouble(youSavedPriceCompetitor!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(youSavedPriceFormattedCompetitor)
        parcel.writeString(lastUpdateDateTimeCompetitor)
        parcel.writeString(SPCategoryId)
        parcel.writeString(SPSubCategoryId)
        parcel.writeString(SPCategoryTitle)
        parcel.writeString(SPSubCategoryTitle)
        // LastDownloaded is the final entry in the layout, written as a long after its marker.
        if (LastDownloaded != null) {
            parcel.writeInt(1)
            parcel.writeLong(LastDownloaded!!)
        } else {
            parcel.writeInt(0)
        }
    }

    // Android calls this reader through the CREATOR field to rebuild a Product, and arrays of
    // Products, from a parcel.
    class Creator : Parcelable.Creator<Product> {
        // Reads fields in the same order and with the same null markers as writeToParcel.
        override fun createFromParcel(parcel: Parcel): Product {
            // The arguments are positional and Kotlin evaluates them left to right, so each read
            // happens in constructor parameter order. Reordering the arguments changes the read
            // sequence even when the types still compile.
            return Product(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // The size read here sets the initial capacity and the loop count; it must
                    // equal the count written before the records.
                    val size = parcel.readInt()
                    val list = ArrayList<ProductMediaRecord>(size)
                    repeat(size) {
                        // Each record is rebuilt by ProductMediaRecord's own CREATOR, which
                        // consumes that record's bytes and leaves the parcel at the next one.
                        list.add(ProductMediaRecord.CREATOR.createFromParcel(parcel) as ProductMediaRecord)
                    }
                    list
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    // The cast fixes the rebuilt object to the exact type the constructor
                    // parameter expects.
                    CategoryRecord.CREATOR.createFromParcel(parcel) as CategoryRecord
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    SubCategoryRecord.CREATOR.createFromParcel(parcel) as SubCategoryRecord
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    UnitRecord.CREATOR.createFromParcel(parcel) as UnitRecord
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    CompetitorRecord.CREATOR.createFromParcel(parcel) as CompetitorRecord
                } else {
                    null
                },
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        /**
         * The array starts filled with nulls, as the Parcelable.Creator contract expects for typed
         * arrays.
         */
        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = Creator()
    }
}
