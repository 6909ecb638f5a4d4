/*
 * Builds the dot commands that read and write the fields of a dial-in entry, and parses their
 * replies; it sends nothing itself. Most fields have three members: a read builder that takes only
 * the index, a write builder that also takes the value, and a parser. Each parser validates the
 * reply through ConfigFormatter before it takes the data. A caller sends the built command over
 * its own session and hands the reply to the matching parser.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.SPClock;

import java.util.Calendar;

/**
 * Dot commands of the dial-in entries. Field f of entry n (1 to the number of children of
 * SPC_DIALIN_BASE) is SPC_DIALIN_BASE.n.f. Strings are ASCII and zero-terminated, the last login
 * is an SPClock time and the login flags are one byte (0x01 read-only, 0x02 dial-back).
 */
public abstract class DialinConfigFormatter extends ConfigFormatter
{
    /**
     * Field numbers, used as the last extension of an entry command. LAST_LOGIN has a read builder
     * and a parser but no write builder.
     */
    protected static final byte LOGIN_ID = 1;
    protected static final byte PASSWORD = 2;
    protected static final byte LAST_LOGIN = 3;
    protected static final byte LOGIN_FLAGS = 4;
    protected static final byte DIALBACK_NUMBER = 5;

    protected static byte[] getEntryCmd(int index, byte field)
    {
        // (byte)index keeps only the low eight bits. Index 3 with LOGIN_ID gives
        // SPC_DIALIN_BASE.3.1, but 259 would also give entry 3, so callers must keep the index in
        // range.
        return addExt(addExt(Commands.SPC_DIALIN_BASE, (byte)index), field);
    }

    public static byte[] getLoginIDCmd(int index)
    {
        return format(getEntryCmd(index, LOGIN_ID));
    }

    public static byte[] getLoginIDCmd(int index, String id) throws DataInvalidException
    {
        return format(getEntryCmd(index, LOGIN_ID), id);
    }

    public static String getLoginIDFromCmd(byte[] cmd) throws SPException
    {
        return getStringFromCmd(cmd);
    }

    public static byte[] getPasswordCmd(int index)
    {
        return format(getEntryCmd(index, PASSWORD));
    }

    public static byte[] getPasswordCmd(int index, String password) throws DataInvalidException
    {
        return format(getEntryCmd(index, PASSWORD), password);
    }

    public static String getPasswordFromCmd(byte[] cmd) throws SPException
    {
        return getStringFromCmd(cmd);
    }

    public static byte[] getLastLoginCmd(int index)
    {
        return format(getEntryCmd(index, LAST_LOGIN));
    }

    /**
     * The reply data goes to the clock unchanged, and the SPClock turns the bytes into a Calendar.
     */
    public static Calendar getLastLoginFromCmd(byte[] cmd, SPClock clock) throws SPException
    {
        return clock.getCalendar(getBytesFromCmd(cmd));
    }

    public static byte[] getLoginFlagsCmd(int index)
    {
        return format(getEntryCmd(index, LOGIN_FLAGS));
    }

    public static byte[] getLoginFlagsCmd(int index, byte[] flags)
    {
        // The whole flags array is written, with its length as the data length. Per the class
        // comment this is one byte; for example, 0x03 = 0x01 | 0x02 sets both read-only and
        // dial-back.
        return format(getEntryCmd(index, LOGIN_FLAGS), flags, flags.length);
    }

    public static byte getLoginFlagsFromCmd(byte[] cmd) throws SPException
    {
        // Only the first data byte is returned. An empty data part makes getByteFromCmd throw
        // ArrayIndexOutOfBoundsException.
        return getByteFromCmd(cmd);
    }

    public static byte[] getDialbackNumberCmd(int index)
    {
        return format(getEntryCmd(index, DIALBACK_NUMBER));
    }

    public static byte[] getDialbackNumberCmd(int index, String number) throws DataInvalidException
    {
        return format(getEntryCmd(index, DIALBACK_NUMBER), number);
    }

    public static String getDialbackNumberFromCmd(byte[] cmd) throws SPException
    {
        return getStringFromCmd(cmd);
    }
}
