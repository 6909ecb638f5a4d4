package com.ibm.sysmgt.lib.bladecenter;

/**
 * Marks a provider of the processor blade policy of a BladeCenter chassis.
 */
public interface ProcessorBladePolicyInterface
    {
    }
