package com.ibm.sysmgt.lib.protocol.dotcommand.events;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * ASMEventPropertyLoader reads event definitions from a property file.
 *
 */

public class ASMEventPropertyLoader
{

	// Property file element tags
	// Tags for the header
	public static final String prop_SourceUUID	= "source.uuid";
	public static final String prop_SenderUUID	= "sender.uuid";
	public static final String prop_Target		= "target";

	// Tags for the event partition
	public static final String prop_Event		= "event.";
	public static final String prop_LookoutEvent= "lookout.event.";

	public static final String propSuffix_EventData	= ".data";

    String source			= null;
    String sender			= null;
    String target			= null;

	/**
	 * The entries of eventLst and eventDataLst are matched by index; a data entry is null when
	 * "event.N.data" is missing.
	 */
	List   eventLst			= new ArrayList();
	List   eventDataLst		= new ArrayList();
	List   lookoutLst		= new ArrayList();



    public ASMEventPropertyLoader(String filename) throws IOException
	{
		File f = new File(filename);

		FileInputStream fis = new FileInputStream(f);
		BufferedInputStream bis = new BufferedInputStream(fis);

		Properties prop = new Properties();
		prop.load(bis);

		bis.close();
		fis.close();

//<<Begin Header Partion>>
         source = prop.getProperty(prop_SourceUUID);
        // Missing header keys are only reported; the getters then return null.
        if(source == null)
            System.out.println("[[No Event Source -- source.uuid]]");

         sender = prop.getProperty(prop_SenderUUID);
        if(sender == null)
            System.out.println("[[No Event Sender -- sender.uuid]]");

         target = prop.getProperty(prop_Target);
        if(target == null)
            System.out.println("[[Missing Target -- target]]");

//<<End Header Partion>>

//<<Begin Event Partion>>
		int i = 0;
		// Get the first event indicated by "event.0" tag
		String event = prop.getProperty(prop_Event + i);

		// For every event listed
		while(event != null)
		{
			// Numbering must run 0, 1, 2 and so on without gaps; reading stops at the first
			// missing index, so "event.0" and "event.2" with no "event.1" give one event.
			eventLst.add(event);

			// Get the corresponding event data
			eventDataLst.add(prop.getProperty(prop_Event + i + propSuffix_EventData));

			// get the next event
			event = prop.getProperty(prop_Event + (++i));
		}

//<<End Event Partion>>

//<<Begin LookoutEvent Partion>>
		i = 0;
		// Get the first event indicated by "lookout.event.0" tag
		event = prop.getProperty(prop_LookoutEvent + i);

		// For every event listed
		while(event != null)
		{
			lookoutLst.add(event);

			// get the next event
			event = prop.getProperty(prop_LookoutEvent + (++i));
		}

//<<End LookoutEvent Partion>>

	}

	/*----------------------------------------------------------------
	*	get accessors
	*----------------------------------------------------------------
	*/
	public String getEventSource()
	{
        return source;
	}

	public String getEventSender()
	{
        return sender;
	}

	public String getEventTarget()
	{
		return target;
	}

	public List getEvents()
	{
		return eventLst;
	}

	public List getEventsData()
	{
		return eventDataLst;
	}

	public List getLookoutEvents()
	{
		return lookoutLst;
	}

	/**
	 * Utility Method: getEventCode
	 * parses the given "EventCode:AssociatedData" string and gets the eventCode
	 * component.
	 *
	 */
	public final static String getEventCode(String eventDefinition)
	{
		int mrk;
		String code = null;

		mrk = eventDefinition.indexOf(':');

		// A definition with no ':' or one that starts with ':' gives null. For example, "12:abc"
		// gives "12".
		if( mrk > 0)
			code = eventDefinition.substring(0,mrk);

		return code;
	}


	/**
	 * Utility Method: getEventCondition
	 * parses the given "EventCode:AssociatedData" string and gets the AssociatedData
	 * component.
	 */
	public final static String getEventCondition(String eventDefinition)
	{
		int mrk;
		String cond = null;

		mrk = eventDefinition.indexOf(':');

		// Everything after the first ':' is returned, so "12:a:b" gives "a:b", and "12:" gives an
		// empty string.
		if( mrk > 0)
		{
			cond = eventDefinition.substring(mrk + ":".length());
		}

		return cond;
	}

}
