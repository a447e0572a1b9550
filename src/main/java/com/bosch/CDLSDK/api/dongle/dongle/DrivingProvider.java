package com.bosch.CDLSDK.api.dongle.dongle;

import com.bosch.CDLSDK.dongle.DrivingManager;
import com.bosch.CDLSDK.model.trip.Trip;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Этот класс используется для получения "живых" данных об авто
 */
public class DrivingProvider {

	private final DrivingManager drivingManager;

	@Inject
	DrivingProvider(DrivingManager drivingManager) {
		this.drivingManager = drivingManager;
	}

	/**
	 * Запускает диакс для получения данных об авто
	 */
	public void start() {
		drivingManager.start();
	}

	/**
	 * Останавливает диакс для получения данных об авто
	 */
	public void stop() {
		drivingManager.stop();
	}

	/**
	 * Restarts without changing the manually entered VIN; the overload below passes one.
	 */
	public void restartDiax()
	{
		drivingManager.restartDiax();
	}

	/**
	 * Возвращает флаг, работает ли сейчас диакс
	 *
	 * @return true или false, если diax запущен или нет
	 */
	public boolean isDiaxRunning() {
		return drivingManager.isRunning();
	}

	/**
	 * Перезапускает диакс
	 *
	 * @param newManualVin VIN, заданный вручную
	 */
	public void restartDiax(String newManualVin) {
		drivingManager.restartDiax(newManualVin);
	}

	/**
	 * Возвращает PublishSubject {@link Trip}
	 *
	 * @return {@link PublishSubject}
	 */
	public PublishSubject<Trip> getLiveTripSubject() {
		return drivingManager.getLiveTripSubject();
	}

	/**
	 * Возвращает наблюдаемый Stream {@link Trip}
	 *
	 * @return {@link Observable}
	 */
	public Observable<Trip> getLiveTripStream() {
		return drivingManager.getLiveTripStream();
	}

}
