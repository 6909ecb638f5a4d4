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
     * Creates a new CmdMismatchException for an answer that is not to the expected command.
     * @param _expected the command expected
     */
    public CmdMismatchException(byte[] _expected) {
        // The message names the expected command bytes as formatted by
        // IntelByteBuffer.BytesToString.
        super("not a reply to command " + com.ibm.util.IntelByteBuffer.BytesToString(_expected));
    }

}
