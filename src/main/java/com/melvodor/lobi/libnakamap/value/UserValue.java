/*
 * An immutable user record holding a uid, a token and a default flag, which can travel in Intent
 * extras through a Parcel.
 */
package com.melvodor.lobi.libnakamap.value;

import android.os.Parcel;
import android.os.Parcelable;

public class UserValue implements Parcelable {

	private final String mUid;

	private final String mToken;

	private final boolean mIsDefault;

	public UserValue(String uid, String token, boolean isDefault) {
		mUid = uid;
		mToken = token;
		mIsDefault = isDefault;
	}

	public String getUid() {
		return mUid;
	}

	public String getToken() {
		return mToken;
	}

	public boolean isDefault() {
		return mIsDefault;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mUid);
		dest.writeString(mToken);
		// The flag is written as 1 or 0, and createFromParcel treats only 1 as true.
		dest.writeInt(mIsDefault ? 1 : 0);
	}

	public static final Parcelable.Creator<UserValue> CREATOR = new Parcelable.Creator<UserValue>() {
		@Override
		public UserValue createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so these reads follow the write order uid,
			// token, flag; reordering either side would swap fields.
			return new UserValue(source.readString(), source.readString(), source.readInt() == 1);
		}

		@Override
		public UserValue[] newArray(int size) {
			return new UserValue[size];
		}
	};
}
