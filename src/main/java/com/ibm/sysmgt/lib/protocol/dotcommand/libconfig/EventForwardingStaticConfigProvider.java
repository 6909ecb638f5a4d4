/*
 * Reads and writes the settings of the alert forwarding table on a service processor by sending
 * dot commands through the SPCmdBase taken from the session. Each getter passes a command constant
 * to read, which wraps it as a read request and sends it, then decodes the reply with a
 * ConfigFormatter helper matching the value's type. Each setter builds a complete packet with a
 * CommandFormatter or ConfigFormatter helper, and write sends it and returns the result of
 * CommandFormatter.validate on the reply. No state beyond base is kept, so the calls can come in
 * any order.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.event.EventForwardingStaticConfigProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * The settings of the whole alert forwarding table, by dot commands: the retry count and the two
 * delays (unsigned 16-bit, delays in seconds), the SMTP server (an ASCII host name), the log as
 * attachment flag (a byte, 1 or 0) and the interconnect alert gateway mode (a byte).
 */
public class EventForwardingStaticConfigProvider implements EventForwardingStaticConfigProviderInterface
{
    protected SPCmdBase base;

    public EventForwardingStaticConfigProvider(CommSession session)
    {
        // The cast limits the constructor to a DCCommSession: any other CommSession fails here
        // with a ClassCastException, before any command is sent.
        base = ((DCCommSession)session).getBase();
    }

    protected byte[] read(byte[] command) throws SPException
    {
        // Takes a bare command constant, not a packet, and formats it as a read request before
        // sending.
        return base.sendCommand(CommandFormatter.format(command));
    }

    protected boolean write(byte[] packet) throws SPException
    {
        // Unlike read, takes an already formatted packet, so each setter chooses the formatter
        // that suits its value type.
        return CommandFormatter.validate(base.sendCommand(packet));
    }

    public int getNumberRetryAttempts() throws SPException
    {
        return ConfigFormatter.getUShortFromCmd(read(Commands.SPC_ALERT_RETRY_COUNT));
    }

    public boolean setNumberRetryAttempts(int numRetries) throws SPException
    {
        return write(CommandFormatter.formatUShort(Commands.SPC_ALERT_RETRY_COUNT, numRetries));
    }

    public int getEntryImplementationDelay() throws SPException
    {
        return ConfigFormatter.getUShortFromCmd(read(Commands.SPC_ALERT_ENTRY_DELAY));
    }

    public boolean setEntryImplementationDelay(int entryImplementationDelay) throws SPException
    {
        return write(CommandFormatter.formatUShort(Commands.SPC_ALERT_ENTRY_DELAY, entryImplementationDelay));
    }

    public int getTableRetryDelay() throws SPException
    {
        return ConfigFormatter.getUShortFromCmd(read(Commands.SPC_ALERT_TABLE_RETRY_DELAY));
    }

    public boolean setTableRetryDelay(int tableRetryDelay) throws SPException
    {
        return write(CommandFormatter.formatUShort(Commands.SPC_ALERT_TABLE_RETRY_DELAY, tableRetryDelay));
    }

    public String getSMTPServerAddress() throws SPException
    {
        return ConfigFormatter.getStringFromCmd(read(Commands.SPC_ALERT_SMTP_SERVER));
    }

    public boolean setSMTPServerAddress(String hostName) throws SPException
    {
        return write(ConfigFormatter.format(Commands.SPC_ALERT_SMTP_SERVER, hostName));
    }

    public boolean stopSending() throws SPException
    {
        // An action with no value: format(true, ...) builds a write of the command with an empty
        // data array.
        return write(CommandFormatter.format(true, Commands.SPC_ALERT_STOP_SENDING, new byte[0]));
    }

    public boolean getSendLogAsAttachment() throws SPException
    {
        return ConfigFormatter.getBooleanFromCmd(read(Commands.SPC_ALERT_LOG_AS_ATTACHMENT));
    }

    public boolean setSendLogAsAttachment(boolean sendLog) throws SPException
    {
        return write(CommandFormatter.format(Commands.SPC_ALERT_LOG_AS_ATTACHMENT, sendLog));
    }

    public int getInterconnectAlertGatewayMode() throws SPException
    {
        // getByteFromCmd yields a byte, and widening it to int sign-extends it, so a reply byte of
        // 0x80 or above comes back negative.
        return ConfigFormatter.getByteFromCmd(read(Commands.SPC_ALERT_INTERCONNECT_GATEWAY));
    }

    public boolean setAsInterconnectAlertGateway() throws SPException
    {
        // Writes only the designated mode, the interface constant ALERT_GATEWAY_MODE_DESIGNATED,
        // as one unsigned byte; no method here writes any other mode.
        return write(CommandFormatter.formatUChar(Commands.SPC_ALERT_INTERCONNECT_GATEWAY, ALERT_GATEWAY_MODE_DESIGNATED));
    }
}
