package com.bosch.CDLSDK.model;

import rx.Observable;

public class EventBus
{
	private final Observable<Short> observable;

	public EventBus(Observable<Short> observable)
	{
		this.observable = observable;
	}

	/**
	 * Filter observable by types of event
	 * @param type of event
	 * @return observable with events
	 */
	public Observable<Short> ofType(@Event short type)
	{
		// Short values are compared after unboxing, so equal codes match even when boxed
		// separately.
		return observable
				.filter(eventType -> (eventType == type));
	}

	/**
	 * Filter observable by types of event
	 * @param types of event
	 * @return observable with events
	 */
	public Observable<Short> ofType(@Event short... types)
	{
		// An empty types array lets no event through.
		return observable
				.filter(val -> containsType(types, val));
	}

	/**
	 * Checks whether the given event type is one of the requested types
	 * (the types are not required to be sorted)
	 */
	private static boolean containsType(short[] types, short value)
	{
		for (short type : types)
		{
			if (type == value)
			{
				return true;
			}
		}
		return false;
	}
}
