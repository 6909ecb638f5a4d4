package com.ibm.sysmgt.lib.exception;

/**
 * A command sent to several service processors failed on one of them.
 */
public class SPMultiSPCmdFailedException extends CmdFailedException {

    /**
     * Creates a new SPMultiSPCmdFailedException.
     * @param _oMessage the detail message string
     */
    public SPMultiSPCmdFailedException(String _oMessage) {
        // Extends CmdFailedException, so handlers for a single failed command catch it too.
        super(_oMessage);
    }

}
