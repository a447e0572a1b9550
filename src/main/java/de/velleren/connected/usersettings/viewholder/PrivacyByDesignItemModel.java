/*
 * Node of the flattened settings list, where indent gives depth and -1 marks a header. expanded
 * and parent decide whether rows show, and toggleButton is the button the model was last bound to.
 */
package de.velleren.connected.usersettings.viewholder;

import android.widget.ImageButton;

import java.util.HashMap;

public class PrivacyByDesignItemModel {
    public PrivacyByDesignItemClick clickListener;
    public ImageButton toggleButton;
    public boolean expanded;
    public HashMap<Integer, Boolean> childStates;
    String title;
    String description;
    public PrivacyByDesignItemModel parent;
    int indent;


    public PrivacyByDesignItemModel() {

    }

    public PrivacyByDesignItemModel(String aTitle, String aDescription, boolean aExpandState, int aIdent) {
        title = aTitle;
        description = aDescription;
        expanded = aExpandState;
        indent = aIdent;
    }
}
