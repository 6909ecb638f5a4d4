package com.ibm.sysmgt.lib.exception;

/**
 * The service processor refused further login attempts.
 */
public class CommRetryExceededException extends SPCommException {

    /**
     * Creates a new CommRetryExceededException.
     */
    public CommRetryExceededException() {
        // No message is carried; getMessage returns null.
        super();
    }

}
