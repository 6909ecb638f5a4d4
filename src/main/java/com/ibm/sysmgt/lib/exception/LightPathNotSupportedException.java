package com.ibm.sysmgt.lib.exception;

/**
 * Exception indicating that a retrieve or update on the LightPath data is not supported.
 * Perhaps the SP firmware does not support this type of query or the format is incompatible.
 */
public class LightPathNotSupportedException extends LightPathException {

    /**
     * Create a new LightPathNotSupportedException.
     * @param _oMessage the detail message string
     */
    public LightPathNotSupportedException(String _oMessage) {
        // Kept as a LightPathException so callers catching the root type also see this case.
        super(_oMessage);
    }

    /**
     * Create a new LightPathNotSupportedException.
     */
    public LightPathNotSupportedException() {
        super();
    }

}
