/*
 * Carries a JSON object plus key, type and name strings across Binder as four strings in the order
 * JSON text, key, type, name. The reading constructor consumes them in that same order, and an
 * empty JSON string means no object.
 */
package com.bosch.diax.controller.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.diax.json.JSONException;
import com.bosch.diax.json.JSONObject;

public class ParcelableJSON implements Parcelable {
	public static final Creator<ParcelableJSON> CREATOR = new Creator<ParcelableJSON>()
	{
		public final ParcelableJSON createFromParcel(Parcel parcel)
		{
			return new ParcelableJSON(parcel, (byte)0);
		}

		public final ParcelableJSON[] newArray(int size)
		{
			return new ParcelableJSON[size];
		}
	};
	
	JSONObject json;
	String key;
	String name;
	String type;

	ParcelableJSON(Parcel parcel, byte unused)
	{
		this(parcel);
	}

	private ParcelableJSON(Parcel parcel)
	{
		String text = parcel.readString();
		if (text != null && text.length() > 0)
		{
			// Text that fails to parse leaves json null and is otherwise ignored. Key, type and
			// name are still read afterwards, so the parcel position stays aligned.
			try
			{
				json = new JSONObject(text);
			}
			catch (JSONException e)
			{
			}
		}
		key = parcel.readString();
		type = parcel.readString();
		name = parcel.readString();
	}

	public ParcelableJSON(JSONObject source)
	{
		if (source != null)
			try
			{
				json = new JSONObject(source.toString());
			}
			catch (JSONException e)
			{
				json = new JSONObject();
			}
	}

	public ParcelableJSON() {
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags)
	{
		if (json != null)
			parcel.writeString(json.toString());
		else
			parcel.writeString("");
		parcel.writeString(key);
		parcel.writeString(type);
		parcel.writeString(name);
	}

}
