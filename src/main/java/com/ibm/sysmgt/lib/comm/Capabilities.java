package com.ibm.sysmgt.lib.comm;

import java.util.BitSet;

/**
 * The capabilities of a service processor: one bit per capability index, 0 to 0xC1.
 * @ingroup comm
 */
public class Capabilities {

	protected static final short MAX_CAP_BIT = 0xC1;

	protected BitSet capBits;

	public Capabilities() {
		// MAX_CAP_BIT + 1 = 194 bits, so that index 0xC1 itself fits.
		capBits = new BitSet(MAX_CAP_BIT + 1);
	}

	/**
	 * A copy of the bits of cap.
	 */
	public Capabilities(Capabilities cap) {
		// A clone, so the copy and cap change independently.
		capBits = (BitSet) cap.capBits.clone();
	}

	public void setCapability(short index) {
		// No range check here: an index above 0xC1 grows the set, and a negative one throws. Check
		// it with isValidCapBit first.
		capBits.set(index);
	}

	public boolean hasCapability(short index) {
		return capBits.get(index);
	}

	public static boolean isValidCapBit(short index) {
		return index >= 0 && index <= MAX_CAP_BIT;
	}

}
