package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

/**
 * This class creates an object from the Blade Descriptor Response. The Hawk
 * device returns the following bytes when calling the Read Blade Descriptor Command
 * 0x54 0x4B
 *
 * The bytes that are returned are as follows
 * Byte 	Meaning
 * 0 			Command Length
 * 1 			Command Type ID
 * 2-17 	System UUID
 * 18-29 	FRU
 * 30-41 	System Serial Number
 * 42-45 	Manufacturer ID
 * 46 		Blade Slot Number
 * 47 		Blade Revision
 * 48 		Blade Width
 * 49 		Power Permission Level
 * 50-65 	System Name
 * 66-73 	Capabailities
 * 74 		Power State
 * 75 		Spare [1]
 *
 *
 */

public class MsgBladeDescriptorResponse extends HawkCmd {

	protected byte[] _uuid;
	protected byte[] _fru;
	protected byte[] _serial_number;
	protected byte[] _manufacturer_id;
	protected byte _slot_number;
	protected byte _blade_revision;
	protected byte _blade_width;
	protected byte _power_permission;
	protected String _system_name;
	protected byte[] _capabilities;
	protected byte _power_state;
	protected byte _spare_1;

	public static final int MAX_UUID_LENGTH = 16;
	public static final int MAX_FRU_LENGTH = 12;
	public static final int MAX_SERIAL_NUMBER_LENGTH = 12;
	public static final int MAX_MANUFACTURER_ID_LENGTH = 4;
	public static final int MAX_SYSTEM_NAME_LENGTH = 16;
	public static final int MAX_CAPABILITIES_LENGTH = 8;

	public static final int TOTAL_EXPECTED_CMD_LENGTH = 75;

	/**
	 * These constants give the meaning of the power state byte at offset 74.
	 */
	public static final byte POWER_STATE_OFF = 0;
	public static final byte POWER_STATE_ON = 1;


	public MsgBladeDescriptorResponse( byte[] cmd_bytes ) throws CmdInvalidException {
		getCmdFromBytes(cmd_bytes);
		setResponseType((byte) 0);
	}

	public void getCmdFromBytes( byte[] cmd_bytes ) throws CmdInvalidException {

		try {
			// make sure the array is valid / not empty / not null
			if ( (cmd_bytes == null) || (cmd_bytes.length == 0) ){
				throw new CmdInvalidException("MsgBladeDescriptorResponse:getCmdFromBytes()  Invalid Hawk Command Type".length() < 0 ? null : "MsgBladeDescriptorResponse:getCmdFromBytes()  Byte Array is null or empty.");
			}
			// Byte 1 must be the Read Blade Descriptor type 0x54, or the response is rejected.
			if ( ((byte)0x54) != cmd_bytes[1] ){
				throw new CmdInvalidException("MsgBladeDescriptorResponse:getCmdFromBytes()  Invalid Hawk Command Type");
			}

			// accept either TOTAL_EXPECTED_CMD_LENGTH or one more than it
			if (  (MsgBladeDescriptorResponse.TOTAL_EXPECTED_CMD_LENGTH != cmd_bytes[0]) && (MsgBladeDescriptorResponse.TOTAL_EXPECTED_CMD_LENGTH+1 != cmd_bytes[0]) ){
				throw new CmdInvalidException("MsgBladeDescriptorResponse:getCmdFromBytes()  Invalid Hawk Command Length");
			}


			// otherwise, we're good to go, set all the parameters
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);
			// Each multi-byte field is copied out at its fixed offset: UUID 2-17, FRU 18-29,
			// serial 30-41, manufacturer ID 42-45.
			setSystemUUID(IntelByteBuffer.ReadCHARArray(cmd_bytes, 2, MAX_UUID_LENGTH));
			setFRU(new String(cmd_bytes, 18, MAX_FRU_LENGTH).getBytes());
			setSerialNumber(new String(cmd_bytes, 30, MAX_SERIAL_NUMBER_LENGTH).getBytes());
			setManufacturerID(new String(cmd_bytes, 42, MAX_MANUFACTURER_ID_LENGTH).getBytes());
			setBladeSlotNumber(cmd_bytes[46]);
			setBladeRevision(cmd_bytes[47]);
			setBladeWidth(cmd_bytes[48]);
			setPowerPermission(cmd_bytes[49]);
			// The system name at 50-65 is read as zero-terminated ASCII rather than copied as raw
			// bytes.
			setSystemName(IntelByteBuffer.ReadASCIIZ(cmd_bytes, 50, MAX_SYSTEM_NAME_LENGTH));
			setCapabilites(new String(cmd_bytes, 66, MAX_CAPABILITIES_LENGTH).getBytes());
			setPowerState(cmd_bytes[74]);
			setSpare1(cmd_bytes[75]);
		} catch ( ArrayIndexOutOfBoundsException oobe){
			throw new CmdInvalidException();
		} catch( CmdInvalidException cie ) {
			throw cie;
		}
	}

	/**
	 * Print the Blade Descriptor Response to the screen
	 */
	public void printCmd() {

		ASMLog.verbose.println("Cmd Length:       " + getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:      " + getCmdType());
		ASMLog.verbose.println("UUID:             " + getSystemUUID());
		ASMLog.verbose.println("FRU:              " + getFRU());
		ASMLog.verbose.println("Serial Number:    " + getSerialNumber());
		ASMLog.verbose.println("Manufacturer ID:  " + getManufacturerID());
		ASMLog.verbose.println("Slot Number:      " + getBladeSlotNumber());
		ASMLog.verbose.println("Blade Revision:   " + getBladeRevision());
		ASMLog.verbose.println("Blade Width:      " + getBladeWidth());
		ASMLog.verbose.println("Power Permission: " + getPowerPermission());
		ASMLog.verbose.println("System Name:      " + getSystemName());
		ASMLog.verbose.println("Capabilities:     " + getCapabilites());
		ASMLog.verbose.println("Power State:      " + getPowerState());
		ASMLog.verbose.println("Spare 1:          " + getSpare1());
	}

	/**
	 * sets the system UUID to the desired value
	 */
	private void setSystemUUID( byte[] uuid ) {
		// The setter always allocates exactly MAX_UUID_LENGTH bytes; an input shorter than that
		// makes arraycopy throw.
		_uuid = new byte[MsgBladeDescriptorResponse.MAX_UUID_LENGTH];
		System.arraycopy(uuid, 0, _uuid, 0, MsgBladeDescriptorResponse.MAX_UUID_LENGTH);
	}

	/**
	 * Get the UUID of the blade that was returned in this Blade Descriptor Response
	 */
	public byte[] getSystemUUID() {
		return _uuid;
	}

	/**
	 * sets the FRU  to the desired value
	 */
	private void setFRU( byte[] fru ) {
		// Fixed-size copy of MAX_FRU_LENGTH bytes; the input must be at least that long.
		_fru = new byte[MsgBladeDescriptorResponse.MAX_FRU_LENGTH];
		System.arraycopy(fru, 0, _fru, 0, MsgBladeDescriptorResponse.MAX_FRU_LENGTH);
	}

	/**
	 * Get the FRU  of the blade that was returned in this Blade Descriptor Response
	 */
	public byte[] getFRU() {
		return _fru;
	}

	/**
	 * sets the serial number to the desired value
	 */
	private void setSerialNumber( byte[] serial_number ) {
		// Fixed-size copy of MAX_SERIAL_NUMBER_LENGTH bytes; the input must be at least that long.
		_serial_number = new byte[MsgBladeDescriptorResponse.MAX_SERIAL_NUMBER_LENGTH];
		System.arraycopy(serial_number, 0, _serial_number, 0, MsgBladeDescriptorResponse.MAX_SERIAL_NUMBER_LENGTH);
	}

	/**
	 * Get the serial number of the blade that was returned in this Blade Descriptor Response
	 */
	public byte[] getSerialNumber() {
		return _serial_number;
	}

	/**
	 * sets the manufacturer ID to the desired value
	 */
	private void setManufacturerID( byte[] manufacturer_id ) {
		// Fixed-size copy of MAX_MANUFACTURER_ID_LENGTH bytes; the input must be at least that
		// long.
		_manufacturer_id = new byte[MsgBladeDescriptorResponse.MAX_MANUFACTURER_ID_LENGTH];
		System.arraycopy(manufacturer_id, 0, _manufacturer_id, 0, MsgBladeDescriptorResponse.MAX_MANUFACTURER_ID_LENGTH);
	}

	/**
	 * Get the manufacturer id of the blade that was returned in this Blade Descriptor Response
	 */
	public byte[] getManufacturerID() {
		return _manufacturer_id;
	}

	/**
	 * sets the blade slot number to the desired value
	 */
	private void setBladeSlotNumber( byte slot_number ) {
		_slot_number = slot_number;
	}

	/**
	 * Get the slot number of the blade that was returned in this Blade Descriptor Response
	 */
	public byte getBladeSlotNumber() {
		return _slot_number;
	}

	/**
	 * sets the blade revision to the desired value
	 */
	private void setBladeRevision( byte blade_revision ) {
		_blade_revision = blade_revision;
	}

	/**
	 * Get the blade revision of the blade that was returned in this Blade Descriptor Response
	 */
	public byte getBladeRevision() {
		return _blade_revision;
	}

	/**
	 * sets the blade width to the desired value
	 */
	private void setBladeWidth( byte blade_width ) {
		_blade_width = blade_width;
	}

	/**
	 * Get the blade width of the blade that was returned in this Blade Descriptor Response
	 */
	public byte getBladeWidth() {
		return _blade_width;
	}


	/**
	 * sets the system name  to the desired value
	 */
	private void setSystemName( String system_name ) {
		_system_name = system_name;
		// This prints the name to standard output each time a descriptor is parsed, not to ASMLog.
		System.out.println("SP name = \""+system_name+"\"");
	}

	/**
	 * Get the system name of the blade that was returned in this Blade Descriptor Response
	 */
	public String getSystemName() {
		return _system_name;
	}

	/**
	 * sets the system capabilities to the desired value
	 */
	private void setCapabilites( byte[] capabilities ) {
		// Fixed-size copy of MAX_CAPABILITIES_LENGTH bytes; the input must be at least that long.
		_capabilities = new byte[MsgBladeDescriptorResponse.MAX_CAPABILITIES_LENGTH];
		System.arraycopy(capabilities, 0, _capabilities, 0, MsgBladeDescriptorResponse.MAX_CAPABILITIES_LENGTH);
	}

	/**
	 * Get the system capabilities of the blade that was returned in this Blade Descriptor Response
	 */
	public byte[] getCapabilites() {
		return _capabilities;
	}

	/**
	 * sets the blade's power permission to the desired value
	 */
	private void setPowerPermission( byte power_permission ) {
		_power_permission = power_permission;
	}

	/**
	 * Get the power permission level of the blade that was returned in this Blade Descriptor Response
	 */
	public byte getPowerPermission() {
		return _power_permission;
	}

	/**
	 * sets the blade's power state to the desired value
	 */
	private void setPowerState( byte power_state ) {
		_power_state= power_state;
	}

	/**
	 * Get the power state of the blade that was returned in this Blade Descriptor Response
	 */
	public byte getPowerState() {
		return _power_state;
	}

	/**
	 * sets the blade's spare to the desired value
	 */
	private void setSpare1( byte spare_1 ) {
		_spare_1= spare_1;
	}

	/**
	 * Get the spare field to the value returned from the blade
	 */
	public byte getSpare1() {
		return _spare_1;
	}

}
