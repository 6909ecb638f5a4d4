package com.ibm.sysmgt.lib.protocol.dotcommand.capabilities;

import com.ibm.sysmgt.lib.comm.Capabilities;

/**
 * This class contains Capabilities supported by ASMPs that can be communicated
 * via Wiseman ASMPs.
 */

public class WisemanCapabilities extends Capabilities 
{

	protected boolean bIsOptionCard				= false; //Default is false; Not OptionCard.

	public WisemanCapabilities()
	{
		super();
		initCapBits();
	}
	/** WisemanCapabilities constructor.
	 * Makes a copy of the capabilities passed in.
	 * 
	 * @param cap The capabilities to make a copy of.
	 * */
	public WisemanCapabilities(Capabilities cap)
	{
		super(cap);
		initCapBits();
	}
	/** WisemanCapabilities constructor.
	 * Creates the capabilities based on whether the service processor is the option card
	 * or the rack service is being done.
	 * 
	 * @param optionCard Whether the service processor is the option card.
	 * */
	public WisemanCapabilities(boolean optionCard)
	{
		super();
		bIsOptionCard = optionCard;
		initCapBits();
	}
	/** WisemanCapabilities constructor.
	 * Creates the capabilities based on whether the service processor is the option card
	 * or the rack service is being done.
	 * 
	 * @param cap The capabilities to use.
	 * @param optionCard Whether the service processor is the option card.
	 * */
	public WisemanCapabilities(Capabilities cap, boolean optionCard)
	{
		super(cap);
		bIsOptionCard = optionCard;
		initCapBits();
	}

	/**
	 * Runs after the superclass constructor, so bits copied from a passed Capabilities are kept
	 * and these bits are added to them.
	 */
	protected void initCapBits()
	{
		//Capability that are supported by both BladeCenter and OptionCards.
		capBits.set(0);
		capBits.set(1);
		capBits.set(2);
		capBits.set(3);
		capBits.set(32);
		capBits.set(44);
		capBits.set(68);
		capBits.set(100);
		capBits.set(101); 
		capBits.set(46);
		capBits.set(49);
		capBits.set(96);
		// This call happens on both paths, option card or not.
		setCapability((short)0xC1); 
		// Option Card Specific capabilities;
		if (bIsOptionCard) {
			capBits.set(4); 
			capBits.set(99);
		}
		// Capabilities not supported by Option Cards
		if (!bIsOptionCard) {
			capBits.set(41);
			capBits.set(42);
			capBits.set(43);
		}
	}
}
