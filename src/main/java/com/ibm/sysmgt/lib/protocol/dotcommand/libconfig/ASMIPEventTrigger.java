package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.events.ASMEvent;

/**
 * The event triggers of alerts received over IP (ASMIPEventFactory). Every alert that reaches the
 * listener's port becomes an event of type EVT_TYPE_FW_CODE (ASMIPEventFormatter), and nothing on
 * the listener turns events off, so each possible event is supported and enabled.
 */
public class ASMIPEventTrigger {

    /**
     * The only event type every alert over IP becomes; getPossibleEvents hands back this same
     * array.
     */
    public static byte[] eventList = { ASMEvent.EVT_TYPE_FW_CODE };

    public ASMIPEventTrigger() {
    }

    public byte[] getSupportedEvents() {
        // Supported and possible are one set, since nothing on the listener narrows it.
        return getPossibleEvents();
    }

    /**
     * The supported events when enabled is true; none are disabled.
     */
    public byte[] getEnabledEvents(boolean enabled) {
        // Disabled gives an empty array, not null.
        return enabled ? getSupportedEvents() : new byte[0];
    }

    public byte[] getPossibleEvents() {
        return eventList;
    }
}
