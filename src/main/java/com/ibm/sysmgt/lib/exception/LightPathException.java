package com.ibm.sysmgt.lib.exception;

/**
 * Root type for LightPath exceptions.  May be used to catch any exception from the LightPath package.
 */
public class LightPathException extends SPException {

    /**
     * Creates a new LightPathException.
     * @param _oMessage the detail message string
     */
    public LightPathException(String _oMessage) {
        // Subclasses pass their detail message through here so a single catch of this type covers
        // the whole LightPath family.
        super(_oMessage);
    }

    /**
     * Creates a new LightPathException.
     */
    public LightPathException() {
        super();
    }

}
