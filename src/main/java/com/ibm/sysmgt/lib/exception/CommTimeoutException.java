package com.ibm.sysmgt.lib.exception;

/**
 * The service processor did not answer in time.
 */
public class CommTimeoutException extends SPCommException {

    /**
     * Creates a new CommTimeoutException.
     * @param _oMessage the detail message string
     */
    public CommTimeoutException(String _oMessage) {
        // An SPCommException, not an SPCmdException, so command-error handlers miss it.
        super(_oMessage);
    }

    /**
     * Creates a new CommTimeoutException.
     */
    public CommTimeoutException() {
        super();
    }

}
