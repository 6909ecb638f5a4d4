package com.ibm.sysmgt.lib.exception;

/**
 * The service processor refused the userid or password.
 */
public class CommAccessException extends SPCommException {

    /**
     * Creates a new CommAccessException.
     * @param _oMessage the detail message string
     */
    public CommAccessException(String _oMessage) {
        // Has only a message constructor, so every throw gives a reason.
        super(_oMessage);
    }

}
