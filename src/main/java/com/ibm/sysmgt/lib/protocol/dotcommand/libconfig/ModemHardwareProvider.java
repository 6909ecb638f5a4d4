package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.serial.ModemConfig;
import com.ibm.sysmgt.lib.libconfig.serial.ModemHardwareProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.SupportedCommands;
import com.ibm.util.debug.ASMLog;

/**
 * This HardwareProvider is suited for use with service processors supporting
 * .command.
 * 
 * @see com.ibm.sysmgt.lib.libconfig.serial.ModemConfig
 */
public class ModemHardwareProvider implements ModemHardwareProviderInterface
{
    protected SupportedCommands supportedCommands;
    protected int port;
    protected DCCommSession dcSession = null;

    /**
     * Constructor.
     * @param port Port number
     * @param session SLIM Comm Session
     * @see CommSession
     * @see DCCommSession
     */
    public ModemHardwareProvider(int port, CommSession session)
    {
        // Only this cast session is used for sending; the supportedCommands field is never
        // assigned here, and support checks go through the session instead.
        dcSession = (DCCommSession) session;
        this.port = port;
    }


    /**
     * Fetches the modem configuration information.
     * 
     * @param modemConfig the modem configuration object.
     * @return Modem configuration object.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public ModemConfig getModemConfig(ModemConfig modemConfig) throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getModemConfigCmd(port);
        // The dot command is read back out of the built packet and checked against what the
        // connected processor supports. An unsupported command is taken to mean the port does not
        // exist, so the error names the port.
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        // The request buffer is replaced by the reply; from here on cmd holds the response, not
        // the request.
        cmd = dcSession.getBase().sendCommand(cmd);
        // A reply that fails validation is thrown without a message, which tells it apart from the
        // unsupported-port error above.
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        return ModemHardwareFormatter.getModemConfigFromCmd(cmd, modemConfig, dcSession.getConnectedSPType());
    }
    
    /**
     * Fetches the modem configuration information.
     * 
     * @return Modem configuration object.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public ModemConfig getModemConfig() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getModemConfigCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        ModemConfig modemConfig=ModemHardwareFormatter.getModemConfigFromCmd(cmd, dcSession.getConnectedSPType());
        return modemConfig;
    }    
    
    /**
     * Sends the modem configuration to the ASMP.
     * 
     * @param modemConfig the modem configuration object.
     * @return boolean indicating success/failure of sending the config data to the ASMP.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setModemConfig(ModemConfig modemConfig) throws SPException 
    {
        // Steps are sent one at a time and are not undone. When parity, stop bits, port select or
        // escape guard time fails validation, the method returns false and later fields are never
        // sent, while fields already sent stay applied on the device. The support check used by
        // the single-field setters is skipped for every step here.
        byte[] cmd;
        // Set baud rate
        int baudRate= modemConfig.getBaudRate();
        // Integer division keeps only whole multiples of 2400, so 9600 becomes 4 and 19200 becomes
        // 8; a rate below 2400 becomes 0.
        baudRate/=2400;
        // The device takes the rate index minus one, so 9600 is sent as 3. A zero quotient from a
        // rate below 2400 wraps to byte -1. Unlike setBaudRate(int), this path does not pass the
        // connected SP type into the formatter.
        cmd = ModemHardwareFormatter.getBaudRateCmd(port, (byte)(baudRate-1));
        // The baud rate reply is not validated, so a rejected baud rate does not stop the
        // remaining steps or change the result.
        cmd = dcSession.getBase().sendCommand(cmd);

        // Set parity
        cmd = ModemHardwareFormatter.getParityCmd(port, modemConfig.getParity());
        // The parity reply is validated, and a failure ends the whole update at this point.
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            return false;

        // Set stop bits
        cmd = ModemHardwareFormatter.getStopBitsCmd(port, modemConfig.getStopBits());
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            return false;

        // Set modem init string
        cmd = ModemHardwareFormatter.getInitializationStringCmd(port, modemConfig.getInitializationString());
        // The init string reply is not validated, so the method goes on to port select whatever
        // the device answered.
        cmd = dcSession.getBase().sendCommand(cmd);
        
        // Set Port Select
        byte portSelect = (byte) ((modemConfig.isPortEnabled()) ? 1 : 0);
        cmd = ModemHardwareFormatter.getPortSelectCmd(port, portSelect);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            return false;

        // Set CallerID String
        cmd = ModemHardwareFormatter.getCallerIdStringCmd(port, modemConfig.getCallerIdString());
        // This reply and every later one except the escape guard time reply are ignored, so the
        // method returns true even if those string settings were rejected.
        cmd = dcSession.getBase().sendCommand(cmd);

        // Set Return To Factory Settings
        cmd = ModemHardwareFormatter.getReturnToFactorySettingsCmd(port, modemConfig.getReturnToFactorySettingsString());
        cmd = dcSession.getBase().sendCommand(cmd);

        // Set Escape Guard Time
        cmd = ModemHardwareFormatter.getEscapeGuardTimeCmd(port, modemConfig.getEscapeGuardTime());
        cmd = dcSession.getBase().sendCommand(cmd);
        // The escape guard time is the last validated step; a failure here leaves the earlier
        // settings applied and skips the string settings that follow.
        if (!CommandFormatter.validate(cmd))
            return false;

        // Set Escape String
        cmd = ModemHardwareFormatter.getEscapeStringCmd(port, modemConfig.getEscapeString());
        cmd = dcSession.getBase().sendCommand(cmd);

        // Set Dial Prefix String
        cmd = ModemHardwareFormatter.getDialPrefixStringCmd(port, modemConfig.getDialPrefixString());
        cmd = dcSession.getBase().sendCommand(cmd);

        // Set Dial Postfix String
        cmd = ModemHardwareFormatter.getDialPostfixStringCmd(port, modemConfig.getDialPostfixString());
        cmd = dcSession.getBase().sendCommand(cmd);

        // Set Auto Answer String
        cmd = ModemHardwareFormatter.getAutoAnswerStringCmd(port, modemConfig.getAutoAnswerString());
        cmd = dcSession.getBase().sendCommand(cmd);

        // Set Auto Answer Stop String
        cmd = ModemHardwareFormatter.getAutoAnswerStopStringCmd(port, modemConfig.getAutoAnswerStopString());
        cmd = dcSession.getBase().sendCommand(cmd);
        
        // Set Query String
        cmd = ModemHardwareFormatter.getQueryStringCmd(port, modemConfig.getQueryString());
        cmd = dcSession.getBase().sendCommand(cmd);

        // Set Hangup String
        cmd = ModemHardwareFormatter.getHangupStringCmd(port, modemConfig.getHangupString());
        cmd = dcSession.getBase().sendCommand(cmd);
        
        // True only means parity, stop bits, port select and escape guard time were accepted. The
        // other fields may or may not have been applied.
        return true;
    }

    /**
     * Fetches the modem initialization string.
     * 
     * @return String the modem initialization string.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public String getInitializationString() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getInitializationStringCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        return ModemHardwareFormatter.getInitializationStringFromCmd(cmd);
    }

    /**
     * Sets the modem initialization string.
     * 
     * @param initializationString the modem initialization string.
     * @return boolean status of setting the string on the ASMP.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setInitializationString(String initializationString) throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getInitializationStringCmd(port, initializationString);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }

    /**
     * Gets the modem baud rate.
     * 
     * @return int baud rate.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public int getBaudRate() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getBaudRateCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        // The baud rate is decoded using the SP type, matching the type-aware encoding in
        // setBaudRate.
        return ModemHardwareFormatter.getBaudRateFromCmd(cmd, dcSession.getConnectedSPType());
    }

    /**
     * Sets the modem baud rate.
     * 
     * @param  baudRate
     * @return boolean status of setting the baud rate on the ASMP.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setBaudRate(int baudRate) throws SPException 
    {
        // This overload passes the connected SP type so the formatter can encode the rate for that
        // processor. setModemConfig instead sends the quotient computed there.
        byte[] cmd = ModemHardwareFormatter.getBaudRateCmd(port, baudRate, dcSession
            .getConnectedSPType());
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }

    /**
     * Gets the parity information.
     * 
     * @return byte representing the Modem parity as described in ModemConfig
     * @throws SPException
     * @see java.lang.Throwable
     */
    public byte getParity() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getParityCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        // The returned byte uses the parity encoding described in ModemConfig.
        return ModemHardwareFormatter.getParityFromCmd(cmd);
    }

    /**
     * Sets the parity
     * 
     * @param parity The Modem parity as described in ModemConfig
     * @return boolean
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setParity(byte parity) throws SPException
    {
        byte[] cmd = ModemHardwareFormatter.getParityCmd(port, parity);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);

    }

    /**
     * Unlike the other setters, this overload skips the supported-command check, so an unsupported
     * port is not reported as DataInvalidException. It is left to whatever sendCommand and
     * validate do with the reply.
     */
    public boolean setParity(String parity) throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getParityCmd(port, parity);
        cmd = dcSession.getBase().sendCommand(cmd);
        
        // A reply that fails validation is logged and turned into false instead of being thrown.
        if(CommandFormatter.validate(cmd))
            return true;
        else
            ASMLog.error.println("ModemHardwareProvider.setParity()  Unreachable statement reached. ");
        return false;
    }

    /**
     * Fetches the stop bits.
     * 
     * @return byte stop bits.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public byte getStopBits() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getStopBitsCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        return ModemHardwareFormatter.getStopBitsFromCmd(cmd);
    }

    /**
     * Sets the number of stop bits.
     * 
     * @param stopBits
     * @return boolean status of setting the stop bits on the ASMP.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setStopBits(byte stopBits) throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getStopBitsCmd(port, stopBits);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }

    /**
     * Gets the CallerId string.
     * 
     * @return String the CallerId string.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public String getCallerIdString() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getCallerIdStringCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        return ModemHardwareFormatter.getCallerIdStringFromCmd(cmd);
    }

    /**
     * Sets the Caller ID string.
     * 
     * @param callerIdString the callerId string.
     * @return boolean status of setting the caller id string in the ASMP
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setCallerIdString(String callerIdString) throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getCallerIdStringCmd(port, callerIdString);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }

    /**
     * Gets the string to return to factory settings.
     * 
     * @return String the string to return to factory settings.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public String getReturnToFactorySettingsString() throws SPException
    {
        byte[] cmd = ModemHardwareFormatter.getReturnToFactorySettingsCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        return ModemHardwareFormatter.getReturnToFactorySettingsFromCmd(cmd);
    }

    /**
     * Sets the return to factory settings information.
     * 
     * @param returnToFactorySettingsString
     *           the string to return to factory settings.
     * @return boolean status of setting the string in the ASMP
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setReturnToFactorySettingsString(String returnToFactorySettingsString)
            throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getReturnToFactorySettingsCmd(port,
            returnToFactorySettingsString);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }

    /**
     * Gets the escape guard time.
     * 
     * @return int the escape guard time.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public int getEscapeGuardTime() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getEscapeGuardTimeCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        return ModemHardwareFormatter.getEscapeGuardTimeFromCmd(cmd);
    }

    /**
     * Sets the escape guard time.
     * 
     * @param escapeGuardTime
     * @return boolean
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setEscapeGuardTime(byte escapeGuardTime) throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getEscapeGuardTimeCmd(port, escapeGuardTime);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }

    /**
     * Gets the Escape String.
     * 
     * @return String escape string.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public String getEscapeString() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getEscapeStringCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        return ModemHardwareFormatter.getEscapeStringFromCmd(cmd);
    }

    /**
     * Sets the escape string
     * 
     * @param escapeString
     * @return boolean
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setEscapeString(String escapeString) throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getEscapeStringCmd(port, escapeString);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }

    /**
     * Gets the dial prefix string.
     * 
     * @return String the dial prefix string.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public String getDialPrefixString() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getDialPrefixStringCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        return ModemHardwareFormatter.getDialPrefixStringFromCmd(cmd);
    }

    /**
     * Sets the dial prefix.
     * 
     * @param dialPrefixString
     * @return boolean
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setDialPrefixString(String dialPrefixString) throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getDialPrefixStringCmd(port, dialPrefixString);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }

    /**
     * Gets the dial postfix String.
     * 
     * @return String dial postfix String.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public String getDialPostfixString() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getDialPostfixStringCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        return ModemHardwareFormatter.getDialPostfixStringFromCmd(cmd);
    }

    /**
     * Sets the dial postfix string.
     * 
     * @param dialPostfixString
     * @return boolean
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setDialPostfixString(String dialPostfixString) throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getDialPostfixStringCmd(port, dialPostfixString);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }

    /**
     * Gets the auto answer string.
     * 
     * @return String the auto answer string.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public String getAutoAnswerString() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getAutoAnswerStringCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        return ModemHardwareFormatter.getAutoAnswerStringFromCmd(cmd);
    }

    /**
     * Sets the auto answer string.
     * 
     * @param autoAnswerString (String)
     * @return boolean
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setAutoAnswerString(String autoAnswerString) throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getAutoAnswerStringCmd(port, autoAnswerString);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }

    /**
     * Gets the auto answer stop string.
     * 
     * @return String auto answer stop.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public String getAutoAnswerStopString() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getAutoAnswerStopStringCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        return ModemHardwareFormatter.getAutoAnswerStopStringFromCmd(cmd);
    }

    /**
     * Sets the auto answer stop string.
     * 
     * @param autoAnswerStopString
     * @return boolean
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setAutoAnswerStopString(String autoAnswerStopString) throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getAutoAnswerStopStringCmd(port, autoAnswerStopString);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }

    /**
     * Gets the query string.
     * 
     * @return String query string.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public String getQueryString() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getQueryStringCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        return ModemHardwareFormatter.getQueryStringFromCmd(cmd);
    }

    /**
     * Sets the query string.
     * 
     * @param queryString String
     * @return boolean
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setQueryString(String queryString) throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getQueryStringCmd(port, queryString);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }

    /**
     * Gets the hangup string.
     * 
     * @return String the hangup string.
     * @throws SPException
     * @see java.lang.Throwable
     */
    public String getHangupString() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getHangupStringCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        return ModemHardwareFormatter.getHangupStringFromCmd(cmd);
    }

    /**
     * Sets the hangup string.
     * 
     * @param hangupString
     * @return boolean
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setHangupString(String hangupString) throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getHangupStringCmd(port, hangupString);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }

    /**
     * Gets the enabled status of the port.
     * 
     * @return boolean status of port (enabled/disabled)
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean isPortEnabled() throws SPException 
    {
        byte[] cmd = ModemHardwareFormatter.getPortSelectCmd(port);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        if (!CommandFormatter.validate(cmd))
            throw new DataInvalidException();

        // The reply is decoded straight to a boolean; setPortEnabled writes the matching 1 or 0.
        return ModemHardwareFormatter.getPortSelectFromCmd(cmd);
    }

    /**
     * Sets the enabled status of the port.
     * 
     * @param portEnabled
     * @return boolean
     * @throws SPException
     * @see java.lang.Throwable
     */
    public boolean setPortEnabled(boolean portEnabled) throws SPException
    {
        // Enabled maps to 1 and disabled to 0, the same encoding setModemConfig uses.
        byte portSelect = (byte) ((portEnabled) ? 1 : 0);
        byte[] cmd = ModemHardwareFormatter.getPortSelectCmd(port, portSelect);
        if (!dcSession.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd)))
            throw new DataInvalidException("Invalid COM port: " + port);
        cmd = dcSession.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }

}
