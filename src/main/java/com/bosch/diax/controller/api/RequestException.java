package com.bosch.diax.controller.api;

import com.bosch.diax.json.JSONObject;

/**
 * Class: RequestException<br/>
 * <br/>
 * Description: raised from controller if something is wrong<br/>
 * <br/>
 */
public class RequestException extends ControllerException {

    /**
     * Code Types for Request Exception.
     */
    public enum ReqExCode {

        /** no exception. */
        NONE,
        /** controller is not running exception. */
        CONTROLLER_NOT_RUNNING,
        /** State is not ready exception. */
        STATE_NOT_READY,
        /** Request error exception. */
        REQUEST_ERROR, 
        /** Requires Confirmation. exception. */
        REQUIRES_CONFIRMATION,
        /** Redirect exception*/
        REDIRECT
    }

    /**
     * The code.
     */
    public final ReqExCode code;
    /** The data. */
    public JSONObject data;

    /**
     * Creates a new RequestException.
     *
     * @param code
     *            the code
     * @param description
     *            the description
     * @param cause
     *            the cause
     */
    public RequestException(ReqExCode code, String description, Exception cause) {
        // The data field stays null until the caller sets it after construction.
        super(description, cause);
        this.code = code;

    }

    /**
     * Instantiates a new request exception.
     *
     * @param e
     *            the cause; code and data are taken over from a RequestException
     */
    public RequestException(Exception e) {
        // Wrapping keeps the code and data of a nested RequestException, so a
        // REQUIRES_CONFIRMATION or REDIRECT payload survives being rethrown.
        super("Request Exception", e);
        if (e instanceof RequestException) {
            this.code = ((RequestException) e).code;
            this.data = ((RequestException) e).data;
        } else {
            // Any other exception becomes a generic REQUEST_ERROR with no data attached.
            this.code = ReqExCode.REQUEST_ERROR;
            this.data = null;
        }

    }

    /**
     * Creates a new RequestException.
     *
     * @param code
     *            the code
     * @param description
     *            the description
     */
    public RequestException(ReqExCode code, String description) {
        // Same as the three-argument form, but without a cause.
        super(description);
        this.code = code;
    }
}
