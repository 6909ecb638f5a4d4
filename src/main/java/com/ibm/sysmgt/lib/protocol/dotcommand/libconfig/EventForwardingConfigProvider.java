/*
 * Reads and writes the entries of the SP's alert forwarding table over the session's command base,
 * with one dot command per field. The constructor fixes the entry count once from
 * SupportedCommands. Every indexed call goes through getEntryCmd, which checks the range 1..count
 * and builds the field command; read or write then sends it, and the reply is validated.
 * getStrategyEntry and updateTableEntry handle a whole entry, choosing the fields that belong to
 * its strategy code. The array getters stop at the first exception, while the array setters log
 * each failure through failed and carry on with the next entry.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.event.EventForwardingConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.event.EventForwardingEntry;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.debug.ASMLog;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The alert forwarding (strategy) table of a service processor, by dot commands. Field f of entry
 * n (1 to the number of children of SPC_ALERT_STRATEGY_BASE) is SPC_ALERT_STRATEGY_BASE.n.f.
 * Status, strategy and critical-only are a byte each, the IP address 4 bytes, every other field
 * an ASCII string; a pager PIN is a string of digits, as an int[] one digit an element. The array
 * setters write every entry and report each one; a failed entry is false.
 */
public class EventForwardingConfigProvider implements EventForwardingConfigProviderInterface
{
    /**
     * Field numbers, used as the last extension of the entry command. For example, the phone
     * number of entry 2 is SPC_ALERT_STRATEGY_BASE.2.5.
     */
    protected static final byte STATUS = 1;
    protected static final byte STRATEGY = 2;
    protected static final byte CRITICAL_EVENTS_ONLY = 3;
    protected static final byte DESCRIPTION = 4;
    protected static final byte PHONE_NUMBER = 5;
    protected static final byte PAGER_PIN = 6;
    protected static final byte IP_ADDRESS = 7;
    protected static final byte EMAIL_ADDRESS = 8;
    protected static final byte LOGIN_ID = 9;
    protected static final byte LOGIN_PASSWORD = 10;
    protected static final byte PPP_LOGIN_ID = 11;
    protected static final byte PPP_PASSWORD = 12;

    protected SPCmdBase base;

    /** The number of entries in the table; 0 when the SP has none. */
    protected int numberEntries = 0;

    public EventForwardingConfigProvider(CommSession session)
    {
        // The session is cast to DCCommSession, so any other CommSession makes the constructor
        // throw ClassCastException.
        DCCommSession dcSession = (DCCommSession)session;
        base = dcSession.getBase();
        try
        {
            // Counted once here. All later range checks and array sizes use this value.
            numberEntries = dcSession.getSupportedCommands().getNumberChildEntries(Commands.SPC_ALERT_STRATEGY_BASE);
        }
        catch (CmdUnsupportedException cue)
        {
            // An unsupported base leaves the count at 0. Every indexed call then fails the range
            // check, and every array form is empty and sends nothing.
            ASMLog.warning.println("EventForwardingConfigProvider: No event forwarding entries.");
        }
    }

    ////////////////////
    ///  Entry fields
    ////////////////////
    protected byte[] getEntryCmd(int n, byte field) throws DataInvalidException
    {
        // Checked before the byte cast below. With a count of 12, index 0 or 13 throws
        // DataInvalidException before any command is sent.
        if ((n < 1) || (n > numberEntries))
            throw new DataInvalidException("Index for event forwarding entry is out of range: " + n);
        // Two extensions: the entry number first, then the field.
        return CommandFormatter.addExt(CommandFormatter.addExt(Commands.SPC_ALERT_STRATEGY_BASE, (byte)n), field);
    }

    protected byte[] read(int n, byte field) throws SPException
    {
        // Returns the raw reply. The caller's parser validates it.
        return base.sendCommand(CommandFormatter.format(getEntryCmd(n, field)));
    }

    protected String readString(int n, byte field) throws SPException
    {
        return ConfigFormatter.getStringFromCmd(read(n, field));
    }

    protected boolean write(int n, byte field, byte[] data) throws SPException
    {
        // The bytes go out with their full length, and validate's result on the reply is returned.
        return CommandFormatter.validate(base.sendCommand(CommandFormatter.format(getEntryCmd(n, field), data, data.length)));
    }

    protected boolean write(int n, byte field, String s) throws SPException
    {
        // Strings go through ConfigFormatter.format, which writes them as zero-terminated ASCII.
        return CommandFormatter.validate(base.sendCommand(ConfigFormatter.format(getEntryCmd(n, field), s)));
    }

    protected void failed(String method, int n, SPException spe)
    {
        // Logs only. The array setters call it from their catch blocks, so that entry's result
        // stays false.
        ASMLog.error.println("EventForwardingConfigProvider::" + method + "() entry " + n + " failed with exception = " + spe);
    }

    ////////////////////
    ///  Whole entries
    ////////////////////
    public byte[] getSupportedStrategies() throws SPException
    {
        // A single command outside the table. Its data bytes are returned without parsing.
        return ConfigFormatter.getBytesFromCmd(base.sendCommand(CommandFormatter.format(Commands.SPC_ALERT_SUPPORTED_STRATEGIES)));
    }

    public EventForwardingEntry[] getStrategyEntryTable() throws SPException
    {
        // The array has numberEntries elements, but an invalid entry comes back as a null element.
        EventForwardingEntry[] entries = new EventForwardingEntry[numberEntries];
        for (int i = 0; i < numberEntries; i++)
            entries[i] = getStrategyEntry(i + 1);
        return entries;
    }

    /**
     * Writes each entry (a null one, an entry the table doesn't hold, is left out).
     */
    public boolean setStrategyEntryTable(EventForwardingEntry[] entries) throws SPException
    {
        boolean result = true;
        for (int i = 0; i < entries.length; i++)
        {
            try
            {
                // A false from updateTableEntry, or an exception, sets the result to false, but
                // the later entries are still written. Each entry is written at its own entry id,
                // not at i+1, so the array position doesn't matter.
                if ((null != entries[i]) && !updateTableEntry(entries[i]))
                    result = false;
            }
            catch (SPException spe)
            {
                failed("setStrategyEntryTable", i + 1, spe);
                result = false;
            }
        }
        return result;
    }

    /**
     * The entry with the fields of its strategy; null when its status is STATUS_INVALID. No
     * login password is read: the SP doesn't give it back.
     */
    public EventForwardingEntry getStrategyEntry(int tableNumber) throws SPException
    {
        // The status is read first, so an invalid entry costs one command and none of its other
        // fields are read.
        byte status = getStatus(tableNumber);
        if (EventForwardingEntry.STATUS_INVALID == status)
            return null;
        EventForwardingEntry entry = new EventForwardingEntry();
        entry.setEntryId(tableNumber);
        entry.setStatus(status);
        entry.setStrategy(getStrategy(tableNumber));
        entry.setCriticalEventsOnly(hasCriticalEventsOnly(tableNumber));
        entry.setDescription(getDescription(tableNumber));
        // Fields outside the strategy's case stay unset. A strategy code with no case gets only
        // the four common fields.
        switch (entry.getStrategy())
        {
            case EventForwardingEntry.STRATEGY_PAGER_NUMERIC:
            case EventForwardingEntry.STRATEGY_PAGER_ALPHANUMERIC:
                entry.setPhoneNumber(readString(tableNumber, PHONE_NUMBER));
                // The PIN is kept as its string here; getPagerPin(int) gives the digit form.
                entry.setPagerPin(readString(tableNumber, PAGER_PIN));
                break;
            case EventForwardingEntry.STRATEGY_MGMT_SOFTWARE_MODEM:
                entry.setPhoneNumber(readString(tableNumber, PHONE_NUMBER));
                entry.setLoginId(getLoginId(tableNumber));
                break;
            case EventForwardingEntry.STRATEGY_MGMT_SOFTWARE_LAN:
            case EventForwardingEntry.STRATEGY_MGMT_SOFTWARE_32BIT:
                try
                {
                    entry.setIPAddress(InetAddress.getByAddress(getIPAddress(tableNumber)).getHostAddress());
                }
                catch (UnknownHostException uhe)
                {
                    throw new DataInvalidException("Invalid IP address in event forwarding entry " + tableNumber);
                }
                break;
            case EventForwardingEntry.STRATEGY_EMAIL_LAN:
                entry.setEmailAddress(getEmailAddress(tableNumber));
                break;
            case EventForwardingEntry.STRATEGY_EMAIL_PPP:
                entry.setEmailAddress(getEmailAddress(tableNumber));
                // the PPP fields follow, as for SNMP over PPP
            case EventForwardingEntry.STRATEGY_SNMP_PPP:
                entry.setPhoneNumber(readString(tableNumber, PHONE_NUMBER));
                entry.setPPPLoginId(getPPPLoginId(tableNumber));
                entry.setPPPPassword(getPPPPassword(tableNumber));
                break;
        }
        return entry;
    }

    /**
     * Writes the entry at its entry id: status, strategy, critical-only, description, then the
     * fields of its strategy.
     */
    public boolean updateTableEntry(EventForwardingEntry e) throws SPException
    {
        // The entry id decides which table entry every write goes to.
        int n = e.getEntryId();
        // The common fields are written first and joined by &&. The first write that reports false
        // stops the rest, and because each case tests result before its own writes, the strategy
        // fields are skipped as well.
        boolean result = setStatus(n, e.getStatus()) && setStrategy(n, e.getStrategy())
            && setCriticalEventsOnly(n, e.hasCriticalEventsOnly()) && setDescription(n, e.getDescription());
        switch (e.getStrategy())
        {
            case EventForwardingEntry.STRATEGY_PAGER_NUMERIC:
            case EventForwardingEntry.STRATEGY_PAGER_ALPHANUMERIC:
                return result && setPhoneNumber(n, e.getPhoneNumber()) && setPagerPin(n, e.getPagerPin());
            case EventForwardingEntry.STRATEGY_MGMT_SOFTWARE_MODEM:
                // a password left null (getStrategyEntry reads none) stays as it is on the SP
                return result && setPhoneNumber(n, e.getPhoneNumber()) && setLoginId(n, e.getLoginId())
                    && ((null == e.getLoginPassword()) || setLoginPassword(n, e.getLoginPassword()));
            case EventForwardingEntry.STRATEGY_MGMT_SOFTWARE_LAN:
            case EventForwardingEntry.STRATEGY_MGMT_SOFTWARE_32BIT:
                return result && setIPAddress(n, e.getIPAddress());
            case EventForwardingEntry.STRATEGY_EMAIL_LAN:
                return result && setEmailAddress(n, e.getEmailAddress());
            case EventForwardingEntry.STRATEGY_EMAIL_PPP:
                result = result && setEmailAddress(n, e.getEmailAddress());
                // the PPP fields follow, as for SNMP over PPP
            case EventForwardingEntry.STRATEGY_SNMP_PPP:
                return result && setPhoneNumber(n, e.getPhoneNumber()) && setPPPLoginId(n, e.getPPPLoginId())
                    && setPPPPassword(n, e.getPPPPassword());
        }
        // Reached only by a strategy code with no case, after the four common fields.
        return result;
    }

    public boolean deleteTableEntry(int _strategyNumber) throws SPException
    {
        // Only the status field is written; this call clears no other field.
        return setStatus(_strategyNumber, EventForwardingEntry.STATUS_INVALID);
    }

    public boolean setInvalid(int _strategyNumber) throws SPException
    {
        return deleteTableEntry(_strategyNumber);
    }

    public boolean[] getValidEntryTable() throws SPException
    {
        boolean[] valid = new boolean[numberEntries];
        for (int i = 0; i < numberEntries; i++)
            valid[i] = (EventForwardingEntry.STATUS_INVALID != getStatus(i + 1));
        return valid;
    }

    ////////////////////
    ///  Status
    ////////////////////
    public byte[] getStatus() throws SPException
    {
        byte[] status = new byte[numberEntries];
        for (int i = 0; i < numberEntries; i++)
            status[i] = getStatus(i + 1);
        return status;
    }

    public byte getStatus(int tableNumber) throws SPException
    {
        return ConfigFormatter.getByteFromCmd(read(tableNumber, STATUS));
    }

    public boolean[] setStatus(byte[] statuss) throws SPException
    {
        // The loop runs to numberEntries, not to the array's length, so statuss needs at least
        // that many elements. A shorter array throws ArrayIndexOutOfBoundsException, which the
        // SPException catch does not take.
        boolean[] result = new boolean[numberEntries];
        for (int i = 0; i < numberEntries; i++)
        {
            try
            {
                result[i] = setStatus(i + 1, statuss[i]);
            }
            catch (SPException spe)
            {
                failed("setStatus", i + 1, spe);
            }
        }
        return result;
    }

    public boolean setStatus(int tableNumber, byte status) throws SPException
    {
        return write(tableNumber, STATUS, new byte[] { status });
    }

    public boolean[] setEnabled(boolean[] _enabled) throws SPException
    {
        // Every entry gets STATUS_ENABLED or STATUS_DISABLED from its flag. An entry that was
        // invalid therefore becomes enabled or disabled too.
        byte[] status = new byte[numberEntries];
        for (int i = 0; i < numberEntries; i++)
            status[i] = _enabled[i] ? EventForwardingEntry.STATUS_ENABLED : EventForwardingEntry.STATUS_DISABLED;
        return setStatus(status);
    }

    public boolean setEnabled(int _strategyNumber, boolean _enabled) throws SPException
    {
        return setStatus(_strategyNumber, _enabled ? EventForwardingEntry.STATUS_ENABLED : EventForwardingEntry.STATUS_DISABLED);
    }

    ////////////////////
    ///  Critical events only
    ////////////////////
    public boolean[] hasCriticalEventsOnly() throws SPException
    {
        boolean[] critical = new boolean[numberEntries];
        for (int i = 0; i < numberEntries; i++)
            critical[i] = hasCriticalEventsOnly(i + 1);
        return critical;
    }

    public boolean hasCriticalEventsOnly(int tableNumber) throws SPException
    {
        return ConfigFormatter.getBooleanFromCmd(read(tableNumber, CRITICAL_EVENTS_ONLY));
    }

    /**
     * Writes only the entries whose validStrategies element is true; the others report false.
     */
    public boolean[] setCriticalEventsOnly(boolean[] enableCriticalEventsOnly, boolean[] validStrategies)
        throws SPException
    {
        boolean[] result = new boolean[numberEntries];
        for (int i = 0; i < numberEntries; i++)
        {
            try
            {
                // An entry whose flag is false is sent no command at all.
                if (validStrategies[i])
                    result[i] = setCriticalEventsOnly(i + 1, enableCriticalEventsOnly[i]);
            }
            catch (SPException spe)
            {
                failed("setCriticalEventsOnly", i + 1, spe);
            }
        }
        return result;
    }

    public boolean setCriticalEventsOnly(int tableNumber, boolean criticalEventsOnly) throws SPException
    {
        // Written as one byte: 1 for true, 0 for false.
        return write(tableNumber, CRITICAL_EVENTS_ONLY, new byte[] { (byte)(criticalEventsOnly ? 1 : 0) });
    }

    ////////////////////
    ///  Strategy
    ////////////////////
    public byte[] getStrategy() throws SPException
    {
        byte[] strategy = new byte[numberEntries];
        for (int i = 0; i < numberEntries; i++)
            strategy[i] = getStrategy(i + 1);
        return strategy;
    }

    public byte getStrategy(int strategyNumber) throws SPException
    {
        // A one-byte code, the value getStrategyEntry and updateTableEntry switch on.
        return ConfigFormatter.getByteFromCmd(read(strategyNumber, STRATEGY));
    }

    public boolean[] setStrategy(byte[] strategies) throws SPException
    {
        boolean[] result = new boolean[numberEntries];
        for (int i = 0; i < numberEntries; i++)
        {
            try
            {
                result[i] = setStrategy(i + 1, strategies[i]);
            }
            catch (SPException spe)
            {
                failed("setStrategy", i + 1, spe);
            }
        }
        return result;
    }

    /**
     * @throws DataInvalidException for a code EventForwardingEntry.isValidStrategy refuses
     */
    public boolean setStrategy(int strategyNumber, byte strategy) throws SPException
    {
        EventForwardingEntry.isValidStrategy(strategy);
        return write(strategyNumber, STRATEGY, new byte[] { strategy });
    }

    ////////////////////
    ///  String fields
    ////////////////////
    public boolean[] setPhoneNumber(String[] _numbers) throws SPException
    {
        return setStrings("setPhoneNumber", PHONE_NUMBER, _numbers);
    }

    public boolean setPhoneNumber(int strategyNumber, String number) throws SPException
    {
        return write(strategyNumber, PHONE_NUMBER, number);
    }

    public String[] getDescription() throws SPException
    {
        return getStrings(DESCRIPTION);
    }

    public String getDescription(int tableNumber) throws SPException
    {
        return readString(tableNumber, DESCRIPTION);
    }

    public boolean[] setDescription(String[] descriptions) throws SPException
    {
        return setStrings("setDescription", DESCRIPTION, descriptions);
    }

    public boolean setDescription(int tableNumber, String description) throws SPException
    {
        return write(tableNumber, DESCRIPTION, description);
    }

    public String[] getLoginId() throws SPException
    {
        return getStrings(LOGIN_ID);
    }

    public String getLoginId(int _strategyNumber) throws SPException
    {
        return readString(_strategyNumber, LOGIN_ID);
    }

    public boolean[] setLoginId(String[] _loginId) throws SPException
    {
        return setStrings("setLoginId", LOGIN_ID, _loginId);
    }

    public boolean setLoginId(int _strategyNumber, String _loginId) throws SPException
    {
        return write(_strategyNumber, LOGIN_ID, _loginId);
    }

    public boolean[] setLoginPassword(String[] _loginPassword) throws SPException
    {
        return setStrings("setLoginPassword", LOGIN_PASSWORD, _loginPassword);
    }

    public boolean setLoginPassword(int _strategyNumber, String _loginPassword) throws SPException
    {
        return write(_strategyNumber, LOGIN_PASSWORD, _loginPassword);
    }

    public String[] getEmailAddress() throws SPException
    {
        return getStrings(EMAIL_ADDRESS);
    }

    public String getEmailAddress(int tableNumber) throws SPException
    {
        return readString(tableNumber, EMAIL_ADDRESS);
    }

    public boolean[] setEmailAddress(String[] _addresses) throws SPException
    {
        return setStrings("setEmailAddress", EMAIL_ADDRESS, _addresses);
    }

    public boolean setEmailAddress(int strategyNumber, String address) throws SPException
    {
        return write(strategyNumber, EMAIL_ADDRESS, address);
    }

    public String[] getPPPLoginId() throws SPException
    {
        return getStrings(PPP_LOGIN_ID);
    }

    public String getPPPLoginId(int strategyNumber) throws SPException
    {
        return readString(strategyNumber, PPP_LOGIN_ID);
    }

    public boolean[] setPPPLoginId(String[] _loginIds) throws SPException
    {
        return setStrings("setPPPLoginId", PPP_LOGIN_ID, _loginIds);
    }

    public boolean setPPPLoginId(int strategyNumber, String loginId) throws SPException
    {
        return write(strategyNumber, PPP_LOGIN_ID, loginId);
    }

    public String[] getPPPPassword() throws SPException
    {
        return getStrings(PPP_PASSWORD);
    }

    public String getPPPPassword(int strategyNumber) throws SPException
    {
        return readString(strategyNumber, PPP_PASSWORD);
    }

    public boolean[] setPPPPassword(String[] _passwords) throws SPException
    {
        return setStrings("setPPPPassword", PPP_PASSWORD, _passwords);
    }

    public boolean setPPPPassword(int strategyNumber, String password) throws SPException
    {
        return write(strategyNumber, PPP_PASSWORD, password);
    }

    protected String[] getStrings(byte field) throws SPException
    {
        String[] s = new String[numberEntries];
        // One read per entry, in order. An exception from any entry ends the whole call.
        for (int i = 0; i < numberEntries; i++)
            s[i] = readString(i + 1, field);
        return s;
    }

    protected boolean[] setStrings(String method, byte field, String[] s)
    {
        // Each element starts false and stays false when its write throws, and failed logs the
        // exception with the given method name. s needs at least numberEntries elements.
        boolean[] result = new boolean[numberEntries];
        for (int i = 0; i < numberEntries; i++)
        {
            try
            {
                result[i] = write(i + 1, field, s[i]);
            }
            catch (SPException spe)
            {
                failed(method, i + 1, spe);
            }
        }
        return result;
    }

    ////////////////////
    ///  IP address
    ////////////////////
    public byte[][] getIPAddress() throws SPException
    {
        byte[][] addresses = new byte[numberEntries][];
        for (int i = 0; i < numberEntries; i++)
            addresses[i] = getIPAddress(i + 1);
        return addresses;
    }

    public byte[] getIPAddress(int strategyNumber) throws SPException
    {
        return ConfigFormatter.getBytesFromCmd(read(strategyNumber, IP_ADDRESS));
    }

    public boolean[] setIPAddress(byte[][] _addresses) throws SPException
    {
        boolean[] result = new boolean[numberEntries];
        for (int i = 0; i < numberEntries; i++)
        {
            try
            {
                result[i] = setIPAddress(i + 1, _addresses[i]);
            }
            catch (SPException spe)
            {
                failed("setIPAddress", i + 1, spe);
            }
        }
        return result;
    }

    public boolean setIPAddress(int strategyNumber, byte[] address) throws SPException
    {
        // The bytes are written as given, with their own length.
        return write(strategyNumber, IP_ADDRESS, address);
    }

    public boolean[] setIPAddress(String[] _hostname) throws SPException
    {
        boolean[] result = new boolean[numberEntries];
        for (int i = 0; i < numberEntries; i++)
        {
            try
            {
                result[i] = setIPAddress(i + 1, _hostname[i]);
            }
            catch (SPException spe)
            {
                failed("setIPAddress", i + 1, spe);
            }
        }
        return result;
    }

    /**
     * Takes a literal address or a host name; names are resolved through InetAddress.
     */
    public boolean setIPAddress(int _strategyNumber, String _hostname) throws SPException
    {
        try
        {
            return setIPAddress(_strategyNumber, InetAddress.getByName(_hostname).getAddress());
        }
        catch (UnknownHostException uhe)
        {
            throw new DataInvalidException("Invalid IP address: " + _hostname);
        }
    }

    ////////////////////
    ///  Pager PIN
    ////////////////////
    public int[][] getPagerPin() throws SPException
    {
        int[][] pins = new int[numberEntries][];
        for (int i = 0; i < numberEntries; i++)
            pins[i] = getPagerPin(i + 1);
        return pins;
    }

    public int[] getPagerPin(int tableNumber) throws SPException
    {
        String s = readString(tableNumber, PAGER_PIN);
        // Each character becomes its decimal digit, so "4072" gives {4, 0, 7, 2}. A character that
        // isn't a digit gives -1.
        int[] pin = new int[s.length()];
        for (int i = 0; i < pin.length; i++)
            pin[i] = Character.digit(s.charAt(i), 10);
        return pin;
    }

    public boolean[] setPagerPin(int[][] _pins) throws SPException
    {
        // Every PIN is joined before any write, so _pins needs numberEntries elements and none of
        // them null.
        String[] pins = new String[numberEntries];
        for (int i = 0; i < numberEntries; i++)
            pins[i] = getPinString(_pins[i]);
        return setPagerPin(pins);
    }

    public boolean setPagerPin(int tableNumber, int[] pin) throws SPException
    {
        return setPagerPin(tableNumber, getPinString(pin));
    }

    protected static String getPinString(int[] pin)
    {
        // Each int is appended in decimal, so {1, 2, 3} gives "123". A value above 9 adds more
        // than one character; for example, {12} also gives "12".
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < pin.length; i++)
            s.append(pin[i]);
        return s.toString();
    }

    public boolean[] setPagerPin(String[] _pin) throws SPException
    {
        return setStrings("setPagerPin", PAGER_PIN, _pin);
    }

    public boolean setPagerPin(int _tableNumber, String _pin) throws SPException
    {
        return write(_tableNumber, PAGER_PIN, _pin);
    }
}
