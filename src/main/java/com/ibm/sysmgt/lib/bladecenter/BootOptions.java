/*
 * Keeps a fixed-size array of boot-device codes in boot order. addOption fills the slots one after
 * another using index as the next free position, and unused slots hold BOOT_OPTION_NO_DEVICE.
 * clearOptions restores that empty state, and getOptions hands back the live array itself.
 */
package com.ibm.sysmgt.lib.bladecenter;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.NoMoreDataException;

import java.util.Arrays;

/**
 * Holds the ordered list of boot devices of a processor blade.
 */
public class BootOptions
    {
    public static final int BOOT_OPTION_NO_DEVICE = 0x07;
    public static final int BOOT_OPTION_FLOPPY_DRIVE = 0x00;
    public static final int BOOT_OPTION_CDROM = 0x0c;
    public static final int BOOT_OPTION_HDD_1 = 0x08;
    public static final int BOOT_OPTION_HDD_2 = 0x09;
    public static final int BOOT_OPTION_PXE = 0x06;
    public static final int BOOT_OPTION_LSI = 0xcc;

    
    public static final int BOOT_OPTION_UNKNOWN_DEVICE = 0xfe;
    
    protected static final int MAX_NUMBER_OPTIONS = 4;
    protected int index = 0;

    /**
     * The length comes from getMaximumSupportedOptions, so a subclass that overrides it changes
     * the array size; the constructor then fills every slot with BOOT_OPTION_NO_DEVICE.
     */
    protected int options[] = new int[getMaximumSupportedOptions()];

    public BootOptions()
        {
        Arrays.fill(options, BOOT_OPTION_NO_DEVICE);
        }

    /**
     * Returns the number of options supported by this Processor Blade.
     *
     * @return
     */
    public int getMaximumSupportedOptions()
        {
        return MAX_NUMBER_OPTIONS;
        }

    /**
     * Removes all previously set options.
     */
    public void clearOptions()
        {
        // A new array is allocated rather than refilled, so an array obtained earlier from
        // getOptions keeps its old contents.
        options = new int[getMaximumSupportedOptions()];
        Arrays.fill(options, BOOT_OPTION_NO_DEVICE);
        index = 0;
        }


    public void addOption(int option) throws NoMoreDataException, DataInvalidException
        {
        // With four slots, the fifth call throws before writing anything, so index never passes
        // the array end.
        if (index == getMaximumSupportedOptions())
            {
            throw new NoMoreDataException("No more options supported. ");
            }
        switch (option)
            {
            case BOOT_OPTION_FLOPPY_DRIVE:      //intended deliberate fall through here
            case BOOT_OPTION_HDD_1:
            case BOOT_OPTION_HDD_2:
            case BOOT_OPTION_CDROM:
            case BOOT_OPTION_PXE:
            case BOOT_OPTION_LSI:
            case BOOT_OPTION_NO_DEVICE:
                options[index++] = option;
                break;
            default:
                // An unlisted code such as 0x05 is stored as BOOT_OPTION_UNKNOWN_DEVICE and still
                // uses up a slot.
                options[index++] = BOOT_OPTION_UNKNOWN_DEVICE;
                break;
            }
        }


    public int[] getOptions()
        {
        return options;
        }


    }
