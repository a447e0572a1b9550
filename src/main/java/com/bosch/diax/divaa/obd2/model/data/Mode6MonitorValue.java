package com.bosch.diax.divaa.obd2.model.data;

import com.bosch.diax.divaa.base.EcuAddress;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Contains all information belonging to one MonitorID identified by the {@link
 * #mid} value.<br> A SAE standard mode6 response may contain several value blocks with one
 * {@code Mode6MonitorValue} object containing one of these value blocks.
 */
public class Mode6MonitorValue implements Serializable {

    /**
     * The mid value/ monitor ID.
     */
    public Integer mid;
    /**
     * Raw list filled by callers after construction; it starts empty and is never null for objects
     * built here.
     */
    public ArrayList testValues;
    public EcuAddress ecuAddress;
    public int ktsTextNo;
    private String description;

    /**
     * Contains all information belonging to one monitor value
     *
     * @param mid         monitor ID value
     * @param ecuAddress  ecuAddress of the ecu giving this data
     * @param description monitor description
     * @param ktsTextNo   text number of the description
     */
    public Mode6MonitorValue(Integer mid, EcuAddress ecuAddress, String description,
                             int ktsTextNo) {
        this.mid = mid;
        this.ecuAddress = ecuAddress;
        this.description = description;
        this.ktsTextNo = ktsTextNo;
        // Created empty so callers can add test values without a null check.
        testValues = new ArrayList();
    }

    @Override
    public String toString() {
        return "Mode6MonitorValue [mid=" + mid + ", ecuAddress=" + ecuAddress + ", testValues=" +
               testValues + ", description=" + description + "]";
    }
}
