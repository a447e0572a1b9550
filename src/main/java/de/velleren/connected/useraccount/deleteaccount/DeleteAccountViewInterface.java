/*
 * Callbacks that the deletion presenter uses to drive the screen during and after a request.
 */
package de.velleren.connected.useraccount.deleteaccount;

import de.velleren.connected.ActivityHandler;

public interface DeleteAccountViewInterface extends ActivityHandler {

    void hideProgress();

    void showProgress();

    void onDeleteError();

    void onRequestFinished();

}
