/*
 * Builds the read and write packets for four modem software settings and decodes their replies.
 * Each setting has a read builder with no argument, a write builder that takes the value, and a
 * FromCmd decoder, and all of them delegate to the ConfigFormatter helpers. Nothing is kept
 * between calls.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;

/**
 * Dot commands of the modem software settings: dial-in enabled and the shared port owned by the
 * SP on boot (a byte, 1 or 0), the dial-in tamper delay (an unsigned 16-bit value) and the
 * port one session.
 */
public abstract class ModemSoftwareFormatter extends ConfigFormatter
{
    public static byte[] getEnableDialinCmd()
    {
        return format(Commands.SPC_DIAL_ENABLE_DIALIN);
    }

    public static byte[] getEnableDialinCmd(boolean enabled)
    {
        // The flag goes out through format(command, boolean), one byte, 1 or 0.
        return format(Commands.SPC_DIAL_ENABLE_DIALIN, enabled);
    }

    public static boolean getEnableDialinFromCmd(byte[] cmd) throws SPException
    {
        return getBooleanFromCmd(cmd);
    }

    public static byte[] getOwnedBySPOnBootCmd()
    {
        return format(Commands.SPC_DIAL_OWNED_BY_SP_ON_BOOT);
    }

    public static byte[] getOwnedBySPOnBootCmd(boolean owned)
    {
        return format(Commands.SPC_DIAL_OWNED_BY_SP_ON_BOOT, owned);
    }

    public static boolean getOwnedBySPOnBootFromCmd(byte[] cmd) throws SPException
    {
        return getBooleanFromCmd(cmd);
    }

    public static byte[] getDialinTamperDelayCmd()
    {
        return format(Commands.SPC_DIAL_TAMPER_DELAY);
    }

    public static byte[] getDialinTamperDelayCmd(int delay)
    {
        // The delay is written as an unsigned 16-bit value and read back as an int by
        // getDialinTamperDelayFromCmd.
        return formatUShort(Commands.SPC_DIAL_TAMPER_DELAY, delay);
    }

    public static int getDialinTamperDelayFromCmd(byte[] cmd) throws SPException
    {
        return getUShortFromCmd(cmd);
    }

    public static byte[] getPortOneSessionOnCmd()
    {
        return format(Commands.SPC_DIAL_SP_COM_ENABLE);
    }

    public static byte[] getPortOneSessionOnCmd(boolean on)
    {
        // The port one session setting uses the command SPC_DIAL_SP_COM_ENABLE.
        return format(Commands.SPC_DIAL_SP_COM_ENABLE, on);
    }

    public static boolean getPortOneSessionOnFromCmd(byte[] cmd) throws SPException
    {
        return getBooleanFromCmd(cmd);
    }
}
