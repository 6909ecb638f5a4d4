package com.ibm.sysmgt.lib.protocol.dotcommand.events;

import com.ibm.sysmgt.lib.events.ASMEvent;

import java.net.InetAddress;

/**
 * One alert ASMIPListener received, waiting on the caster's queue: when the queue runs it, the
 * alert becomes an ASMEvent from its sender's address and goes to the caster's listeners.
 */
public class ASMIPEventQueueElement implements Runnable {

    protected byte[] eventData;
    protected InetAddress senderAddress;
    protected ASMEventCaster caster;

    public ASMIPEventQueueElement(byte[] _eventData, InetAddress _senderAddress, ASMEventCaster _caster) {
        eventData = _eventData;
        senderAddress = _senderAddress;
        caster = _caster;
    }

    /**
     * The parse, including the first load of the event definitions, runs when the queue runs this
     * element.
     */
    public void run() {
        ASMEvent event = ASMIPEventFormatter.instance().parseEvent(eventData);
        // The address comes from the received datagram, not from the alert's own bytes.
        event.setSenderAddress(senderAddress);
        caster.broadcastEvent(event);
    }
}
