/*
 * Builds a power command whose one payload byte is the requested state.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

public class MsgPowerOnOffRequest extends HawkCmd {

    public static final byte POWER_OFF  = 0x00;
    public static final byte POWER_ON   = 0x01;

    /**
     * The -1 is replaced by the constructor's argument; setPowerRequest accepts any byte, not only
     * POWER_ON or POWER_OFF.
     */
    protected byte _power_request = (byte)-1;

    public MsgPowerOnOffRequest(byte power_request){
        super();
        setCmdLength((byte)0x02);
        setCmdType((byte)0xF0);
        setPowerRequest(power_request);
        setResponseType((byte)1);
        setIsReadFlag(false);
    }


    /* (non-Javadoc)
     * @see com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd#flattenCommandData()
     */
    public byte[] flattenCommandData() {

        _cmd_data = new byte[1];
        _cmd_data[0] = getPowerRequest();

        // _cmd_data was just assigned, so getCmdData returns it without reflattening.
        return getCmdData();
    }

    public void setPowerRequest(byte power_request){
        _power_request = power_request;
    }

    public byte getPowerRequest(){
        return _power_request;
    }

}
