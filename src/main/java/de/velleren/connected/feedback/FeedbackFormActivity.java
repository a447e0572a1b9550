/*
 * Collects a feedback report from two spinners, date and time fields and a free-text description,
 * then hands it to a mail app through a SENDTO chooser. The shared calendar field is seeded in
 * onCreate and changed only by the date and time picker callbacks, and submitClicked reads it when
 * building the FeedbackObject. On submit, the current user's mail and the garage vehicle's VIN and
 * classification code are fetched through an Rx chain before the intent is started. The topic
 * spinner's selection decides which date, time and category views are shown, and that visibility
 * in turn decides whether a module is sent. onDestroy cancels the pending chain.
 */
package de.velleren.connected.feedback;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.setup.VehicleIdentUtils;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.HideKeyboardInterface;

import java.util.Calendar;

import javax.inject.Inject;

import rx.Subscription;

@HideKeyboardInterface
public class FeedbackFormActivity extends BaseActivity {

    @Inject
    GarageProvider mGarageProvider;
    @Inject
    AccountProvider mAccountProvider;

    @BindView(R.id.feedbackTopicSpinner)
    Spinner topicSpinnerView;
    @BindView(R.id.feedbackCategorySpinner)
    Spinner categorySpinnerView;
    @BindView(R.id.feedbackDateTimeSubtitle)
    TextView dateTimeSubtitleView;
    @BindView(R.id.feedbackDate)
    EditText dateView;
    @BindView(R.id.feedbackTime)
    EditText timeView;
    @BindView(R.id.feedbackDescription)
    EditText descriptionView;
    @BindView(R.id.feedbackDateRoot)
    FrameLayout feedbackDateRoot;
    @BindView(R.id.feedbackTimeRoot)
    FrameLayout feedbackTimeRoot;
    @BindView(R.id.feedbackCategoryLayout)
    LinearLayout feedbackCategoryLayout;

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_feedback_form;
    }

    /**
     * Holds only the most recent submit chain so onDestroy can cancel it; it is null before the
     * first submit and after cancelling.
     */
    private Subscription subscription;
    /**
     * Feedback timestamp, changed in place by the picker callbacks and read as epoch millis in
     * submitClicked.
     */
    Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_form);

        ButterKnife.bind(this);

        // topic spinner
        ArrayAdapter<CharSequence> topicAdapter = ArrayAdapter.createFromResource(this,
                R.array.feedback_topics, R.layout.triplog_spinner_item);
        topicAdapter.setDropDownViewResource(R.layout.triplog_spinner_dropdown_item);
        topicSpinnerView.setAdapter(topicAdapter);

        // category spinner
        ArrayAdapter<CharSequence> categoryAdapter = ArrayAdapter.createFromResource(this,
                R.array.feedback_categories, R.layout.triplog_spinner_item);
        categoryAdapter.setDropDownViewResource(R.layout.triplog_spinner_dropdown_item);
        categorySpinnerView.setAdapter(categoryAdapter);

        // Both text fields are filled from the same calendar, so the shown date and time match the
        // value submitted when no picker is used.
        calendar = DateTools.getCalendar();
        dateView.setText(DateTools.shortDate.format(calendar.getTime()));
        timeView.setText(DateTools.formatTime(calendar.getTime(), this));
    }

    @OnClick(R.id.feedbackSubmit)
    void submitClicked() {
        FeedbackObject feedback = new FeedbackObject();
        // The selected item is read as its text, so the mail subject and the Topic line carry the
        // displayed string from R.array.feedback_topics.
        feedback.topic = topicSpinnerView.getSelectedItem().toString();
        // The category is sent only while its layout is visible; when it is hidden, module stays
        // null and FeedbackObject leaves out the Module line.
        if (feedbackCategoryLayout.getVisibility() != View.GONE) {
            feedback.module = categorySpinnerView.getSelectedItem().toString();
        }
        // This is read even when the date and time views are hidden, so the calendar's current
        // value is sent either way.
        feedback.dateMillis = calendar.getTimeInMillis();
        feedback.description = descriptionView.getText().toString();

        // The mail is stored as a side effect on the user item, and then the chain switches to the
        // garage vehicle. By the time the final callback runs, feedback already carries the email.
        subscription = mAccountProvider.getCurrentUser()
                .doOnNext(accountBase -> feedback.email = accountBase.getMail())
                .flatMap(accountBase -> mGarageProvider.getGarageVehicle())
                .subscribe(SafeObserver.d("FeedbackFromActivity error, submitClicked", garageVehicle -> {
                    // A car without classification (or without its T-ident) is sent with no
                    // RBKey; FeedbackObject writes it as "null".
                    ClassificationCriteria classification = garageVehicle.getVehicleClassification(VehicleIdentUtils.getFirstOemCode());
                    feedback.rbKey = classification == null || classification.getT_ident() == null ? null
                            : classification.getT_ident().getCode();
                    // The VIN is copied as returned, with no check, and prints as null in the body
                    // if absent.
                    feedback.vin = garageVehicle.getVin();

                    // ACTION_SENDTO with the mail_feedback URI limits the targets to apps handling
                    // that URI; the topic becomes the subject and FeedbackObject.toString() the
                    // body.
                    Intent messageRequest = new Intent(Intent.ACTION_SENDTO);
                    messageRequest.setData(Uri.parse(getString(R.string.mail_feedback)));
                    messageRequest.putExtra(Intent.EXTRA_SUBJECT, feedback.topic);
                    messageRequest.putExtra(Intent.EXTRA_TEXT, feedback.toString());
                    // Starting the chooser can throw ActivityNotFoundException; in that case a
                    // short toast is shown and nothing is sent.
                    try {
                        startActivity(Intent.createChooser(messageRequest, getString(R.string.mail_intent_title)));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(this, getString(R.string.no_mail_client_available), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @OnClick(R.id.feedbackDate)
    void dateClicked() {
        DatePickerFragment df = new DatePickerFragment();
        // DatePickerDialog and Calendar both count months from 0, so monthOfYear goes into
        // Calendar.MONTH unchanged; for example, March arrives as 2. The hour and minute in
        // calendar are kept.
        df.dateUpdateListener = (year, monthOfYear, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            dateView.setText(DateTools.shortDate.format(calendar.getTime()));
        };
        df.show(getSupportFragmentManager(), "datePicker");
    }

    @OnClick(R.id.feedbackTime)
    void timeClicked() {
        TimePickerFragment tf = new TimePickerFragment();
        // Only the hour and minute change; the date, seconds and milliseconds stay as they were in
        // calendar.
        tf.timeUpdateListener = (hourOfDay, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            timeView.setText(DateTools.formatTime(calendar.getTime(), this));
        };
        tf.show(getSupportFragmentManager(), "timePicker");
    }

    @OnItemSelected(R.id.feedbackTopicSpinner)
    void feedbackTopicSelected(int position) {
        // Position 0 shows the date-time subtitle and both the date and time roots; any other
        // position hides all three.
        if (position == 0) {
            dateTimeSubtitleView.setVisibility(View.VISIBLE);
            feedbackDateRoot.setVisibility(View.VISIBLE);
            feedbackTimeRoot.setVisibility(View.VISIBLE);
        } else {
            dateTimeSubtitleView.setVisibility(View.GONE);
            feedbackDateRoot.setVisibility(View.GONE);
            feedbackTimeRoot.setVisibility(View.GONE);
        }

        // Position 2 hides the category block, which also makes submitClicked leave module unset;
        // every other position shows it.
        if (position == 2) {
            feedbackCategoryLayout.setVisibility(View.GONE);
        } else {
            feedbackCategoryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the chain from starting the chooser after the activity has been
        // destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroy();
    }

    /**
     * Date dialog that forwards the picked date to dateUpdateListener. It opens on today's date
     * from Calendar.getInstance(), not on the activity's calendar, so a previous pick is not
     * preselected.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        public interface DateUpdateListener {
            void onDateUpdated(int newYear, int monthOfYear, int date);
        }

        /**
         * Set by dateClicked before show; while it is null, onDateSet does nothing.
         */
        DateUpdateListener dateUpdateListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (dateUpdateListener != null) {
                dateUpdateListener.onDateUpdated(year, month, day);
            }
        }
    }

    /**
     * Time dialog that forwards the picked hour and minute to timeUpdateListener. It opens at the
     * current time, not at the activity's calendar.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        public interface TimeUpdateListener {
            void onTimeUpdated(int hourOfDay, int minute);
        }

        /**
         * Set by timeClicked before show; while it is null, onTimeSet does nothing.
         */
        TimeUpdateListener timeUpdateListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            // The device's 24-hour setting, read when the dialog is created, decides the dialog's
            // clock format.
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            if (timeUpdateListener != null) {
                timeUpdateListener.onTimeUpdated(hourOfDay, minute);
            }
        }
    }
}
