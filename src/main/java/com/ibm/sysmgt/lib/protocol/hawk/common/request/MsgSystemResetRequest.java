package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Hawk System Reset Msg
 */
public class MsgSystemResetRequest extends HawkCmd {

    /**   Statics for use with MSG_SYS_RESET */
    public static final byte NMI_ONLY          = (byte)0x00;
    /**
     * As a signed byte this is -128, the smallest byte value.
     */
    public static final byte RESET_ONLY          = (byte)0x80;       // 128 means reset only, default
    public static final byte MAX_POWER_OFF_DELAY   = (byte) 0x7F;  // 127 == MAX

    /**
     * -1 is only the initial value, since the constructor always replaces it.
     */
    protected byte _delay = -1;

    public MsgSystemResetRequest() throws DataInvalidException
    {
        super();
        setCmdLength((byte)0x02);
        setCmdType((byte)0xFE);
        setPowerOffDelay((byte)RESET_ONLY);
        setResponseType((byte)1);
        setIsReadFlag(false);
    }


    /* (non-Javadoc)
     * @see com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd#flattenCommandData()
     */
    public byte[] flattenCommandData() {
        _cmd_data = new byte[1];
        _cmd_data[0] = getPowerOffDelay();
        return _cmd_data;
    }


    /**
     * Sets the power off delay for Reset; any value other than RESET_ONLY
     * becomes MAX_POWER_OFF_DELAY.
     */
    public void setPowerOffDelay(byte delay){
        // RESET_ONLY is -128, the lowest byte, so no byte is greater and this never changes the
        // delay; every byte passes through unchanged.
        if (delay > RESET_ONLY) delay = MAX_POWER_OFF_DELAY;
        _delay = delay;
    }

    /**
     * Returns the power off delay for Reset
     */
    public byte getPowerOffDelay(){
        return _delay;
    }

}
