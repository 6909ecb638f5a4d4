package com.ibm.sysmgt.lib.libconfig.event;

import com.ibm.sysmgt.lib.exception.SPException;

/**
* Provides access to the table of alert error destinations.
*/
public interface EventForwardingConfigProviderInterface {
    
    /**
     * Get the list of supported strategies.
     * @return returns the supportedStrategys.
     * @throws SPException
     */
    byte[] getSupportedStrategies() throws SPException;

    /**
     * @return returns the array of strategy entry table elements.
     * @throws SPException
     */
    EventForwardingEntry[] getStrategyEntryTable() throws SPException;

    /**
     * @param entries is the new array of EventForwardingEntry objects to 
     * 		  store.
     * @return returns true if all objects were written to the SP, false if 
     * 		   any failed
     * @throws SPException
     */
    boolean setStrategyEntryTable(EventForwardingEntry[] entries)
		throws SPException;

    /**
     * return the EventForwardingEntry object for the specified table number.
     * @param tableNumber is the table number of the strategy entry to be 
     * 		  returned.
     * @return returns the EventForwardingEntry object, null if none.
     * @throws SPException
     */
    EventForwardingEntry getStrategyEntry(int tableNumber)
		throws SPException;

    /**
     * Update the entry with the correct entries in the table.
     * @param _strategyEntry the entry to be updated.
     * @return TRUE if the update was successful, FALSE otherwise.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean updateTableEntry(EventForwardingEntry _strategyEntry)
        throws SPException;
    
    /**
     * Set the table entry at the specified index to be invalid.
     * @param _strategyNumber the index of the table entry to make invalid
     * @return TRUE if the set was successful, FALSE otherwise.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean deleteTableEntry(int _strategyNumber) throws SPException;

    /**
     * @return returns an array of veracity values for entries in the strategy entry table.
     * @throws SPException
     */
    boolean[] getValidEntryTable() throws SPException;

    /**
     * Get the array of login IDs as strings.
     * @return String array of strategy entry table login IDs.
     * @throws SPException
     */
    String[] getLoginId() throws SPException;

    /**
     * Get the string login ID at the specified table position.
     * @param _strategyNumber The index of the table entry to return.
     * @return the String representation of the table entry ID at the requested position.
     * @throws SPException
     */
    String getLoginId(int _strategyNumber) throws SPException;

    /**
     * Set all of the login IDs in the strategy entry table.
     * @param _loginId the login IDs to be set for all of the table entries.
     * @return an array of booleans if the logon ID was set correctly for each specified index.
     * @throws SPException
     */
    boolean[] setLoginId(String[] _loginId) 
		throws SPException;

    /**
     * Set the login ID at the specified table index.
     * @param _strategyNumber the index of the table entry to be set.
     * @param _loginId the String representation of the login ID to be set.
     * @return TRUE if successful, FALSE otherwise.
     * @throws SPException
     */
    boolean setLoginId(int _strategyNumber, String _loginId)
		throws SPException;

    /**
     * Set all of the login passwords in the strategy entry table.
     * @param _loginPassword the login passwords to be set for all of the table entries.
     * @return an array of booleans if the logon Password was set correctly for each specified index.
     * @throws SPException
     */
    boolean[] setLoginPassword(String[] _loginPassword) 
		throws SPException;
                
    /**
     * Set the login password at the specified table index.
     * @param _strategyNumber the index of the table entry to be set.
     * @param _loginPassword the String representation of the login password to be set.
     * @return TRUE if successful, FALSE otherwise.
     * @throws SPException
     */
    boolean setLoginPassword(int _strategyNumber, String _loginPassword)
		throws SPException;
    
    /**
     * Set the invalid byte in the specified strategyNumber.
     * @param _strategyNumber
     * @return TRUE is the set was successfull.  FALSE otherwise.
     * @throws SPException
     */
    boolean setInvalid(int _strategyNumber) throws SPException;


    /**
     * @return returns the array of the statuses of all entries in the 
     * 		strategy entry table.
     * @throws SPException
     */
    byte[] getStatus() throws SPException;

    /**
     * @param tableNumber is the table number of the entry whose status is
     * 		to be returned.
     * @return returns the status of the given strategy entry table element.
     * @throws SPException
     */
    byte getStatus(int tableNumber) throws SPException;

    /**
     * @param statuss an array of status byte values which are to be written
     * 		to the SP for the respective entries.
     * @return returns a boolean array which describes whether or not 
     * 		the respective entry was written to the SP.
     * @throws SPException
     */
    boolean[] setStatus(byte[] statuss) throws SPException;


    /** 
     * @param tableNumber is the table number of the status which is to be
     * 		set on the SP
     * @param status is the status value which is to be written to the 
     * 		SP for the given table entry.
     * @return returns true if the data was written to the SP, false if not.
     * @throws SPException
     */
    boolean setStatus(int tableNumber, byte status) throws SPException;

    /**
     * Set the enabled status for all table entries.
     * @param _enabled an array of enabled states, one for each table entry.
     * @return an array describing whether each entry was successfully written on the SP.
     * @throws SPException
     */
    boolean[] setEnabled(boolean[] _enabled) throws SPException;

    /**
     * Set the enabled status for the table entry at the specified position.
     * @param _strategyNumber the index of the table entry to be set.
     * @param _enabled the status of whether the entry table is enabled or not.
     * @return TRUE if the table entry was updated successfully.
     * @throws SPException
     */
    boolean setEnabled(int _strategyNumber, boolean _enabled)
        throws SPException;

    /**
     * @return returns an array of each EventForwardingEntry's 
     * 		hasCriticalEventsOnly values.
     * @throws SPException
     */
    boolean[] hasCriticalEventsOnly() throws SPException;

    /**
     * @param tableNumber is the table number of the EventForwardingEntry
     * 		whose hasCriticalEventsOnly value is to be returned.
     * @return returns the hasCriticalEventsOnly property of the 
     * 		EventForwardingEntry at the given tableNumber.
     * @throws SPException
     */
    boolean hasCriticalEventsOnly(int tableNumber) throws SPException;

    /**
     * @param enableCriticalEventsOnly is an array of boolean values which
     * 		is to be set to each EventForwardingEntry's 
     * 		criticalEventsOnly property in the strategy entry table.
     * @param validStrategies is an array of boolean values, where true
     * 		indicates the strategy criticalEventsOnly should be updated.
     * @return returns an array of boolean values describing whether or 
     * 		not the criticalEventsOnly property of the respective 
     * 		entries was set on the SP.
     * @throws SPException
     */
    boolean[] setCriticalEventsOnly(boolean[] enableCriticalEventsOnly,
    		boolean[] validStrategies) throws SPException;    

    /**
     * @param tableNumber is the table number of the entry in the strategy
     * 		entry table whose criticalEventsOnly property is to be 
     * 		updated.
     * @param criticalEventsOnly is the boolean value to be set to the 
     * 		criticalEventsOnly property of the strategy entry table 
     * 		element at the given tableNumber
     * @return returns true if the criticalEventsOnly property was set on
     * 		 the SP, false if not.
     * @throws SPException
     */
    boolean setCriticalEventsOnly(int tableNumber,
    		boolean criticalEventsOnly) throws SPException;

    /**
     * Retrieve an array of strategy values for each entry in the strategy entry table.
     * @return returns the strategy property value of the
     * 		EventForwardingEntrys in the strategy entry table.
     * @throws SPException
     */
    byte[] getStrategy() throws SPException;

    /**
     * @param strategyNumber is the strategy number in the strategy 
     * 		entry table whose strategy value is to be returned.
     * @return returns the strategy property of the strategy entry
     * 		at the given strategyNumber.
     * @throws SPException
     */
    byte getStrategy(int strategyNumber) throws SPException;
    /**
     * @param strategies is an array of strategy values which are to be
     * 		set for the respective strategy entries.
     * @return returns an array of booleans describing whether or not
     * 		the strategy property of the respective entries was 
     * 		written to the SP.
     * @throws SPException
     */
    boolean[] setStrategy(byte[] strategies) 
		throws SPException;
        
	 /**
	  * Update the strategy value at the specified index with the 
	  * given value.
	  * @param strategyNumber is the number of the strategy table entry.
	  * @param strategy is the strategy id for this strategy table entry.
	  * @return boolean describing whether the SP was written.
	  * @throws SPException
	  */
    boolean setStrategy(int strategyNumber, byte strategy)
		throws SPException;

    /**
     * Set the entire phoneNumber array in the strategy entry table.
     * @param _numbers is the new array of String values representing the
     * 		phone numbers to be set in the strategy entry table. 
     * @return boolean array describing whether or not the strategy
     * 		phone number was written.
     * @throws SPException
     */
    boolean[] setPhoneNumber(String[] _numbers) 
		throws SPException;

    /**
     * Set the phone number at the specified table entry with the given
     * value. 
     * @param strategyNumber is the number of the strategy table entry.
     * @param number is the new phone number to be set at the given
     * 		strategyNumber.
     * @return boolean describing whether the SP was updated.
     * @throws SPException
     */
    boolean setPhoneNumber(int strategyNumber, String number)
		throws SPException;

		/**
     * Retrieve the array of String values describing the descriptions
     * for all EventForwardingEntry objects in the strategy entry table.
     * @return returns the array of description values in the strategy 
     * 		entry table.
     * @throws SPException
     */
    String[] getDescription()
		throws SPException;

    /**
     * Retrieve the EventForwardingEntry description property at a given
     * tableNumber.
     * @param tableNumber is the strategy number in the strategyEntryTable
     * 		whose description is to be returned.
     * @return returns the description property of the strategy entry
     * 		at the given tableNumber.
     * @throws SPException
     */
    String getDescription(int tableNumber) throws SPException;

    /**
     * @param descriptions is the new array of String values which are 
     * 		to be set as the respective strategy entry descriptions.
     * @return returns an array of boolean values describing whether the
     * 		descriptions were written to the SP.
     * @throws SPException
     */
    boolean[] setDescription(String[] descriptions) 
		throws SPException;

		/**
     * @param tableNumber is the table number in the strategy entry table
     * 		which is to be updated.
     * @param description is the new description which is to be set.
     * @return returns true if the descriptions were written to the SP,
     * 		false if not.
     * @throws SPException
     */
    boolean setDescription(int tableNumber, String description)
		throws SPException;

    /**
     * Retrieve the IP address values for the strategy entry table.
     * The format of each IP address entry is byte[]{192,168,0,110}.
     * @return the byte[] representation of the HostName.
     * @throws SPException
     */
    byte[][] getIPAddress()
		  throws SPException;

    /**
     * Retrieve the IP address for the strategy entry at the given 
     * strategyNumber.
     * @param strategyNumber is the strategy entry which is to be returned.
     * @return the IP address of the strategy at the given table number.
     * @throws SPException
     */
    byte[] getIPAddress(int strategyNumber)
		throws SPException;

    /**
     * Set the IP address for the entire strategy entry table.
     * The byte format uses {192,168,0,110}.
     * @param _addresses is an array of IP addresses, one for
     * 		each entry in the strategy entry table.
     * @return returns an array describing if the addresses were
     * 		written to the SP.
     * @throws SPException
     */
    boolean[] setIPAddress(byte[][] _addresses)
		throws SPException;

    /**
     * Update the strategy entry at the given strategyNumber with
     * a new IP address.   
     * @param strategyNumber is the strategy number which is to
     * 		be updated.
     * @param address is the new IP address to be written. The 
     * 		format uses {192,168,0,110}.
     * @return returns a describing if the address was written 
     * 		to the SP.
     * @throws SPException
     */
    boolean setIPAddress(int strategyNumber, byte[] address)
		throws SPException;

    /**
     * Set the string representation of the IP addresses in a table of
     * strings.  All fields must be set.
     * @param _hostname the string representation of the IP address
     * @return boolean array indicating if value was properly set
     * @throws SPException
     */
    boolean[] setIPAddress(String[] _hostname)
        throws SPException;
    
    /**
     * Set the string representation of the IP address for the given strategy
     * entry number.
     * @param _strategyNumber the index in the table to be modified
     * @param _hostname the string representation of the IP address
     * @return boolean indicating if value was properly set
     * @throws SPException
     */
    boolean setIPAddress(int _strategyNumber, String _hostname)
        throws SPException;
    
		/**
     * Retrieve the local pager PIN values which have been set for
     * this SP.
     * @return returns the pager PIN values in an int[] format 
     * 		{x,x,x,x} etc.
     * @throws SPException
     */
    int[][] getPagerPin()
		throws SPException;

    /**
     * Retrieve the pager pin at the given tableNumber.
     * @param tableNumber is the number representing the strategy 
     * 		table entry whose pin number is to be returned.
     * @return returns the pager pin property of the strategy 
     * 		entry at the given tableNumber.
     * @throws SPException
     */
    int[] getPagerPin(int tableNumber)
		throws SPException;

    /**
     * Set all pager pin property values in the strategy entry table.
     * @param _pins is the new array of pager pin values which 
     * 		are to be written to the SP for all entries in the 
     * 		strategy entry table.
     * @return returns an array of boolean describing whether or not
     * 		the respective entry was updated.
     * @throws SPException
     */
    boolean[] setPagerPin(int[][] _pins)
		throws SPException;

	/**
	 * Update the pager PIN for the strategy entry at the given
	 * tableNumber.
	 * @param tableNumber is the strategy entry table entry whose
	 * 		pin is to be updated.
	 * @param pin is the new pin value which is to be written.
	 * @return return true if the pin was set, false if not.
	 * @throws SPException
	 */
    boolean setPagerPin(int tableNumber, int[] pin)
		throws SPException;

    /**
     * Set the string representation of the pager pins in a table of
     * strings.
     * @param _pin the string representation of the pager pins
     * @return boolean array indicating if value was properly set
     * @throws SPException
     */
    boolean[] setPagerPin(String[] _pin)
        throws SPException;
    
    /**
     * Set the string representation of the pager pin in a table of
     * strings.
     * @param _tableNumber the index in the strategy entry table to be set
     * @param _pin the string representation of the pager pin
     * @return boolean indicating if value was properly set
     * @throws SPException
     */
    boolean setPagerPin(int _tableNumber, String _pin)
        throws SPException;
    
    /**
     * Retrieve the array of email addresses from the strategy entry
     * table.
     * @return returns an array of email addresses for the respective
     * 		entries in the strategy entry table.
     * @throws SPException
     */
    String[] getEmailAddress() 
		  throws SPException;

    /** 
     * Retrieve the address of an entry in the strategy entry table.
     * @param tableNumber is the entry in the strategy entry table 
     * 		whose email address is to be returned.
     * @return returns the emailAddress of the strategy entry at the
     * 		given tableNumber.
     * @throws SPException
     */
    String getEmailAddress(int tableNumber) 
		  throws SPException;

    /**
     * Update the table entry email addresses with the given 
     * String[] values.
     * @param _addresses is the array of Desired new addresses 
     * 		which will be written to the SP.
     * @return returns an array which describes whether the 
     * 		respective tableNumber's address was updated.
     * @throws SPException
     */
    boolean[] setEmailAddress(String[] _addresses)
		  throws SPException;

    /** 
     * Update the address of the entry at the given strategy 
     * table number.
     * @param strategyNumber is the strategy table entry 
     * 		whose email address is to be updated.
     * @param address is the new address to be written
     * 		to the SP in the strategy table at the given
     * 		strategyNumber.
     * @return returns a boolean which shows if the given
     * 		tableNumber's address was updated.
     * @throws SPException
     */
    boolean setEmailAddress(int strategyNumber, String address) throws SPException;

    /**
     * Retrieve the array of PPP login IDs for each of the entries in the strategy entry table. 
     * @return returns the PPP login IDs for each successive strategy entry table entry.
     * @throws SPException
     */
    String[] getPPPLoginId()
		throws SPException;

    /**
     * @param strategyNumber is the strategy number whose pppLoginId value is
     * 		to be returned.
     * @return returns the pppLoginId property of the strategy entry table
     * 		at the given strategyNumber.
     * @throws SPException
     */
    String getPPPLoginId(int strategyNumber)
		throws SPException;

    /**
     * @param _loginIds is an array of loginIds which is to set for each of the entries
     * 		in the strategy entry table.
     * @return returns a boolean array describing whether the login ids were set on
     * 		the SP.
     * @throws SPException
     */
    boolean[] setPPPLoginId(String[] _loginIds)
		throws SPException;

    /**
     * @param strategyNumber is the strategy table number whose login id is to be
     * 		set.
     * @param loginId is the new login id which is to be set for the strategy table
     * 		at the given strategyNumber.
     * @return returns true if the given loginId was set to the SP.
     * @throws SPException
     */
    boolean setPPPLoginId(int strategyNumber, String loginId)
		throws SPException;

	/**
	 * @return returns the array of PPP passwords for each of the entries in the 
	 * 		strategy entry table.
	 * @throws SPException
	 */
    String[] getPPPPassword()
		throws SPException;

	/**
	 * @param strategyNumber is the strategy number whose ppp password is to be
	 * 		returned.
	 * @return returns the ppp password at the given strategy entry number.
	 * @throws SPException
	 */
    String getPPPPassword(int strategyNumber)
		throws SPException;

	/**
	 * Update the PPP passwords in the strategy entry table with the given values.
	 * @param _passwords is the array of passwords to be set for each entry in the
	 * 	strategy entry table. 
	 * @return returns an array of boolean values describing whether the passwords
	 * 		were set.
	 * @throws SPException
	 */
    boolean[] setPPPPassword(String[] _passwords)
		throws SPException;

	/**
	 * @param strategyNumber is the strategy entry number which is to be updated with
	 *	the given value.
	 * @param password is the new password to be set to the strategy table for the
	 *	entry at the given strategyNumber.
	 * @return returns true if the given password was updated in the SP.
	 * @throws SPException
	 */
	boolean setPPPPassword(int strategyNumber, String password)
		throws SPException;
}
