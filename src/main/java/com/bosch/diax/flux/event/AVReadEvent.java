/*
 * Reads registered actual values at a throttled rate. Each execution checks the time since the
 * last read and, when due, runs the ComController, hands the registered list to the engine's
 * setEvents and records the time. It returns null in every case.
 */
package com.bosch.diax.flux.event;

import com.bosch.diax.divaa.api.ComController;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.flux.impl.FluxEngineImpl;

import java.util.ArrayList;

public class AVReadEvent extends BaseFluxEvent {

	/**
	 * Milliseconds per registered value, so the wait scales with list size: 3 values give 360 ms
	 * between reads.
	 */
	private long interval = 120;
	/**
	 * Starts at zero, so the first execution with a non-empty list reads at once.
	 */
	private long lastRun = 0;
	private ArrayList registeredAVs;
	private ComController comController;

	public AVReadEvent(ComController comController, ArrayList registeredAVs) {
		super();
		this.registeredAVs = registeredAVs;
		this.comController = comController;
	}
	/* (non-Javadoc)
	 * @see com.bosch.diax.flux.FluxEvent#getName()
	 */
	@Override
	public final String getName() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.bosch.diax.flux.event.BaseFluxEvent#executeEvent(com.bosch.diax.flux.impl.FluxEngineImpl)
	 */
	@Override
	public final BaseFluxEvent executeEvent(FluxEngineImpl fluxEngine) throws EcuException, VciException, ZengineException, InterruptedException {
			long now = System.currentTimeMillis();
			// An empty list never triggers a read; otherwise a read runs only once lastRun plus
			// the scaled interval lies strictly before now.
			if(registeredAVs.size() > 0 && lastRun + (interval * registeredAVs.size()) < now) {
				comController.perform();
				fluxEngine.setEvents(registeredAVs);
				lastRun = now;
			}
			return null;
	}

}
