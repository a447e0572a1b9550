/*
 * Shared base for service type rows. It binds the name text view and carries the ServiceType the
 * row shows, which callers assign. Subclasses add their own bound views.
 */
package de.velleren.connected.reminders.edit.holders;

import de.velleren.connected.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.reminders.ServiceType;

public abstract class BaseServiceTypeHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.textName) public TextView textName;

    public ServiceType serviceType;

    public BaseServiceTypeHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
