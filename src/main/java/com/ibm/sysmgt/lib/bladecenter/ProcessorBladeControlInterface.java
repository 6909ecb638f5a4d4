package com.ibm.sysmgt.lib.bladecenter;

import com.ibm.sysmgt.lib.exception.SPException;

import java.util.Calendar;

/**
 * The interface provides a set of methods which can be used to
 * control the operation of the processor blades in the blade center.
 */
public interface ProcessorBladeControlInterface
    {
	/**
	 * Zero is the "parked" owner value, meaning no blade is connected; real blade numbers start at
	 * 1.
	 */
	public static final int KVM_PARKED = 0;
	/**
	 * Same parked value as KVM: getUSBMediaOwner returns 0 when no blade holds the USB media.
	 */
	public static final int USB_MEDIA_PARKED = 0;
	
	/**
	 * The constants in this group are the only values setBootMode documents as valid. Writing them
	 * as (byte) casts keeps the 0x80 to 0x83 values, which are negative as Java bytes, within the
	 * byte range.
	 */
	public static final byte BOOT_MODE_STANDARD = (byte)0x020;
	public static final byte BOOT_MODE_STANDARD_OF_PROMPT = (byte)0x022;
	/**
	 * These values are negative once stored in a Java byte, so compare them against bytes and not
	 * against unsigned ints.
	 */
	public static final byte BOOT_MODE_MANUFACTURING_CONTINUE_BOOT = (byte)0x080;
	public static final byte BOOT_MODE_MANUFACTURING_CONTINUE_BOOT_VERBOSE = (byte)0x081;
	public static final byte BOOT_MODE_MANUFACTURING_OF_PROMPT = (byte)0x082;
	public static final byte BOOT_MODE_MANUFACTURING_OF_PROMPT_VERBOSE = (byte)0x083;
	
    /**
     * Modifies the processor blade which controls USB media associated with the
     * blade center.
     * @param bladeNumber Positive, non-zero value representing the blade you are
     *                    trying to control 
     * @return true if the associated blade is now in control of the blade center.
     * @throws SPException If a problem occurs
     */
    public boolean setUSBMediaOwner(int bladeNumber) throws SPException;

	/**
	 * Removes the processor blade which controls USB media from the
	 * blade number originally provided.
	 * @return true if the USB media is not associated with any blade
	 * @throws SPException If a problem occurs
	 */
	public boolean parkUSBMedia() throws SPException;
	
    /**
     * Returns the blade number of the processor which is connected to the
     * USB media.
     * @return Numeric representation of the blade number which serves as the 
     *         gateway to the USB media. 1 - ...
     *         A return value of zero indicates that the USB media is currently
     *         parked.
     * @throws SPException if a problem occurs
     */
    public int getUSBMediaOwner() throws SPException;
	
    /**
     * Returns the calendar value for the last time the USB media was associated
     * with a blade. A return of null indicates that it cannot be determined when 
     * the blade center started to be controlled.
     * @return java.util.Calendar
     * @throws SPException if the calendar instance cannot be determined
     */
    public Calendar getUSBMediaAssignTime() throws SPException;
	
    /**
     * Modifies the processor blade which controls kvm associated with the
     * blade center.
     * @param bladeNumber Positive, non-zero value representing the blade you are
     *                    trying to control 
     * @return true if the associated blade is now in control of the blade center.
     * @throws SPException If a problem occurs
     */
    public boolean setKVMOwner(int bladeNumber) throws SPException;

	/**
	 * Removes the processor blade which controls KVM from the
	 * blade number originally provided.
	 * @return true if the KVM is not associated with any blade
	 * @throws SPException If a problem occurs
	 */
	public boolean parkKVM() throws SPException;
	
    /**
     * Returns the blade number of the processor which is connected to the
     * KVM.
     * @return Numeric representation of the blade number which serves as the 
     *         gateway to the KVM. 1 - ...
     *         A return value of zero indicates that the KVM is currently
     *         parked.
     * @throws SPException if a problem occurs
     */
    public int getKVMOwner() throws SPException;
	
    /**
     * Returns the calendar value for the last time the KVM  was associated
     * with a blade. A return of null indicates that it cannot be determined when 
     * the blade center started to be controlled.
     * @return java.util.Calendar
     * @throws SPException if the calendar instance cannot be determined
     */
    public Calendar getKVMAssignTime() throws SPException;

    /**
     * Sets the boot options for the blade having the specifed <code>bladeNumber</code>.
     *
     * @param bladeNumber
     * @param options
     * @return
     * @throws SPException
     */
    public boolean setBootOptions(int bladeNumber, BootOptions options) throws SPException;

    /**
     * Returns the boot options configured for the blade with the specifed <code>bladeNumber</code>.
     *
     * @param bladeNumber
     * @return
     * @throws SPException
     */
    public BootOptions getBootOptions(int bladeNumber) throws SPException;

    /**
     * Sets the boot mode of the specified blade.
     * 
     * @param bladeNumber
     * @param options byte - one of the BOOT_MODE values in ProcessorBladeControlInterface
     * @return
     * @throws SPException
     */
	public boolean setBootMode(int bladeNumber, byte options) throws SPException;
    }
