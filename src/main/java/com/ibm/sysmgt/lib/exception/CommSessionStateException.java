package com.ibm.sysmgt.lib.exception;

/**
 * The request is not allowed in the connection's current state.
 */
public class CommSessionStateException extends SPCommException {

    /**
     * Creates a new CommSessionStateException.
     * @param _oMessage the detail message string
     */
    public CommSessionStateException(String _oMessage) {
        // Caught by SPCommException handlers, alongside the other connection and session errors.
        super(_oMessage);
    }

    /**
     * Creates a new CommSessionStateException.
     */
    public CommSessionStateException() {
        super();
    }

}
