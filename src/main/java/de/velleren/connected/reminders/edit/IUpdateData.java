/*
 * Declares callbacks to redraw a view, toggle saving and set a mileage.
 */
package de.velleren.connected.reminders.edit;

public interface IUpdateData {
    void refreshView();
    void setSaveEnabled(boolean enabled);
    void setMileage(int mileage);
}
