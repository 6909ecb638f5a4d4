/*
 * Exposes the UDP alert listener as a shared event provider: building it starts an ASMIPListener
 * that feeds received alerts to listeners registered through the caster. Mask queries go to a
 * trigger created on first use, which releaseEventTrigger drops so the next query builds a new
 * one. shutdown stops the listener thread and the caster's queue, then nulls the static instance,
 * so getInstance returns null afterwards.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.events;

import com.ibm.sysmgt.lib.events.ASMEvent;
import com.ibm.sysmgt.lib.events.ASMEventFactory;
import com.ibm.sysmgt.lib.events.ASMEventListener;
import com.ibm.sysmgt.lib.events.ASMEventProviderInterface;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.ASMIPEventTrigger;

/**
 * This hooks the IP into rules' ASM events.
 *
 */

public class ASMIPEventFactory extends ASMEventFactory implements ASMEventProviderInterface
{


	protected final ASMIPListener		ipListener;
	/**
	 * Field initializers run before the constructor body, so the caster, built with a null base,
	 * already exists when it is handed to the listener.
	 */
	protected ASMEventCaster     		eventCaster = new ASMEventCaster(null);
	protected ASMIPEventTrigger			eventTrigger;

    /**
     * Built at class initialization, so loading this class binds the event port.
     */
    protected static ASMIPEventFactory		instance = new ASMIPEventFactory();


    public ASMIPEventFactory()
    {
		super();

		ipListener	= new ASMIPListener(eventCaster);
    }

	public static ASMIPEventFactory getInstance()
	{
		return instance;
	}

	public boolean ListenerIsCreated(){
		return ipListener.isCreated();
	}

	public byte[] supportedMasks()
		throws SPException
	{
		return getEventTrigger().getSupportedEvents();
	}

	public byte[] possibleMasks()
		throws SPException
	{
		return getEventTrigger().getPossibleEvents();
	}

	public byte[] enabledMasks()
		throws SPException
	{
		return getEventTrigger().getEnabledEvents(true);
	}

	public ASMEvent parseEvent(byte[] evt)
	{
		return ASMIPEventFormatter.instance().parseEvent(evt);
	}


	public byte parseType(byte[] evt)
	{
		// The event type is not read from evt.
		return 0;
	}


	public void addASMEventListener(ASMEventListener _listener)
	{
		eventCaster.addASMEventListener(_listener);
	}

	public void removeASMEventListener( ASMEventListener _listener)
	{
		eventCaster.removeASMEventListener(_listener);
	}

	public void shutdown()
	{
		ipListener.stop();	// thread
		eventCaster.shutdown();	// queue

		// Null the Singleton to let it be re-initialized if necessary.
		instance = null;
	}


	/**
	 * Synchronized so concurrent callers share one trigger rather than each creating their own.
	 */
	protected synchronized	ASMIPEventTrigger getEventTrigger(){

		if (null == eventTrigger)
			eventTrigger = new ASMIPEventTrigger();

		return eventTrigger;
	}

	public synchronized	void releaseEventTrigger(){


		eventTrigger 		= null;

	}

}
