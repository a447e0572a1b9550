/*
 * Lists what a presenter may ask of the export screen's activity, beyond what ActivityHandler
 * already offers.
 */
package de.velleren.connected.useraccount.exportdata;

import de.velleren.connected.ActivityHandler;
import de.velleren.connected.utils.dialog.BaseDialog;

import rx.Observable;

public interface ExportUserDataViewInterface extends ActivityHandler{
    void closeView();
    Observable<Object> showDialog(BaseDialog dialog);
    void showNoNetworkError();
}
