package com.bosch.diax.divaa.obd2.model;

import com.bosch.diax.divaa.obd2.model.data.Mode1PidValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to store Mode 1 PID data
 */
public class Mode1PidCache {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * A raw map, so the key type is not checked; int PIDs are autoboxed to Integer on both put and
     * get.
     */
    HashMap pidValues = new HashMap<Integer, List<Mode1PidValue>>(200);

    /**
     * Adds a new value into the HashMap
     * 
     * @param pid
     *            the PID number. This is also the key.
     * @param pidValue
     *            the PID value
     */
    public final void addValue(int pid, Mode1PidValue pidValue) {
        // Result unused; it has no effect on the lookup.
        this.logger.isDebugEnabled();
        List<Mode1PidValue> values = (List<Mode1PidValue>) this.pidValues.get(pid);
        if (values == null) {
            values = new ArrayList<Mode1PidValue>();
            this.pidValues.put(pid, values);
        }
        // Duplicate values, as judged by Mode1PidValue.equals, are skipped, so the list keeps
        // first-seen order without repeats.
        if (!values.contains(pidValue)) {
            values.add(pidValue);
        }
    }


}
