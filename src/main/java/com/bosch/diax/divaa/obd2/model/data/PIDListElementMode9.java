/*
 * Plain serializable holder for a pid number with its name, unit and text number.
 */
package com.bosch.diax.divaa.obd2.model.data;

import java.io.Serializable;

public class PIDListElementMode9 implements Serializable {
    public String pidName;
    public String unit;
    public int pid;
    public int ktsTextNo;
}
