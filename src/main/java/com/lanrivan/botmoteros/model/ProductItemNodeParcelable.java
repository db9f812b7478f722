/*
 * Carries a product line's name, description, quantity, total price and variation name through a
 * Parcel, written and read back in that same order.
 */
package com.lanrivan.botmoteros.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable copy of a ProductItemNode, without its choices and toppings.
 */
public class ProductItemNodeParcelable implements Parcelable {
	String name;
	String description;
	Integer quantity;
	Double totalPrice;
	String variationName;

	public ProductItemNodeParcelable() {
	}

	public ProductItemNodeParcelable(Parcel in) {
		name = in.readString();
		description = in.readString();
		// readValue and writeValue are used for the boxed Integer and Double so that a null
		// quantity or price survives the round trip, which writeInt or writeDouble could not
		// carry.
		quantity = (Integer) in.readValue(Integer.class.getClassLoader());
		totalPrice = (Double) in.readValue(Double.class.getClassLoader());
		variationName = in.readString();
	}

	/**
	 * Android finds this static CREATOR when it rebuilds instances and arrays of them from a
	 * Parcel.
	 */
	public static final Creator<ProductItemNodeParcelable> CREATOR = new Creator<ProductItemNodeParcelable>() {
		@Override
		public ProductItemNodeParcelable createFromParcel(Parcel in) {
			return new ProductItemNodeParcelable(in);
		}

		@Override
		public ProductItemNodeParcelable[] newArray(int size) {
			return new ProductItemNodeParcelable[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any change to this order must be repeated in the Parcel constructor, or values are read
		// into the wrong members.
		dest.writeString(name);
		dest.writeString(description);
		dest.writeValue(quantity);
		dest.writeValue(totalPrice);
		dest.writeString(variationName);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getVariationName() {
		return variationName;
	}

	public void setVariationName(String variationName) {
		this.variationName = variationName;
	}
}
