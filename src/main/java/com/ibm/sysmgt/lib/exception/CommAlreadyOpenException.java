package com.ibm.sysmgt.lib.exception;

/**
 * The connection is already open.
 */
public class CommAlreadyOpenException extends SPCommException {

    /**
     * Creates a new CommAlreadyOpenException.
     */
    public CommAlreadyOpenException() {
        // Has no message constructor; getMessage returns null.
        super();
    }

}
