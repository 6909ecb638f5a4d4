package com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageResponse;
import com.ibm.util.debug.ASMLog;

/**
 * BladeRunnerAlertVoltageResponse Class
 * <p>
 * This class extends the AlertVoltageResponse class to get the properties of the voltage alert message.
 */
public class BladeRunnerAlertVoltageResponse 
	extends AlertVoltageResponse 
{
    protected int _remote_voltage_index;

	/**
	 * This constructor calls the parents constructor and decodes the bytes to get command properties
	 * @param byte[]  cmd_bytes - cmd to translate and decode
	 */
	public BladeRunnerAlertVoltageResponse(byte[] cmd_bytes)
		throws CmdInvalidException {
			super(cmd_bytes);
	}

	/**
	 * The getCmdFromBytes function unpacks the command type and length and
	 * the voltage readings of the command.
	 * @param byte[] cmd_bytes
     * @exception   CmdInvalidException
	 */
	public void getCmdFromBytes(byte[] cmd_bytes)
		throws CmdInvalidException {
		try {
			//	Decode header information 
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);
			// Fixed at 13 readings: twelve contiguous pairs at bytes 4 to 27, then a final pair
			// read separately.
			_num_voltages = 13;
			// Both index bytes are masked to 0..255 so a set high bit does not make the int
			// negative.
			_voltage_index = cmd_bytes[2] & 0xff;    //  first bitmap group
			_remote_voltage_index = cmd_bytes[3] & 0xff; //  second bitmap group 
			_voltages = new double[_num_voltages];
			int x = 0;
			// Each reading is a two-byte big-endian value in hundredths of a volt; reading i uses
			// bytes 4+2i and 5+2i, for example raw 330 gives 3.30.
			for (int i=0; i<_num_voltages-1; i++, x+=1) {
				int temp = UtilityFormatter.convertBytesToShort(
						cmd_bytes[4+(i*2)],  //  high order
						cmd_bytes[4+(i*2)+1] );  // low order
				_voltages[x] = ((double)temp/100);
			}

			// The thirteenth reading sits at bytes 28 and 29, right after the last contiguous pair
			// at 26 and 27.
			int temp = UtilityFormatter.convertBytesToShort(
					cmd_bytes[28],
					cmd_bytes[29] );
			_voltages[12] = ((double)temp/100);

		} catch (Exception e) {
			// Any failure, including a short array, is only logged; the object is kept with
			// whatever was filled in before the error.
			ASMLog.error.println("AlertVoltageResponse: getCmdFromBytes() caught exception " + e);
		}

	}
    
	/**
	 * here there be debugging code
	 * 
	 * 
	 */
	public void printCmd() {
		ASMLog.verbose.println("Cmd Length:    " + getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:   " + getCmdType());

		// The index is expanded to _num_voltages flags so there is one flag for each voltage
		// reading.
		boolean b_voltindex[] = UtilityFormatter.convertIntToBooleanArray(getVoltageIndex(), _num_voltages);
		ASMLog.verbose.println("\tVolt. x\tOut of Regulation?");
		for (int i = 0; i < _num_voltages; i++)
			ASMLog.verbose.println("\tVolt. " + i + "\t" + b_voltindex[i]);
		// The VRM error is shown as eight flag bits.
		boolean b_vrm[] = UtilityFormatter.convertIntToBooleanArray(getVRMError(), 8);
		ASMLog.verbose.println("\nVRM. x:\tVRM Fault?");
		for (int i = 0; i < 8; i++)
			ASMLog.verbose.println("\tVRM " + i + ":\t" + b_vrm[i]);

		for (int i = 0; i < _num_voltages; i++) 
			ASMLog.verbose.println("Voltage " + i + ": "  + _voltages[i]);
	}


	/**
	 * Function BladeRunnerAlertVoltageResponse.getRemoteVoltageIndex
	 * 
	 * This method returns the remote voltage index byte
	 */
	public int getRemoteVoltageIndex() {
		return _remote_voltage_index;
	}
    
	/**
	 * Function BladeRunnerAlertVoltageResponse.setRemoteVoltageIndex
	 * 
	 * This method sets the remote voltage index byte
	 */
	private void setRemoteVoltageIndex(int voltage_index) {
		_remote_voltage_index = voltage_index;
	}
    
	/**
	 * Function BladeRunnerAlertVoltageResponse.getVRMError
	 * 
	 * This method returns the VRM Error for the system.
	 */
	public int getVRMError() {
		return _vrm_error;
	}
} // End of the BladeRunnerAlertVoltageResponse class
