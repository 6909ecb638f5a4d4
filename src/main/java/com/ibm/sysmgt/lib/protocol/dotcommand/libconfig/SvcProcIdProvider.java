/*
 * Reads and writes the service processor's identity strings and director id over one
 * DCCommSession. Each getter sends a read dot command, takes the data bytes out of the reply and
 * decodes them. Each setter formats a write and returns whether the reply validates. The text id,
 * numeric id and asset tag share the read, writeString and send helpers, while the director id
 * builds its own binary layout.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.SvcProcIdProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.IntelByteBuffer;

import java.io.UnsupportedEncodingException;

/**
 * The service processor's name (text id), numeric id, asset tag and director id over dot
 * commands. The strings are ASCIIZ; a write returns whether the SP took it.
 */
public class SvcProcIdProvider implements SvcProcIdProviderInterface
{
    /**
     * Used by every call, which reaches the channel through session.getBase() at call time.
     */
    protected DCCommSession session;

    public SvcProcIdProvider(DCCommSession _session)
    {
        session = _session;
    }

    public boolean setTextId(String id) throws SPException
    {
        return writeString(Commands.SPC_SP_TEXT_ID, id);
    }

    public String getTextId() throws SPException
    {
        return IntelByteBuffer.ReadASCIIZ(read(Commands.SPC_SP_TEXT_ID), 0);
    }

    /**
     * None of the setters checks a string against the length limits returned here or below.
     */
    public int textIdMaxLength()
    {
        return 16;
    }

    public boolean setAssetTag(String tag) throws SPException
    {
        return writeString(Commands.SPC_SP_ASSET_TAG, tag);
    }

    public String getNumericId() throws SPException
    {
        return IntelByteBuffer.ReadASCIIZ(read(Commands.SPC_SP_NUMERIC_ID), 0);
    }

    public boolean setNumericId(String id) throws SPException
    {
        return writeString(Commands.SPC_SP_NUMERIC_ID, id);
    }

    public String getAssetTag() throws SPException
    {
        return IntelByteBuffer.ReadASCIIZ(read(Commands.SPC_SP_ASSET_TAG), 0);
    }

    public byte[] getDirectorMOID() throws SPException
    {
        return IntelByteBuffer.ReadCHARArray(read(Commands.SPC_SP_DIRECTOR_ID), 0, 16);
    }

    /**
     * Sends its own read, separate from getDirectorMOID, so the moid and the name cost two round
     * trips. The name is decoded from byte 16, past the 16-byte moid, which is the layout
     * setDirectorID writes.
     */
    public String getDirectorName() throws SPException
    {
        return IntelByteBuffer.ReadASCIIZ(read(Commands.SPC_SP_DIRECTOR_ID), 16);
    }

    /**
     * Writes the 16-byte moid, then the name as ASCIIZ.
     */
    public boolean setDirectorID(byte[] moid, String name) throws SPException
    {
        try
        {
            // Characters outside ASCII are replaced by the charset's replacement byte rather than
            // raising the exception caught below; a null name throws NullPointerException.
            byte[] ascii = name.getBytes("ASCII");
            // The last byte stays zero from array creation and ends the name. For the name "ab"
            // the buffer is 19 bytes: the moid in 0 to 15, the letters in 16 and 17, and zero in
            // 18.
            byte[] data = new byte[16 + ascii.length + 1];
            // Only the first 16 bytes of moid are sent; a shorter array makes arraycopy throw
            // IndexOutOfBoundsException.
            System.arraycopy(moid, 0, data, 0, 16);
            System.arraycopy(ascii, 0, data, 16, ascii.length);
            return send(CommandFormatter.format(true, Commands.SPC_SP_DIRECTOR_ID, data));
        }
        catch (UnsupportedEncodingException uee)
        {
            throw new DataInvalidException("Not a valid ASCII encoding");
        }
    }

    public int numericIdMaxLength()
    {
        return 16;
    }

    public int assetTagMaxLength()
    {
        return 32;
    }

    protected byte[] read(byte[] dotcmd) throws SPException
    {
        // Formats a read of dotcmd, sends it and has ConfigFormatter pull out the data bytes that
        // the getters decode.
        return ConfigFormatter.getBytesFromCmd(session.getBase().sendCommand(CommandFormatter.format(dotcmd)));
    }

    protected boolean writeString(byte[] dotcmd, String s) throws SPException
    {
        return send(ConfigFormatter.format(dotcmd, s));
    }

    protected boolean send(byte[] cmd) throws SPException
    {
        return CommandFormatter.validate(session.getBase().sendCommand(cmd));
    }
}
