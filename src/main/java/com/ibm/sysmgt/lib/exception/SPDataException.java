package com.ibm.sysmgt.lib.exception;

/**
 * Root type for data that is not in the form the library expects.
 */
public class SPDataException extends SPException {

    /**
     * Creates a new SPDataException.
     * @param _oMessage the detail message string
     */
    public SPDataException(String _oMessage) {
        // Catching this covers DataInvalid, DataLengthMiscompare and ResultFormat exceptions.
        super(_oMessage);
    }

    /**
     * Creates a new SPDataException.
     */
    public SPDataException() {
        super();
    }

}
