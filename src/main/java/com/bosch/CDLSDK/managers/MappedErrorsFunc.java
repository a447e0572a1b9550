/*
 * Compares the DTC readings just taken from a vehicle, grouped by code, with the errors stored for
 * it and sorts the result into brand new, unchanged and fixed errors. Both inputs are mutated:
 * codes already matched are removed from the readings map, and replaced or fixed errors are
 * removed from the stored list. What is left in the stored list is returned as the updated group.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.carhealth.Error;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.dongle.DtcDiax;
import com.bosch.CDLSDK.model.mileage.Mileage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import rx.functions.Func2;

import timber.log.Timber;

public final class MappedErrorsFunc implements Func2<Map<String, Collection<DtcDiax>>, ArrayList<Error>, ErrorManager.MappedErrors> {
    private final GarageVehicle vehicle;

    private MappedErrorsFunc(GarageVehicle vehicle) {
        this.vehicle = vehicle;
    }

    public static MappedErrorsFunc create(GarageVehicle vehicle) {
        return new MappedErrorsFunc(vehicle);
    }

    @Override
    public ErrorManager.MappedErrors call(Map<String, Collection<DtcDiax>> dtcOnVehicle, ArrayList<Error> dbReportedErrors) {
        //fixed dtc's subtraction
        final ArrayList<Error> fixed = new ArrayList<>(0);
        final ArrayList<Error> brandNew = new ArrayList<>(dtcOnVehicle.size());
        // Iterates backwards so remove(i) never shifts an element that has not been visited yet.
        for (int i = dbReportedErrors.size() - 1; i >= 0; i--) {
            Error error = dbReportedErrors.get(i);
            final Collection<DtcDiax> diaxList = dtcOnVehicle.get(error.getDtc());
            if (diaxList != null && !diaxList.isEmpty()) {
                //change the statuses and timestamp and remove
                int status = 0x00000000;
                // Builds a bit mask from the readings' status ids; for example ids 10473 and 11022
                // give 1 | 2 = 3, and an unknown id adds no bit and is only logged.
                for (DtcDiax diax : diaxList) {
                    switch (diax.getStatusId()) {
                        case 10473:
                            status |= 1;
                            break;
                        case 11021:
                            status |= 4;
                            break;
                        case 11022:
                            status |= 2;
                            break;
                        default:
                            Timber.e("Unmapped status ID! (But it should never happen). Status in question: %s", diax);
                            break;
                    }
                }
                // An equal mask keeps the stored error: its modification time is set to now and
                // its mileage to that of the first reading, taken in meters.
                if (status == error.getTypesMask()) {
                    //dtc retained the state
                    error.setModificationTimestamp(Timestamp.now());
                    error.setMileage(new Mileage(diaxList.iterator().next().getMileage(), DistanceValue.Unit.METER));
                    dtcOnVehicle.remove(error.getDtc());
                } else {
                    //different set of errorStatuses, mark as new for it to be added to the server.
                    brandNew.add(new Error(error.getUuid(), vehicle.getVehicleId(), vehicle.getUserId(),
                            diaxList.toArray(new DtcDiax[diaxList.size()])));
                    dtcOnVehicle.remove(error.getDtc());
                    dbReportedErrors.remove(i);
                }
            } else {
                // A stored code with no reading counts as fixed; a copy built with the true flag
                // goes into fixed, and the stored one leaves the list.
                fixed.add(new Error(error, true));
                dbReportedErrors.remove(i);
            }
        }
        //brandNew dtc's remainder
        for (Map.Entry<String, Collection<DtcDiax>> elem : dtcOnVehicle.entrySet()) {
            brandNew.add(new Error(vehicle.getVehicleId(), vehicle.getUserId(), elem.getValue().toArray(new DtcDiax[elem.getValue().size()])));
        }
        return new ErrorManager.MappedErrors(brandNew, dbReportedErrors, fixed);
    }
}
