package com.bosch.diax.controller.api;

/**
 * Interface: ControllerProperties<br/>
 * <br/>
 * Description: Special interface for controller <b>only</b>.
*/
public interface ControllerProperties  {

    /** The state of the communication process. */
    public enum PROGRESS_STATE
    {
        /** state of disconnect. */
        DISCONNECTED,
        /** state of vci connecting.  */
        VCICONNECTING,
        /** state of vci connected. */
        VCICONNECTED, 
        /** state of idle. */
        IDLE,
        /** state of ecu connected. */
        ECUCONNECTED,
        /** state of ecu communication. */
        ECUCOMMUNICATION,
        /** state of not ready. */
        NOTREADY
    }
}
