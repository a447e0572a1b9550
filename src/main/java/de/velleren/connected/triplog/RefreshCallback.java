/*
 * Lets a component be asked to refresh its displayed data.
 */
package de.velleren.connected.triplog;

public interface RefreshCallback {
    void refresh();
}
