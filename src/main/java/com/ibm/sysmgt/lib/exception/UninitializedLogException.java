package com.ibm.sysmgt.lib.exception;

/**
 * The log has not been read yet.
 */
public class UninitializedLogException extends SPCmdException {

    /**
     * Creates a new UninitializedLogException.
     * @param _oMessage the detail message string
     */
    public UninitializedLogException(String _oMessage) {
        super(_oMessage);
    }

    /**
     * Creates a new UninitializedLogException.
     */
    public UninitializedLogException() {
        super();
    }

}
