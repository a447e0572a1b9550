/*
 * Supplies a newly constructed FirmwareUpdateManager each time it is asked for one.
 */
package de.velleren.connected.firmwaresettings;

import android.content.Context;

import com.bosch.CDLSDK.dongle.fwupdate.FirmwareUpdateManager;

public class FirmwareSettingsModule {
  FirmwareUpdateManager provideFirmwareUpdateManager(Context context) {
    return new FirmwareUpdateManager();
  }
}
