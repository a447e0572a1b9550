/*
 * Declares the display callbacks an edit screen offers its presenter: an error message, a whole
 * refueling, and formatted text for liters, price per liter and cost.
 */
package de.velleren.connected.triplog.refuelings.alteration;

import com.bosch.CDLSDK.model.trip.Refueling;

public interface RefuelingAlterationViewContract {
    void showErrorMessage(String message);

    void showRefueling(Refueling refueling);

    void showLitersText(String text);

    void showCostPerLiterText(String text);

    void showCostText(String text);
}
