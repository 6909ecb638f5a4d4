/*
 * Holds the vital product data of one hardware sub-block: IDs, part, FRU, serial and manufacturer
 * strings, a slot number and fifteen device-specific bytes. An instance is either built blank for
 * a block ID and filled through the setters, or decoded from a raw byte array at an offset. The
 * setters pad or trim each value to its fixed field width, so strings keep the same shape decoding
 * gives them. The constants list outer EEPROM header offsets, known sub-block IDs and board
 * POSIDs.
 */
package com.ibm.sysmgt.lib.system.component;

import com.ibm.sysmgt.lib.exception.ResultFormatException;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.StringHelper;

public class EEPromVPD 
{

/**
 * These are offsets and lengths of the outer block header. The decoding constructor reads a
 * sub-block with its own literal offsets and does not use them.
 */
public static final int EEProm_LENGTH_OFF 							= 0;
public static final int EEProm_LENGTH_LEN 							= 2;
public static final int EEProm_DATAFORMAT_OFF 						= 2;
public static final int EEProm_DATAFORMAT_LEN 						= 2;
public static final int EEProm_BLOCKLENGTH_OFF 						= 4;
public static final int EEProm_BLOCKLENGTH_LEN 						= 2;
public static final int EEProm_BLOCKID_OFF 							= 6;
public static final int EEProm_BLOCKID_LEN 							= 1;
public static final int EEProm_BLOCKDATA_OFF 						= 7;

// Vital Product Data EEProm Block
public static final byte EEProm_BlockID_VPD							= 0x00;

// VPD SubBlock IDs
public static final int VPDID_COUNT							= 25;		
public static final int	VPDID_PLANAR_FAKE				= 0x0001;	// simulated planar VPD
public static final int VPDID_MIDPLANE					= 0x0051;	// Midplane
public static final int VPDID_PROC_BOARD				= 0x0010;	// Processor Board (CPU and/or memory)
public static final int VPDID_PROC_BACKPLANE			= 0x0011;	// Processor backplane
public static final int VPDID_MEMORY_CARD				= 0x0020;   // Memory card
public static final int VPDID_CACHE_CARD				= 0x0025;   // Cache card
public static final int VPDID_CBUS_PCI_BRIDGE			= 0x0030;	// C-Bus to PCI bridge card
public static final int VPDID_PROC_MEMORY_COMBO_CARD	= 0x0040;	// Processor memory combo card
public static final int VPDID_PLAN_PROC_MEMORY_COMBO_CARD = 0x0050;	// Planar processor memory combo card
public static final int VPDID_MIDPLANE_CARD				= 0x0055;	// Midplane card
public static final int VPDID_FRONT_PANEL		     	= 0x0060;	// Front Panel
public static final int VPDID_DASD_BACKPLANE			= 0x0070;	// DASD Backplane
public static final int VPDID_CDROM_BACKPLANE   		= 0x0071;	// CDROM backplane
public static final int VPDID_SCSI_BUFFER_CARD			= 0x0072;	// SCSI or Buffer Card
public static final int VPDID_POWER_SUPPLY		  		= 0x0080;	// Power Supply
public static final int VPDID_POWER_SUPPLY_ALTERNATE	= 0x8000;	// Power Supply, Alternate
public static final int VPDID_POWER_BACKPLANE			= 0x0081;	// Power Backplane
public static final int VPDID_POWER_BACKPLANE_ALTERNATE	= 0x8100;	// Power Backplane, Alternate
public static final int VPDID_BATTERY_BACKUP    		= 0x0082;	// Battery Backup
public static final int VPDID_IO_BACKPLANE        		= 0x0090;	// I/O Backplane
public static final int VPDID_IO_FUNCTION      			= 0x0091;	// I/O Functional blocks
public static final int VPDID_SERVICE_PROCESSOR 		= 0x00A0;	// Service Processor
public static final int VPDID_SWITCH_CARD				= 0x00B0;	// Switch Card
public static final int VPDID_HAWKEYE_CONTROLLER 		= 0x00B1;	// Hawkeye Controller
public static final int VPDID_DMC 						= 0x00B5;   // Disk Mirror Card
public static final int VPDID_FRONT_FAN_CARD     		= 0x00C0;	// Front Fan Card
public static final int VPDID_VRM_MODULE				= 0x00D0;   // VRM Module
public static final int VPDID_PCIX_PLANAR_CARD			= 0x00E0;	// PCIX Planar Card
public static final int VPDID_CPU               		= 0x00F0;	// CPU
	
// POSID subBlock ID return values
// Size is 2 bytes
public static final int	POSID_PROC_BOARD_OSCEOLA		= 0xA004;
public static final int	POSID_PROC_BOARD_KIOWAQUAD		= 0xA005;
public static final int	POSID_PROC_BOARD_COMANCHE		= 0xA006;
public static final int	POSID_PROC_BOARD_TETON			= 0xA007;
public static final int	POSID_PROC_BOARD_MOHAWK			= 0xA008;
public static final int	POSID_PROC_BOARD_MOHAWKLITE		= 0xA009;

public static final int	POSID_PROC_BACKPLANE_COMANCHE_TANNER = 0x0001;
public static final int	POSID_PROC_BACKPLANE_COMANCHE_CASCADE= 0x0002;

public static final int	POSID_MEMORY_CARD_OSCEOLA		= 0x0004;
public static final int	POSID_MEMORY_CARD_KIOWAQUAD		= 0x0005;
public static final int	POSID_MEMORY_CARD_COMANCHE		= 0x0006;
					
/* attributes */
private int vpdBlockLength;
/**
 * These fields are protected, so subclasses can assign them directly and bypass the width padding
 * that the setters apply.
 */
protected int blockId, posid;
protected String partNumber, fruNumber, serialNumber, manufactureId;
protected int slotNumber;
protected byte[] rawDeviceSpecific;



// Lengths in VPD subblock
public static final int VPDSUBLOCK_MINIMUM_LEN 	= 63;
/**
 * These are the field widths inside the sub-block. The fields start after the length byte, block
 * ID and POSID and end at byte 62, which gives the minimum length: device data at 48 plus 15
 * equals 63.
 */
public static final int PARTNUMBER_LEN 			= 12;
public static final int FRUPARTNUMBER_LEN 		= 12;
public static final int SERIALNUMBERROOT_LEN	= 6;
public static final int SERIALNUMBERPREFIX_LEN	= 6;
public static final int SERIALNUMBER_LEN 		= 12;
public static final int MANUFACTUREID_LEN 		= 4;
public static final int DEVICESPECIFIC_LEN 		= 15;

/**
 * Builds a blank record for one block ID. POSID and slot are zero, the strings are StringHelper
 * values of each field width with space padding, and there are fifteen zero device bytes.
 */
public EEPromVPD(int _blockId)
{
	vpdBlockLength		= VPDSUBLOCK_MINIMUM_LEN;
	blockId				= _blockId;
	posid				= 0;
	partNumber			= StringHelper.justifiedString(PARTNUMBER_LEN, ' ');
 	fruNumber			= StringHelper.justifiedString(FRUPARTNUMBER_LEN, ' ');
 	serialNumber		= StringHelper.justifiedString(SERIALNUMBER_LEN, ' ');
	manufactureId		= StringHelper.justifiedString(MANUFACTUREID_LEN, ' ');
	slotNumber			= 0;
	rawDeviceSpecific	= new byte[DEVICESPECIFIC_LEN];
}

public EEPromVPD(byte[] data) throws ResultFormatException
{
	this(data, 0);
}

public EEPromVPD(byte[] data, int offset) throws ResultFormatException
{
	// Check length
	if ((data.length)<(offset+VPDSUBLOCK_MINIMUM_LEN)) {
		throw new ResultFormatException("data.length 0x" + Integer.toHexString(data.length)
											+ ", offset 0x" + Integer.toHexString(offset)
											+ "."
										);
	}
	
	// Fill attributes
	int inputVPDBlockLength = 0xff & data[offset];
	if (inputVPDBlockLength<VPDSUBLOCK_MINIMUM_LEN) {
		throw new ResultFormatException("VPD SubBlock length 0x" + Integer.toHexString(inputVPDBlockLength)
											+ "."
										);
	}
	// A larger declared length is accepted, but only the first 63 bytes are decoded and the stored
	// length stays 63.
	vpdBlockLength = VPDSUBLOCK_MINIMUM_LEN;
	
	// construct a single string out of the 2 string components that represent a serial number
	// therefore the string consists of the SERIALNUMBERPREFIX_LEN bytes and then the SERIALNUMBERROOT_LEN bytes
	byte[] tmpbytes = new byte[SERIALNUMBER_LEN];
	System.arraycopy(data, offset+37, tmpbytes, 0, SERIALNUMBERPREFIX_LEN);
	System.arraycopy(data, offset+31, tmpbytes, SERIALNUMBERPREFIX_LEN, SERIALNUMBERROOT_LEN);
	// Zero bytes become spaces, so unused serial positions print as blanks before justification.
	for (int i=0; i<tmpbytes.length; i++) {
		if (tmpbytes[i]==0) {
			tmpbytes[i]=' ';
		}
	}	

	// Bytes 1-2 hold the block ID and bytes 5-6 the POSID, each read as an unsigned two-byte
	// value. Bytes 3 and 4 are not read.
	blockId				= IntelByteBuffer.ReadUSHORT(data,offset+1);
	posid				= IntelByteBuffer.ReadUSHORT(data,offset+5);
	// Part and FRU numbers are left-justified, and the serial and manufacturer ID right-justified,
	// each at its field width, matching the setters below.
	partNumber			= StringHelper.leftJustifiedASCIIString(PARTNUMBER_LEN, ' ', data, offset+7, PARTNUMBER_LEN);
 	fruNumber			= StringHelper.leftJustifiedASCIIString(FRUPARTNUMBER_LEN, ' ', data, offset+19, FRUPARTNUMBER_LEN);
	serialNumber		= StringHelper.rightJustifiedASCIIString(SERIALNUMBER_LEN, ' ', tmpbytes, 0, tmpbytes.length);
	manufactureId		= StringHelper.rightJustifiedASCIIString(MANUFACTUREID_LEN, ' ', data, offset+43, MANUFACTUREID_LEN);
	// The slot is one unsigned byte, so 0xFF reads as 255 and not -1.
	slotNumber			= 0xff & data[offset+47];
	rawDeviceSpecific	= new byte[DEVICESPECIFIC_LEN];
	// Copies bytes 48 through 62 into a new array, so later changes to the input array do not
	// reach this record.
	System.arraycopy(data,offset+48, rawDeviceSpecific, 0, DEVICESPECIFIC_LEN);
}

public int blockId() {
	return blockId;
}

public int posid() {
	return posid;
}
 
public String partNumber() {
	return partNumber;
}

public String fruNumber() {
	return fruNumber;
}

public String serialNumber() {
	return serialNumber;
}

public String manufactureId() {
	return manufactureId;
}

public int slotNumber() {
	return slotNumber;
}

/**
 * Returns the internal array itself, so a caller that changes it changes this record.
 */
public byte[] rawDeviceSpecific() {
	return rawDeviceSpecific;
}

/**
 * Stores the value left-justified at twelve characters, the same shape decoding produces.
 */
public void partNumber(String _partNumber) {
	partNumber = StringHelper.leftJustifiedString(PARTNUMBER_LEN, ' ', _partNumber);
}

public void fruNumber(String _fruNumber) {
	fruNumber = StringHelper.leftJustifiedString(FRUPARTNUMBER_LEN, ' ', _fruNumber);
}

/**
 * Right-justified at twelve characters, like the decoded serial.
 */
public void serialNumber(String _serialNumber) {
	serialNumber = StringHelper.rightJustifiedString(SERIALNUMBER_LEN, ' ', _serialNumber);
}

public void manufactureId(String _manufactureId) {
	manufactureId = StringHelper.rightJustifiedString(MANUFACTUREID_LEN, ' ', _manufactureId);
}

/**
 * Keeps the array at fifteen bytes. Longer input is cut to its first fifteen bytes; shorter input
 * is copied and the rest zeroed, so 10 bytes leave 5 trailing zeros. A null argument throws
 * NullPointerException.
 */
public void rawDeviceSpecific(byte[] _rawDeviceSpecific) {
	if (_rawDeviceSpecific.length>=DEVICESPECIFIC_LEN) {
		System.arraycopy(_rawDeviceSpecific, 0, rawDeviceSpecific, 0, DEVICESPECIFIC_LEN);
	} else {
		int remainder = DEVICESPECIFIC_LEN-_rawDeviceSpecific.length;
		System.arraycopy(_rawDeviceSpecific, 0, rawDeviceSpecific, 0, _rawDeviceSpecific.length);
		System.arraycopy(new byte[remainder],0, rawDeviceSpecific, _rawDeviceSpecific.length, remainder);
	}
}

/**
 * Device-specific bytes are left out of this comma-joined text.
 */
public String toString() {
	StringBuffer buf = new StringBuffer();
	buf.append(blockId);
	buf.append(",");
	buf.append(posid);
	buf.append(",");
	buf.append(partNumber);
	buf.append(",");
	buf.append(fruNumber);
	buf.append(",");
	buf.append(serialNumber);
	buf.append(",");
	buf.append(manufactureId);
	buf.append(",");
	buf.append(slotNumber);
	return buf.toString();
}

/**
 * Matches on block ID, POSID, serial, FRU and slot only, so records that differ in part number,
 * manufacturer ID or device bytes still compare equal.
 */
public boolean equals(EEPromVPD vpd){
	if(null == vpd){
		return false;
	}
	
	if((this.blockId() == vpd.blockId()) &&
		(this.posid() == vpd.posid()) &&
		(this.serialNumber().equals(vpd.serialNumber())) &&
		(this.fruNumber().equals(vpd.fruNumber())) &&
		(this.slotNumber == vpd.slotNumber())){
		return true;
	} else {
		return false;
	}
}
}
