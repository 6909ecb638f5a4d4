/*
 * Serves dot commands for an expansion device reached through its parent service processor,
 * overriding the session's type, supported-command, UUID and capability lookups. Its supported
 * commands are the subset of the parent's list that match a per-device prefix. Its UUID comes from
 * the ExpansionDevice, its type is fixed at SP_TYPE_DMC, and every valid capability query answers
 * false.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand;

import com.ibm.sysmgt.lib.comm.Capabilities;
import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.comm.localrs485.ExpansionDevice;
import com.ibm.sysmgt.lib.comm.localrs485.ExpansionDeviceBase;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

//------------------------------------------------------------------------------
//##HeaderBegin

/**
 *
 *  Dot Command communication session for an expansion device reached
 *  through its parent service processor.
 *
 */
public class ExpDevCommSession extends DCCommSession
{
  /**
   * DMC SP type
   */
  public static final byte SP_TYPE_DMC = 9;


  //------------------------------------------------------------------------------
  // Constructor
  //------------------------------------------------------------------------------
  public ExpDevCommSession(ExpansionDeviceBase _base)
  {
    super(_base);
  }


  public int getConnectedSPType()
  {
    return SP_TYPE_DMC;
  }


  protected void initSupportedCommands() throws SPException
  {
    try
    {

    // Get the supported commands for the parent service processor, then
    // get the subset of those that pertains to the associated
    // expansion device
      SPCmdBase parentBase = ((ExpansionDeviceBase)provider).getUnderlyingBase();
      SupportedCommands parentSupported =
        SupportedCommands.getSupportedCommands(parentBase);
      ASMLog.verbose.println("ExpDevCommSession.initSupportedCommands() got parent's supported cmds");


      int i = ((ExpansionDeviceBase)provider).getExpansionDevice().getDotCommandIndex();
      ASMLog.verbose.println("ExpDevCommSession.initSupportedCommands() got index from ExpansionDevice");

      // The prefix keeps every byte of SPC_EXP_DEV_QUERY_UNIT_X except the last, which becomes the
      // device index narrowed to a byte. For example, index 3 gives a copy ending in 3, and an
      // index above 127 wraps to a negative byte.
      byte expDevPrefix[] = new byte[Commands.SPC_EXP_DEV_QUERY_UNIT_X.length];
      System.arraycopy(Commands.SPC_EXP_DEV_QUERY_UNIT_X, 0, expDevPrefix, 0, expDevPrefix.length - 1);
      expDevPrefix[expDevPrefix.length - 1] = (byte)i;
        // replaces last byte with correct index

      supported = SupportedCommands.getSupportedCommandsSubset(parentSupported, expDevPrefix);

      ASMLog.verbose.println("ExpDevCommSession.initSupportedCommands() got its supported cmds");
    }
    catch (SPException spe)
    {
      // On failure the supported set is replaced with an empty one before the exception is
      // rethrown, and the initialized flag below is left unset.
      supported = new SupportedCommands();
      throw spe;
    }


    bSupportedCommandsInitialized = true;

  }


  protected void initUUID()
  {
    try
    {
      ExpansionDevice dev = ((ExpansionDeviceBase)provider).getExpansionDevice();
      uuid = dev.getUUID();
      ASMLog.info.println("ExpDevCommSession::initUUID()  " +
        "Got a UUID of " + IntelByteBuffer.BytesToString(uuid));
    }
    catch (SPException spe)
    {
      ASMLog.warning.println("ExpDevCommSession::initUUID()  " +
        "Failed to get the UUID with exception " + spe);
      uuid = null;
    }
    // Unlike the supported-command initialization, this flag is set even when the lookup fails,
    // leaving uuid null.
    bUUIDInitialized = true;
  }


  public boolean hasCapability(short index)
    throws SPException
  {
    boolean retVal = false;
    if( !Capabilities.isValidCapBit(index) )
    {
      throw new DataInvalidException(
        "Requested capability index is invalid! : index="+index
      );
    }
    else
    {
      // at the moment expansion devices cannot deal with capabilities commands
    }
    // A valid index still returns false; only an invalid one throws.
    return retVal;
  }


}
