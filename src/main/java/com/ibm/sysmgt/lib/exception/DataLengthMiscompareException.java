package com.ibm.sysmgt.lib.exception;

/**
 * The answer carries another data length than expected.
 */
public class DataLengthMiscompareException extends SPDataException {

    /**
     * Creates a new DataLengthMiscompareException.
     * @param _oMessage the detail message string
     */
    public DataLengthMiscompareException(String _oMessage) {
        // Shares SPDataException with ResultFormatException, so one data handler catches both.
        super(_oMessage);
    }

    /**
     * Creates a new DataLengthMiscompareException.
     */
    public DataLengthMiscompareException() {
        super();
    }

}
