/*
 * Shows the three car-health filter buttons and reports taps to the element's event stream. The
 * constructor binds the views and, below Lollipop, gives the card negative margins. bind takes the
 * PublishSubject from the FilterElement and gives each button a listener. The listener clears the
 * selection on all three buttons, emits a filter command and then a prompt command, and finally
 * selects the tapped button, so exactly one button is selected after any tap.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.os.Build;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;
import de.velleren.connected.mycar.overview.commands.FilterUpdateActivityCommand;
import de.velleren.connected.mycar.overview.commands.UpdatePromptActivityCommand;
import de.velleren.connected.mycar.overview.elements.FilterElement;
import de.velleren.connected.mycar.overview.elements.StatusElement;

import rx.subjects.PublishSubject;

public class FiltersViewHolder extends BaseViewHolder {
    @BindView(R.id.carHealthAllFilter)
    Button mCarHealthAllFilter;
    @BindView(R.id.carHealthConditionFilter)
    Button mCarHealthConditionFilter;
    @BindView(R.id.carHealthServiceFilter)
    Button mCarHealthServiceFilter;
    @BindView(R.id.cardView)
    CardView cardView;

    public FiltersViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Below Lollipop the card gets new LinearLayout parameters, full width and wrap height,
        // with every margin set to minus the health_check_margins_top_bar offset, pulling it
        // outward by that amount on each side.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(-itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.health_check_margins_top_bar), -itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.health_check_margins_top_bar), -itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.health_check_margins_top_bar), -itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.health_check_margins_top_bar));
            this.cardView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void bind(StatusElement element, int position) {
        // The element must be a FilterElement; the listeners below are replaced on every bind, so
        // they emit to the stream of the element most recently bound.
        final PublishSubject subject = ((FilterElement) element).eventStream;
        this.mCarHealthAllFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Deselect all three before selecting v at the end; reversing the order would
                // clear the tapped button too.
                FiltersViewHolder.this.mCarHealthAllFilter.setSelected(false);
                FiltersViewHolder.this.mCarHealthConditionFilter.setSelected(false);
                FiltersViewHolder.this.mCarHealthServiceFilter.setSelected(false);
                // Filter index 0 goes with the all button, 1 with condition and 2 with service;
                // each tap emits the filter command before the prompt command.
                subject.onNext(new FilterUpdateActivityCommand(0));
                subject.onNext(new UpdatePromptActivityCommand(false));
                v.setSelected(true);
            }
        });
        this.mCarHealthConditionFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FiltersViewHolder.this.mCarHealthAllFilter.setSelected(false);
                FiltersViewHolder.this.mCarHealthConditionFilter.setSelected(false);
                FiltersViewHolder.this.mCarHealthServiceFilter.setSelected(false);
                subject.onNext(new FilterUpdateActivityCommand(1));
                subject.onNext(new UpdatePromptActivityCommand(false));
                v.setSelected(true);
            }
        });
        this.mCarHealthServiceFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FiltersViewHolder.this.mCarHealthAllFilter.setSelected(false);
                FiltersViewHolder.this.mCarHealthConditionFilter.setSelected(false);
                FiltersViewHolder.this.mCarHealthServiceFilter.setSelected(false);
                subject.onNext(new FilterUpdateActivityCommand(2));
                // Only the service button emits true for the prompt command; the other two emit
                // false.
                subject.onNext(new UpdatePromptActivityCommand(true));
                v.setSelected(true);
            }
        });
    }
}
