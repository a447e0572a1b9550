package com.bosch.CDLSDK.managers;

/**
 * Declares no members beyond the implicit public no-argument constructor.
 */
public class UpdateFirmwareManager {
}
