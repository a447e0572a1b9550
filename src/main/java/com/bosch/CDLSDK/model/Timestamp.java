/*
 * Represents an instant as epoch milliseconds together with an RFC 1123 text form in time, which
 * the constructors fill through serialize. The public long constructor, add, sub, now and
 * parseDate all truncate to whole seconds. exactlyNow and the copy constructor keep the exact
 * millis. Formatting uses shared static SimpleDateFormat instances set up in the static block,
 * plus a pool built with the RFC 1123 pattern. equals and hashCode look only at milliseconds, so
 * the time string never affects identity.
 */
package com.bosch.CDLSDK.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.CDLSDK.tools.SimpleDateFormatPool;
import com.google.gson.annotations.Expose;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public final class Timestamp implements Parcelable
{

	private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
	private static final String FORMAT_RFC_1123 = "EEE, dd MMM yyyy HH:mm:ss z";
	private static final SimpleDateFormat standardFormat =
			new SimpleDateFormat(FORMAT, Locale.US);
	private static final SimpleDateFormat sqlFormat =
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

	private static final SimpleDateFormat rfc1123Format =
			new SimpleDateFormat(FORMAT_RFC_1123, Locale.US);

	private static final SimpleDateFormat notificationsFormat =
			new SimpleDateFormat("dd/MM/yy", Locale.US);

	private static final SimpleDateFormatPool simpleDateFormatPool =
			new SimpleDateFormatPool(FORMAT_RFC_1123, Locale.US);

	/**
	 * These three formatters are fixed to GMT. sqlFormat is not set here, so it formats in the
	 * JVM's default time zone.
	 */
	static
	{
		standardFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		rfc1123Format.setTimeZone(TimeZone.getTimeZone("GMT"));
		notificationsFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	private Timestamp(final long millis, boolean exactly)
	{
		if (!exactly)
		{
			// Drops the sub-second part, so 1234567 becomes 1234000. For negative input % keeps
			// the sign, so -1500 becomes -1000.
			this.milliseconds = millis - millis % 1000;
		}
		else
		{
			this.milliseconds = millis;
		}
		// Caches the text form. It is computed here and is not refreshed by setMilliseconds.
		this.time = serialize();
	}

	public Timestamp(final long millis)
	{
		this(millis, false);
	}

	public Timestamp(final Timestamp other)
	{
		this.milliseconds = other.getMilliseconds();
		this.time = serialize();
	}

	private Timestamp(Parcel in)
	{
		milliseconds = in.readLong();
		// time is restored as written rather than recomputed, so a value changed through setTime
		// survives the round trip.
		time = in.readString();
	}

	/**
	 * Create new date
	 *
	 * @param first  date in millis
	 * @param second date in millis
	 * @return date in millis
	 */
	public static Timestamp add(final Timestamp first, final Timestamp second)
	{
		// The sum goes through the truncating constructor. For example, 1500 plus 1700 gives 3200,
		// which is stored as 3000.
		return new Timestamp(first.getMilliseconds() + second.getMilliseconds());
	}

	/**
	 * Subtract Dates
	 *
	 * @param newer more recent date (minuend)
	 * @param older older date (subtrahend)
	 * @return difference in milliseconds
	 */
	public static Timestamp sub(final Timestamp newer, final Timestamp older)
	{
		// The difference is also truncated, and it is negative when older is after newer.
		return new Timestamp(newer.getMilliseconds() - older.getMilliseconds());
	}

	public static Timestamp now()
	{
		return new Timestamp(Calendar.getInstance().getTimeInMillis());
	}

	public static Timestamp exactlyNow()
	{
		return new Timestamp(Calendar.getInstance().getTimeInMillis(), true);
	}

	/**
	 * Parse date from String to Timestamp
	 * If date is number the value is in millis
	 *
	 * @param date in string format
	 * @return Timestamp object with date
	 */
	public static Timestamp parseDate(final String date)
	{
		try
		{
			// Purely numeric input is taken as epoch millis. For example, "1500" gives 1000 after
			// truncation.
			final long millis = Long.parseLong(date);
			return new Timestamp(millis);
		}
		catch (NumberFormatException e)
		{
			// Non-numeric input tries RFC 1123 first and then FORMAT. The result is null when both
			// fail.
			Timestamp result = parseDate(date, FORMAT_RFC_1123);
			if (result == null)
			{
				result = parseDate(date, FORMAT);
			}
			return result;
		}
	}

	/**
	 * Parses given string to proper Timestamp date
	 *
	 * @param date   string contains date
	 * @param format date format
	 * @return formatted date
	 */
	public static Timestamp parseDate(final String date, final String format)
	{
		try
		{
			final SimpleDateFormat simpleDateFormat;
			if (format != null)
			{
				// Builds a new formatter on each call, so the shared static instances are not used
				// here. A null format falls back to the default SimpleDateFormat pattern.
				simpleDateFormat = new SimpleDateFormat(format, Locale.US);
			}
			else
			{
				simpleDateFormat = new SimpleDateFormat();
			}
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			return new Timestamp(simpleDateFormat.parse(date).getTime());
		}
		catch (final ParseException e)
		{
			// Parse failures are logged and swallowed, so callers get null rather than an
			// exception.
			Timber.e("Problem with parse date %s with format %s", date, format);
		}
		return null;
	}

	public final long getMilliseconds()
	{
		return milliseconds;
	}

	/**
	 * Only milliseconds changes; time keeps its earlier text until setTime is called.
	 */
	public final void setMilliseconds(final long value)
	{
		this.milliseconds = value;
	}

	public final String getTime()
	{
		return time;
	}

	public final void setTime(final String value)
	{
		this.time = value;
	}

	/**
	 * Get the formatted sql date.
	 *
	 * @return Sql Date date as String
	 */
	public final String getSQLTime()
	{
		return sqlFormat.format(new Date(milliseconds));
	}

	/**
	 * Get the formatted rfc1123 date.
	 *
	 * @return rfc1123 Date date as String
	 */
	public final String getRfc1123()
	{
		return simpleDateFormatPool.format(new Date(milliseconds));
	}

	public final String getNotificationFormatDate()
	{
		return notificationsFormat.format(new Date(milliseconds));
	}

	public final Date toDate()
	{
		return new Date(milliseconds);
	}

	public final String serialize()
	{
		return getRfc1123();
	}

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		dest.writeLong(milliseconds);
		dest.writeString(time);
	}

	@Override
	public final boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		Timestamp timestamp = (Timestamp) o;

		// Only the millisecond count decides equality; the time text is ignored.
		if (milliseconds != timestamp.milliseconds)
		{
			return false;
		}

		return true;

	}

	@Override
	public final int hashCode()
	{
		// Folds the 64-bit millis into an int by XOR of its high and low halves.
		return (int) (milliseconds ^ (milliseconds >>> 32));
	}

	@Override
	public final String toString()
	{
		return "Timestamp{" +
				"milliseconds=" + milliseconds +
				", time='" + time + '\'' +
				'}';
	}

	@Expose
	private long milliseconds;

	@Expose
	private String time;

	public static final Creator<Timestamp> CREATOR = new Creator<Timestamp>()
	{
		@Override
		public Timestamp createFromParcel(Parcel in)
		{
			return new Timestamp(in);
		}

		@Override
		public Timestamp[] newArray(int size)
		{
			return new Timestamp[size];
		}
	};
}
