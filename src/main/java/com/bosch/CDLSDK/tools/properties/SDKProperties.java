/*
 * Loads key-value settings once from the connectedsdk.properties asset at construction and serves
 * typed lookups, each wrapped in a new String, Boolean or Integer property object. A missing or
 * unreadable asset leaves the table without those entries, so lookups fall back to their defaults.
 */
package com.bosch.CDLSDK.tools.properties;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import timber.log.Timber;

public class SDKProperties {

  private static final String PROPERTIES_FILE = "connectedsdk.properties";

  private final Properties properties;

  SDKProperties(Context context) {
    this.properties = loadProperties(context);
  }

  private static Properties loadProperties(Context context) {
    Properties properties = new Properties();
    try {
      AssetManager assetManager = context.getAssets();
      InputStream inputStream = assetManager.open(PROPERTIES_FILE);
      properties.load(inputStream);
      inputStream.close();
    } catch (IOException e) {
      Timber.e(e, "Check if there is connectedsdk.properties file in your assets directory");
    }
    return properties;
  }

  public StringProperty getStringProperty(@StringProperty.Key String key) {
    return new StringProperty(properties.getProperty(key, null));
  }

  public StringProperty getStringProperty(@StringProperty.Key String key, String defaultValue) {
    return new StringProperty(properties.getProperty(key, defaultValue));
  }

  public BooleanProperty getBooleanProperty(@BooleanProperty.Key String key) {
    // parseBoolean yields true only for "true" in any letter case; any other text, such as "yes",
    // becomes false.
    return new BooleanProperty(Boolean.parseBoolean(properties.getProperty(key, "false")));
  }

  public BooleanProperty getBooleanProperty(@BooleanProperty.Key String key,
      boolean defaultValue) {
    return new BooleanProperty(
        Boolean.parseBoolean(properties.getProperty(key, String.valueOf(defaultValue))));
  }

  public IntegerProperty getIntegerProperty(@IntegerProperty.Key String key) {
    // A stored value that is not a decimal integer, such as "12a", makes parseInt throw
    // NumberFormatException; an absent key yields 0.
    return new IntegerProperty(Integer.parseInt(properties.getProperty(key, "0")));
  }

  public IntegerProperty getIntegerProperty(@IntegerProperty.Key String key, int defaultValue) {
    return new IntegerProperty(
        Integer.parseInt(properties.getProperty(key, String.valueOf(defaultValue))));
  }

}
