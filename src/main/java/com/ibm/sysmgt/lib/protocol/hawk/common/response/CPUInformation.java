package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.util.IntelByteBuffer;

/**
 *
 * A class to store the information on a CPU
 * # bits - field
 * 16    CPU ID Details
 * 16    CPU Core Frequency
 * 16    CPU Upper Voltage in mV as an unsigned short
 * 16    CPU Lower Voltage in mV as an unsigned short
 *
 */
public class CPUInformation {
	protected CPUIDDetails _cpu_id;
	protected short _core_frequecy;
	protected short _upper_voltage;
	protected short _lower_voltage;


	/**
	 * Each field is two bytes, high byte first: bytes 0-1 ID details, 2-3 core frequency, 4-5
	 * upper voltage, 6-7 lower voltage. The array must hold at least 8 bytes or the copy throws.
	 */
	public CPUInformation( byte[] cpu_info ){
		convertBytesToShort(IntelByteBuffer.ReadCHARArray(cpu_info, 0, 2));
		_cpu_id = new CPUIDDetails(convertBytesToShort(IntelByteBuffer.ReadCHARArray(cpu_info, 0, 2)));
		_core_frequecy = convertBytesToShort(IntelByteBuffer.ReadCHARArray(cpu_info, 2, 2));
		_upper_voltage = convertBytesToShort(IntelByteBuffer.ReadCHARArray(cpu_info, 4, 2));
		_lower_voltage = convertBytesToShort(IntelByteBuffer.ReadCHARArray(cpu_info, 6, 2));
	}

	/**
	 *  @return Returns the cpu_id details
	 */
	public CPUIDDetails getCPUIDDetails(){
		return _cpu_id;
	}

	/**
	 * @return  Returns the core frequecy
	 */
	public short getCoreFrequency(){
		return _core_frequecy;
	}


	/**
	 * @return  Returns the upper voltage in mV
	 */
	public short getUpperVoltage(){
		return _upper_voltage;
	}

	/**
	 * @return  Returns the lower voltage in mV
	 */
	public short getLowerVoltage(){
		return _lower_voltage;
	}



	/**
	 * Combines two bytes big-endian into a short. For {0x12, 0x34} this gives 0x1234. Masking each
	 * byte with 0xff keeps a negative byte from sign-extending into the high bits.
	 */
	private short convertBytesToShort(byte[] bytes) {
		// expects to receive a two-byte array
		short low = (short) ((short) bytes[1] & 0x00ff);
		short high = (short) ((short) bytes[0] & 0x00ff);
		// A result of 0x8000 or above comes out negative as a short, so unsigned millivolt values
		// above 32767 read as negative.
		short both = (short) (low | ((high << 8) & 0xff00));
		return both;
	}


}
