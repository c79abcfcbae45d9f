/*
 * AsymmetricGridView asks each cell for its spans through the AsymmetricItem methods, and position
 * maps the cell back to the caller's photo list. The class overrides the parcel methods while
 * implementing only AsymmetricItem, so that interface extends Parcelable.
 */
package com.rennonex.android.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

/**
 * One cell of an AsymmetricGridView photo grid: how many columns and rows it spans, and which
 * photo (position in the caller's list) it shows.
 */
public class DemoItem implements AsymmetricItem {

	private int columnSpan;
	private int rowSpan;
	private int position;

	/**
	 * A single 1x1 cell for the first photo.
	 */
	public DemoItem() {
		this(1, 1, 0);
	}

	public DemoItem(int columnSpan, int rowSpan, int position) {
		this.columnSpan = columnSpan;
		this.rowSpan = rowSpan;
		this.position = position;
	}

	protected DemoItem(Parcel in) {
		columnSpan = in.readInt();
		rowSpan = in.readInt();
		position = in.readInt();
	}

	@Override
	public int getColumnSpan() {
		return columnSpan;
	}

	@Override
	public int getRowSpan() {
		return rowSpan;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public String toString() {
		// Prints rows before columns: a cell made as DemoItem(2, 1, 5) prints "5: 1x2".
		return String.format("%s: %sx%s", position, rowSpan, columnSpan);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as column span, row span, position, the same order the parcel constructor reads.
		dest.writeInt(columnSpan);
		dest.writeInt(rowSpan);
		dest.writeInt(position);
	}

	public static final Parcelable.Creator<DemoItem> CREATOR = new Parcelable.Creator<DemoItem>() {
		@Override
		public DemoItem createFromParcel(Parcel in) {
			return new DemoItem(in);
		}

		@Override
		public DemoItem[] newArray(int size) {
			return new DemoItem[size];
		}
	};
}
