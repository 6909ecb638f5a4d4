package com.ibm.sysmgt.lib.exception;

/**
 * The service processor or the library does not support the command.
 */
public class CmdUnsupportedException extends SPCmdException {

    /**
     * Creates a new CmdUnsupportedException.
     * @param _oMessage the detail message string
     */
    public CmdUnsupportedException(String _oMessage) {
        // Extends SPCmdException, not SPCommException, so connection-error handlers do not catch
        // it.
        super(_oMessage);
    }

    /**
     * Creates a new CmdUnsupportedException.
     */
    public CmdUnsupportedException() {
        super();
    }

}
