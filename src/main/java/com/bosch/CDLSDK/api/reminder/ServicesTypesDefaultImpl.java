/*
 * Supplies service-type data by reading whole JSON assets bundled with the app: getServices picks
 * a file from the device's default language, and getDefaultServices always reads one fixed file.
 */
package com.bosch.CDLSDK.api.reminder;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import okio.BufferedSource;
import okio.Okio;

public class ServicesTypesDefaultImpl implements ServicesTypesSource {
  public ServicesTypesDefaultImpl() {
  }

  @Override
  public final String getServices(Context context) {
    String assetName;
    // Locale is read on every call, so a language change applies next time; only the prefix
    // counts, e.g. sv yields services-se.json, da yields services-dk.json, and en or any unlisted
    // language yields services.json.
    String language = Locale.getDefault().getLanguage().toLowerCase();
    if (language.startsWith("de")) {
      assetName = "services-de.json";
    } else if (language.startsWith("nl")) {
      assetName = "services-nl.json";
    } else if (language.startsWith("fr")) {
      assetName = "services-fr.json";
    } else if (language.startsWith("sv")) {
      assetName = "services-se.json";
    } else if (language.startsWith("da")) {
      assetName = "services-dk.json";
    } else if (language.startsWith("es")) {
      assetName = "services-es.json";
    } else {
      assetName = language.startsWith("pt") ? "services-pt.json" : "services.json";
    }
    return ServicesTypesDefaultImpl.readAsset(assetName, context);
  }

  private static String readAsset(String fileName, Context context) {
    try {
      BufferedSource bufferedSource = Okio.buffer(Okio.source(context.getAssets().open(fileName)));
      String text = bufferedSource.readUtf8();
      bufferedSource.close();
      return text;
    } catch (IOException e) {
      // A missing asset or read failure surfaces as an unchecked RuntimeException wrapping the
      // IOException, so callers need no throws clause.
      throw new RuntimeException(e);
    }
  }

  @Override
  public final String getDefaultServices(Context context) {
    return ServicesTypesDefaultImpl.readAsset("default_service.json", context);
  }
}
