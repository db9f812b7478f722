/*
 * A booking line made of description, name, quantity, variation name and total price that can pass
 * through an Android Parcel: writeToParcel flattens it, and CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.lanrivan.botmoteros.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SharedBooking implements Parcelable{
    String description;
    String name;
    Integer quantity;
    String variationName;
    Double totalPrice;

    public SharedBooking() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing the order on one
     * side alone mixes up the values.
     */
    public SharedBooking(Parcel in) {
        description=in.readString();
        name=in.readString();
        quantity=in.readInt();
        variationName=in.readString();
        totalPrice=in.readDouble();
    }

    public static final Creator<SharedBooking> CREATOR = new Creator<SharedBooking>() {
        @Override
        public SharedBooking createFromParcel(Parcel in) {
            return new SharedBooking(in);
        }

        @Override
        public SharedBooking[] newArray(int size) {
            return new SharedBooking[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(name);
        // quantity and totalPrice are boxed, so writeInt and writeDouble unbox them; both must be
        // set first, since an instance made by the no-argument constructor throws
        // NullPointerException here.
        dest.writeInt(quantity);
        dest.writeString(variationName);
        dest.writeDouble(totalPrice);
    }

}
