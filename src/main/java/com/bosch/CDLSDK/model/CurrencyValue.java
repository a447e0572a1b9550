/*
 * Holds an amount paired with a currency string. Gson serializes it through its exposed fields,
 * and it moves between Android components as a Parcelable.
 */
package com.bosch.CDLSDK.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class CurrencyValue
		implements Parcelable
{

	@Expose
	String currency;
	@Expose
	double value;

	public CurrencyValue(final double value, final String currency)
	{
		this.value = value;
		this.currency = currency;
	}

	protected CurrencyValue(Parcel in)
	{
		value = in.readDouble();
		currency = in.readString();
	}

	public double getValue()
	{
		return value;
	}

	public String getCurrency()
	{
		return currency;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Writes value before currency. The Parcel constructor reads them in the same order, so
		// both must change together.
		dest.writeDouble(value);
		dest.writeString(currency);
	}

	public static final Creator<CurrencyValue> CREATOR = new Creator<CurrencyValue>()
	{
		@Override
		public CurrencyValue createFromParcel(Parcel in)
		{
			return new CurrencyValue(in);
		}

		@Override
		public CurrencyValue[] newArray(int size)
		{
			return new CurrencyValue[size];
		}
	};
}
