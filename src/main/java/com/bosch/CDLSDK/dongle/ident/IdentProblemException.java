/*
 * Unchecked exception that pairs a message and an optional cause with an IdentStatus, which a
 * catcher reads through getStatus; only code in this package can construct it.
 */
package com.bosch.CDLSDK.dongle.ident;

class IdentProblemException extends RuntimeException {
    private final IdentStatus status;

    IdentProblemException(IdentStatus status, String message) {
        super(message);
        this.status = status;
    }

    IdentProblemException(IdentStatus status, Throwable cause, String message) {
        super(message, cause);
        this.status = status;
    }

    public IdentStatus getStatus() {
        return status;
    }
}
