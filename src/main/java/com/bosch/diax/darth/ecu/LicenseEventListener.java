package com.bosch.diax.darth.ecu;

/**
 * Listener for licence update notifications.
*/
public interface LicenseEventListener
{
}
