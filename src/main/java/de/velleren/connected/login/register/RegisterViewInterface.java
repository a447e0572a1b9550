/*
 * Lists what the register flow may ask of its view: showing or hiding progress, and showing email
 * and umlaut-email errors.
 */
package de.velleren.connected.login.register;

import de.velleren.connected.ActivityHandler;

public abstract interface RegisterViewInterface
  extends ActivityHandler
{
  public abstract void showUmlautEmailError();
  
  public abstract void hideProgress();
  
  public abstract void showEmailError(boolean visible);
  
  public abstract void showProgress();
}
