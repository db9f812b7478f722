/*
 * Carries a choice's name and template name through a Parcel. writeToParcel writes them in that
 * order and the Parcel constructor reads them back in the same order, so the two must change
 * together.
 */
package com.lanrivan.botmoteros.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable copy of a ChoiceNode.
 */
public class ChoiceNodeParcelable implements Parcelable {
	String name;
	String templateName;

	public ChoiceNodeParcelable() {
	}

	public ChoiceNodeParcelable(Parcel in) {
		name = in.readString();
		templateName = in.readString();
	}

	/**
	 * CREATOR is the static field Android looks up to rebuild single instances and arrays of them
	 * from a Parcel.
	 */
	public static final Creator<ChoiceNodeParcelable> CREATOR = new Creator<ChoiceNodeParcelable>() {
		@Override
		public ChoiceNodeParcelable createFromParcel(Parcel in) {
			return new ChoiceNodeParcelable(in);
		}

		@Override
		public ChoiceNodeParcelable[] newArray(int size) {
			return new ChoiceNodeParcelable[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(templateName);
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
}
