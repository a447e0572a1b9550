package de.velleren.connected.login.register;

import rx.functions.Action1;

/**
 * Success callback: the emitted value is ignored and the presenter opens the thanks screen.
 */
final class RegisterPresenter$$Lambda$1
  implements Action1
{
  private final RegisterPresenter presenter;
  
  private RegisterPresenter$$Lambda$1(RegisterPresenter paramRegisterPresenter)
  {
    this.presenter = paramRegisterPresenter;
  }
  
  public static RegisterPresenter$$Lambda$1 create(RegisterPresenter paramRegisterPresenter)
  {
    return new RegisterPresenter$$Lambda$1(paramRegisterPresenter);
  }
  
  public final void call(Object paramObject)
  {
    RegisterPresenter.access$600(this.presenter);
  }
}
