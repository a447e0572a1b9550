package com.bosch.CDLSDK.api.dongle.dongle;

import com.bosch.CDLSDK.IComponent;

public interface DrivingComponent extends IComponent {

	/**
	 * Создает экземпляр класса  {@link DrivingProvider}
	 *
	 * @return {@link DrivingProvider}
	 */
	DrivingProvider provide();

	/**
	 * Entry point for building the driving component; returns a new component on every call.
	 */
	class Producer
	{
		public static DaggerDrivingComponent create() {
			return DaggerDrivingComponent.createComponent();
		}
	}
}
