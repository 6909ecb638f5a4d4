package com.ibm.sysmgt.lib.exception;

/**
 * The component asked about is not installed.
 */
public class ComponentNotInstalledException extends SPCmdException {

    /**
     * Creates a new ComponentNotInstalledException.
     */
    public ComponentNotInstalledException() {
        // Only a no-argument constructor, so getMessage returns null.
        super();
    }

}
