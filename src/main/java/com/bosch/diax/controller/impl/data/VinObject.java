package com.bosch.diax.controller.impl.data;

/**
 * Logical POJO object to model VIN Object (DIVaA)
 */
public class VinObject extends BaseDataObject {

    public String vin = null;
    /**
     * null means the VIN has not been checked yet, which is different from false.
     */
    public Boolean vinValid = null;

    public VinObject(String ecuName) {
        super(ecuName);
    }

    /**
     * Returns the VIN text, empty when no VIN is set.
     *
     * @return the string
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (this.vin != null) {
            sb.append("VIN: ").append(this.vin);
        }
        return sb.toString();
    }
}
