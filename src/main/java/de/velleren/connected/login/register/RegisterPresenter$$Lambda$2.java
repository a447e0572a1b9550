package de.velleren.connected.login.register;

import rx.functions.Action1;

/**
 * Error callback: the emitted value must be a Throwable, or the cast throws.
 */
final class RegisterPresenter$$Lambda$2
  implements Action1
{
  private final RegisterPresenter presenter;
  
  private RegisterPresenter$$Lambda$2(RegisterPresenter paramRegisterPresenter)
  {
    this.presenter = paramRegisterPresenter;
  }
  
  public static RegisterPresenter$$Lambda$2 create(RegisterPresenter paramRegisterPresenter)
  {
    return new RegisterPresenter$$Lambda$2(paramRegisterPresenter);
  }
  
  public final void call(Object paramObject)
  {
    RegisterPresenter.access$700(this.presenter, (Throwable)paramObject);
  }
}
