/*
 * Assembles a PairingCommunicator from three parent components and an optional module. The Builder
 * collects these parts, and build rejects any missing component. The constructor then runs
 * initialize, which wraps each needed parent-component method in a Factory. Those factories and
 * the module are handed to the generated communicator factory, and communicator() simply asks that
 * factory for an instance.
 */
package com.bosch.CDLSDK.android.mome;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingComponent;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class DaggerPairingCommunicator_CommunicatorComponent implements PairingCommunicator.CommunicatorComponent {
  private Factory<SharedPreferences> userPrefsFactory;
  private Factory<SharedPreferences> donglePrefsFactory;
  private Factory<PairingProvider> pairingProviderFactory;
  private Factory<LiveDongleProvider> liveDongleProviderFactory;
  private Factory<PairingCommunicator> communicatorFactory;

  private DaggerPairingCommunicator_CommunicatorComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each anonymous Factory copies its component from the builder when initialize runs. Later get
   * calls therefore go to that captured component and call it afresh every time. If a component
   * method returns null, checkNotNull throws a NullPointerException with the given message.
   */
  private void initialize(final Builder builder) {  
    this.pairingProviderFactory = new Factory<PairingProvider>(){
      private final PairingComponent pairingComponent = builder.pairingComponent;

      @Override 
      public PairingProvider get() {  
        return checkNotNull(pairingComponent.provide(), "Cannot return null from a non-@Nullable component method");
      }};
  
    this.liveDongleProviderFactory = new Factory<LiveDongleProvider>(){
      private final LiveDongleComponent liveDongleComponent = builder.liveDongleComponent;

      @Override 
      public LiveDongleProvider get() {  
        return checkNotNull(liveDongleComponent.provide(), "Cannot return null from a non-@Nullable component method");
      }};
  
    // Both preference factories come from the same UtilsComponent but call different methods. The
    // user factory calls userPrefs and the dongle factory calls donglePrefs.
    this.userPrefsFactory = new Factory<SharedPreferences>(){
      private final UtilsComponent utilsComponent = builder.utilsComponent;

      @Override 
      public SharedPreferences get() {  
        return checkNotNull(utilsComponent.userPrefs(), "Cannot return null from a non-@Nullable component method");
      }};
  
    this.donglePrefsFactory = new Factory<SharedPreferences>(){
      private final UtilsComponent utilsComponent = builder.utilsComponent;

      @Override 
      public SharedPreferences get() {  
        return checkNotNull(utilsComponent.donglePrefs(), "Cannot return null from a non-@Nullable component method");
      }};
  
    // This line must come after the four factories above are created, because it reads them. The
    // two SharedPreferences factories share a type, so passing them in the other order would still
    // compile but would hand each preference set to the wrong parameter.
    this.communicatorFactory = PairingCommunicator_CommunicatorComponent_Module_CommunicatorFactory.create(builder.module, pairingProviderFactory, liveDongleProviderFactory, userPrefsFactory, donglePrefsFactory);
  }

  @Override
  public PairingCommunicator communicator() {  
    return communicatorFactory.get();
  }

  public static final class Builder {
    private PairingCommunicator.CommunicatorComponent.Module module;
    private PairingComponent pairingComponent;
    private LiveDongleComponent liveDongleComponent;
    private UtilsComponent utilsComponent;

    private Builder() {}

    /**
     * The module is optional and defaults to a new Module. The three components are mandatory, and
     * when several are missing only the first one checked, in the order below, is reported.
     */
    public PairingCommunicator.CommunicatorComponent build() {  
      if (module == null) {
      this.module = new PairingCommunicator.CommunicatorComponent.Module();
    }
      if (pairingComponent == null) {
        throw new IllegalStateException(PairingComponent.class.getCanonicalName() + " must be set");
      }
      if (liveDongleComponent == null) {
        throw new IllegalStateException(LiveDongleComponent.class.getCanonicalName() + " must be set");
      }
      if (utilsComponent == null) {
        throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPairingCommunicator_CommunicatorComponent(this);
    }

    /**
     * Every setter rejects null at once through checkNotNull, so the null checks in build only
     * catch components that were never set. Calling a setter twice keeps the last value.
     */
    public Builder module(PairingCommunicator.CommunicatorComponent.Module module) {  
      this.module = checkNotNull(module);
      return this;
    }

    public Builder pairingComponent(PairingComponent pairingComponent) {  
      this.pairingComponent = checkNotNull(pairingComponent);
      return this;
    }

    public Builder liveDongleComponent(LiveDongleComponent liveDongleComponent) {  
      this.liveDongleComponent = checkNotNull(liveDongleComponent);
      return this;
    }

    public Builder utilsComponent(UtilsComponent utilsComponent) {  
      this.utilsComponent = checkNotNull(utilsComponent);
      return this;
    }
  }
}
