package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.DialinConfig;
import com.ibm.sysmgt.lib.libconfig.DialinConfigProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.SPClock;
import com.ibm.sysmgt.lib.protocol.dotcommand.SupportedCommands;
import com.ibm.util.debug.ASMLog;

import java.util.Calendar;

/**
 * Provides access to dial-in configuration data.
 *
 */
public class DialinConfigProvider implements DialinConfigProviderInterface 
{
  ////////////////////
  ///  Data Fields
  ////////////////////
  /** The target SP. */
  protected SPCmdBase spComm;
  
  /** The protocol commands supported by the SP. */
  protected SupportedCommands supportedCommands;
  
  /** The maximum number of dial-in entries supported by the SP. */
  protected int MAX_DIALIN_ENTRIES = 0;
  
  /** Read-only flag. */
  public final byte LOGIN_FLAG_READONLY = 0x01;
  
  /** Dial-back enabled flag. */
  public final byte LOGIN_FLAG_DIALBACK_ENABLED = 0x02;

  /** The maximum ID length, in characters. */
  public final int MAX_ID_LENGTH = 15;

  /** The maximum password length, in characters. */
  public final int MAX_PASSWORD_LENGTH = 15;
  
  /** The maximum dialback number, in characters. */
  public final int MAX_NUMBER_LENGTH = 39;

  /** An array to hold the DialinConfig objects. */
  public DialinConfig[] dialinConfig = null;
  

  
  ////////////////////
  ///  Constructors
  ////////////////////
  /**
   * Constructs a new DialinConfigProvider for use in managing dial-in
   * user configuration data.
   *
   * @param  session  The <code>com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession</code> 
   *                  used to access data.
   */
  public DialinConfigProvider ( DCCommSession session )
  {
    this.spComm = session.getBase();
    this.supportedCommands = session.getSupportedCommands();
    
            
    // Determine the number of dialin entries.
    try 
    { 
      // The entry count is the number of child entries the SP reports under the dial-in base
      // command. Every index check and array size in this class depends on this value.
      MAX_DIALIN_ENTRIES = supportedCommands.getNumberChildEntries( Commands.SPC_DIALIN_BASE ); 

      // This field array is only allocated here; getDialinEntries() builds and returns its own
      // array instead.
      dialinConfig = new DialinConfig[MAX_DIALIN_ENTRIES];
    
    }
    catch ( SPException e ) 
    { 
      ASMLog.warning.println( "DialinConfigProvier: No dialin entries." );
      // When the count cannot be read, every index fails validateIndex and every bulk method works
      // on zero entries. In that case the dialinConfig field stays null.
      MAX_DIALIN_ENTRIES = 0;
    }
  }
  
  
  
  ////////////////////
  ///  Methods
  ////////////////////
  /**
   * Gets the number of dial-in entries supported by the service processor.
   *
   * @return  The number of dial-in user entries supported 
   *          by the target service processor.
   * @throws  SPException If there is a problem retrieving
   *                      the number of entries supported.
   */
  public int getNumberSupported () throws SPException
  {
    // This value is fixed when the object is constructed and is never queried from the SP again.
    return MAX_DIALIN_ENTRIES;
  }
  
  
  
  /**
   * Gets an array containing all dial-in entries.
   *
   * @throws  SPException When a general error occurs.
   */
  public DialinConfig[] getDialinEntries () throws SPException
  {
    try 
    {
      // The local array shadows the field of the same name, so the field is never filled. Each
      // element starts out null, which means getDialinEntry creates a new DialinConfig for it.
      DialinConfig[] dialinConfig = new DialinConfig[MAX_DIALIN_ENTRIES];
      for ( int i = 0; i < MAX_DIALIN_ENTRIES ; i++ )
      {
        // Get the entry.
        dialinConfig[i] = getDialinEntry ( i+1, dialinConfig[i] );
      }
      
      // Return array of entries.
      return dialinConfig;
    }
    catch ( SPException spe ) 
    { 
      ASMLog.error.println( "DialinConfigProvider::getDialinEntries() failed with exception = " + spe );
      throw spe; 
    }
    
  }
  
  
  /**
   * Gets dial-in configuration data containing information about a 
   * specific dial-in entry.
   *
   * @param  index  The index of the entry, in the range 1..numSupported().
   * @throws  SPException When there is an invalid entry index,
   *                      or when a general error occurs accessing the data.
   */
  public DialinConfig getDialinEntry ( int index ) throws SPException 
  {
    // The index is checked again inside the two-argument overload, so this first check only makes
    // the failure happen earlier.
    validateIndex( index );
    return getDialinEntry( index, null );
  }
  
  
  
  /* Gets a dial-in entry, which can help
   * prevent unnecessary object creation if an appropriate entry
   * was already instantiated.
   */
  public DialinConfig getDialinEntry ( int index, DialinConfig config ) throws SPException 
  {
    validateIndex( index );
    try 
    { 
      // Create object if we were not passed one.
      if ( null == config )
      {
        // A new object is built only when none is passed in. A passed-in object is filled in place
        // and returned, so the caller's reference is updated too.
        config = new DialinConfig( index );
      }
      
      // Set the data.
      config.setID( getID( index ) );
      config.setPassword( getPassword( index ) );
      config.setLastLoginTime( getLastLoginTime( index ) );
      config.isReadOnly( isReadOnly( index ) );
      
      // The dialback fields are read in their own try block. On an SP without dialback, the entry
      // still completes with a dialback number of "", and the dialback flag keeps whatever the
      // config object already held. Any other SPException still goes to the outer handler.
      try
      {
        // Determine if dialback is supported.
        config.isDialBackEnabled( isDialBackEnabled( index ) );

        // Retrieve dialback number.
        config.setDialbackNumber( getDialbackNumber( index ) );
      
      } 
      catch ( CmdUnsupportedException cue )
      {
        // Dialback is not supported.
        config.setDialbackNumber ( new String("") );
      
      }

      // Return the entry.
      return config;
    }
    catch ( SPException spe ) 
    { 
      ASMLog.error.println( "DialinConfigProvider::getDialinEntry() failed with exception = " + spe );
      throw spe; 
    }
  }
  
 
  /**
   * Sets dial-in configuration data.
   *
   * @param  index  Dial-in user index, in the range 1..getNumberSupported().
   * @param  config  The dial-in user data.
   * @return  A boolean value indicating success of the operation.
   * @throws SPException When there is an invalid entry index,
   *                     or when a general error occurs accessing the data.
   */
  public boolean setDialinEntry( int index, DialinConfig config ) throws SPException
  {
    // Validate index.
    validateIndex( index );
      
    try 
    { 
      // Set the data.
      boolean result = true;
      // The && chain short-circuits, so the first write that fails validation stops every later
      // write for this entry. Writes already sent are not rolled back. A null config throws
      // NullPointerException, which is not caught here.
      result = result && setID( index, config.getID() );
      result = result && setPassword( index, config.getPassword() );
      result = result && isReadOnly( index, config.isReadOnly() );
      try
      {
        result = result && isDialBackEnabled( index, config.isDialBackEnabled() );
        // A null dialback number skips the dialback write, but the dialback flag is still written
        // just above. On an SP without dialback, both dialback writes are skipped and the
        // result reflects only the other fields.
        if ( null != config.getDialbackNumber() )
        {
          result = result && setDialbackNumber( index, config.getDialbackNumber() );
        }
      }
      catch ( CmdUnsupportedException cue )
      {
        // Dialback is not supported.
      }
      
      return result;
    }
    catch ( SPException spe ) 
    { 
      ASMLog.error.println( "DialinConfigProvider::setDialinEntry() failed with exception = " + spe );
      // Unlike the getters, this method logs the SPException and returns false instead of
      // rethrowing it. That includes the DataInvalidException from an over-long field.
      return false;
    }
  }
  
  
  
  /**
   * Gets an array containing the login IDs of all configured dial-in users.
   *
   * @return  An array of login IDs.
   * @throws  SPException When an error occurs accessing the data.
   */
  public String[] getID () throws SPException
  {
    try 
    {
      String[] ids = new String[MAX_DIALIN_ENTRIES];
      for ( int i = 0; i < MAX_DIALIN_ENTRIES ; i++ )
      {
        ids[i] = getID( i + 1 );
      }
      return ids;
    }
    catch ( SPException spe ) 
    { 
      ASMLog.error.println( "DialinConfigProvider::getID() failed with exception = " + spe );
      throw spe; 
    }
  }
  
  
  
  /**
   * Gets the login ID of a dial-in user.
   *
   * @param index  Dial-in user index, in the range 1..getNumberSupported().
   * @return  The ID.
   * @throws  SPException When an invalid entry index is specified, 
   *                      or when an error occurs accessing the data.
   */
  public String getID ( int index ) throws SPException
  {
    validateIndex( index );
    try
    {
      // Get the command and retrieve the data.
      byte[] cmd = DialinConfigFormatter.getLoginIDCmd( index );
      cmd = spComm.sendCommand ( cmd );
      
      // Extract the return value.
      return DialinConfigFormatter.getLoginIDFromCmd ( cmd );
    }
    catch ( SPException spe ) 
    { 
      ASMLog.error.println( "DialinConfigProvider::getID() failed with exception = " + spe );
      throw spe; 
    }
   
  }
  
  
  
  /**
   * Sets all dial-in login IDs.  See <code>setID(int,String)</code> 
   * for corresponding description and requirements.
   *
   * @param id  The array of IDs.
   * @return A boolean indicating the success of the operation.
   * @throws SPException When a general error occurs accessing the data.
   */
  public boolean setID ( String[] id ) throws SPException
  {
    try 
    {
      boolean result = true;
      for ( int i = 0; i < MAX_DIALIN_ENTRIES ; i++ )
      {
        // The array must hold at least MAX_DIALIN_ENTRIES elements, or
        // ArrayIndexOutOfBoundsException is thrown; that exception is not caught. A null element
        // throws NullPointerException in setID(int,String). Writing stops at the first entry whose
        // command fails validation.
        result = result && setID ( i + 1, id[i] );
      }
      return result;
    }
    catch ( SPException spe ) 
    { 
      ASMLog.error.println( "DialinConfigProvider::setID()D failed with exception = " + spe );
      // An over-long ID raises DataInvalidException, which is an SPException here, so it comes
      // back as false rather than as an exception.
      return false;
    }
  }
  
  
  /**
   * Sets the login ID for a specific dial-in user.
   *
   * @param  index  Dial-in user index, in the range 1..getNumberSupported().
   * @param  id  The new login ID, a String of <= <code>MAX_ID_LENGTH</code> characters.
   * @return  A boolean value indicating success of the operation.
   * @throws  SPException When there is an invalid entry index, 
   *                      If the specified ID exceeds <code>MAX_ID_LENGTH</code> characters, 
   *                      or when an error occurs accessing the data.
   */
  public boolean setID ( int index, String id ) throws SPException
  {
    // This verbose log line prints the ID in clear text.
    ASMLog.verbose.println( "DialinConfigProvider.setId(" + index + ", " + id + ")" );
    validateIndex( index );
    // The length is checked before anything is sent, so an ID of 16 or more characters never
    // reaches the SP. A null id throws NullPointerException.
    if ( id.length() > MAX_ID_LENGTH )
    {
      ASMLog.error.println( "DialinConfigProvider::setID() id (" + id + ") is greater than " + MAX_ID_LENGTH + " characters long." );
      throw new DataInvalidException ( "id (" + id + ") is greater than " + MAX_ID_LENGTH + " characters long." );
    }
    
    // Get the command and set the value.
    byte[] cmd = DialinConfigFormatter.getLoginIDCmd( index, id );
    cmd = spComm.sendCommand( cmd );
    
    // Validate the change.
    return CommandFormatter.validate( cmd );
  }
  
  
  
  /**
   * Gets the current passwords for all dial-in user accounts.
   *
   * @return  An array of all passwords.
   * @throws  SPException When an error occurs accessing the data.
   */
  public String[] getPassword () throws SPException
  {
    try 
    {
      String[] pws = new String[MAX_DIALIN_ENTRIES];
      for ( int i = 0; i < MAX_DIALIN_ENTRIES ; i++ )
      {
        pws[i] = getPassword( i+1 );
      }
      return pws;
    }
    catch ( SPException spe ) 
    { 
      ASMLog.error.println( "DialinConfigProvider::getPassword() failed with exception = " + spe );
      throw spe; 
    }
  }
  
  
  
  /**
   * Gets the password of a dial-in user.
   *
   * @param index  Dial-in user index, in the range 1..getNumberSupported().
   * @return  The password.
   * @throws  SPException When an invalid entry index is specified,
   *                      or when an error occurs accessing the data.
   */  
  public String getPassword( int index ) throws SPException
  {
    validateIndex( index );
    try
    {
      // Get the command and retrieve the data.
      byte[] cmd = DialinConfigFormatter.getPasswordCmd( index );
      cmd = spComm.sendCommand ( cmd );
      
      // Extract the return value.
      return DialinConfigFormatter.getPasswordFromCmd ( cmd );
    }
    catch ( SPException spe ) 
    { 
      ASMLog.error.println( "DialinConfigProvider::getPassword() failed with exception = " + spe );
      throw spe; 
    }
  }
  
  
  
  /**
   * Sets all passwords.  See <code>setPassword(int,String)</code> 
   * for corresponding description and requirements.
   *
   * @param  _password  The array of passwords.
   * @return A boolean indicating the success of the operation;
   *         false if any of the passwords are too long
   *         or an error occurs trying to access the data.
   * @throws SPException When there is an invalid array length.
   */
  public boolean setPassword( String[] _password ) throws SPException
  {
    try 
    {
      boolean result = true;
      for ( int i = 0; i < MAX_DIALIN_ENTRIES ; i++ )
      {
        // The same rules apply as for setID(String[]): the array must have at least
        // MAX_DIALIN_ENTRIES elements, and writing stops at the first failure.
        result = result && setPassword( i + 1, _password[i] );
      }
      return result;
    }
    catch ( SPException spe ) 
    { 
      ASMLog.error.println( "DialinConfigProvider::setPassword() failed with exception = " + spe );
      return false;
    }
  }
  
  
  
  /**
   * Sets the password for dial-in user.
   *
   * @param  index  Dial-in user index, in the range 1..getNumberSupported().
   * @param  password  The new password, a String of <= <code>MAX_PASSWORD_LENGTH</code> characters.
   * @return  A boolean value indicating success of the operation.
   * @throws  SPException When there is an invalid entry index, 
   *                      If the specified password exceeds <code>MAX_PASSWORD_LENGTH</code> characters,
   *                      or when an error occurs accessing the data.
   */
  public boolean setPassword ( int index, String password ) throws SPException
  {
    validateIndex( index );
    // As with the ID, a password of 16 or more characters is rejected before any command is sent.
    // A null password throws NullPointerException.
    if ( password.length() > MAX_PASSWORD_LENGTH )
    {
      ASMLog.error.println( "DialinConfigProvider::setPassword() password is greater than " + MAX_PASSWORD_LENGTH + " characters long." );
      throw new DataInvalidException ( "password is greater than " + MAX_PASSWORD_LENGTH + " characters long." );
    }
    
    // Get the command and set the value.
    byte[] cmd = DialinConfigFormatter.getPasswordCmd( index, password );
    cmd = spComm.sendCommand( cmd );
      
    // Validate the change.
    return CommandFormatter.validate( cmd );
  }
  
  
  
    /**
     * Returns the dates of last successful logins to all configured dial-in user accounts.
     *
     * @return  An array of all dates.
     * @throws  SPException When an error occurs accessing the data.
     */
    public Calendar[] getLastLoginTime () throws SPException
    {
      try 
      {
        Calendar[] times = new Calendar[MAX_DIALIN_ENTRIES];
        for ( int i = 0; i < MAX_DIALIN_ENTRIES ; i++ )
        {
          times[i] = getLastLoginTime (i + 1);
        }
        return times;
      }
      catch ( SPException spe ) 
      { 
        ASMLog.error.println( "DialinConfigProvider::getLastLoginTime() failed with exception = " + spe );
        throw spe; 
      }
    }
      
    
    /**
     * Gets the date of the last successful login to a dial-in user account.
     *
     * @param index  Dial-in user index, in the range 1..getNumberSupported().
     * @return  The Date.
     * @throws  SPException When an invalid entry index is specified,
     *                      or when an error occurs accessing the data.
     */  
    public Calendar getLastLoginTime( int index ) throws SPException
    {
      validateIndex( index );
      try
      {
        // Get the command and retrieve the data.
        byte[] cmd = DialinConfigFormatter.getLastLoginCmd( index );
        cmd = spComm.sendCommand ( cmd );
        
        // Extract the return value.
        return DialinConfigFormatter.getLastLoginFromCmd( cmd, new SPClock( spComm ) );
      }
      catch ( SPException spe ) 
      { 
        ASMLog.error.println( "DialinConfigProvider::getLastLoginTime() failed with exception = " + spe );
        throw spe; 
      }
    }


    /**
     * Sets last successful login dates for all dial-in users.  See
     * <code>setLastLoginTime(int,Calendar)</code> for corresponding 
     * requirements and description.
     *
     * @param _lastLoginTime The dates.
     * @return A boolean indicating the success or failure of the operation.
     * @throws SPException When the specified array is invalid.
     */
    public boolean setLastLoginTime( Calendar[] _lastLoginTime ) throws SPException
    {
      try 
      {
        boolean result = true;
        for ( int i = 0; i < MAX_DIALIN_ENTRIES ; i++ )
        {
          // setLastLoginTime(int, Calendar) always throws, so this method returns false whenever
          // there is at least one entry. With zero entries, it returns true.
          result = result && setLastLoginTime( i + 1, _lastLoginTime[i] );
        }
        return result;
      }
      catch ( SPException spe ) 
      { 
        ASMLog.error.println( "DialinConfigProvider::setLastLoginTime() failed with exception = " + spe );
        return false;
      }
    }

    
    /**
     * Sets the date of the last successful login for a specific dial-in user.
     * The last login time is read-only, so this always fails.
     *
     * @param  index  Dial-in user index, in the range 1..getNumberSupported().
     * @param  _lastLoginTime  The date.
     * @return  Never returns normally.
     * @throws  SPException     Always, since the last login time is read-only.
     */
    public boolean setLastLoginTime( int index, Calendar _lastLoginTime ) throws SPException
    {
      // This field is read-only.  See javadoc comments.
      throw new CmdUnsupportedException ( "Last login time is read-only." );
    }


    /**
     * Tests which dial-in accounts the target SP reports as read-only.
     *
     * @return An array of booleans indicating if the SP reports each account as read-only.
     * @throws SPException When an error occurs while determining if the SP
     *                     reports the accounts as read-only.
     */
    public boolean[] isReadOnly() throws SPException
    {
      try 
      {
        boolean[] ro = new boolean[MAX_DIALIN_ENTRIES];
        for ( int i = 0; i < MAX_DIALIN_ENTRIES ; i++ )
        {
          ro[i] = isReadOnly ( i + 1 );
        }
        return ro;
      }
      catch ( SPException spe ) 
      { 
        ASMLog.error.println( "DialinConfigProvider::isReadOnly() failed with exception = " + spe );
        throw spe; 
      }
    }


    /**
     * Tests if the target SP reports specific accounts as read-only.
     *
     * @return A boolean indicating if the SP reports dial-in accounts as read-only.
     * @throws SPException When the specified index is out of range
     *                     or when an error occurs while determining if the account is read-only.
     */
    public boolean isReadOnly( int index ) throws SPException
    {
      validateIndex( index );
      try
      {
        // Get the command and retrieve the data.
        byte[] cmd = DialinConfigFormatter.getLoginFlagsCmd( index );
        cmd = spComm.sendCommand ( cmd );
        
        // Extract the return value.
        byte flags = DialinConfigFormatter.getLoginFlagsFromCmd( cmd );
        // Only bit 0x01 is tested. A flags byte of 0x02 gives false here but true from
        // isDialBackEnabled(int).
        return ( ( flags & LOGIN_FLAG_READONLY ) == LOGIN_FLAG_READONLY );
      }
      catch ( SPException spe ) 
      { 
        ASMLog.error.println( "DialinConfigProvider::isReadOnly() failed with exception = " + spe );
        throw spe; 
      }
    }


    /**
     * Specifies whether the SP dial-in accounts are read-only.
     *
     * @param _bReadOnly Each boolean element specifies whether the account is read-only.
     * @return A boolean indicating the success of the operation.
     * @throws SPException When there is an invalid array size or
     *                     when an error occurs trying to set the values.
     */
    public boolean isReadOnly( boolean[] _bReadOnly ) throws SPException
    {
      try 
      {
        boolean result = true;
        for ( int i = 0; i < MAX_DIALIN_ENTRIES ; i++ )
        {
          // Each entry costs at least three commands: the dialback support check, a flags read,
          // and a flags write.
          result = result && isReadOnly ( i + 1, _bReadOnly[i] );
        }
        return result;
      }
      catch ( SPException spe ) 
      { 
        ASMLog.error.println( "DialinConfigProvider::isReadOnly() failed with exception = " + spe );
        return false;
      }
    }

    
    /**
     * Specifies whether a SP dial-in account is read-only.
     *
     * @param index Dial-in user index, in the range 1..getNumberSupported().
     * @param _bReadOnly The desired value of the boolean.
     * @return A boolean indicating the success of the operation.
     * @throws SPException When the specified index is out of range
     *                     or when an error occurs trying to set the value.
     */
    public boolean isReadOnly( int index, boolean _bReadOnly ) throws SPException
    {
      validateIndex( index );
      
      // Start with no flags set.
      byte[] flags = {0};
      
      // Create the new flags.
      if ( _bReadOnly )
      {
        flags[0] |= LOGIN_FLAG_READONLY;
      }
      try 
      {
        // Keep the current dialback setting.
        if ( isDialBackEnabled( index ) )
        {
          flags[0] |= LOGIN_FLAG_DIALBACK_ENABLED;
        }
      }
      catch ( CmdUnsupportedException cue ) 
      { 
      }
        
      // Send the command to set the login flags.
      byte[] cmd = DialinConfigFormatter.getLoginFlagsCmd( index, flags );
      cmd = spComm.sendCommand( cmd );
      
      // Validate that we managed to set the login flags.
      return CommandFormatter.validate( cmd );
    }


    /**
     * Tests which dial-in accounts the target SP reports as dialback-enabled.
     *
     * @return An array of booleans indicating if the SP reports each account as dialback-enabled.
     * @throws SPException When an error occurs while determining if the SP
     *                     reports the accounts as dialback-enabled.
     */
    public boolean[] isDialBackEnabled() throws SPException
    {
      try 
      {
        boolean[] dbe = new boolean[MAX_DIALIN_ENTRIES];
        for ( int i = 0; i < MAX_DIALIN_ENTRIES ; i++ )
        {
          dbe[i] = isDialBackEnabled ( i + 1 );
        }
        return dbe;
      }
      catch ( SPException spe ) 
      { 
        ASMLog.error.println( "DialinConfigProvider::isDialBackEnabled() failed with exception = " + spe );
        throw spe; 
      }
    }

    
    /**
     * Tests if the target SP reports a specific dial-in account as dialback-enabled.
     *
     * @return A boolean indicating if the SP reports a dial-in account as dialback-enabled.
     * @throws SPException When the specified index is out of range
     *                     or when an error occurs while determining if the account is
     *                     dialback-enabled.
     */
    public boolean isDialBackEnabled( int index ) throws SPException
    {
      validateIndex( index );

      // Determine if this command is supported.
      if ( !supportedCommands.isSupportedCommand ( CommandFormatter.getDotCmdFromSLIMPkt( DialinConfigFormatter.getDialbackNumberCmd(index) ) ) )
      {
        throw new CmdUnsupportedException ( "Dialback is not supported on this SP" );
      }

      try
      {
        // Get the command and retrieve the data.
        byte[] cmd = DialinConfigFormatter.getLoginFlagsCmd( index );
        cmd = spComm.sendCommand ( cmd );
        
        // Extract the return value.
        byte flags = DialinConfigFormatter.getLoginFlagsFromCmd( cmd );
        // Only bit 0x02 is tested; any other bits the SP reports in this byte are ignored.
        // LOGIN_FLAG_READONLY is 0x01, so a flags byte of 0x03 reports both read-only and
        // dialback-enabled.
        return ( ( flags & LOGIN_FLAG_DIALBACK_ENABLED ) == LOGIN_FLAG_DIALBACK_ENABLED );
      }
      catch ( SPException spe ) 
      { 
        ASMLog.error.println( "DialinConfigProvider::isDialBackEnabled() failed with exception = " + spe );
        throw spe; 
      }
    }


    /**
     * Specifies whether the SP dial-in accounts are dialback-enabled.
     *
     * @param _bDialbackEnabled Each boolean element specifies whether the account is dialback-enabled.
     * @return A boolean indicating the success of the operation.
     * @throws SPException When there is an invalid array size or
     *                     when an error occurs trying to set the values.
     */
    public boolean isDialBackEnabled( boolean[] _bDialbackEnabled ) throws SPException
    {
      try 
      {
        boolean result = true;
        for ( int i = 0; i < MAX_DIALIN_ENTRIES ; i++ )
        {
          // A CmdUnsupportedException thrown for the first entry makes the whole call return
          // false, and nothing is written.
          result = result && isDialBackEnabled ( i + 1, _bDialbackEnabled[i] );
        }
        return result;
      }
      catch ( SPException spe ) 
      { 
        ASMLog.error.println( "DialinConfigProvider::isDialBackEnabled() failed with exception = " + spe );
        return false;
      }
    }

    
    /**
     * Specifies whether a dial-in account is dialback-enabled.
     *
     * @param index Dial-in user index, in the range 1..getNumberSupported().
     * @param _bDialbackEnabled The desired value of the boolean.
     * @return A boolean indicating the success of the operation.
     * @throws SPException When the specified index is out of range
     *                     or when an error occurs trying to set the value.
     */
    public boolean isDialBackEnabled( int index, boolean _bDialbackEnabled ) throws SPException
    {
      validateIndex( index );
      
      // Determine if this command is supported.
      if ( !supportedCommands.isSupportedCommand ( CommandFormatter.getDotCmdFromSLIMPkt( DialinConfigFormatter.getDialbackNumberCmd(index) ) ) )
      {
        throw new CmdUnsupportedException ( "Dialback is not supported on this SP" );
      }

      // Start with no flags set.
      byte[] flags = {0};
      // Create the new flags, keeping the current read-only setting.
      if ( isReadOnly(index) )
      {
        flags[0] |= LOGIN_FLAG_READONLY;
      }
      if ( _bDialbackEnabled )
      {
        flags[0] |= LOGIN_FLAG_DIALBACK_ENABLED;
      }
      
      // Send the command to set the login flags.
      byte[] cmd = DialinConfigFormatter.getLoginFlagsCmd( index, flags );
      cmd = spComm.sendCommand( cmd );
      
      // Validate that we managed to set the login flags.
      return CommandFormatter.validate( cmd );
    }


    /**
     * Gets an array containing all dialback phone numbers.
     * @return Each String element is the dialback number of one dial-in user.
     */
    public String[] getDialbackNumber() throws SPException
    {
      try 
      {
        String[] dn = new String[MAX_DIALIN_ENTRIES];
        for ( int i = 0; i < MAX_DIALIN_ENTRIES ; i++ )
        {
          dn[i] = getDialbackNumber ( i + 1 );
        }
        return dn;
      }
      catch ( SPException spe ) 
      { 
        ASMLog.error.println( "DialinConfigProvider::getDialbackNumber() failed with exception = " + spe );
        throw spe; 
      }
    }
    

    /**
     * Gets the dialback phone number for a specific dial-in user.
     *
     * @param index Dial-in user index, in the range 1..getNumberSupported().
     * @return PhoneNumber
     */
    public String getDialbackNumber( int index ) throws SPException
    {
      validateIndex( index );
      try
      {
        // Get the command and retrieve the data.
        byte[] cmd = DialinConfigFormatter.getDialbackNumberCmd( index );
        cmd = spComm.sendCommand ( cmd );
        // The boolean result of validate is discarded. Any effect on the response comes only from
        // an exception validate may throw.
        CommandFormatter.validate( cmd );
        
        // Extract the return value.
        return DialinConfigFormatter.getDialbackNumberFromCmd( cmd );
      }
      catch ( SPException spe ) 
      { 
        ASMLog.error.println( "DialinConfigProvider::getDialbackNumber() failed with exception = " + spe );
        throw spe; 
      }
    }


    /**
     * Sets dialback phone numbers for all dial-in users.
     *
     * @param _dialbackNumber Phone numbers, as strings
     * @return A boolean indicating the success or failure of the operation;
     *         false if any of the phone numbers exceed the length of
     *         <code>MAX_NUMBER_LENGTH</code>.
     * @throws SPException When the specified array is invalid.
     */
    public boolean setDialbackNumber( String[] _dialbackNumber ) throws SPException
    {
      try 
      {
        boolean result = true;
        for ( int i = 0; i < MAX_DIALIN_ENTRIES ; i++ )
        {
          // An over-long number, or an SP without dialback, ends the loop with false rather than
          // an exception.
          result = result && setDialbackNumber( i + 1, _dialbackNumber[i] );
        }
        return result;
      }
      catch ( SPException spe ) 
      { 
        ASMLog.error.println( "DialinConfigProvider::setDialbackNumber() failed with exception = " + spe );
        return false;
      }
    }


    public boolean setDialbackNumber( int index, String _dialbackNumber ) throws SPException
    {
      validateIndex( index );
      // The limit is 39 characters. A null number throws NullPointerException. setDialinEntry
      // avoids that case by skipping a null number.
      if ( _dialbackNumber.length() > MAX_NUMBER_LENGTH )
      {
        ASMLog.error.println( "DialinConfigProvider::setDialbackNumber() dialbackNumber (" + _dialbackNumber + ") is greater than " + MAX_NUMBER_LENGTH + " characters long." );
        throw new DataInvalidException ( "dialbackNumber (" + _dialbackNumber + ") is greater than " + MAX_NUMBER_LENGTH + " characters long." );
      }
      
      // Get the command and set the value.
      byte[] cmd = DialinConfigFormatter.getDialbackNumberCmd( index, _dialbackNumber );
      cmd = spComm.sendCommand( cmd );
      
      // Validate the change.
      return CommandFormatter.validate( cmd );
    }
   

  
  
  ////////////////////
  ///  Protected Methods
  ////////////////////
  /** 
   * Internal method to check for valid dial-in user index.
   *
   * @throws  DataInvalidException     If the specified index is invalid.
   *
   */
  protected void validateIndex ( int index ) throws SPException
  {
    // Valid indexes run from 1 to MAX_DIALIN_ENTRIES, both inclusive. 0 is always rejected, and
    // when the count is 0, every index is rejected.
    if ( ( index < 1 ) || ( index > MAX_DIALIN_ENTRIES ) )
    { 
      throw new DataInvalidException
        ( "Index for dial-in entry is out of range." );
    }
  }

}
