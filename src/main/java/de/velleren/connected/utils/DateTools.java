/*
 * Date and time formatting helpers, plus default map settings. The shared formatters are built
 * once, when the class loads, using getLocale(). They keep that locale even if the device locale
 * changes later.
 */
package de.velleren.connected.utils;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import de.velleren.connected.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateTools {
  public static final DateFormat shortDate = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
  public static final DateFormat longDate = DateFormat.getDateInstance(DateFormat.LONG, getLocale());
  public static final DateFormat dateTimeFormat =
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
  public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", getLocale());

  static {
    new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS", getLocale());
  }

  public static Calendar getCalendar() {
    return Calendar.getInstance(getLocale());
  }

  public static String formatTime(Date date, Context context) {
    String locale = Locale.getDefault().getLanguage();
    // Only German, Dutch and Swedish get the hour suffix from resources. Any other language
    // returns the bare 24-hour time, for example "14:05".
    if (locale.equals("de") || locale.equals("nl") || locale.equals("sv")) {
      return timeFormat.format(date) + " " + context.getString(R.string.time_hour);
    }

    return timeFormat.format(date);
  }

  /**
   * Keeps the device locale only when its language code contains "nl", "fr" or "sv". Every other
   * language, German included, falls back to English, so formatTime adds the German hour suffix to
   * an English-formatted time.
   */
  public static Locale getLocale() {
    Locale locale = Locale.getDefault();
    if (locale.getLanguage().toLowerCase().contains("nl") ||
        locale.getLanguage().toLowerCase().contains("fr") ||
        locale.getLanguage().toLowerCase().contains("sv")) {
      return locale;
    } else {
      return Locale.ENGLISH;
    }
  }

  public static LatLng getDefaultLocation() {
    return new LatLng(51.000000, 9.000000);
  }

  public static float getDefaultZoom() {
    return 4;
  }
}
