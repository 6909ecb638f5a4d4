package com.ibm.sysmgt.lib.exception;

/**
 * The connection could not be made or was lost.
 */
public class CommConnectionException extends SPCommException {

    /**
     * Creates a new CommConnectionException.
     * @param _oMessage the detail message string
     */
    public CommConnectionException(String _oMessage) {
        // Takes a message only; there is no no-argument form.
        super(_oMessage);
    }

}
