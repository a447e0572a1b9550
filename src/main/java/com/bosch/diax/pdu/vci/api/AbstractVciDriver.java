/*
 * Gives concrete VCI drivers shared CLL state listener handling, done directly on the handler's
 * listener list, and a default sensor view. Subclasses still supply attach, connect, link creation
 * and the rest of VciDriver.
 */
package com.bosch.diax.pdu.vci.api;

import com.bosch.diax.pdu.comlink.api.CllStateListener;
import com.bosch.diax.pdu.comlink.impl.CllStateListenerHandler;
import com.bosch.diax.pdu.vci.sensors.api.Sensors;

import java.util.ArrayList;

public abstract class AbstractVciDriver implements VciDriver {

	protected CllStateListenerHandler listenerHandler = new CllStateListenerHandler();

	@Override
	public void addCllStateListener(CllStateListener listener) {
		listenerHandler.listeners.add(listener);
	}

	@Override
	public final void removeEcuState(CllStateListener cll) {
		listenerHandler.listeners.remove(cll);
	}

	@Override
	public Sensors getSensors() {
		return new Sensors() {

			@Override
			public final ArrayList getSensors() {
				// A new empty list is built on every call, so this default never reports any
				// sensor.
				return new ArrayList<>();
			}
		};
	}

}
