package com.ibm.sysmgt.lib.exception;

/**
 * A value is out of range or not in the form expected.
 */
public class DataInvalidException extends SPDataException {

    /**
     * Creates a new DataInvalidException.
     * @param _oMessage the detail message string
     */
    public DataInvalidException(String _oMessage) {
        // An SPDataException, so it is caught apart from connection and command errors.
        super(_oMessage);
    }

    /**
     * Creates a new DataInvalidException.
     */
    public DataInvalidException() {
        super();
    }

}
