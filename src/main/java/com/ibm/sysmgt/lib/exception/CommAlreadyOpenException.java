package com.ibm.sysmgt.lib.exception;

/**
 * The connection is already open.
 */
public class CommAlreadyOpenException extends SPCommException {

    /**
     * Creates a new CommAlreadyOpenException.
     * @param _oMessage the detail message string
     */
    public CommAlreadyOpenException(String _oMessage) {
        super(_oMessage);
    }

    /**
     * Creates a new CommAlreadyOpenException.
     */
    public CommAlreadyOpenException() {
        super();
    }

}
