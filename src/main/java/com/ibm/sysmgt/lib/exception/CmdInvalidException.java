package com.ibm.sysmgt.lib.exception;

/**
 * The command or its answer is not valid.
 */
public class CmdInvalidException extends SPCmdException {

    /**
     * Creates a new CmdInvalidException.
     * @param _oMessage the detail message string
     */
    public CmdInvalidException(String _oMessage) {
        // Caught by any handler for SPCmdException or SPException.
        super(_oMessage);
    }

    /**
     * Creates a new CmdInvalidException.
     */
    public CmdInvalidException() {
        super();
    }

}
