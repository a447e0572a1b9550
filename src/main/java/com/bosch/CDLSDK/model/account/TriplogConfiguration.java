/*
 * Holds the trip-log permissions: a master flag and four flags for start/end, route, driving score
 * and maximum speed. All are true by default and changed through setters.
 */
package com.bosch.CDLSDK.model.account;

import com.google.gson.annotations.Expose;

public class TriplogConfiguration {
	/**
	 * The initialisers make each flag true. The implicit no-argument constructor runs them, so a
	 * key absent from Gson input stays true.
	 */
	@Expose
	private boolean allowed = true;

	@Expose
	private boolean startEndAllowed = true;
	@Expose
	private boolean routeAllowed = true;
	@Expose
	private boolean drivingScore = true;
	@Expose
	private boolean maxSpeedAllowed = true;

	public boolean isAllowed() {
		return allowed;
	}

	public void setAllowed(boolean allowed) {
		this.allowed = allowed;
	}

	public boolean isStartEndAllowed() {
		return startEndAllowed;
	}

	public void setStartEndAllowed(boolean startEndAllowed) {
		this.startEndAllowed = startEndAllowed;
	}

	public boolean isRouteAllowed() {
		return routeAllowed;
	}

	public void setRouteAllowed(boolean routeAllowed) {
		this.routeAllowed = routeAllowed;
	}

	public boolean isDrivingScore() {
		return drivingScore;
	}

	public void setDrivingScore(boolean drivingScore) {
		this.drivingScore = drivingScore;
	}

	public boolean isMaxSpeedAllowed() {
		return maxSpeedAllowed;
	}

	public void setMaxSpeedAllowed(boolean maxSpeedAllowed) {
		this.maxSpeedAllowed = maxSpeedAllowed;
	}
}
