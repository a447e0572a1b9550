/*
 * Row holder for parent service types. Besides the name from the base holder, it binds an icon
 * image and an arrow image whose content callers set.
 */
package de.velleren.connected.reminders.edit.holders;

import de.velleren.connected.R;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

/**
 * View holder for parent {@link com.bosch.CDLSDK.model.reminders.ServiceType} items.
 */
public class ParentHolder extends BaseServiceTypeHolder {
    @BindView(R.id.imageIcon) public ImageView imageIcon;
    @BindView(R.id.imageArrow) public ImageView imageArrow;

    public ParentHolder(View itemView) {
        super(itemView);
    }
}
