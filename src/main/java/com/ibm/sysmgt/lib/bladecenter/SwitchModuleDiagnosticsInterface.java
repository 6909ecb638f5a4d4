package com.ibm.sysmgt.lib.bladecenter;

/**
 * Marks a provider of switch module diagnostics.
 */
public interface SwitchModuleDiagnosticsInterface
    {
    }
