package com.ibm.sysmgt.lib.exception;

/**
 * Root type for a command that reached the service processor but did not give a usable answer.
 */
public class SPCmdException extends SPException {

    /**
     * Creates a new SPCmdException.
     * @param _oMessage the detail message string
     */
    public SPCmdException(String _oMessage) {
        // Catching this covers the Cmd* exceptions, NoMoreDataException and
        // ComponentNotInstalledException.
        super(_oMessage);
    }

    /**
     * Creates a new SPCmdException.
     */
    public SPCmdException() {
        super();
    }

}
