/*
 * Models a product category that Gson reads from JSON, Room stores in the productcategories table
 * keyed by a supplied SPCategoryId, and Android passes between components as a Parcelable. The
 * Ignore-marked sub-category list and selection flag travel through JSON and parcels but are not
 * stored columns. writeToParcel and Creator.createFromParcel must keep the same field order. Each
 * nullable non-string field is written as a presence flag followed by its value.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "productcategories")
data class ProductCategory(
    @field:SerializedName("SPCategoryId")
    @field:ColumnInfo(name = "SPCategoryId")
    @field:PrimaryKey(autoGenerate = false)
    var sPCategoryId: Int = 0,

    @field:SerializedName("Title")
    var title: String? = "",

    @field:SerializedName("ImageFile")
    var imageFile: String? = "",

    @field:SerializedName("SubCategoryRecords")
    @field:Ignore
    var subCategoryRecords: List<ProductSubCategory>? = emptyList(),

    @field:SerializedName("isSelected")
    @field:Ignore
    var isSelected: Boolean? = false,

    @field:SerializedName("ImageFileLocal")
    @field:ColumnInfo(name = "ImageFileLocal")
    var imageFileLocal: String? = "",

    @field:SerializedName("ProductCount")
    @field:ColumnInfo(name = "ProductCount")
    var ProductCount: Int? = 0,

    @field:SerializedName("LastDownloaded")
    @field:ColumnInfo(name = "LastDownloaded")
    var LastDownloaded: Long? = 0
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order is id, title, image file, sub-categories, selection, local image, count,
     * download time; createFromParcel reads in exactly this order, so a new field must go at the
     * same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sPCategoryId)
        // Strings need no presence flag because Parcel.writeString records a null itself.
        parcel.writeString(title)
        parcel.writeString(imageFile)
        // A list of two sub-categories writes 1, 2, then each record in turn; a null list writes
        // only 0, while an empty list writes 1, 0, so the reader keeps null and empty apart.
        subCategoryRecords?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                // Each sub-category writes itself inline with flags 0 and is read back through
                // ProductSubCategory.CREATOR from the same stream.
                it.writeToParcel(parcel, 0)
            }
        }?:run { parcel.writeInt(0) }

        isSelected?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        }?:run { parcel.writeInt(0) }

        parcel.writeString(imageFileLocal)

        ProductCount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?:run { parcel.writeInt(0) }

        LastDownloaded?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }?:run { parcel.writeInt(0) }
    }

    class Creator : Parcelable.Creator<ProductCategory> {
        override fun createFromParcel(parcel: Parcel): ProductCategory {
            val sPCategoryId = parcel.readInt()
            val strTitle = parcel.readString()
            val imageFile = parcel.readString()

            // The flag read first picks null or a list; with count 2 the loop runs twice, and with
            // count 0 it yields an empty list.
            val subCategoryRecords = if(parcel.readInt() != 0) {
                var count = parcel.readInt()
                ArrayList<ProductSubCategory>(count).apply {
                    while (count-- != 0) {
                        add(ProductSubCategory.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            }

            // Reads two ints when present: the flag, then 1 or 0 for the value.
            val isSelected = if(parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            }

            val imageFileLocal = parcel.readString()

            val productCount = if(parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }

            val lastDownloaded = if(parcel.readInt() != 0) {
                parcel.readLong()
            } else {
                null
            }

            return ProductCategory(sPCategoryId, strTitle, imageFile, subCategoryRecords, isSelected, imageFileLocal, productCount, lastDownloaded)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ProductCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProductCategory> = Creator()
    }
}
