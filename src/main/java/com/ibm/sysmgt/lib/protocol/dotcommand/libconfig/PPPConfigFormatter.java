/*
 * Builds the read and write packets for the PPP settings and decodes their replies through the
 * ConfigFormatter helpers. A setting is read by sending the packet from its no-argument builder
 * and passing the reply to the matching FromCmd method, and is written by sending the packet from
 * the builder that takes a value.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;

/**
 * Dot commands of the PPP settings: enabled (a byte, 1 or 0), the authorization protocol (a
 * byte) and the client, server and subnet mask addresses (4 bytes, most significant first).
 */
public abstract class PPPConfigFormatter extends ConfigFormatter
{
    public static byte[] getPPPEnabledCmd()
    {
        return format(Commands.SPC_PPP_ENABLE);
    }

    public static byte[] getPPPEnabledCmd(boolean enabled)
    {
        return format(Commands.SPC_PPP_ENABLE, enabled);
    }

    public static boolean getPPPEnabledFromCmd(byte[] cmd) throws SPException
    {
        return getBooleanFromCmd(cmd);
    }

    public static byte[] getAuthorizationProtocolCmd()
    {
        return format(Commands.SPC_PPP_AUTH_PROTOCOL);
    }

    public static byte[] getAuthorizationProtocolCmd(byte protocol) throws DataInvalidException
    {
        // The mask turns the signed byte into 0..255 for formatUChar, so a protocol byte of -1 is
        // written as 255.
        return formatUChar(Commands.SPC_PPP_AUTH_PROTOCOL, protocol & 0xFF);
    }

    public static byte getAuthorizationProtocolFromCmd(byte[] cmd) throws SPException
    {
        return getByteFromCmd(cmd);
    }

    public static byte[] getClientIPAddressCmd()
    {
        return format(Commands.SPC_PPP_CLIENT_IP);
    }

    public static byte[] getClientIPAddressCmd(byte[] address)
    {
        // The address is written with its own length, and nothing here checks for 4 bytes as
        // IPConfigFormatter.getAddressCmd does, so the caller must pass exactly 4. A null address
        // throws NullPointerException.
        return format(Commands.SPC_PPP_CLIENT_IP, address, address.length);
    }

    public static byte[] getClientIPAddressFromCmd(byte[] cmd) throws SPException
    {
        // Returns the raw reply bytes, most significant byte first.
        return getBytesFromCmd(cmd);
    }

    public static byte[] getServerIPAddressCmd()
    {
        return format(Commands.SPC_PPP_SERVER_IP);
    }

    public static byte[] getServerIPAddressCmd(byte[] address)
    {
        return format(Commands.SPC_PPP_SERVER_IP, address, address.length);
    }

    public static byte[] getServerIPAddressFromCmd(byte[] cmd) throws SPException
    {
        return getBytesFromCmd(cmd);
    }

    public static byte[] getSubnetMaskCmd()
    {
        return format(Commands.SPC_PPP_SUBNET_MASK);
    }

    public static byte[] getSubnetMaskCmd(byte[] mask)
    {
        // Like the address writes, the mask is sent with whatever length it has.
        return format(Commands.SPC_PPP_SUBNET_MASK, mask, mask.length);
    }

    public static byte[] getSubnetMaskFromCmd(byte[] cmd) throws SPException
    {
        return getBytesFromCmd(cmd);
    }
}
