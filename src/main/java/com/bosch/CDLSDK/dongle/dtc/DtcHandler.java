package com.bosch.CDLSDK.dongle.dtc;

import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.diaxreader.DiaxReader;
import com.bosch.CDLSDK.managers.mileage.MileageDatabase;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.model.diax.response.DiaxResponseBase;
import com.bosch.CDLSDK.model.dongle.DtcDiax;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.mome.cdl.sdk.requests.DiaxGroupRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.internal.util.InternalObservableUtils;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class DtcHandler
{
	/**
	 * Every DTC is stamped with the current mileage before the whole batch goes to the
	 * ErrorProvider, so each stored error keeps the mileage it was read at. Mileage values that
	 * are null are filtered out, so nothing is processed until a non-null mileage arrives.
	 */
	public static Observable<List<com.bosch.CDLSDK.model.carhealth.Error>> processDiaxErrors(DtcDiax[] errors,
			GarageVehicle vehicle, ErrorProvider vehicleHealthManager, MileageManager mileageManager)
	{

		// Create a ArrayList<DtcDiax> from the DtcDiax[]
		// Create the Error list with the processVehicleErrors method from the ErrorProvider
		// Return this list
		return MileageManager.observeMileage().filter(mileage -> mileage != null).take(1)
				.doOnError(throwable -> Timber.e(throwable, "Error while processing vehicle's dtc errors.",
						new Object[] { })).onErrorResumeNext(rx.Observable.empty()).flatMap(mileage ->
						rx.Observable.from(errors).doOnNext(dtc -> dtc.setMileage(mileage))
								.collect(() -> new ArrayList<>(), (list, dtcDiax) -> list.add(dtcDiax))
								.flatMap(list -> vehicleHealthManager.processVehicleErrors
										(list.toArray(new DtcDiax[list.size()]), vehicle, mileage)));
	}

	/**
	 * Will attempt to read the stored DTC errors from the vehicle
	 *
	 * @param vehicle             The vehicle to collect the errors from
	 * @param vehicleHealthManager The ErrorProvider that processes the errors
	 * @param mileageManager      The MileageManager from which to collect the mileage information
	 * @return Observable with result true if reading & processing succeed, false otherwise
	 */
	public static Observable<Boolean> collect(final GarageVehicle vehicle, final ErrorProvider
			vehicleHealthManager, final MileageManager mileageManager)
	{
		final DiaxReader diaxReader = DiaxReader.getInstance();
		final DongleManager dongleManager = DongleManager.getInstance();

		// The DTC group request is sent to the dongle from inside this chain, and only DTC
		// responses that pass isValid are used. The 15-second limit runs on the computation
		// scheduler.
		return diaxReader.getResponseStream().ofType(DiaxResponse.DTC.class)
				.doOnSubscribe(() -> dongleManager.addOptionalRequest(DiaxGroupRequest.create("/ecu/OBDII/dtcs")))
				.takeFirst(DiaxResponseBase::isValid).single()
				.timeout(15L, TimeUnit.SECONDS, Observable.<DiaxResponse.DTC>empty().doOnTerminate(() -> {
						}), Schedulers.computation())
				.onErrorResumeNext(throwable -> {
					// A failure in reading is logged here and does not reach the caller as an
					// error.
					Timber.d(throwable, "Checking DTC crashed", new Object[] { });
					return Observable.empty();
				}).map(dtc -> {
					// A null DTC array is treated the same as an empty one, meaning no stored
					// errors.
					DtcDiax[] dtcs = dtc.getDtcs() != null ? dtc.getDtcs() : new DtcDiax[] { };
					Arrays.toString(dtcs);
					return dtcs;
				}).flatMap(dtcDiaxes -> {
					// An empty array ends the chain without looking up mileage or calling the
					// ErrorProvider.
					if (dtcDiaxes.length == 0) {
						// The vehicle is healthy, no error has been processed
						// => there's no need to continue further
						return Observable.empty();
					}
					// The latest stored mileage is looked up by this VIN. If it is null, the DTCs
					// are not processed.
					final String vin = vehicle.getVehicleId();
					return Observable
							.just(MileageDatabase.findLatestMileage(mileageManager.database, vin)).filter(mileage -> mileage != null)
							.flatMap(mileage -> Observable.from(dtcDiaxes).doOnNext(dtcDiax -> dtcDiax.setMileage
									(mileage)).count().flatMap(y -> vehicleHealthManager
									.processVehicleErrors(dtcDiaxes, vehicle, mileage).map(ref -> true)))
							.doOnCompleted(() -> {
							}).doOnError(throwable -> Timber.e(throwable, "Error while processing vehicle's dtc errors.",
									new Object[] { }))
							.onErrorResumeNext(rx.Observable.empty());
				}).take(1).defaultIfEmpty(false);
	}

}
