package com.ibm.sysmgt.lib.system.component;

/**
 * One entry of the component log: a part (FRU) that the system has seen, with its serial number,
 * its manufacturer and the slot it sits in.
 */
public class ComponentLogEntry {

	protected String fruNumber;
	protected String serialNumber;
	protected String manufacturerId;
	protected byte slot;
	/**
	 * Kept with the entry, but toString() doesn't print it.
	 */
	protected byte[] reserved;

	public ComponentLogEntry(String _fruNumber, String _serialNumber, String _manufacturerId,
			byte _slot, byte[] _reserved) {
		fruNumber = _fruNumber;
		serialNumber = _serialNumber;
		manufacturerId = _manufacturerId;
		slot = _slot;
		reserved = _reserved;
	}

	/**
	 * FRU number, serial number, manufacturer and slot, comma separated, the text fields without
	 * their padding.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		// String.valueOf turns a null field into "null", so trim() can't fail. trim() drops the
		// blanks that pad the fixed-width text fields.
		buff.append(String.valueOf(fruNumber).trim());
		buff.append(",");
		buff.append(String.valueOf(serialNumber).trim());
		buff.append(",");
		buff.append(String.valueOf(manufacturerId).trim());
		buff.append(",");
		// slot is a signed byte, so a slot above 127 prints as a negative number.
		buff.append(slot);
		return buff.toString();
	}
}
