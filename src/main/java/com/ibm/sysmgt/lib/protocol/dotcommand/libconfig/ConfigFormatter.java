package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.util.IntelByteBuffer;

import java.io.UnsupportedEncodingException;

/**
 * What the configuration formatters share: the write of a string and the parse of a reply that
 * holds one value. Each parse validates the reply first, so a failed status throws its exception.
 */
public abstract class ConfigFormatter extends CommandFormatter
{
    /**
     * A write of the string, ASCII and zero-terminated.
     */
    public static byte[] format(byte[] cmd, String s) throws DataInvalidException
    {
        try
        {
            // The encoding is fixed here, so callers never see UnsupportedEncodingException.
            return format(true, cmd, s);
        }
        catch (UnsupportedEncodingException uee)
        {
            // An encoding failure surfaces as DataInvalidException, one of the SP exception types
            // the callers already handle.
            throw new DataInvalidException(uee.toString());
        }
    }

    public static byte[] getBytesFromCmd(byte[] reply) throws SPException
    {
        // validate throws on a failed status first, so getData never reads an error reply.
        validate(reply);
        return getData(reply);
    }

    public static String getStringFromCmd(byte[] reply) throws SPException
    {
        validate(reply);
        return getASCIIDataFromSLIM(reply);
    }

    public static boolean getBooleanFromCmd(byte[] reply) throws SPException
    {
        validate(reply);
        return getBooleanDataFromSLIM(reply);
    }

    public static byte getByteFromCmd(byte[] reply) throws SPException
    {
        // Only the first data byte is taken; empty reply data throws
        // ArrayIndexOutOfBoundsException.
        return getBytesFromCmd(reply)[0];
    }

    /**
     * An unsigned 16-bit value, least significant byte first (the layout of formatUShort).
     */
    public static int getUShortFromCmd(byte[] reply) throws SPException
    {
        // For example, data bytes 0x34 0x12 give 0x1234 (4660).
        return IntelByteBuffer.ReadUSHORT(getBytesFromCmd(reply), 0);
    }
}
