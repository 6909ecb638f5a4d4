package com.ibm.sysmgt.lib.exception;

/**
 * The answer belongs to another command than the one sent.
 */
public class CmdMismatchException extends SPCmdException {

    /**
     * Creates a new CmdMismatchException.
     * @param _oMessage the detail message string
     */
    public CmdMismatchException(String _oMessage) {
        super(_oMessage);
    }

    /**
     * Creates a new CmdMismatchException.
     */
    public CmdMismatchException() {
        super();
    }

}
