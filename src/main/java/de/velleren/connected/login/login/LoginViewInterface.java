/*
 * Lists the calls a login presenter makes on its screen: input error flags, progress display,
 * disabling sign-in and moving on to the next activity.
 */
package de.velleren.connected.login.login;

import de.velleren.connected.ActivityHandler;

interface LoginViewInterface extends ActivityHandler {

    void setEmailError(boolean error);

    void showEmailError(boolean error);

    void showPasswordError(boolean error);

    void hideProgress();

    void disableSignIn();

    void showProgress();

    void startContinueTripActivity(boolean isVinAssigned);
}
