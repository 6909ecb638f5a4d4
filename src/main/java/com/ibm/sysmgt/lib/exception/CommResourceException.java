package com.ibm.sysmgt.lib.exception;

/**
 * A resource the connection needs (driver, library, socket) is not available.
 */
public class CommResourceException extends SPCommException {

    /**
     * Creates a new CommResourceException.
     * @param _oMessage the detail message string
     */
    public CommResourceException(String _oMessage) {
        // Extends SPCommException, so handlers for connection failures also catch a missing
        // resource.
        super(_oMessage);
    }

    /**
     * Creates a new CommResourceException.
     */
    public CommResourceException() {
        super();
    }

}
