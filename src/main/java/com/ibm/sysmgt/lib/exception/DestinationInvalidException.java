package com.ibm.sysmgt.lib.exception;

/**
 * The destination (address, instance, slot or UUID) does not name a reachable service processor.
 */
public class DestinationInvalidException extends SPCommException {

    /**
     * Creates a new DestinationInvalidException.
     * @param _oMessage the detail message string
     */
    public DestinationInvalidException(String _oMessage) {
        // Handled as a connection error through SPCommException, not as invalid data, though it
        // concerns a value.
        super(_oMessage);
    }

    /**
     * Creates a new DestinationInvalidException.
     */
    public DestinationInvalidException() {
        super();
    }

}
