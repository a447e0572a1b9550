package com.bosch.CDLSDK.exception;

/**
 * <p>
 *     VIN is not present in the garage
 * </p>
 */
public class NoCarInGarageException extends RuntimeException {

    /**
     * VIN that was looked up and not found, kept so handlers can read it without parsing the
     * message.
     */
    public String vin;

    public NoCarInGarageException(String vin){
        super("No vehicle with VIN "+vin+" in garage!");
        this.vin=vin;
    }


}
