package com.ibm.sysmgt.lib.exception;

/**
 * An answer could not be parsed.
 */
public class ResultFormatException extends SPDataException {

    /**
     * Creates a new ResultFormatException.
     * @param _oMessage the detail message string
     */
    public ResultFormatException(String _oMessage) {
        // Takes a message only; every throw has to give a reason.
        super(_oMessage);
    }

}
