package com.ibm.sysmgt.lib.exception;

/**
 * A send or receive on the connection failed.
 */
public class CommFailedException extends SPCommException {

    /**
     * Creates a new CommFailedException.
     * @param _oMessage the detail message string
     */
    public CommFailedException(String _oMessage) {
        // Unrelated to CmdFailedException, which is a command error; catch each separately.
        super(_oMessage);
    }

}
