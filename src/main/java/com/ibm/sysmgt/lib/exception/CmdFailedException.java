package com.ibm.sysmgt.lib.exception;

/**
 * The service processor reported that the command failed.
 */
public class CmdFailedException extends SPCmdException {

    /**
     * Creates a new CmdFailedException.
     * @param _oMessage the detail message string
     */
    public CmdFailedException(String _oMessage) {
        // SPMultiSPCmdFailedException extends this, so catching it also catches multi-processor
        // failures.
        super(_oMessage);
    }

    /**
     * Creates a new CmdFailedException.
     */
    public CmdFailedException() {
        super();
    }

}
