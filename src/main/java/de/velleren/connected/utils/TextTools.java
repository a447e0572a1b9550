package de.velleren.connected.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.widget.TextView;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.model.reminders.ServiceType;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Text building shared by the screens: version, vehicle names and plates, reminder texts, and
 * value fields made of a title line, a large value and its unit.
 */
public final class TextTools {

    /** Placeholder in texts that stands for the tenant's phone number. */
    static final String NUMBER_PLACEHOLDER = "{number}";

    /**
     * Relative to the surrounding text: with a 20sp value, the unit shows at 12sp and the title at
     * 10sp.
     */
    private static final float UNIT_SIZE = 0.6f;
    private static final float TITLE_SIZE = 0.5f;

    private TextTools() {
    }

    /** The app's version name, empty while the app has not started its SDK. */
    public static String getVersionText() {
        // NameNotFoundException and any RuntimeException both yield an empty string, so callers
        // get no exception from this method.
        try {
            Context context = SDK.getComponent(UtilsComponent.class).ctx();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public static String getVersionString() {
        return getVersionText();
    }

    /** Puts the phone number in place of {number}; without a number the text stays as it is. */
    public static String replaceNumber(String text, String phoneNumber) {
        // A null text stays null.
        if (text == null || phoneNumber == null) {
            return text;
        }
        // Every occurrence of the placeholder is replaced.
        return text.replace(NUMBER_PLACEHOLDER, phoneNumber);
    }

    // Vehicle texts: each one empty when the vehicle does not have it.

    public static String getCarName(GarageVehicle vehicle, Resources resources) {
        ConnectedVehicle connected = vehicle == null ? null : vehicle.getConnectedVehicle();
        return connected == null || connected.getName() == null ? "" : connected.getName().trim();
    }

    public static String getCarBaseInfo(GarageVehicle vehicle, Resources resources) {
        ConnectedVehicle connected = vehicle == null ? null : vehicle.getConnectedVehicle();
        return connected == null || connected.getBaseCarInfo() == null ? "" : connected.getBaseCarInfo().trim();
    }

    public static String getLicensePlateNumber(GarageVehicle vehicle, Resources resources) {
        ConnectedVehicle connected = vehicle == null ? null : vehicle.getConnectedVehicle();
        return connected == null ? "" : formatRegistration(connected.getRegistration());
    }

    public static String getVehicleNameText(GarageVehicle vehicle, Resources resources) {
        return getCarName(vehicle, resources);
    }

    public static String getVehicleBaseCarInfoText(GarageVehicle vehicle, Resources resources) {
        return getCarBaseInfo(vehicle, resources);
    }

    public static String getVehicleRegistrationText(GarageVehicle vehicle, Resources resources) {
        return getLicensePlateNumber(vehicle, resources);
    }

    /** A licence plate in capitals, trimmed; empty for none. */
    public static String formatRegistration(String registration) {
        // Upper-casing uses the device locale, so the same plate can come out differently on
        // different devices, as with a Turkish dotted i.
        return registration == null ? "" : registration.trim().toUpperCase(Locale.getDefault());
    }

    public static String toUpperCaseOrNull(String text) {
        return text == null ? null : text.toUpperCase(Locale.getDefault());
    }

    public static String stripNonDigits(String text) {
        // Keeps ASCII digits only: "12-34 a" becomes "1234".
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /** Licence plates: letters, digits, blanks and hyphens only. */
    public static InputFilter[] createAlphanumericFilters() {
        // Character.isLetterOrDigit also accepts letters outside ASCII, such as umlauts. Pasting
        // "AB#1" inserts "AB1".
        return new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isLetterOrDigit(c) || c == ' ' || c == '-') {
                    kept.append(c);
                }
            }
            // Null accepts the input unchanged, which keeps its spans; a string replaces it with
            // only the kept characters.
            return kept.length() == end - start ? null : kept.toString();
        }};
    }

    // Reminder texts.

    public static String getReminderDetailsTitle(Context context, Reminder reminder) {
        // The reminder must be non-null; a missing name gives an empty title.
        return reminder.getName() == null ? "" : reminder.getName();
    }

    /** The services of the reminder, one a line, each with its sub-services. */
    public static CharSequence formatReminderDetails(Context context, Reminder reminder) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        Map<ServiceType, List<ServiceType>> services = reminder.getServiceTypes();
        if (services != null) {
            for (Map.Entry<ServiceType, List<ServiceType>> service : services.entrySet()) {
                // The line break goes only between services, so the text never starts with a blank
                // line.
                if (text.length() > 0) {
                    text.append('\n');
                }
                int start = text.length();
                // Only the service title is bold; its sub-services follow in plain text, each on
                // its own line after "- ".
                text.append(service.getKey().getTitle());
                text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (service.getValue() != null) {
                    for (ServiceType sub : service.getValue()) {
                        text.append("\n- ").append(sub.getTitle());
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(reminder.getNote())) {
            // A blank line separates the note when services come before it.
            text.append(text.length() > 0 ? "\n\n" : "").append(reminder.getNote());
        }
        return text;
    }

    /** When the reminder is due, relative to now ("in 3 days", "2 days ago"). */
    public static String getReminderDueText(long dueDate, Context context) {
        // The resolution is whole days, so hours and minutes never show.
        return DateUtils.getRelativeTimeSpanString(dueDate, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
    }

    // Value fields.

    /** "title" on a small first line, then the value and its smaller unit. */
    public static CharSequence formatTitledMeasurement(String title, String unit, Resources resources, String value) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendSized(text, title, TITLE_SIZE);
        text.append('\n');
        text.append(value);
        // This variant puts a blank before the unit; formatTitledValue does not, so its callers
        // must include any spacing in the unit.
        appendSized(text, " " + unit, UNIT_SIZE);
        return text;
    }

    /** "title" on a small first line, then the value followed by the unit text as given. */
    public static CharSequence formatTitledValue(String title, String unit, Resources resources, String value) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendSized(text, title, TITLE_SIZE);
        text.append('\n');
        text.append(value);
        appendSized(text, unit, UNIT_SIZE);
        return text;
    }

    /**
     * Gives the same text as setLabeledValue.
     */
    public static void setHeadlineText(String title, String unit, TextView view, String value) {
        view.setText(formatTitledMeasurement(title, unit, view.getResources(), value));
    }

    public static void setLabeledValue(String title, String unit, TextView view, String value) {
        view.setText(formatTitledMeasurement(title, unit, view.getResources(), value));
    }

    /** Three lines: the title, the value and the unit. */
    public static void setThreeLineText(String title, String unit, TextView view, String value) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendSized(text, title, TITLE_SIZE);
        text.append('\n').append(value).append('\n');
        appendSized(text, unit, UNIT_SIZE);
        view.setText(text);
    }

    /** The value and its smaller unit; without a value only the value placeholder shows. */
    public static void setNullableText(String unit, TextView view, String value) {
        // Without a value only "--" shows, with no unit.
        SpannableStringBuilder text = new SpannableStringBuilder(value == null ? "--" : value);
        if (value != null) {
            appendSized(text, " " + unit, UNIT_SIZE);
        }
        view.setText(text);
    }

    public static void setUnitValue(String unit, TextView view, String value) {
        setNullableText(unit, view, value);
    }

    public static void setCurrencyValue(String unit, TextView view, String value) {
        setNullableText(unit, view, value);
    }

    public static void setSmallValueText(String unit, TextView view, String value) {
        setNullableText(unit, view, value);
    }

    /** The value, or the "--" placeholder when the reference value is empty or zero. */
    public static void setEmptyValueText(String reference, TextView view, String value) {
        // "0", "000", "0." and "0,00" count as zero; "0.5", "-0" and ".0" do not.
        boolean empty = TextUtils.isEmpty(reference) || reference.matches("0+([.,]0*)?");
        view.setText(empty ? "--" : value);
    }

    /**
     * The span covers only the appended part, so earlier text keeps its size; a null part adds
     * nothing.
     */
    private static void appendSized(SpannableStringBuilder text, String part, float size) {
        int start = text.length();
        text.append(part == null ? "" : part);
        text.setSpan(new RelativeSizeSpan(size), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
