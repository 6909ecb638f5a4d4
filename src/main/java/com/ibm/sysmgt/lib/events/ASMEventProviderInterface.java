package com.ibm.sysmgt.lib.events;

/**
 * Hands the ASMEvents it receives to each registered ASMEventListener.
 */
public interface ASMEventProviderInterface {

    /**
     * Events reach a listener only between its add and its remove.
     */
    public void addASMEventListener(ASMEventListener _listener);

    public void removeASMEventListener(ASMEventListener _listener);

    /**
     * Stops receiving and delivering events.
     */
    public void shutdown();
}
