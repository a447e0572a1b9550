/*
 * Feeds a RecyclerView with system-check results. The constructor collects every Result from an
 * Observable into one list off the main thread, inserts two section headers, sorts by type and
 * then passes a report through a callback. Types whose low eight bits are zero are shown as header
 * rows by TitleHolder; all others are shown as status rows by ElementHolder. ElementHolder maps
 * each type to a title, a note string and an OK or error icon.
 */
package de.velleren.connected.systemcheck;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SystemCheckAdapter extends RecyclerView.Adapter {
    /**
     * Null until the Observable completes; getItemCount treats null as an empty list, so the view
     * shows no rows until then.
     */
    ArrayList<SystemCheck.Result> results = null;

    public SystemCheckAdapter(Context context, Observable<SystemCheck.Result> rx, Action1<String> call) {
        // collect emits its single list only when the source completes, so nothing appears while
        // the checks run, and an Observable that never completes leaves the list empty.
        rx.collect(() -> { return new ArrayList<SystemCheck.Result>(); }, (all, el) -> all.add(el))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("SystemCheckAdapter", all -> {
                    // Runs on the main thread because of observeOn, so the field write,
                    // notifyDataSetChanged and the callback all happen on the thread RecyclerView
                    // requires.
                    results = all;
                    // section headers: 0 = car connection, 256 = locating
                    results.add(new SystemCheck.Result<>(0, context.getString(R.string.connection_to_the_car)));
                    results.add(new SystemCheck.Result<>(256, context.getString(R.string.locating)));
                    // Example: results of types 1, 257 and 3 sort to 0, 1, 3, 256, 257, so each
                    // header lands above the checks of its group. Collections.sort is stable, so
                    // equal types keep their arrival order.
                    Collections.sort(results, (a, b) -> Integer.compare(a.type, b.type));

                    notifyDataSetChanged();
                    // The report is built from the sorted list, so it includes the two header
                    // entries as well.
                    call.call(SystemCheck.buildReport(context, results));
                }));
    }

    @Override
    public final int getItemCount() {
        return this.results == null ? 0 : this.results.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the low byte decides. Types 0 and 256 both give 0 and become view type 1 (header);
        // 257 gives 1 and type 4 gives 4, and both become view type 2 (status row).
        int type = results.get(position).type & 0xFF;
        return (type == 0) ? 1 : 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 must match the header value returned by getItemViewType; any other value
        // builds a status row.
        if(viewType == 1) {
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_system_check_title, parent, false));
        } else {
            return new ElementHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_system_check, parent, false));
        }
    }

    /**
     * The cast holds because onCreateViewHolder returns only a TitleHolder or an ElementHolder,
     * and both extend BaseHolder.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder)holder).bind(this.results.get(position));
    }

    public static abstract class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(SystemCheck.Result result);
    }

    public static class ElementHolder extends BaseHolder {
        @BindView(R.id.imageItemSystemCheck) public ImageView imageItemSystemCheck;
        @BindView(R.id.textItemSystemCheck) public TextView textItemSystemCheck;
        @BindView(R.id.textItemNoteSystemCheck) public TextView textItemNoteSystemCheck;

        public ElementHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public final void bind(SystemCheck.Result result) {
            int titleRes;
            // Maps the check type to its title string; the numbers are the same type codes the
            // adapter sorts by and tests for headers.
            switch(result.type) {
                case 4:
                    titleRes = R.string.rb_key;
                    break;
                case 7:
                    titleRes = R.string.library_remote_title_firmware;
                    break;
                case 6:
                    titleRes = R.string.vin_number;
                    break;
                case 3:
                    titleRes = R.string.dongle_paired;
                    break;
                case 0:
                    titleRes = R.string.connection_to_the_car;
                    break;
                case 2:
                    titleRes = R.string.is_dongle_paired;
                    break;
                case 1:
                    titleRes = R.string.bluetooth_on;
                    break;
                case 256:
                    titleRes = R.string.locating;
                    break;
                case 257:
                    titleRes = R.string.gps_on;
                    break;
                case 258:
                    titleRes = R.string.locating_dl_enabled;
                    break;
                case 259:
                    titleRes = R.string.live_trip_view;
                    break;
                default:
                    titleRes = -1;
                    break;
            }
            this.textItemSystemCheck.setText(itemView.getContext().getString(titleRes));

            // Set on each bind, so a recycled holder always shows its note.
            this.textItemNoteSystemCheck.setVisibility(View.VISIBLE);
            if (result.value != null) {
                // A Boolean value picks a type-specific on or off note and an OK or error icon.
                // For example, type 1 with false gives the Bluetooth-off note and the error icon.
                // Any other non-null value is shown through toString with an OK icon, and null
                // shows "---" with an error icon.
                if (result.value instanceof Boolean) {
                    boolean value = ((Boolean)result.value).booleanValue();
                    int noteRes;
                    if (value) {
                        switch(result.type) {
                            case 2:
                                noteRes = R.string.library_remote_dongle_paired;
                                break;
                            case 257:
                                noteRes = R.string.diagnosis_gps_on;
                                break;
                            case 1:
                                noteRes = R.string.library_remote_diagnostic_bt_on;
                                break;
                            case 258:
                                noteRes = R.string.diagnosis_is_available;
                                break;
                            default:
                                noteRes = R.string.library_remote_state_enabled;
                                break;
                        }
                    } else {
                        // For type 258, false gives the same generic disabled text as the default
                        // branch.
                        switch(result.type) {
                            case 2:
                                noteRes = R.string.library_remote_dongle_not_paired;
                                break;
                            case 257:
                                noteRes = R.string.diagnosis_gps_off;
                                break;
                            case 1:
                                noteRes = R.string.library_remote_diagnostic_bt_off;
                                break;
                            case 258:
                                noteRes = R.string.library_remote_state_disabled;
                                break;
                            default:
                                noteRes = R.string.library_remote_state_disabled;
                                break;
                        }
                    }
                    this.textItemNoteSystemCheck.setText(itemView.getContext().getString(noteRes));

                    imageItemSystemCheck.setImageResource(getStatusDrawable(value ? SystemCheckStatus.OK : SystemCheckStatus.ERROR));
                } else {
                    this.textItemNoteSystemCheck.setText(result.value.toString());
                    imageItemSystemCheck.setImageResource(getStatusDrawable(SystemCheckStatus.OK));
                }
            } else {
                this.textItemNoteSystemCheck.setText("---");
                imageItemSystemCheck.setImageResource(getStatusDrawable(SystemCheckStatus.ERROR));
            }
        }

        /**
         * The default branch is not reached with the two constants SystemCheckStatus has; it
         * matters only if the enum gains a value.
         */
        private static int getStatusDrawable(SystemCheckStatus status) {
            switch(status) {
                case OK:
                    return R.drawable.checked;
                case ERROR:
                    return R.drawable.error;
                default:
                    return R.drawable.checked;
            }
        }
    }

    public static class TitleHolder extends BaseHolder {
        @BindView(R.id.textItemSystemCheckTitle)
        TextView textItemSystemCheckTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public final void bind(SystemCheck.Result result) {
            // Header results carry their label as a String value, as built in the adapter
            // constructor, and this cast relies on that.
            this.textItemSystemCheckTitle.setText((String)result.value);
        }
    }
}
