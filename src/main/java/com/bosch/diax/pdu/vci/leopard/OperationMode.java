/*
 * Maps each CAN operation mode to a fixed numeric id from 1 to 7 and back.
 */
package com.bosch.diax.pdu.vci.leopard;

public enum OperationMode {
    CAN_11BIT_RAW(1), 
    CAN_29BIT_RAW(2), 
    CAN_11BIT_ISO15765(3), 
    CAN_29BIT_ISO15765(4), 
    CAN_11BIT_OBD(5), 
    CAN_29BIT_OBD(6), 
    CAN_VAG_TP20(7);

    public int id;
    
    OperationMode(int id) {
        this.id = id;
        
    }
    
    /**
     * Linear search over values(); ids outside 1 to 7, such as 0 or 8, return null.
     */
    public static OperationMode fromId(int id) {
        for (OperationMode mode : values()) {
            if (id == mode.id) {
                return mode;
            }
        }
        return null;
    }
}
