/*
 * Notified by the adapter when expand or collapse sets an item's expanded flag.
 */
package de.velleren.connected.usersettings.viewholder;

public interface PrivacyByDesignItemClick {
     void onExpandedChanged(boolean expanded);
}
