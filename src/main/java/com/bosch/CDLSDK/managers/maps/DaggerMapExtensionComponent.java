/*
 * Supplies the map web service and two SDK converters through a fixed wiring. create() makes a
 * Builder with a default MapExtensionComponent.Module, and initialize() gives that one Module to
 * three factories. Each accessor calls its factory's get(), which calls the Module's provide
 * method again, so every call returns a new object. With the default Module, every returned object
 * throws IllegalStateException when used.
 */
package com.bosch.CDLSDK.managers.maps;

import com.bosch.CDLSDK.managers.services.webservice.MapWebservice;
import com.bosch.CDLSDK.model.misc.Converter;

public final class DaggerMapExtensionComponent implements MapExtensionComponent {
  private MapExtensionComponent_Module_ProvideWebServiceFactory webServiceFactory;

  private MapExtensionComponent_Module_ProvideToSDKConverterFactory toSDKConverterFactory;

  private MapExtensionComponent_Module_ProvideFromSDKConverterFactory fromSDKConverterFactory;

  /**
   * The assert only runs when assertions are enabled. The constructor is private, so a builder
   * arrives only through create().
   */
  private DaggerMapExtensionComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerMapExtensionComponent create() {
    Builder builder = new Builder();
    // The Builder was just created, so module is always null here. This check makes sure a Module
    // exists before the factories take it.
    if (builder.module == null) {
      builder.module = new MapExtensionComponent.Module();
    }
    return new DaggerMapExtensionComponent(builder);
  }

  /**
   * All three factories hold the same Module instance.
   */
  private void initialize(final Builder builder) {
    this.webServiceFactory =
        MapExtensionComponent_Module_ProvideWebServiceFactory.create(builder.module);

    this.toSDKConverterFactory =
        MapExtensionComponent_Module_ProvideToSDKConverterFactory.create(builder.module);

    this.fromSDKConverterFactory =
        MapExtensionComponent_Module_ProvideFromSDKConverterFactory.create(builder.module);
  }

  @Override
  public MapWebservice WEBSERVICE() {
    return webServiceFactory.get();
  }

  @Override
  public Converter toSDK() {
    // The converter factories implement raw Factory, whose get() returns Object, so the result
    // must be cast.
    return (Converter) toSDKConverterFactory.get();
  }

  @Override
  public Converter fromSDK() {
    return (Converter) fromSDKConverterFactory.get();
  }

  public static final class Builder {
    MapExtensionComponent.Module module;

    private Builder() {}
  }
}
