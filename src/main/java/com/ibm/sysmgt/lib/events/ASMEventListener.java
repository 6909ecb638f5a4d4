package com.ibm.sysmgt.lib.events;

/**
 * Receives the ASMEvents of the ASMEventProviderInterface it registered with.
 */
public interface ASMEventListener {

    /**
     * Gets each event the provider delivers while this listener is registered.
     */
    public void eventOccurred(ASMEvent event);
}
