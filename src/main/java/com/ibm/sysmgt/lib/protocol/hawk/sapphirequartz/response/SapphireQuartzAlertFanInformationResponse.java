/*
 * Parses a fan-information alert reply for this board, reading per-fan speeds whose count is taken
 * from the expected-fans bitmask. The constructor passes the bytes to the parent, then parses them
 * again here and sets response type 0 afterwards. getFanSpeed reports no single speed.
 */
package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertFanInformationResponse;
import com.ibm.util.debug.ASMLog;

/**
 * AlertFanInformation Response.
 * This class represents the AlertFanInformation msg 
 */
public class SapphireQuartzAlertFanInformationResponse extends AlertFanInformationResponse {

    //constants
    public static final int UNKNOWN_RESULT = -1;

    public SapphireQuartzAlertFanInformationResponse(byte[] cmd_bytes) throws CmdInvalidException {
        super(cmd_bytes);
        getCmdFromBytes(cmd_bytes);
        setResponseType((byte) 0);
    }

    public String toString() {
        return new String("SapphireQuartzAlertFanInformationResponse");
    }

    public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException {
        try {
            setCmdLength(cmd_bytes[0]);
            setCmdType(cmd_bytes[1]);

            // The fan count is the number of set bits in byte 2. A mask of 0x07 gives three fans,
            // whose speeds come from byte pairs 5-6, 7-8 and 9-10, each read as an unsigned 16-bit
            // value.
            _max_num_fans = UtilityFormatter.getNumSetBits(cmd_bytes[2]);
            _fans_expected = 0xff & cmd_bytes[2];
            _fans_installed = 0xff & cmd_bytes[3];
            _fans_failed = 0xff & cmd_bytes[4];

            _fan_rpms = new int[_max_num_fans];
            for (int j = 0; j < _max_num_fans; j++) {
                setFanRPMs(UtilityFormatter.convertShortToUnsignedInt(UtilityFormatter.convertBytesToShort(
                                cmd_bytes[5 + 2 * j],
                                cmd_bytes[5 + 2 * j + 1])), j);
            }
        }
        catch (Exception e) {
            // A short array or any other failure is only logged, which leaves whatever fields were
            // already set.
            ASMLog.error.println("SapphireQuartzAlertFanInformationResponse: getCmdFromBytes() caught exception " + e);
        }
    }

    /**
     * Return the fan speed (RPMs).
     * The fan speed is not available here, so this always returns
     * <code>{@link #UNKNOWN_RESULT}</code>.
     */
    public int getFanSpeed() {
        return UNKNOWN_RESULT;
    }
}
