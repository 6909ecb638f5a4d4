package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

//   cmdlen
//   cmdtype      LED Control
//   LED ID      ( 1 equals ident / 0 equals failure)
//   LED state (least sig bit on/off, High bit = blink)

public class MsgLedRequest extends HawkCmd {

    protected byte _led_id;
    protected byte _led_state;

    // Class ( Static) definition for the hawk req constants
     public static byte LED_ID_FAULT     = 0x00;
     public static byte LED_ID_IDENT     = 0x01;

    public static byte LED_STATE_OFF     = 0x00;
    public static byte LED_STATE_ON      = (byte) 0x01;
    /**
     * The high bit requests blinking and can be ORed with LED_STATE_ON in the single state byte.
     */
    public static byte LED_STATE_BLINK   = (byte) 0x80;


    public MsgLedRequest(byte led_id, byte led_state){
        super();
        // Length 3 is the type byte plus the LED id and state bytes.
        setCmdLength((byte) 0x03);
        setCmdType((byte) 0xEE);
        setLedId(led_id);
        setLedState(led_state);
        setResponseType((byte)1);
        setIsReadFlag(false);
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd#flattenCommandData()
     */
    public byte[] flattenCommandData() {

        _cmd_data = new byte[2];
        _cmd_data[0] = getLedId();
        _cmd_data[1] = getLedState();

        return _cmd_data;
    }

    protected void setLedId(byte id){
        _led_id = id;
    }

    public byte getLedId(){
        return _led_id;
    }

    protected void setLedState(byte state){
        _led_state = state;
    }

    public byte getLedState(){
        return _led_state;
    }
}
