/*
 * Holds the views of one setting row, each looked up once per inflated view. The adapter sets
 * their text, toggle icon and widths when binding, and the animator reads the model from
 * toggleButton's tag.
 */
package de.velleren.connected.usersettings.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.velleren.connected.R;

public class PrivacyByDesignViewHolder extends RecyclerView.ViewHolder {
    LinearLayout textContainer;
    TextView title;
    TextView description;
    ImageButton toggleButton;
    View indentationView;

    public PrivacyByDesignViewHolder(View aItem) {
        super(aItem);
        textContainer = aItem.findViewById(R.id.textContainer);
        title = aItem.findViewById(R.id.itemTitle);
        description = aItem.findViewById(R.id.itemDesc);
        toggleButton = aItem.findViewById(R.id.appSettingsSwitch);
        indentationView = aItem.findViewById(R.id.indentationView);
    }
}
