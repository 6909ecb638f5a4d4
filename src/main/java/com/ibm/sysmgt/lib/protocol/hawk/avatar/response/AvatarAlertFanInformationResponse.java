package com.ibm.sysmgt.lib.protocol.hawk.avatar.response;

import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertFanInformationResponse;
import com.ibm.util.debug.ASMLog;

/**
 * Fan alert response whose expected, installed and failed fan masks each merge two wire bytes,
 * followed by a variable-length list of two-byte fan RPM readings.
 */
public class AvatarAlertFanInformationResponse extends AlertFanInformationResponse 
{     
    protected byte _bilge_fan_speed;
		
	public AvatarAlertFanInformationResponse(byte cmdBytes[])
		throws com.ibm.sysmgt.lib.exception.CmdInvalidException
	{
        super(cmdBytes);
	}

	public void getCmdFromBytes( byte cmdBytes[] ) 
		throws com.ibm.sysmgt.lib.exception.CmdInvalidException
	{
		try
		{
            this.setCmdLength(cmdBytes[0]);
            this.setCmdType(cmdBytes[1]);
            this.setFanSpeed(cmdBytes[2]);
            // Stored raw; this class has no accessor for it.
            _bilge_fan_speed = cmdBytes[3];
            // Each mask is built from a pair of bytes. The first byte of each pair is the avatar
            // byte and the second is the bilge byte.
            _fans_expected =  combineAvatarBilgeBits(cmdBytes[4], cmdBytes[5]);
            _fans_installed = combineAvatarBilgeBits(cmdBytes[6], cmdBytes[7]);
            _fans_failed =    combineAvatarBilgeBits(cmdBytes[8], cmdBytes[9]);

            //calculate max NumFans by comparing length of cmdBytes against offset of section preceding fan rpm
            //before fan section: command ID, command length, fan speed, bilge ctrl, 3 bilge groups
            _max_num_fans = (cmdBytes[0] - 9) / 2; //Bus length is in bytes, and each rpm reading is two bytes
                        
            // The array size comes from the length byte, not from cmdBytes.length. For example, a
            // length of 17 gives (17 - 9) / 2 = 4 fans, read from offsets 10 to 17.
            _fan_rpms=new int[_max_num_fans];            
			for(int j = 0 ; j < _max_num_fans ; j++)
			{
                // Each RPM reading is two bytes starting at offset 10, converted as an unsigned
                // short, so the result is in the range 0 to 65535.
                setFanRPMs(UtilityFormatter.convertShortToUnsignedInt(UtilityFormatter.convertBytesToShort(cmdBytes[10 + 2*j], cmdBytes[10 + 2*j + 1])), j);
                
			}
		}
		catch(Exception ex)
		{
			// Parse errors, such as a short array, are only logged. Any fields set before the
			// failure keep their values, and no CmdInvalidException is raised from here.
			ASMLog.error.println("AvatarAlertFanInformationResponse: getCmdFromBytes() caught exception " + ex);
		}
    }
    /**
     * Merges the two bytes into one mask. The low 7 avatar bits stay in bits 0 to 6, and the low 3
     * bilge bits move up to bits 6 to 8. Example: avatar 0x05 and bilge 0x02 give 0x80 | 0x05 =
     * 0x85.
     */
    protected int combineAvatarBilgeBits(byte avatarBits, byte bilgeBits)
    {
        int bitSet = (int)((bilgeBits << 6) & 0x1C0); //bilge bits;
        bitSet |= (avatarBits & 0x7F); //avatar bits
        return bitSet;
    }
    
    /**
     * Splits a mask back into an avatar byte (bits 0 to 6) and a bilge byte (bits 6 to 8 shifted
     * down).
     */
    protected byte[] separateAvatarBilgeBits(int pBits)
    {
        byte ret[] = new byte[2];
        ret[0] = (byte)(pBits & 0x7F); //avatar bits;                
        ret[1] = (byte)((pBits >> 6) & 0x7);   //bilge bits
        return ret;
    }
}
