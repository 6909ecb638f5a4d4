package com.ibm.sysmgt.lib.comm.localrs485;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;

/**
 * An expansion device on the local RS485 bus of a service processor: device n of the SP's
 * expansion device commands (Commands.SPC_EXP_DEV_QUERY_UNIT_X with n as its last byte), talked
 * to over its own base.
 */
public class ExpansionDevice {

    protected SPCmdBase base;
    protected int index;

    public ExpansionDevice(SPCmdBase _base, int _index) {
        base = _base;
        index = _index;
    }

    /** n, the byte that follows 9.1 in the device's commands */
    public int getDotCommandIndex() {
        return index;
    }

    /** the device's 16-byte UUID (its SPC_STAT_UUID) */
    public byte[] getUUID() throws SPException {
        // Sent on this device's own base. On an ExpansionDeviceBase the command gets the device
        // prefix, so the UUID is the device's, not the parent's.
        byte[] cmd = base.sendCommand(CommandFormatter.format(Commands.SPC_STAT_UUID));
        // Throws on a failed status before any data is read.
        CommandFormatter.validate(cmd);
        return CommandFormatter.getData(cmd);
    }
}
