/*
 * Abstracts where service-type text comes from, with ServicesTypesDefaultImpl reading app assets.
 */
package com.bosch.CDLSDK.api.reminder;

import android.content.Context;

public interface ServicesTypesSource {
  String getServices(Context context);
  String getDefaultServices(Context context);
}
