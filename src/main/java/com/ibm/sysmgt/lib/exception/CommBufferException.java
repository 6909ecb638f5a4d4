package com.ibm.sysmgt.lib.exception;

/**
 * A command or its answer does not fit the connection's buffer.
 */
public class CommBufferException extends SPCommException {

    /**
     * Creates a new CommBufferException.
     * @param _oMessage the detail message string
     */
    public CommBufferException(String _oMessage) {
        // An SPCommException, so it counts as a connection failure rather than a data error.
        super(_oMessage);
    }

    /**
     * Creates a new CommBufferException.
     */
    public CommBufferException() {
        super();
    }

}
