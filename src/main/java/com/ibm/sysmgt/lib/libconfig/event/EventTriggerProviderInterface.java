package com.ibm.sysmgt.lib.libconfig.event;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Lists the event triggers (ASMEvent.EVT_TYPE_* codes) a service processor has and turns them
 * on and off.
 */
public interface EventTriggerProviderInterface {

    /**
     * @return the triggers the service processor supports.
     */
    byte[] getSupportedEvents() throws SPException;

    /**
     * @return the supported triggers that are enabled (enabled true) or disabled (false).
     */
    byte[] getEnabledEvents(boolean enabled) throws SPException;

    /**
     * @return every trigger this provider knows.
     */
    byte[] getPossibleEvents() throws SPException;

    /**
     * trigger is an ASMEvent.EVT_TYPE_* code, as in every other method here.
     */
    boolean enableEvent(byte trigger) throws SPException;

    boolean disableEvent(byte trigger) throws SPException;

    /**
     * Enables or disables each trigger; the group triggers stand for their members.
     */
    boolean setEnabledEvents(boolean enabled, byte[] triggers) throws SPException;

    /**
     * The only method that declares DataInvalidException instead of SPException.
     */
    boolean isEventSupported(byte eventType) throws DataInvalidException;

    /**
     * The single-trigger form of setEnabledEvents, with the same enabled flag.
     */
    boolean setEnabledEvent(boolean enabled, byte eventType) throws SPException;
}
