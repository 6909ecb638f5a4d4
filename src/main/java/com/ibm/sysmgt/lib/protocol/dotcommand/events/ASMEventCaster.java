package com.ibm.sysmgt.lib.protocol.dotcommand.events;

import com.ibm.sysmgt.lib.events.ASMEvent;
import com.ibm.sysmgt.lib.events.ASMEventBase;
import com.ibm.sysmgt.lib.events.ASMEventListener;
import com.ibm.sysmgt.lib.events.ASMEventProviderInterface;
import com.ibm.util.CircularQueue;
import com.ibm.util.SelfProcessingQueue;
import com.ibm.util.debug.ASMLog;

import java.util.Vector;

/**
 * ASMEventCaster implements the ASMEventProviderInterface.  Platform
 * ASMEventListeners (ASMEventHandlers) can register with the ASMEventCaster
 * to receive notification of typed events occurring. The event broadcast of typed
 * events to a set of ASMEventHandlers is done by ASMEventCaster.
 * 
 */

public class ASMEventCaster
	implements ASMEventProviderInterface
{
	protected static final int					QUEUE_DEPTH		= 20;

	protected Vector							listenerSet;
	protected ASMEventListener []  	listenerArray;	
	protected SelfProcessingQueue	eventQ;

	protected ASMEventBase						base;
	/**
	 * constructor
	 */
	public ASMEventCaster( ASMEventBase _base)
	{
		base 			= _base;

		listenerSet	= new Vector();

		// Starts empty, not null, so broadcastEvent can loop before any listener is added.
		listenerArray	= new ASMEventListener[0];
		
		eventQ = new SelfProcessingQueue(new CircularQueue(QUEUE_DEPTH));

	}

	/**
	 * addASMEventListener registers an ASMEventListener to receives ASMEvents.
	 */
	public void addASMEventListener( ASMEventListener _listener)
	{
		ASMLog.verbose.println("ASMEventCaster::addASMEventListener()  entered. ");
		synchronized (listenerSet)
		{
			// A listener that is already registered is ignored, so it never receives the same
			// event twice.
			if(listenerSet.contains( _listener))
				return;

	        // add _listener
	        ASMLog.verbose.println("ASMEventCaster::addASMEventListener()  adding listener");
	        listenerSet.addElement( _listener);

	        // A fresh array is built on each change, so the array a broadcast is walking is never
	        // altered in place.
	        listenerArray = new ASMEventListener[listenerSet.size()];
	        listenerSet.copyInto( listenerArray);

			ASMLog.verbose.println("ASMEventCaster::addASMEventListener()  successful. ");
		}
	}

	/**
	 * removeASMEventListener unregisteres an ASMEventListener
	 */
	public void removeASMEventListener( ASMEventListener _listener)
	{
		synchronized (listenerSet)
		{
			if(listenerSet.removeElement( _listener))
			{
				listenerArray = new ASMEventListener[listenerSet.size()];
				listenerSet.copyInto( listenerArray);

				ASMLog.verbose.println("ASMEventCaster::addASMEventListener()  successful. ");
			}
		}
	}
	
	/**
	 * getEventQueue returns the event queue.
	 */
	public SelfProcessingQueue getEventQueue()
	{
		return eventQ;
	}

	/**
	 * broadcastEvent sends all the registered ASMEventListeners the ASMEvent.
	 */
	public void broadcastEvent( ASMEvent event)
	{
		ASMLog.info.println("ASMEventCaster::broadcastEvent() entered!");
			// Listeners are called while the lock is held, so a listener that adds or removes
			// listeners from another thread will wait until the broadcast ends.
			synchronized (listenerSet)
			{
				ASMEventListener [] listeners = listenerArray;
				for(int i = 0; i < listeners.length; i++)
				{
					listeners[i].eventOccurred( event);
				}
			}
	}

	/**
	 *  ASMEvent Provider Shutdown..
	 *
	 */

	public void shutdown()
	{
			ASMLog.info.println("ASMEventCaster::shutdown() Invoked. ");

			// Stops only the queue; listeners stay registered.
			eventQ.stop();
	}
}
