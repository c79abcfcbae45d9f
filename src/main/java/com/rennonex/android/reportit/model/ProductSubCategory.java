/*
 * One subcategory object serves three uses: Gson fills it from the category reply, Room stores and
 * loads it through the public six-argument constructor, and Parcelable carries it between screens.
 * The parcel constructor is marked @Ignore, so Room uses only the public one. imageFileLocal is
 * the only field with a setter, so it is the one value that changes after the object is built.
 */
package com.rennonex.android.reportit.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * A shop subcategory (SubCategoryRecords of sp_product_category-list), also stored in table
 * productsubcategories for offline use. Tags are the words the category search matches;
 * ImageFileLocal is the downloaded image. The ids are public fields as well as getters.
 */
@Entity(tableName = "productsubcategories")
public final class ProductSubCategory implements Parcelable {

	@SerializedName("SPSubCategoryId")
	@PrimaryKey
	@ColumnInfo(name = "SPSubCategoryId")
	public Integer sPSubCategoryId = 0;

	/**
	 * The parent category id. The entity declares no foreign key, so a row may name a category
	 * that is not stored.
	 */
	@SerializedName("SPCategoryId")
	@ColumnInfo(name = "SPCategoryId")
	public Integer sPCategoryId = 0;

	@SerializedName("Title")
	@ColumnInfo(name = "Title")
	private String title;

	@SerializedName("Tags")
	@ColumnInfo(name = "Tags")
	private String tags;

	@SerializedName("ImageFile")
	@ColumnInfo(name = "ImageFile")
	private String imageFile;

	@SerializedName("ImageFileLocal")
	@ColumnInfo(name = "ImageFileLocal")
	private String imageFileLocal;

	/**
	 * Room's constructor, whose parameter names match the fields. The int parameters unbox any
	 * Integer passed in, so neither id may be null here.
	 */
	public ProductSubCategory(int sPSubCategoryId, int sPCategoryId, String title, String tags,
			String imageFile, String imageFileLocal) {
		this.sPSubCategoryId = sPSubCategoryId;
		this.sPCategoryId = sPCategoryId;
		this.title = title;
		this.tags = tags;
		this.imageFile = imageFile;
		this.imageFileLocal = imageFileLocal;
	}

	@Ignore
	protected ProductSubCategory(Parcel in) {
		// readValue pairs with writeValue, which tags each value's type, so a null Integer comes
		// back null. The cast needs the written value to be an Integer or null.
		sPSubCategoryId = (Integer) in.readValue(Integer.class.getClassLoader());
		sPCategoryId = (Integer) in.readValue(Integer.class.getClassLoader());
		title = in.readString();
		tags = in.readString();
		imageFile = in.readString();
		imageFileLocal = in.readString();
	}

	public Integer getSPSubCategoryId() {
		return sPSubCategoryId;
	}

	public Integer getSPCategoryId() {
		return sPCategoryId;
	}

	public String getTitle() {
		return title;
	}

	public String getTags() {
		return tags;
	}

	public String getImageFile() {
		return imageFile;
	}

	public String getImageFileLocal() {
		return imageFileLocal;
	}

	/**
	 * The only setter, so the local image path can be filled in after the object was built from
	 * the reply.
	 */
	public void setImageFileLocal(String imageFileLocal) {
		this.imageFileLocal = imageFileLocal;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in the order the parcel constructor reads: the two ids, then title, tags,
		// imageFile and imageFileLocal.
		dest.writeValue(sPSubCategoryId);
		dest.writeValue(sPCategoryId);
		dest.writeString(title);
		dest.writeString(tags);
		dest.writeString(imageFile);
		dest.writeString(imageFileLocal);
	}

	public static final Creator<ProductSubCategory> CREATOR = new Creator<ProductSubCategory>() {
		@Override
		public ProductSubCategory createFromParcel(Parcel in) {
			return new ProductSubCategory(in);
		}

		@Override
		public ProductSubCategory[] newArray(int size) {
			return new ProductSubCategory[size];
		}
	};
}
