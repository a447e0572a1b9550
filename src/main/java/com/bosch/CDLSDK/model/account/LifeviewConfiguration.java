/*
 * Holds three on/off permissions for the Lifeview feature, all starting as true and changed
 * through setters.
 */
package com.bosch.CDLSDK.model.account;

import com.google.gson.annotations.Expose;

public class LifeviewConfiguration {
    /**
     * The initialisers make each flag true by default. Gson builds this class through the
     * no-argument constructor, so a key missing from the JSON leaves its flag true.
     */
    @Expose
    private boolean allowed = true;
    @Expose
    private boolean locationTrackingAllowed = true;
    @Expose
    private boolean drivingScoreAllowed = true;
    
    /**
     * An explicit no-argument constructor lets Gson run the field initialisers.
     */
    public LifeviewConfiguration(){
        
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public boolean isLocationTrackingAllowed() {
        return locationTrackingAllowed;
    }

    public void setLocationTrackingAllowed(boolean locationTrackingAllowed) {
        this.locationTrackingAllowed = locationTrackingAllowed;
    }

    public boolean isDrivingScoreAllowed() {
        return drivingScoreAllowed;
    }

    public void setDrivingScoreAllowed(boolean drivingScoreAllowed) {
        this.drivingScoreAllowed = drivingScoreAllowed;
    }

}
