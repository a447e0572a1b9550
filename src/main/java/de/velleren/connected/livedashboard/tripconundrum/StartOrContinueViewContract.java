/*
 * Callbacks the presenters use to update the countdown text or leave the screen.
 */
package de.velleren.connected.livedashboard.tripconundrum;

public interface StartOrContinueViewContract{
    void showCountdown(int remainingTime);
    void navigateTo(Class<?> followUpActivity);
    void openHealthCheck();
    void dismiss();
}
