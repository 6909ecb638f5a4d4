package com.ibm.sysmgt.lib.exception;

/**
 * Root type for the library's exceptions.  May be used to catch any exception the library throws.
 */
public class SPException extends Exception {

    /**
     * Creates a new SPException.
     * @param _oMessage the detail message string
     */
    public SPException(String _oMessage) {
        // Extends Exception, so it is checked and methods must declare or catch it.
        super(_oMessage);
    }

    /**
     * Creates a new SPException.
     */
    public SPException() {
        super();
    }

}
