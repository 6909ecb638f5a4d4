/*
 * Builds dot command packets that read or write a single modem setting on a serial port, and
 * decodes the replies, including the reply that holds the whole configuration. A field command is
 * the modem base extended first by the port and then by the field number. Byte reads go through
 * getReadCmd, byte writes through getWriteCmd, and string writes through format with a String.
 * getModemConfigFromCmd walks the configuration reply in order and fills a ModemConfig. The class
 * is abstract and has only static members.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.serial.ModemConfig;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.util.IntelByteBuffer;

/**
 * Dot commands of the modem on a serial port. Port p is SPC_MODEM_BASE.p, whose reply holds the
 * whole configuration; field f of the port is SPC_MODEM_BASE.p.f. A port the SP doesn't have has
 * none of these commands. Strings are ASCII and zero-terminated; the baud rate is sent as its code,
 * the rate / ModemConfig.BAUD_RATE_MULTIPLE - 1 (9600 is 3).
 * <p>
 * The configuration reply: baud rate code, parity, stop bits, escape guard time, port select (a
 * byte each), then the initialization, caller id, return to factory settings, escape, dial prefix,
 * dial postfix, auto answer, auto answer stop, query and hangup strings.
 */
public abstract class ModemHardwareFormatter extends ConfigFormatter
{
    /**
     * The field numbers 1 to 15 form the last extension byte of SPC_MODEM_BASE.p.f. Their order
     * matches the layout of the configuration reply, from the baud rate code first to the hangup
     * string last.
     */
    protected static final byte BAUD_RATE = 1;
    protected static final byte PARITY = 2;
    protected static final byte STOP_BITS = 3;
    protected static final byte ESCAPE_GUARD_TIME = 4;
    protected static final byte PORT_SELECT = 5;
    protected static final byte INITIALIZATION = 6;
    protected static final byte CALLER_ID = 7;
    protected static final byte RETURN_TO_FACTORY_SETTINGS = 8;
    protected static final byte ESCAPE = 9;
    protected static final byte DIAL_PREFIX = 10;
    protected static final byte DIAL_POSTFIX = 11;
    protected static final byte AUTO_ANSWER = 12;
    protected static final byte AUTO_ANSWER_STOP = 13;
    protected static final byte QUERY = 14;
    protected static final byte HANGUP = 15;

    protected static byte[] getPortCmd(int port, byte field)
    {
        // Appends the port and then the field, so port 1 with PARITY gives SPC_MODEM_BASE.1.2. The
        // byte cast keeps only the low 8 bits of port.
        return addExt(addExt(Commands.SPC_MODEM_BASE, (byte)port), field);
    }

    protected static byte[] getReadCmd(int port, byte field)
    {
        return format(getPortCmd(port, field));
    }

    protected static byte[] getWriteCmd(int port, byte field, byte value) throws DataInvalidException
    {
        // The mask turns a signed byte into 0..255 before formatUChar sees it, so a byte of -1 is
        // sent as 255.
        return formatUChar(getPortCmd(port, field), value & 0xFF);
    }

    protected static int getBaudRate(byte code)
    {
        // The inverse of the code rule: code 3 gives (3 + 1) × BAUD_RATE_MULTIPLE, which is 9600
        // by the class comment. The mask keeps codes 128 to 255 positive.
        return ((code & 0xFF) + 1) * ModemConfig.BAUD_RATE_MULTIPLE;
    }

    public static byte[] getModemConfigCmd(int port)
    {
        // Only the port is appended, with no field, which selects the whole configuration.
        return format(addExt(Commands.SPC_MODEM_BASE, (byte)port));
    }

    /**
     * The SP types the library knows all use the same baud rate code.
     */
    public static ModemConfig getModemConfigFromCmd(byte[] cmd, int spType) throws SPException
    {
        // Decodes into a fresh ModemConfig; the other overload fills an object the caller
        // supplies.
        return getModemConfigFromCmd(cmd, new ModemConfig(), spType);
    }

    public static ModemConfig getModemConfigFromCmd(byte[] cmd, ModemConfig modemConfig, int spType)
        throws SPException
    {
        // The reply data must hold at least the five leading bytes; a shorter array makes the
        // indexed reads below throw ArrayIndexOutOfBoundsException.
        byte[] data = getBytesFromCmd(cmd);
        modemConfig.setBaudRate(getBaudRate(data[0]));
        modemConfig.setParity(data[1]);
        modemConfig.setStopBits(data[2]);
        modemConfig.setEscapeGuardTime(data[3]);
        // Any non-zero port select byte counts as enabled.
        modemConfig.setPortEnabled(0 != data[4]);

        String[] s = new String[10];
        // The ten strings begin right after the five single-byte fields.
        int offset = 5;
        for (int i = 0; i < s.length; i++)
        {
            s[i] = IntelByteBuffer.ReadASCIIZ(data, offset);
            // Moves past the string just read, so the next one is read from where it starts; the
            // strings must lie back to back with nothing between them.
            offset += IntelByteBuffer.GetASCIIZLength(s[i]);
        }
        // The slots of s follow the reply order: s[0] is the initialization string and s[9] the
        // hangup string.
        modemConfig.setInitializationString(s[0]);
        modemConfig.setCallerIdString(s[1]);
        modemConfig.setReturnToFactorySettingsString(s[2]);
        modemConfig.setEscapeString(s[3]);
        modemConfig.setDialPrefixString(s[4]);
        modemConfig.setDialPostfixString(s[5]);
        modemConfig.setAutoAnswerString(s[6]);
        modemConfig.setAutoAnswerStopString(s[7]);
        modemConfig.setQueryString(s[8]);
        modemConfig.setHangupString(s[9]);
        return modemConfig;
    }

    public static byte[] getBaudRateCmd(int port)
    {
        return getReadCmd(port, BAUD_RATE);
    }

    /**
     * @param code the baud rate code (see the class comment)
     */
    public static byte[] getBaudRateCmd(int port, byte code) throws DataInvalidException
    {
        return getWriteCmd(port, BAUD_RATE, code);
    }

    public static byte[] getBaudRateCmd(int port, int baudRate, int spType) throws DataInvalidException
    {
        // Converts a rate to its code: 9600 / BAUD_RATE_MULTIPLE - 1 gives 3. Integer division
        // truncates, so a rate that is not a multiple rounds down to the code below it.
        return getBaudRateCmd(port, (byte)(baudRate / ModemConfig.BAUD_RATE_MULTIPLE - 1));
    }

    public static int getBaudRateFromCmd(byte[] cmd, int spType) throws SPException
    {
        // Decodes the single code byte with the same rule that getModemConfigFromCmd uses.
        return getBaudRate(getByteFromCmd(cmd));
    }

    public static byte[] getParityCmd(int port)
    {
        return getReadCmd(port, PARITY);
    }

    public static byte[] getParityCmd(int port, byte parity) throws DataInvalidException
    {
        return getWriteCmd(port, PARITY, parity);
    }

    public static byte[] getParityCmd(int port, String parity) throws DataInvalidException
    {
        // The parity name is mapped to its byte by ModemConfig.parityStringToParityByte and then
        // written like any byte field.
        return getParityCmd(port, ModemConfig.parityStringToParityByte(parity));
    }

    public static byte getParityFromCmd(byte[] cmd) throws SPException
    {
        return getByteFromCmd(cmd);
    }

    public static byte[] getStopBitsCmd(int port)
    {
        return getReadCmd(port, STOP_BITS);
    }

    public static byte[] getStopBitsCmd(int port, byte stopBits) throws DataInvalidException
    {
        return getWriteCmd(port, STOP_BITS, stopBits);
    }

    public static byte getStopBitsFromCmd(byte[] cmd) throws SPException
    {
        return getByteFromCmd(cmd);
    }

    public static byte[] getEscapeGuardTimeCmd(int port)
    {
        return getReadCmd(port, ESCAPE_GUARD_TIME);
    }

    public static byte[] getEscapeGuardTimeCmd(int port, byte escapeGuardTime) throws DataInvalidException
    {
        return getWriteCmd(port, ESCAPE_GUARD_TIME, escapeGuardTime);
    }

    public static int getEscapeGuardTimeFromCmd(byte[] cmd) throws SPException
    {
        // The byte is widened to int with sign extension, so a value of 0x80 or above comes back
        // negative.
        return getByteFromCmd(cmd);
    }

    public static byte[] getPortSelectCmd(int port)
    {
        return getReadCmd(port, PORT_SELECT);
    }

    public static byte[] getPortSelectCmd(int port, byte portSelect) throws DataInvalidException
    {
        return getWriteCmd(port, PORT_SELECT, portSelect);
    }

    public static boolean getPortSelectFromCmd(byte[] cmd) throws SPException
    {
        // Read back as a boolean, while the matching write takes the raw byte.
        return getBooleanFromCmd(cmd);
    }

    public static byte[] getInitializationStringCmd(int port)
    {
        return getReadCmd(port, INITIALIZATION);
    }

    public static byte[] getInitializationStringCmd(int port, String s) throws DataInvalidException
    {
        // Unlike the byte writes, string writes skip getWriteCmd and format the String directly
        // against the field command.
        return format(getPortCmd(port, INITIALIZATION), s);
    }

    public static String getInitializationStringFromCmd(byte[] cmd) throws SPException
    {
        return getStringFromCmd(cmd);
    }

    public static byte[] getCallerIdStringCmd(int port)
    {
        return getReadCmd(port, CALLER_ID);
    }

    public static byte[] getCallerIdStringCmd(int port, String s) throws DataInvalidException
    {
        return format(getPortCmd(port, CALLER_ID), s);
    }

    public static String getCallerIdStringFromCmd(byte[] cmd) throws SPException
    {
        return getStringFromCmd(cmd);
    }

    public static byte[] getReturnToFactorySettingsCmd(int port)
    {
        return getReadCmd(port, RETURN_TO_FACTORY_SETTINGS);
    }

    public static byte[] getReturnToFactorySettingsCmd(int port, String s) throws DataInvalidException
    {
        // Field 8 is the third string in the configuration reply.
        return format(getPortCmd(port, RETURN_TO_FACTORY_SETTINGS), s);
    }

    public static String getReturnToFactorySettingsFromCmd(byte[] cmd) throws SPException
    {
        return getStringFromCmd(cmd);
    }

    public static byte[] getEscapeStringCmd(int port)
    {
        return getReadCmd(port, ESCAPE);
    }

    public static byte[] getEscapeStringCmd(int port, String s) throws DataInvalidException
    {
        return format(getPortCmd(port, ESCAPE), s);
    }

    public static String getEscapeStringFromCmd(byte[] cmd) throws SPException
    {
        return getStringFromCmd(cmd);
    }

    public static byte[] getDialPrefixStringCmd(int port)
    {
        return getReadCmd(port, DIAL_PREFIX);
    }

    public static byte[] getDialPrefixStringCmd(int port, String s) throws DataInvalidException
    {
        return format(getPortCmd(port, DIAL_PREFIX), s);
    }

    public static String getDialPrefixStringFromCmd(byte[] cmd) throws SPException
    {
        return getStringFromCmd(cmd);
    }

    public static byte[] getDialPostfixStringCmd(int port)
    {
        return getReadCmd(port, DIAL_POSTFIX);
    }

    public static byte[] getDialPostfixStringCmd(int port, String s) throws DataInvalidException
    {
        return format(getPortCmd(port, DIAL_POSTFIX), s);
    }

    public static String getDialPostfixStringFromCmd(byte[] cmd) throws SPException
    {
        return getStringFromCmd(cmd);
    }

    public static byte[] getAutoAnswerStringCmd(int port)
    {
        return getReadCmd(port, AUTO_ANSWER);
    }

    public static byte[] getAutoAnswerStringCmd(int port, String s) throws DataInvalidException
    {
        // Field 12, the seventh string in the configuration reply.
        return format(getPortCmd(port, AUTO_ANSWER), s);
    }

    public static String getAutoAnswerStringFromCmd(byte[] cmd) throws SPException
    {
        return getStringFromCmd(cmd);
    }

    public static byte[] getAutoAnswerStopStringCmd(int port)
    {
        return getReadCmd(port, AUTO_ANSWER_STOP);
    }

    public static byte[] getAutoAnswerStopStringCmd(int port, String s) throws DataInvalidException
    {
        return format(getPortCmd(port, AUTO_ANSWER_STOP), s);
    }

    public static String getAutoAnswerStopStringFromCmd(byte[] cmd) throws SPException
    {
        return getStringFromCmd(cmd);
    }

    public static byte[] getQueryStringCmd(int port)
    {
        return getReadCmd(port, QUERY);
    }

    public static byte[] getQueryStringCmd(int port, String s) throws DataInvalidException
    {
        return format(getPortCmd(port, QUERY), s);
    }

    public static String getQueryStringFromCmd(byte[] cmd) throws SPException
    {
        return getStringFromCmd(cmd);
    }

    public static byte[] getHangupStringCmd(int port)
    {
        return getReadCmd(port, HANGUP);
    }

    public static byte[] getHangupStringCmd(int port, String s) throws DataInvalidException
    {
        // Hangup is field 15, the last string in the configuration reply.
        return format(getPortCmd(port, HANGUP), s);
    }

    public static String getHangupStringFromCmd(byte[] cmd) throws SPException
    {
        return getStringFromCmd(cmd);
    }
}
