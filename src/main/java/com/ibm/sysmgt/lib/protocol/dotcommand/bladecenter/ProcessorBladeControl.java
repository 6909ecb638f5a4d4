package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.bladecenter.BootOptions;
import com.ibm.sysmgt.lib.bladecenter.ProcessorBladeControlInterface;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.SPClock;
import com.ibm.util.debug.ASMLog;

import java.util.Calendar;

/**
 * <p>Processor Blade Control Command - API for Processor Blade commands.</p>
 * 
 * <b>Functional specifications:</b>
 * <br>   Provides a means to send commands specific to Blade Server.
 * 
 * <b>Design Overview Description:</b>
 * <p>   This class provides a collection of static methods and one paramterized
 * contructor.  The paramterized contructor is needed to subsequently persist all
 * commands passed to an instance of the base protcol.</p>
 * 
 */

public class ProcessorBladeControl 
	implements ProcessorBladeControlInterface
{
    /**
     * Number of boot option bytes carried after the slot index in the boot options command, and
     * read back from its response.
     */
    protected static int BOOT_OPTIONS_MAX_OPTIONS = 4;    
    

    /** Base connection to the MM */
    protected DCCommSession session = null;
    
    /**
     * Converts the 7 timestamp bytes in KVM and USB owner responses into a Calendar.
     */
    protected SPClock clock = null;
    
    /**
     * The session must already be set up, because the clock is built from its base connection
     * here.
     */
    public ProcessorBladeControl(DCCommSession _session)
    {
        this.session = _session;        
        this.clock = new SPClock(this.session.getBase());
    }


    /**
     * <p>Gets the slot index which owns the MM KVM.</p>
     * 
     * @return Slot Index of owner
     * @throws SPException For underlying transport issues.
     */
    public int getKVMOwner() 
        throws SPException
    {
        // Only transport failures are logged here; they are rethrown unchanged so callers still
        // see the original SPException.
        try
        {
            byte[] cmd = getKVMOwnerCmd();
            int retVal = 0;
            
            cmd = this.session.getBase().sendCommand(cmd);
            retVal= getKVMOwnerFromCmd(cmd);
            
            return retVal;
        }
        catch (SPException spe)
        {
            spe.printStackTrace(ASMLog.error);
            throw spe; 
        }
    }
    
    
    /**
     * <p>Gets the date the MM KVM was assigned.</p>
     * 
     * @return Time the KVM was assigned
     * @throws SPException For underlying transport issues.
     */
    public Calendar getKVMAssignTime() 
        throws SPException
    {    
        // This sends the same query as getKVMOwner(). The one response carries both the owner and
        // the assignment time, and this method reads only the time.
        byte[] cmd = getKVMOwnerCmd();
        Calendar calRet = null;
    
        cmd = this.session.getBase().sendCommand(cmd);
        calRet = getKVMTimestampFromCmd(cmd, this.clock);
        
        return calRet;        
    }
    
    
    /** {@inheritDoc} */
    public boolean parkKVM() 
        throws SPException
    {
        byte[] cmd = getKVMParkCmd();
        boolean bRet = false;
    
        cmd = this.session.getBase().sendCommand(cmd);
        bRet = CommandFormatter.validate(cmd);
        
        return bRet;
    }
    
    
    /** {@inheritDoc} */
    public boolean setKVMOwner(int index) 
        throws SPException
    {
        byte[] cmd = getKVMOwnerCmd(index);
        boolean bRet = false;
    
        cmd = this.session.getBase().sendCommand(cmd);
        bRet = CommandFormatter.validate(cmd);
        
        return bRet;
    }
    
    
    /**
     * <p>Gets the slot index which owns the MM USB Media.</p>
     * 
     * @return Slot Index of owner
     * @throws SPException For underlying transport issues.
     */
    public int getUSBMediaOwner() 
        throws SPException
    {
        byte[] cmd = getUSBMediaOwnerCmd();
        int retVal = 0;
    
        cmd = this.session.getBase().sendCommand(cmd);
        retVal= getUSBMediaOwnerFromCmd(cmd);
        
        return retVal;
    }
    
    
    /**
     * <p>Gets the date the MM USB Media was assigned.</p>
     * 
     * @return Time the USB Media was assigned
     * @throws SPException For underlying transport issues.
     */
    public Calendar getUSBMediaAssignTime() 
        throws SPException
    {
        // This sends the same query as getUSBMediaOwner(); only the timestamp part of the response
        // is read.
        byte[] cmd = getUSBMediaOwnerCmd();
        Calendar calRet = null;
    
        cmd = this.session.getBase().sendCommand(cmd);
        calRet = getUSBTimestampFromCmd(cmd, this.clock);
        
        return calRet;        
    }
    
    
    /** {@inheritDoc} */
    public boolean parkUSBMedia() 
        throws SPException
    {
        byte[] cmd = getUSBParkCmd();
        boolean bRet = false;
    
        cmd = this.session.getBase().sendCommand(cmd);
        bRet = CommandFormatter.validate(cmd);
        
        return bRet;        
    }
    
    
    /** {@inheritDoc} */
    public boolean setUSBMediaOwner(int index) 
        throws SPException
    {
        byte[] cmd = getUSBMediaOwnerCmd(index);
        boolean bRet = false;
    
        cmd = this.session.getBase().sendCommand(cmd);
        bRet = CommandFormatter.validate(cmd);
        
        return bRet;        
    }

    
    /** {@inheritDoc} */
    public BootOptions getBootOptions(int index) 
        throws SPException
    {
        byte[] cmd = getBootOptionsCmd(index);
        BootOptions retVal = null;
    
        cmd = this.session.getBase().sendCommand(cmd);
        retVal = getBootOptionsFromCmd(cmd);
        
        return retVal;
    }
 
    
    /** {@inheritDoc} */
    public boolean setBootOptions(int index, BootOptions options) 
        throws SPException
    {
        byte[] cmd = getBootOptionsCmd(index, options);
        boolean bRet = false;
    
        cmd = this.session.getBase().sendCommand(cmd);        
        bRet = CommandFormatter.validate(cmd);
        
        return bRet;
    }

    /**
     * Builds the command that queries the MM KVM owner.
     * 
     * @return the formatted command
     */
    protected static byte[] getKVMOwnerCmd()
    {
        return CommandFormatter.format(Commands.MM_KVM_OWNER);            
    }
    
    
    /**
     * Extracts the KVM owner slot index from a command response.
     * 
     * @param result the command response
     * @return Slot Index of owner
     * @throws SPException if the response is not valid
     */
    protected static int getKVMOwnerFromCmd(byte[] result) 
        throws SPException
    {
        // The first data byte is the owner slot. Java bytes are signed, so a raw value of 0x80 or
        // above comes back negative; for example 0x80 returns -128.
        int retVal = 0;
    
        if (CommandFormatter.validate(result))
        {
            retVal = CommandFormatter.getData(result)[0];
            return retVal;            
        }
        else
        {
            // A response that fails validation is reported as CmdFailedException, not returned as
            // a default slot.
            ASMLog.error.println("ProcessorBladeControl.getKVMOwnerFromCmd() Unreachable statement reached. ");
            throw new CmdFailedException ("unreachable statement reached");
        }        
    }
    
    /**
     * Extracts the KVM assignment time from a command response.
     * 
     * @param result the command response
     * @param clock used to convert the timestamp bytes
     * @return Time the KVM was assigned
     * @throws SPException if the response is not valid
     */
    protected static Calendar getKVMTimestampFromCmd(byte[] result, SPClock clock) 
        throws SPException
    {
        // Response data layout: byte 0 is the owner slot and bytes 1 to 7 are the timestamp. The
        // data must hold at least 8 bytes, or the copy below throws IndexOutOfBoundsException.
        Calendar calRet = null;
        
        if (CommandFormatter.validate(result))
        {
            result = CommandFormatter.getData(result);
            byte[] bytes = new byte[7];

            // Byte 0, the owner slot, is skipped. For example, data {3, t0..t6} gives the clock
            // {t0..t6}.
            System.arraycopy(result, 1,bytes, 0 , 7);
            calRet = clock.getCalendar(bytes);
            
            return calRet;
        }
        else
        {
            ASMLog.error.println("ProcessorBladeControl.getKVMTimestampFromCmd() Unreachable statement reached. ");
            throw new CmdFailedException ("unreachable statement reached");
        }
    }
    

        /**
     * <p>Builds the command that sets the MM KVM to a user specified owner.
     * The slot index is used as the identifier.</p>
     * @param index To be assigned owner of MM KVM
     * @return the formatted command
     */
    protected static byte[] getKVMOwnerCmd(int index)
    {
        // Only the low 8 bits of index are sent. For example, index 257 is sent as 1.
        byte[] data = null;

        data = new byte[1];
        data[0] = (byte)(index);
        
        return CommandFormatter.format(true, Commands.MM_KVM_OWNER, data);
    }    
    
    
    /**
     * <p>Builds the command that parks the MM KVM - i.e. sets the owner to
     * unassigned.  The slot index used for this command is zero.</p>
     * @return the formatted command
     */
    protected static byte[] getKVMParkCmd()
    {
        // Slot 0 means unassigned, so parking is just a set-owner call with index 0.
        return getKVMOwnerCmd(0x00);
    }    
   
    /**
     * Builds the command that queries the MM USB Media owner.
     * 
     * @return the formatted command
     */
    protected static byte[] getUSBMediaOwnerCmd()
    {
        return CommandFormatter.format(Commands.MM_USB_MEDIA_OWNER);
    }
    
    
    /**
     * Extracts the USB Media owner slot index from a command response.
     * 
     * @param result the command response
     * @return Slot Index of owner
     * @throws SPException if the response is not valid
     */
    protected static int getUSBMediaOwnerFromCmd(byte[] result) 
        throws SPException
    {
        // Same layout as the KVM response: the owner slot is the first data byte and is
        // sign-extended to an int.
        int retVal = 0;
    
        if (CommandFormatter.validate(result))
        {
            retVal = CommandFormatter.getData(result)[0];
            return retVal;
        }
        else
        {
            ASMLog.error.println("ProcessorBladeControl.getUSBMediaOwnerFromCmd() Unreachable statement reached. ");
            throw new CmdFailedException ("unreachable statement reached");
        }
    }


    /**
     * Extracts the USB Media assignment time from a command response.
     * 
     * @param result the command response
     * @param clock used to convert the timestamp bytes
     * @return Time the USB Media was assigned
     * @throws SPException if the response is not valid
     */
    protected static Calendar getUSBTimestampFromCmd(byte[] result, SPClock clock) 
        throws SPException
    {
        Calendar calRet = null;
    
        if (CommandFormatter.validate(result))
        {
            // Byte 0 is the owner slot and is skipped; the next 7 bytes are the timestamp, so the
            // data needs at least 8 bytes.
            result = CommandFormatter.getData(result);
            byte[] bytes = new byte[7];
            System.arraycopy(result, 1, bytes, 0, 7);            
                calRet = clock.getCalendar(bytes);
                return calRet;
        }
        else
        {
            ASMLog.error.println("ProcessorBladeControl.getUSBTimestampFromCmd() Unreachable statement reached. ");
            throw new CmdFailedException ("unreachable statement reached");
        }     
    }
    
    
    /**
     * <p>Builds the command that sets the MM USB Media to a user specified
     * owner.  The slot index is used as the identifier.</p>
     * @param index To be assigned owner of MM USB Media
     * @return the formatted command
     */
    protected static byte[] getUSBMediaOwnerCmd(int index)
    {
        byte[] data = null;

        data = new byte[1];
        data[0] = (byte)(index);
        
        return CommandFormatter.format(true, Commands.MM_USB_MEDIA_OWNER, data);            
    }    
    
    /**
     * <p>Builds the command that parks the MM USB Media - i.e. sets the owner
     * to unassigned.  The slot index used for this command is zero.</p>
     * @return the formatted command
     */
    protected static byte[] getUSBParkCmd()
    {
        // Slot 0 means unassigned for USB media as well.
        return getUSBMediaOwnerCmd(0x00);        
    }

    /**
     * Builds the command that retrieves the boot options from the MM(processor).
     * 
     * @param index The blade slot we are getting the options for.
     * 
     * @return the formatted command
     */
    protected static byte[] getBootOptionsCmd(int index)
    {
        // The query (format flag false) carries only the slot byte; the set variant below appends
        // the option bytes.
        byte[] data = new byte[1];
        
        data[0] = (byte)(index);
        return CommandFormatter.format(false,
                                       Commands.MM_PB_BOOT_OPTIONS,
                                       data);
    }    

    /**
     * Extracts the boot options from a command response.
     * 
     * @param result the command response
     * @return A {@link BootOptions } with all the boot options.
     * @throws SPException if the response is not valid
     */
    protected static BootOptions getBootOptionsFromCmd(byte[] result) 
        throws SPException
    {                
        if (CommandFormatter.validate(result))
        {
            // The first BOOT_OPTIONS_MAX_OPTIONS data bytes are added in order. A shorter response
            // throws ArrayIndexOutOfBoundsException.
            BootOptions options = new BootOptions();
            result = CommandFormatter.getData(result);
            
            for (int i = 0; i < BOOT_OPTIONS_MAX_OPTIONS; i++)
            {
                options.addOption(result[i] & 0xFF);
            }
            
            return options;
        }
        else
        {
            ASMLog.error.println("ProcessorBladeControl.getBootOptionsFromCmd() Unreachable statement reached. ");
            throw new CmdFailedException ("unreachable statement reached");
        }
    }    
    
    /**
     * Builds the command that sets the boot options.
     *  
     * @param index The blade slot we are setting the options for.
     * @param options A {@link BootOptions } with all the boot options.
     * @return the formatted command
     */    
    protected static byte[] getBootOptionsCmd(int index, BootOptions options)
    {
        // Layout is [slot, opt0, opt1, opt2, opt3]. For example, slot 2 with options {1,2,3,4}
        // gives {2,1,2,3,4}.
        byte[] data = new byte[1 + BOOT_OPTIONS_MAX_OPTIONS];
        
        //First byte is the index, rest are the parms.
        data[0] = (byte)index;
        // options.getOptions() must return at least BOOT_OPTIONS_MAX_OPTIONS entries, or the loop
        // below throws. Any extra entries are ignored, and each value is cut to its low 8 bits.
        int[] opt = options.getOptions();
                
        for (int i = 0; i < BOOT_OPTIONS_MAX_OPTIONS; i++)
        {
            data[i + 1] = (byte)opt[i];
        }
        
        return CommandFormatter.format(true,
                Commands.MM_PB_BOOT_OPTIONS,
                data);
    }        

    /** {@inheritDoc} */
    public boolean setBootMode(int index, byte mode)
        throws SPException
    {
        byte[] cmd = getBootModeCmd(index, mode);
        
        cmd = this.session.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);        
    }
    
    
    /**
     * Builds the command that sets the boot mode of a blade.
     * 
     * @param index The blade slot
     * @param mode The boot mode
     * @return the formatted command
     */
    protected static byte[] getBootModeCmd(int index, byte mode)
    {
        // Layout is [slot, mode]. The slot is cut to its low 8 bits, like in the other builders.
        byte[] data = new byte[2];
        
        data[0] = (byte)index;
        data[1] = (byte)mode;
        
        return CommandFormatter.format(true,
                Commands.MM_PB_BOOT_MODE,
                data);
    }
}
