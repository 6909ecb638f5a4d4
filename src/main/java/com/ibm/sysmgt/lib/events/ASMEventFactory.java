package com.ibm.sysmgt.lib.events;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Base of the factories that turn the raw events of one kind of source into ASMEvents and tell
 * which event types (ASMEvent.EVT_TYPE_*) the source can send, supports and has enabled.
 */
public abstract class ASMEventFactory {

    public ASMEventFactory() {
    }

    /**
     * The three mask queries may throw SPException; parseEvent, parseType and releaseEventTrigger
     * declare none.
     */
    public abstract byte[] supportedMasks() throws SPException;

    public abstract byte[] possibleMasks() throws SPException;

    public abstract byte[] enabledMasks() throws SPException;

    public abstract ASMEvent parseEvent(byte[] evt);

    public abstract byte parseType(byte[] evt);

    public abstract void releaseEventTrigger();
}
