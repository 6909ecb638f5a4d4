package com.ibm.sysmgt.lib.exception;

/**
 * A read cursor has reached the end of its data.
 */
public class NoMoreDataException extends SPCmdException {

    /**
     * Creates a new NoMoreDataException.
     * @param _oMessage the detail message string
     */
    public NoMoreDataException(String _oMessage) {
        // Extends SPCmdException rather than SPDataException, so data handlers do not catch it.
        super(_oMessage);
    }

    /**
     * Creates a new NoMoreDataException.
     */
    public NoMoreDataException() {
        super();
    }

}
