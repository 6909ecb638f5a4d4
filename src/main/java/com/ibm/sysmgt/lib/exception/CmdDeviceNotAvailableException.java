package com.ibm.sysmgt.lib.exception;

/**
 * The device the command reads is not available.
 */
public class CmdDeviceNotAvailableException extends SPCmdException {

    /**
     * Creates a new CmdDeviceNotAvailableException.
     * @param _oMessage the detail message string
     */
    public CmdDeviceNotAvailableException(String _oMessage) {
        // An SPCmdException, so a handler for command errors catches it, not one for connection
        // errors.
        super(_oMessage);
    }

    /**
     * Creates a new CmdDeviceNotAvailableException.
     */
    public CmdDeviceNotAvailableException() {
        super();
    }

}
