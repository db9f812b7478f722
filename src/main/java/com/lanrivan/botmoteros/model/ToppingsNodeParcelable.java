/*
 * Carries a topping's name, template name and price through a Parcel, in that order.
 */
package com.lanrivan.botmoteros.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable copy of a ToppingNode.
 */
public class ToppingsNodeParcelable implements Parcelable {
	String name;
	String templateName;
	Double price;

	public ToppingsNodeParcelable() {
	}

	public ToppingsNodeParcelable(Parcel in) {
		name = in.readString();
		templateName = in.readString();
		// The price goes through readValue, matching writeValue, so a null price comes back as
		// null.
		price = (Double) in.readValue(Double.class.getClassLoader());
	}

	public static final Creator<ToppingsNodeParcelable> CREATOR = new Creator<ToppingsNodeParcelable>() {
		@Override
		public ToppingsNodeParcelable createFromParcel(Parcel in) {
			return new ToppingsNodeParcelable(in);
		}

		@Override
		public ToppingsNodeParcelable[] newArray(int size) {
			return new ToppingsNodeParcelable[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes in the order the Parcel constructor reads; the two must stay in step.
		dest.writeString(name);
		dest.writeString(templateName);
		dest.writeValue(price);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}
}
