/*
 * Builds a pick list for one missing vehicle ident value and returns the chosen candidate to the
 * caller. onCreate reads the step code and the manual flag from the intent and decodes the stored
 * candidate vehicles from SharedPreferences. It then fills the index-aligned lists descriptions
 * and choices with one entry per distinct non-empty description. An inline adapter shows the
 * descriptions, and a tap calls choose(), which sets RESULT_OK with the vehicle and finishes. With
 * no entries a dialog is shown, and ActivityFinisher, handed to the dialog's observer, finishes
 * the screen.
 */
package de.velleren.connected.setup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.google.gson.reflect.TypeToken;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraView;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * Lets the user pick the value of one identification step ("vehicle_list_category_code") among the
 * candidate vehicles that the ident screen stored under KEY_VEHICLE_DATA. Each distinct value is
 * one row; the vehicle of the chosen row goes back as CHOSEN_VEHICLE.
 */
@IdentLock
public class SelectMissingVehicleIdentOptionActivity extends BaseActivity {

    RecyclerView recyclerView;
    ToolbarExtraView toolbarOk;

    @Inject SharedPreferences mSharedPreferences;

    /**
     * Entry i of choices is the first candidate whose description equals entry i of descriptions;
     * the adapter counts choices and shows descriptions, so the two lists must grow together.
     */
    final ArrayList<Vehicle> choices = new ArrayList<>();
    final ArrayList<String> descriptions = new ArrayList<>();

    static class ViewHolder extends RecyclerView.ViewHolder {
        View parentLine;
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_missing_option);
        ActionBar actionBar = getSupportActionBar();
        // The title is optional; without the extra or without an action bar the layout's default
        // title stays.
        String title = getIntent().getStringExtra("activity_title");
        if (actionBar != null && title != null) {
            actionBar.setTitle(title);
        }
        // The toolbar OK button only calls onBackPressed and sets no result itself, unlike
        // choose().
        toolbarOk.setOnClickListener(BackClickListener.create(this));

        // Missing extras fall back to step 0 and the semi-automatic description.
        int step = getIntent().getIntExtra("vehicle_list_category_code", 0);
        boolean manual = getIntent().getBooleanExtra("from_manual_vehicle_ident", false);
        VehicleIdentUtils identUtils = VehicleIdentUtils.getInstance();
        // the ident screens store their candidates as a JSON list of VehicleData
        List<VehicleData> candidates = identUtils.gson.fromJson(mSharedPreferences.getString(SemiAutomaticVehicleIdentificationActivity.KEY_VEHICLE_DATA, "[]"),
                new TypeToken<ArrayList<VehicleData>>() {}.getType());
        // A missing preference key decodes the default "[]" to an empty list; the null check
        // covers stored JSON that decodes to null.
        if (candidates != null) {
            String firstOem = VehicleIdentUtils.getFirstOemCode();
            String secondOem = VehicleIdentUtils.getSecondOemCode();
            for (VehicleData data : candidates) {
                Vehicle candidate = data.vehicle;
                // The manual flag only picks which description method is used; both receive the
                // same step, candidate and the two OEM codes.
                String description = manual
                        ? identUtils.getManualDescription(step, candidate, firstOem, secondOem, this)
                        : identUtils.getSemiAutoDescription(step, candidate, firstOem, secondOem, this);
                // The first candidate for each description is kept: descriptions "A", "A", "B"
                // from candidates c1, c2, c3 yield rows A for c1 and B for c3, and an empty
                // description drops its candidate.
                if (!description.isEmpty() && !descriptions.contains(description)) {
                    descriptions.add(description);
                    choices.add(candidate);
                }
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_missing_option, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                holder.textView.setText(descriptions.get(position));
                // The line is hidden on the first row only, so it appears between rows but never
                // above the list.
                holder.parentLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                // The position is read when the row is tapped, not when it is bound, so a moved
                // row still maps to its current vehicle; it is -1 (RecyclerView.NO_POSITION) for a
                // row being removed, which choose() ignores.
                holder.itemView.setOnClickListener(view -> choose(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return choices.size();
            }
        });

        // Empty when no candidate produced a non-empty description, including when nothing was
        // stored.
        if (choices.isEmpty()) {
            showNoOptionsDialog();
        }
    }

    /** With nothing to choose from the user is told so, and the screen closes with the dialog. */
    final void showNoOptionsDialog() {
        AlertDialog dialog = AlertDialog.createWithTitle(getString(R.string.semi_auto_ident_no_options_title),
                getString(R.string.semi_auto_ident_no_options_message), getString(R.string.dialog_ok));
        // The result stream is subscribed before show(); DialogResultLogger only logs the result,
        // ActivityFinisher finishes this activity, and SafeObserver is given a message for errors.
        Observable.create(DialogResultOnSubscribe.create(dialog))
                .subscribe(SafeObserver.e("missing option dialog error",
                        DialogResultLogger.getInstance(),
                        ActivityFinisher.create(this)));
        dialog.show(getSupportFragmentManager(), "dialog_fragment");
    }

    final void choose(int position) {
        // Rejects NO_POSITION and out-of-range indexes, so a late tap cannot throw.
        if (position < 0 || position >= choices.size()) {
            return;
        }
        // putExtra only accepts Parcelable or Serializable objects, so Vehicle must be one of them
        // for this result to compile.
        setResult(RESULT_OK, new Intent().putExtra(SemiAutomaticVehicleIdentificationActivity.CHOSEN_VEHICLE, choices.get(position)));
        finish();
    }

    /** The no-options dialog's result carries nothing to act on. */
    static void logDialogClosed() {
        Timber.d("missing option dialog closed");
    }

    static void finishActivity(SelectMissingVehicleIdentOptionActivity activity) {
        activity.finish();
    }

    /**
     * Holds the activity and forwards each click to its onBackPressed.
     */
    private static final class BackClickListener implements View.OnClickListener {
        private final SelectMissingVehicleIdentOptionActivity activity;

        private BackClickListener(SelectMissingVehicleIdentOptionActivity activity) {
            this.activity = activity;
        }

        public static BackClickListener create(SelectMissingVehicleIdentOptionActivity activity) {
            return new BackClickListener(activity);
        }

        @Override
        public final void onClick(View view) {
            this.activity.onBackPressed();
        }
    }

    /**
     * Keeps no state, so the single shared instance serves every dialog; the raw Action1 accepts a
     * result of any type and ignores it.
     */
    private static final class DialogResultLogger implements Action1 {
        private static final DialogResultLogger instance = new DialogResultLogger();

        private DialogResultLogger() {
        }

        public static DialogResultLogger getInstance() {
            return instance;
        }

        @Override
        public final void call(Object result) {
            SelectMissingVehicleIdentOptionActivity.logDialogClosed();
        }
    }

    /**
     * When called, finishes the activity it was created with, through the static finishActivity.
     */
    private static final class ActivityFinisher implements Action0 {
        private final SelectMissingVehicleIdentOptionActivity activity;

        private ActivityFinisher(SelectMissingVehicleIdentOptionActivity activity) {
            this.activity = activity;
        }

        public static ActivityFinisher create(SelectMissingVehicleIdentOptionActivity activity) {
            return new ActivityFinisher(activity);
        }

        @Override
        public final void call() {
            SelectMissingVehicleIdentOptionActivity.finishActivity(this.activity);
        }
    }
}
