package com.ibm.sysmgt.lib.exception;

/**
 * The service processor refused further login attempts.
 */
public class CommRetryExceededException extends SPCommException {

    /**
     * Creates a new CommRetryExceededException.
     * @param _oMessage the detail message string
     */
    public CommRetryExceededException(String _oMessage) {
        super(_oMessage);
    }

    /**
     * Creates a new CommRetryExceededException.
     */
    public CommRetryExceededException() {
        super();
    }

}
