package com.ibm.sysmgt.lib.exception;

/**
 * Root type for failures of the connection to a service processor (transport, login, session state).
 */
public class SPCommException extends SPException {

    /**
     * Creates a new SPCommException.
     * @param _oMessage the detail message string
     */
    public SPCommException(String _oMessage) {
        // Catching this covers the Comm* exceptions and DestinationInvalidException.
        super(_oMessage);
    }

    /**
     * Creates a new SPCommException.
     */
    public SPCommException() {
        super();
    }

}
