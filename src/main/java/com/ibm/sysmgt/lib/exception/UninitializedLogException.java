package com.ibm.sysmgt.lib.exception;

/**
 * The log has not been read yet.
 */
public class UninitializedLogException extends SPCmdException {

    /**
     * Creates a new UninitializedLogException.
     */
    public UninitializedLogException() {
        // No message is set; the type alone tells the caller the log must be read first.
        super();
    }

}
