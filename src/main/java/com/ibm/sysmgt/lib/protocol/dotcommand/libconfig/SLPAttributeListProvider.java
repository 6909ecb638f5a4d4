/*
 * Fetches the service processor's SLP attribute list as a string by sending one dot command and
 * decoding its ASCII reply. The static pair getSLPAttributeListCmd and getSLPAttributeListFromCmd
 * builds the request and parses the reply without needing a session. getSLPAttributeListString
 * joins the two around a single send on the session's base, and it logs any SPException before
 * rethrowing it.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.exception.CmdMismatchException;
import com.ibm.sysmgt.lib.exception.SPCmdException;
import com.ibm.sysmgt.lib.exception.SPDataException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.network.SLPAttributeListProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.debug.ASMLog;
import com.ibm.util.debug.Dump;

public class SLPAttributeListProvider implements SLPAttributeListProviderInterface {
    /////////////////////////////////////////////////////////////////////////////
    // Class Attributes
    /////////////////////////////////////////////////////////////////////////////  
    protected DCCommSession session = null;

    /////////////////////////////////////////////////////////////////////////////
    // Class Constructors
    /////////////////////////////////////////////////////////////////////////////  
    public SLPAttributeListProvider(DCCommSession _session)
    {
        session = _session;
    }

    /////////////////////////////////////////////////////////////////////////////
    // Class Methods
    /////////////////////////////////////////////////////////////////////////////  
    public String getSLPAttributeListString() throws SPException {      
        String logPrefix = new String("SLPAttributeListProvider.getSLPAttributeListString()");
        try
        {
            ASMLog.verbose.println(logPrefix + " Sending command");
            byte[] cmd = getSLPAttributeListCmd();
            cmd = session.getBase().sendCommand(cmd);
            return getSLPAttributeListFromCmd(cmd);
        } catch( SPException spe) {
            ASMLog.error.println(logPrefix + " failed with exception = " + spe);
            // Rethrown unchanged so callers still see the original exception type.
            throw spe;
        }
    }

    static public byte[] getSLPAttributeListCmd()
    {
        ASMLog.verbose.println("SLPAttributeListProvider.getSLPAttributeListCmd()");
        return (CommandFormatter.format(Commands.SPC_SLP_ATTRIBUTES));
    }
    static public String getSLPAttributeListFromCmd(byte[] cmd) 
        throws SPCmdException, SPDataException 
    {
        String logPrefix = new String("SLPAttributeListProvider.getSLPAttributeListFromCmd()");
        ASMLog.verbose.println(logPrefix + " Start processing");
        
        CommandFormatter.validate(cmd);
        // The reply must carry the SLP attribute command id; any other reply raises
        // CmdMismatchException before its data is read.
        if (!CommandFormatter.sameCommand(
            Commands.SPC_SLP_ATTRIBUTES, cmd)) {
            throw new CmdMismatchException(logPrefix + 
                "Not a SLP Attribute List cmd. ");
        }

        // Writes the whole raw reply to verbose output before decoding.
        Dump.dump(ASMLog.verbose, logPrefix+" Raw=", cmd, cmd.length);

        // Returns the reply's data field decoded as ASCII text.
        return CommandFormatter.getASCIIDataFromSLIM(cmd);
    }

}
