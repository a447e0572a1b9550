/*
 * Actions the start-or-continue screen asks of its presenter; close comes from Disposable, and the
 * activity calls it when the screen is destroyed.
 */
package de.velleren.connected.livedashboard.tripconundrum;

import de.velleren.connected.utils.Disposable;

public interface StartOrContinuePresenter extends Disposable {

    boolean shouldSkipCountdown(boolean diaxDongleConnected);

    void startCountdown(int counter);

    void continueTrip();

    void continueTripAndFinish();

    void startTripAndFinish();
}
