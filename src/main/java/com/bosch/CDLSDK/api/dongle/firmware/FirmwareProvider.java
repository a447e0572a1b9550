package com.bosch.CDLSDK.api.dongle.firmware;

import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.fwupdate.FirmwareInfo;
import com.bosch.CDLSDK.managers.FirmwareManager;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.dongle.Firmware;
import com.bosch.CDLSDK.model.prefs.BooleanPreference;
import com.bosch.CDLSDK.model.prefs.LongPreference;
import com.bosch.CDLSDK.model.prefs.StringPreference;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;

public class FirmwareProvider {
  /**
   * Twelve hours, i.e. 43,200,000 ms between firmware availability checks per vehicle.
   */
  private static final long CHECK_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(3 * 4);
  private PairingProvider pairingProvider;
  final FirmwareManager manager;

  FirmwareProvider(
      FirmwareManager manager,
      PairingProvider pairingProvider) {
    this.manager = manager;
    this.pairingProvider = pairingProvider;
  }

  /**
   * Returns the latest Firmware that can be flashed to the currently connected dongle.
   */
  public Observable<Firmware> getAvailableFirmware(String firmwareVersionOnDongle) {
    // The certificate is looked up eagerly when this method is called, not on subscription, using
    // the MAC of the dongle connected at that moment.
    return pairingProvider.getStoredCertificate(DongleManager.getInstance().getDongleMAC()).flatMapObservable(
        certificate -> manager.checkFirmwareAvailability(
            firmwareVersionOnDongle, certificate, null));
  }

  /**
   * Same as getAvailableFirmware, but passes a target version so the manager can return firmware
   * for reflashing.
   */
  public Observable<Firmware> getReflashFirmware(String firmwareVersionOnDongle,
      String firmwareVersionToReflash) {
    return pairingProvider.getStoredCertificate(DongleManager.getInstance().getDongleMAC())
        .flatMapObservable(certificate -> manager.checkFirmwareAvailability(firmwareVersionOnDongle, certificate,
            firmwareVersionToReflash));
  }

  /**
   * Returns the latest Encrypted Firmware based on current Dongle connected
   */
  public Observable<Firmware> getEncryptedFirmware() {
    return pairingProvider.getStoredCertificate(DongleManager.getInstance().getDongleMAC())
        .flatMapObservable(certificate -> {
          StringPreference preference = new StringPreference(manager.preferences, "contentId");
          // An unset preference is treated as no content id, so only a value saved by
          // persistFirmwareToFlashContentId triggers a download.
          String contentId = preference.isSet() ? preference.get() : null;
          String pairingId = certificate.getPairingId();
          if (contentId != null && pairingId != null) {
            return manager.webService.getEncryptedFirmware(contentId, pairingId);
          }
          // Without a stored content id or pairing id there is nothing to download.
          return Observable.just(null);
        });
  }

  public void persistFirmwareToFlashContentId(String contentId) {
    // Must be called before getEncryptedFirmware, which reads this same "contentId" key.
    new StringPreference(manager.preferences, "contentId").set(contentId);
  }

  /**
   * Whether the connected dongle was already flashed.
   */
  public boolean isDongleFlashed() {
    // Uses the two-argument BooleanPreference while the setter passes a default of true, so an
    // unset key may read differently here than the setter assumes.
    return new BooleanPreference(manager.preferences, "HAS_NEWEST_VERSION").get();
  }

  /**
   * Mark the dongle as flashed.
   *
   * @param dongleFlashed whether the dongle is flashed or not.
   */
  public void setDongleFlashed(boolean dongleFlashed) {
    new BooleanPreference(manager.preferences, "HAS_NEWEST_VERSION", true).set(dongleFlashed);
  }

  /**
   * Persists the complete firmware information based on @param firmwareVersion.
   *
   * @param firmwareVersion current firmware version of the dongle.
   */
  public void persistRawDongleFirmware(String firmwareVersion) {
    new StringPreference(manager.preferences, "DongleId").set(firmwareVersion);
  }

  /**
   * Retrieves the complete firmware information persisted by
   * {@link #persistRawDongleFirmware(String)}.
   *
   * @return complete firmware version string.
   */
  public String retrieveRawDongleFirmware() {
    // Defaults to an empty string when nothing was persisted, so callers never get null.
    return new StringPreference(manager.preferences, "DongleId", "").get();
  }

  /** Retrieves the current dongle version, as decoded in {@link FirmwareInfo#decodeFirmware(String)}. */
  public FirmwareInfo retrieveFirmwareInformation() {
    // Decodes whatever was last stored by persistRawDongleFirmware; an empty string is passed when
    // none was stored.
    return FirmwareInfo.decodeFirmware(retrieveRawDongleFirmware());
  }

  public Observable<String> getDongleFirmware() {
    return manager.getDongleFirmware(false);
  }

  public Observable<String> getDongleFirmware(boolean isConfigMode) {
    return manager.getDongleFirmware(isConfigMode);
  }

  /**
   * Reads the dongle version, then asks for an update; if reflash is enabled and no usable
   * firmware (null or without content id) comes back, it requests reflash firmware for the same
   * dongle version instead.
   */
  public Observable<Firmware> getFirmwareToFlash(boolean isConfigMode) {
    return getDongleFirmware(isConfigMode)
        .flatMap(version -> getAvailableFirmware(version).flatMap(firmware -> {
          if (DongleManager.isFirmwareReflashEnabled() && (firmware == null || firmware.getContentId() == null)) {
            // Detect if current firmware installed in the Dongle matches the Available one
            // If it misaligns than start reflash mode by sending Firmware ReflashVersion.
            // Pull the ContentID from Available Firmware again but now with the mismatch Dongle version
            // for reflashing mode.
            return getReflashFirmware(version, "4.9.0");
          } else {
            return Observable.just(firmware);
          }
        }));
  }

  /**
   * Returns the firmware object for the currently connected dongle if an update was found.
   */
  public Observable<Firmware> getFirmwareToFlash() {
    return getFirmwareToFlash(false);
  }

  public FirmwareInfo decodeFirmware(String firmwareVersion) {
    return FirmwareInfo.decodeFirmware(firmwareVersion);
  }

  /**
   * Marks that a new firmware check took place.
   */
  public void recordFirmwareCheckTimestamp(GarageVehicle car) {
    // Keyed per vehicle id, so each car has its own check timestamp.
    new LongPreference(manager.preferences, "availabilityCheck" + car.getVehicleId())
        .set(System.currentTimeMillis());
  }

  /** Returns if we should check if we should get the firmware again, based on saved timestamp. */
  public boolean shouldCheckFirmware(GarageVehicle car) {
    // An unset timestamp defaults to 0, so a vehicle never recorded is always due for a check. A
    // clock set backwards makes the difference negative and delays the next check.
    return CHECK_INTERVAL_MILLIS < System.currentTimeMillis() - new LongPreference(manager.preferences,
        "availabilityCheck" + car.getVehicleId(), 0L).get();
  }
}
