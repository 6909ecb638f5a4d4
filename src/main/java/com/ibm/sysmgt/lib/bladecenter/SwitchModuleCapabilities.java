package com.ibm.sysmgt.lib.bladecenter;

import java.util.BitSet;

/**
 * The capability ids a switch module type supports.
 */
public class SwitchModuleCapabilities
    {
    protected BitSet capabilities = new BitSet();

    public void setCapability(int capability)
        {
        // Setting an id twice is harmless; a negative id makes BitSet throw
        // IndexOutOfBoundsException.
        capabilities.set(capability);
        }
    }
