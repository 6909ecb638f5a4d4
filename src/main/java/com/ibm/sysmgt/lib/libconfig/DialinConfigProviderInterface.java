package com.ibm.sysmgt.lib.libconfig;

import com.ibm.sysmgt.lib.exception.SPException;

import java.util.Calendar;

/**
* Provides access to the DialinConfig objects on the SP.
*/
public interface DialinConfigProviderInterface {

    /**
    * Return the number of supported dial-in entries.
    * @return the number of supported dial-in entries. 
    * @throws SPException if error occurs while trying to read data from the provider.
    */
    int getNumberSupported() throws SPException;

    /**
    * Return an array of all valid dialinconfig objects.  
    * @return array of all valid dialinconfig objects.  
    * @throws SPException if error occurs while trying to read data from the provider.
    */
    DialinConfig[] getDialinEntries() throws SPException;

    /**
    * Return a specific dialinconfig object.
    * @param _entryNumber the index of the dialinconfig to be retrieved. 
    * @param _dialinEntry the dialinconfig to fill into. 
    * @return DialinConfig object containing information on the specific number.
    * @throws SPException if error occurs while trying to read data from the provider.
    */
    DialinConfig getDialinEntry(int _entryNumber, DialinConfig _dialinEntry) throws SPException;

    /**
    * Return a specific dialinconfig object.
    * @param _entryNumber the index of the dialinconfig to be retrieved. 
    * @return DialinConfig object containing information on the specific number.
    * @throws SPException if error occurs while trying to read data from the provider.
    */
    DialinConfig getDialinEntry(int _entryNumber) throws SPException;

    /** 
     * Write a new value to the SP.  Only the values that have been changed already 
     * using the DialinConfig object will be used.
     * @param _entryNumber the index of the dialinconfig to be set. 
     * @param _dialinEntry the DialinConfig object with the values to set.
     * @return TRUE if write failed, FALSE if success.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean setDialinEntry(int _entryNumber, DialinConfig _dialinEntry) throws SPException;

    /**
    * Return the array of user IDs from the dial-in configuration table.
    * @return array of strings with the userids in index order
    * @throws SPException if error occurs while reading data from the SP.
    */
    String[] getID() throws SPException;

    /**
    * Retrieve a single entry's username from the dial-in configuration table.
    * @param _index the index in the dial-in configuration table from which the userid is to be retrieved.
    * @return the username associated with the entry identified by the supplied index
    * @throws SPException if error occurs while reading data from the SP.
    */
    String getID(int _index) throws SPException;

    /**
    * Set the username of all entries in the dial-in configuration table.
    * @param _username an array of strings containing the new username values to be set
    * @return true if at least one username was set correctly, false if no username changes were made
    * @throws SPException if error occurs while manipulating data to the SP.
    */
    boolean setID(String[] _username) throws SPException;
    
    /**
    * Set the username of one entry in the dial-in configuration table.
    * @param _entryNumber The entry index of the userid to be changed.
    * @param _username The username of the entry to be changed.
    * @return true if username was set correctly, false if username change was not made
    * @throws SPException if error occurs while manipulating data to the SP.
    */
    boolean setID(int _entryNumber, String _username) throws SPException;

    /**
     * Get the array of user password set for users on the SP.
     * @return A String array containing passwords for each of the users on the SP.
     * @throws SPException if error occurs when accessing to SP 
     */
    String[] getPassword() throws SPException;
   
    /**
     * Get the password for a specific user on the SP.
     * @param _index the index of the password to get.
     * @return A String password for the user requested
     * @throws SPException if error occurs when accessing to SP 
     */
    String getPassword(int _index) throws SPException;

    /**
     * Set all the user's passwords on the SP.
     * @param _password the new String passwords to be set for the SP.
     * @return TRUE if write failed, FALSE if success.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean setPassword(String[] _password) throws SPException;
    
    /**
     * Set the password for a specific user entry on the SP.
     * @param _entryNumber the entryNumber of the user to update
     * @param _password the new String password to be set for the SP.
     * @return TRUE if write failed, FALSE if success.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean setPassword(int _entryNumber, String _password) throws SPException;

    /**
     * Get the times for the users to last logon the SP.
     * @return array of Calendar objects containing the times the user is set to last logon to the SP.
     * @throws SPException if error occurs when accessing to SP 
     */
    Calendar[]  getLastLoginTime() throws SPException;
   
    /**
     * Get the last logon time for the specific user entry number.
     * @param _entryNumber the entryNumber of the last logon time to be returned.
     * @return the time on which the specified user last logs onto the service processor.
     * @throws SPException if error occurs when accessing to SP 
     */
    Calendar getLastLoginTime(int _entryNumber) throws SPException;

    /**
     * Set all the user's last logon times on the SP.
     * @param _lastLoginTime an array of Calendar objects representing all the user's last logon times.
     * @return TRUE if write failed, FALSE if success.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean setLastLoginTime(Calendar[] _lastLoginTime) throws SPException;
    
    /**
     * Set the last logon times for a specific entry number on the SP.
     * @param _entryNumber the entryNumber whose last logon time is to be updated.
     * @param _lastLoginTime the new calendar object representing the new user's last logon times.
     * @return TRUE if write failed, FALSE if success.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean setLastLoginTime(int _entryNumber, Calendar _lastLoginTime) throws SPException;

    /**
     * Get the array of isReadOnly indications for all users on the SP.
     * @return A boolean array containing indications of readonly status for each of the users on the SP.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean[] isReadOnly() throws SPException;
   
    /**
     * Get the readonly boolean for the specific user on the SP.
     * @param _index the entry number for which to return readonly status.
     * @return the isReadOnly boolean for the specified user entry number.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean isReadOnly(int _index) throws SPException;

    /**
     * Enable or disable the isReadOnly boolean for all users on the SP.
     * @param _isReadOnly the updated isReadOnley booleans for each user entry.
     * @return FALSE if any write failed, TRUE if all set okay.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean isReadOnly(boolean[] _isReadOnly) throws SPException;
    
    /**
     * Enable or disable the readonly boolean for the specified user on the SP.
     * @param _entryNumber the entry number to set readonly status for.
     * @param _isReadOnly the updated isReadOnly boolean for a user entry.
     * @return FALSE if there write failed, TRUE if write succeeded.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean isReadOnly(int _entryNumber, boolean _isReadOnly) throws SPException;

    /**
     * Get an array of the isDialEntry enabled operators on the SP.
     * @return A boolean array containing indications of if each user is a dial-in enabled operator.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean[] isDialBackEnabled() throws SPException;
   
    /**
     * Retrieves the isDialEnabled status for the operator at the given entry index.
     * @return the status for whether this operator is a dialback enabled operator.
     * @param _index the entry index for which to determine isDialEnabled status.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean isDialBackEnabled(int _index) throws SPException;

    /**
     * Enable or disable the isDialBack enabled status for all the users on the SP.
     * @param _isDialbackEnabled the array of isDialbackEnable status to set for the SP.
     * @return true if all set successfully, false otherwise.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean isDialBackEnabled(boolean[] _isDialbackEnabled) throws SPException;
    
    /**
     * Enable or disable the isDialBack enabled status for the specified user on the SP.
     * @param _entryNumber the entry number to set isDialBack enabled for.
     * @param _isDialbackEnabled The isDialback enabled status to set for the user entry number.
     * @return true if the specificed user entry and isDialbackEnabled was updated successfully, false otherwise.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean isDialBackEnabled(int _entryNumber, boolean _isDialbackEnabled) throws SPException;

    /**
     * Get an array of dialback numbers for the users SP. 
     * @return A String array containing the dialback number for each user defined on the SP.
     * @throws SPException if error occurs when accessing to SP 
     */
    String[] getDialbackNumber() throws SPException;
   
    /**
     * Retrieve the dialback number for the specific user entry number.
     * @return the dialback number for the specified user entry number.
     * @param _index the entry number for which to return the dialback number.
     * @throws SPException if error occurs when accessing to SP 
     */
    String getDialbackNumber(int _index) throws SPException;

    /**
     * Set all the dialback numbers for the users on the SP.
     * @param _dialbackNumber the dialback numbers for all of the users on the SP.
     * @return TRUE if write succeeds successfully for all users, FALSE if failed for any.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean setDialbackNumber(String[] _dialbackNumber) throws SPException;
    
    /**
     * Set the specific entry number dialback number on the SP.
     * @param _entryNumber the user entry number to be updated.
     * @param _dialbackNumber the dialback number to set for the user.
     * @return TRUE if the write was successful, FALSE otherwise.
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean setDialbackNumber(int _entryNumber, String _dialbackNumber) throws SPException;

}
