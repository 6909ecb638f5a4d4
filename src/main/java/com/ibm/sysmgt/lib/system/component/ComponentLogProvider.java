package com.ibm.sysmgt.lib.system.component;

import com.ibm.sysmgt.lib.exception.SPException;

import java.util.Vector;

/**
 * Source of component and activity log entries. The Vector variants clear the caller's Vector and
 * return -1 on error, while the array-returning variants return null when nothing was read.
 */
public interface ComponentLogProvider {
	
	/**
	* Retrieves all available Component Log Entries.
	* Order of entries correlates with order of occurance on system.
	*<P>
	*@param entries a <code>Vector</code> which will be filled with the appropriate 
	* 		log entries.  The <code>Vector</code> <b>will</b> be cleared
	*<P>
	* @return the number of entries retrieved or -1 if error occured 
	* @throws SPException if required data could not be retrieved for some reason
	*/
	int getComponentLogEntries(Vector entries) 
		throws SPException;
	/**
	* Retrieves <B>up to</B> <code>maxEntries</code> available log entries.
	* Order of entries correlates with order of occurance on system.
	*<P>
	*@param entries a <code>Vector</code> which will be filled with the appropriate 
	* 		log entries.  The <code>Vector</code> <b>will</b> be cleared
	*@param maxEntries the maximum number of log entries to retrieve
	*<P>
	* @return the number of entries retrieved or -1 if error occured 
	* @throws SPException if required data could not be retrieved for some reason
	*/
	int getComponentLogEntries(Vector entries,int maxEntries) 
		throws SPException;
	
	/**
	* Retrieves all available component Log Entries.
	* Order of entries correlates with order of occurance on system.
	*<P>
	* @return an array of <code>ComponentLogEntry</code> which represents the log
	*	 entries or null if no log entries were retrieved 
	* @throws SPException if required data could not be retrieved for some reason
	*/
	ComponentLogEntry[] getComponentLogEntries() 
		throws SPException;
	
	/**
	* Retrieves <code>maxEntries</code> Log Entries.
	* Order of entries correlates with order of occurance on system.
	*<P>
	*@param maxEntries the maximum number of log entries to retrieve 
	*<P>
	* @return an array of <code>ComponentLogEntry</code> which represents the log
	*	 entries or null if no log entries were retrieved 
	* @throws SPException if required data could not be retrieved for some reason
	*/
	ComponentLogEntry[] getComponentLogEntries(int maxEntries) 
		throws SPException;
	
	/**
	* Retrieves as many log Entries as the number of <code>ComponentLogEntry</code>
	* objects in array entries.  Order of entries correlates with order of 
	* occurance on system.
	*<P>
	*@param entries the array of Log Entries to be retrieved 
	*<P>
	* @return 0 if no Log entries were retrieved, otherwise positive integer (concrete
	*	 subclass specific)
	* @throws SPException if required data could not be retrieved for some reason
	*/
	int getComponentLogEntries(ComponentLogEntry[] entries) 
		throws SPException;
	
	/**
	* Removes all the component log entries from the element. 
	*/
	void resetComponentLog();
	
	/**
	* Retrieves all available Component Activity Log Entries.
	* Order of entries correlates with order of occurance on system.
	*<P>
	*@param entries a <code>Vector</code> which will be filled with the appropriate 
	* 		log entries.  The <code>Vector</code> <b>will</b> be cleared
	*<P>
	* @return the number of entries retrieved or -1 if error occured 
	* @throws SPException if required data could not be retrieved for some reason
	*/
	int getComponentActivityLogEntries(Vector entries) 
		throws SPException;
	/**
	* Retrieves <B>up to</B> <code>maxEntries</code> available activity log entries.
	* Order of entries correlates with order of occurance on system.
	*<P>
	*@param entries a <code>Vector</code> which will be filled with the appropriate 
	* 		log entries.  The <code>Vector</code> <b>will</b> be cleared
	*@param maxEntries the maximum number of log entries to retrieve
	*<P>
	* @return the number of entries retrieved or -1 if error occured 
	* @throws SPException if required data could not be retrieved for some reason
	*/
	int getComponentActivityLogEntries(Vector entries,int maxEntries) 
		throws SPException;
	
	/**
	* Retrieves <B>all available</B> component activity log Entries.
	* Order of entries correlates with order of occurance on system.
	*<P>
	* @return an array of <code>ComponentActivityLogEntry</code> which represents 
	*	the log entries or null if no log entries were retrieved 
	* @throws SPException if required data could not be retrieved for some reason
	*/
	ComponentActivityLogEntry[] getComponentActivityLogEntries() 
		throws SPException;
	/**
	* Retrieves <B>up to</B> <code>maxEntries</code> available activity log Entries.
	* Order of entries correlates with order of occurance on system.
	*<P>
	*@param maxEntries the maximum number of log entries to retrieve 
	*<P>
	* @return an array of <code>ComponentActivityLogEntry</code> which represents 
	*	the log entries or null if no log entries were retrieved 
	* @throws SPException if required data could not be retrieved for some reason
	*/
	ComponentActivityLogEntry[] getComponentActivityLogEntries(int maxEntries) 
		throws SPException;
	
	/**
	* Retrieves as many log Entries as the number of <code>ComponentActivityLogEntry</code>
	* objects in array entries.  Order of entries correlates with order of 
	* occurrence on system.
	*<P>
	*@param entries the array of Log Entries to be retrieved 
	*<P>
	* @return 0 if no Log entries were retrieved, otherwise positive integer (concrete
	*	 subclass specific)
	* @throws SPException if required data could not be retrieved for some reason
	*/
	int getComponentActivityLogEntries(ComponentActivityLogEntry[] entries) 
		throws SPException;
	
	/**
	* Removes all the component activity log entries from the element. 
	*/
	void resetComponentActivityLog();
    
}
