package com.ibm.sysmgt.lib.exception;

/**
 * Exception indicating that a retrieve or update on the LightPath data is not supported.
 * Perhaps the machine does not have indicators to be updated or the format is incompatible.
 */
public class MachineNotSupportedException extends LightPathException {

    /**
     * Create a new MachineNotSupportedException.
     * @param _oMessage the detail message string
     */
    public MachineNotSupportedException(String _oMessage) {
        // Kept as a LightPathException so callers catching the root type also see this case.
        super(_oMessage);
    }

    /**
     * Create a new MachineNotSupportedException.
     */
    public MachineNotSupportedException() {
        super();
    }

}
