package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.debug.ASMLog;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * This command represents the response to the ALERT_PS command.  The response
 * reports which power supplies are expected, present, good and in an EPOW
 * condition, along with the status register of each power supply.
 */
public class AlertPowerInformationResponse extends HawkCmd
{
	//
	//	class instance variables
	//
	
	//	the _ps_expected field contains a bitfield representing which
	//	PSU's are expected to be installed. Each bit position represents
	//	a single PSU.  A '1' bit indicates that the PSU *should* be installed
	//	and a '0' bit indicates that the PSU should *not* be installed.  The
	//	MSB is PSU 8.
	protected int _ps_expected;	//	"Expected PSs"
	
	//	the _ps_present field contains a bitfield representing which PSU's
	//	are actually installed. Each bit position represents a single PSU.
	//	a single PSU.  A '1' bit indicates that the PSU *is* installed
	//	and a '0' bit indicates that the PSU is *not* installed.	The
	//	MSB is PSU 8.
	protected int _ps_present;	// "Present PSs"
	
	//	the _ps_good field contains a bitfield representing the result
	//	of the status byte from each PSU. A bit position is not used if
	//	that PSU is not present.
	protected int _ps_good;	//	"PSs Normal"
	
	//	the _ps_epow field contains a bitfield representing the
	//	results of all the EPOW_N bytes from each PSU. A bit position is
	//	not used for PSUs which are not present. All bit positions map
	//	to the appropriate PSU.	
	protected int _ps_epow;		// "EPOW"
	
	//	the _ps_status_registers contains a byte array which represents
	//	the status of the corresponding PSU.  Only possitions that are
	//	filled are for present PSUs. Each array index maps to the
	//	corresponding (present) PSU.
	protected byte[] _ps_status_registers;	//	"PS Status"

	//  the _max_num_ps represents the total number of PS's that
	//  the Management Complex supports.
	protected int _max_num_ps; // supports no more than 8 ps's
	
	//
	//	class instance methods
	//
	
	//	AlertPowerInformationResponse constructor (from a byte array)
	//
	//	@param	cmd_bytes	an array of <code> byte </code> as recieved over
	//	the wire. This constructor initializes instance variables from
	//	the data in the byte array.
	public AlertPowerInformationResponse (byte[] cmd_bytes)
		throws CmdInvalidException {
		
		// Parse before setting the response type; parsing errors are only logged, so the object is
		// always built.
		getCmdFromBytes (cmd_bytes);
		setResponseType ((byte) 0);
	}


    //	getCmdFromBytes() initializes an instance of
    //	<code> AlertPowerInformationResponse </code>
    //
    //	@param	cmd_bytes	an array of <code> byte </code> as recieved over the
    //	wire. This constructor initializes instance variables from the data in
    //	the byte array.	
	public void getCmdFromBytes (byte[] cmd_bytes)
		throws CmdInvalidException {
		
		try {
			setCmdLength (cmd_bytes[0]);
			setCmdType (cmd_bytes[1]);

			// The count of PSUs comes from the set bits of the expected mask, which fixes how many
			// status bytes follow. Example: 0x0B has 3 set bits, so bytes 6 to 8 are read.
			_max_num_ps = 
                 UtilityFormatter.getNumSetBits(cmd_bytes[ 2 ]);  

			// Mask each byte with 0xff so a set top bit does not sign-extend into a negative int.
			_ps_expected = 0xff & cmd_bytes [ 2 ] ;
			_ps_present = 0xff & cmd_bytes [ 3 ] ;
			_ps_good = 0xff & cmd_bytes [ 4 ] ;
			_ps_epow = 0xff & cmd_bytes [ 5 ] ;

			// Status registers are indexed 0 to _max_num_ps-1 in wire order, not by PSU bit
			// position.
			_ps_status_registers = new byte[_max_num_ps];
			for (int j=0; j<_max_num_ps; j++)
				_ps_status_registers [j] = cmd_bytes [(6 + j) ];
				// _max_num_ps is essentially the number of status bytes
				// received, because the ASM doesn't "see" non-present PSs
			
		} catch (Exception e) {
			// A short array is only logged; the status array then stays at its allocated size with
			// zero entries, or null if allocation was not reached.
			ASMLog.error.println
				("AlertPowerInformationResponse: getCmdFromBytes() caught exception "
				 + e);
		}
	}

	//	getPSExpected() returns the integer value where the MSB represents PS 8
	//	and the LSB represents PS 1 and a '1' is set if the PS is expected to be
	//	installed.

	//	NOTE: the bit-number match the PS numbers, but the bit positions are
	//	reversed (that is, the LSB corresponds to the PS number)
	public int getPSExpected () {
		return _ps_expected;
	}
	
	//	setPSExpected() takes the integer value where the MSB represents PS 8
	//	and the LSB represents PS 1 and a '1' is set if the PS is expected to be
	//	installed and sets the instance variable.

	//	NOTE: the bit-number match the PS numbers, but the bit positions are
	//	reversed (that is, the LSB corresponds to the PS number)	
	private void setPSExpected (int _ps_expected) {
		this._ps_expected = _ps_expected;
	}
	
	//	getPSPresent() returns the integer value where the MSB represents PS 8
	//	and the LSB represents PS 1 and a '1' is set if the PS is actually
	//	installed.
	public int getPSPresent () {
		return _ps_present;
	}

	//	setPSPresent() takes the integer value where the MSB represents PS 8
	//	and the LSB represents PS 1 and a '1' is set if the PS is actually
	//	installed. The instance variable is set to this value.	
	private void setPSPresent (int ps_present) {
		this._ps_present = ps_present;
	}

	//	getPSGood() returns the integer value where the MSB represents PS 8
	//	and the LSB represents PS 1 and a '1' is set if the status bit of the
	//	PS was 1 (0 means that the status bit was 0 which means something is
	//	wrong with that PS).
	public int getPSGood () {
		return _ps_good;
	}

	//	setPSGood() takes the integer value where the MSB represents PS 8
	//	and the LSB represents PS 1 and a '1' is set if the PS was good.
	//	The instance variable is then set to this value.
	private void setPSGood (int ps_good) {
		this._ps_good = ps_good;
	}
	
	//	getPSEPOW() returns the integer value where the MSB represents PS 8
	//	and the LSB represents PS 1 and a '1' is set if the PS was receiving
	//	no power.
	public int getPSEPOW () {
		return _ps_epow;
	}
	
	//	setPSEPOW() takes the integer value where the MSB represents PS 8
	//	and the LSB represents PS 1 and a '1' is set if the PS was receiving
	//	no power. The instance variable is then set to this value.
	private void setPSEPOW (int ps_epow) {
		this._ps_epow = ps_epow;
	}
	
	//	getPSStatusRegister() returns the status register of the PS in
	//	question.
	public byte getPSStatusRegister (int index) {
		// Index must be below the number of set bits in the expected mask, or the array access
		// throws.
		return _ps_status_registers[index];
	}
	
	//	setPSStatusRegister() takes the status register value of the PS and puts
	//	it into the correct index (this.index) of _ps_status_registers.
	private void setPSStatusRegister (byte status, int index) {
		_ps_status_registers [index] = status;
	}


    //	getAlertDescriptor() returns a String containing a description
    //	of the alert as published by the H8.
    public String getAlertDescriptor()
	    throws CmdUnsupportedException {

        // Builds one sentence per detected problem, each followed by a space, from the resource
        // bundle.
        StringBuffer retVal = new StringBuffer();
        StringBuffer logEntryParams = new StringBuffer();
        Object formatParams[] = new Object[1];

        ResourceBundle logEntryResource =
            ResourceBundle.getBundle("com.ibm.sysmgt.lib.protocol.hawk.common.H8AlertResponseStrings");

        //	per-PS flags for expected, installed, good and EPOW power supplies
	boolean psWasPresent[] =
	       UtilityFormatter.convertIntToBooleanArray(
							 _ps_expected, _max_num_ps);
	// Every boolean array has only _max_num_ps entries, so bits above that count are never
	// examined.
	boolean psInstalled[] =
	       UtilityFormatter.convertIntToBooleanArray(
							 _ps_present, _max_num_ps);
        //	NOTE: need to 'and' these filters with a filter representing which
        //     PS's are not present
	boolean psGood[] =
	       UtilityFormatter.convertIntToBooleanArray(
							 _ps_good, _max_num_ps);
	boolean psEPOW[] =
	       UtilityFormatter.convertIntToBooleanArray(
							 _ps_epow, _max_num_ps);

        //	simple case: all are present and installed
        if ( (UtilityFormatter.getNumSetBits(_ps_good) ==
             UtilityFormatter.getNumSetBits(_ps_present))
             &&
             (UtilityFormatter.getNumSetBits(_ps_present) ==
             UtilityFormatter.getNumSetBits(_ps_expected)) ){

             // Only the counts of set bits are compared here, not which PSUs, so differing
             // positions with equal counts still report normal.
             retVal.append(logEntryResource.getString("POWER_SUPPLY_NORMAL"));	
        }
        else {
            //	second case: mismatch between expected and present	
            if (UtilityFormatter.getNumSetBits(_ps_present) <
                    UtilityFormatter.getNumSetBits(_ps_expected)) {
                // Lists 1-based PSU numbers whose installed flag is clear, separated by commas.
                // Example: flags true,false,false give "2, 3".
                int uninstalledCount = 0;
                for (int i=0; i<psInstalled.length; i++) {
                    if (!psInstalled[i]) {
                        uninstalledCount++;
                        if (uninstalledCount > 1)
                            logEntryParams.append(", ");

                        logEntryParams.append(i+1);
                    }
                }
                formatParams[0] = logEntryParams.toString();
                // A count of 0 or 1 uses the single-PSU message; with 0 the parameter is an empty
                // string.
                if (1 < uninstalledCount)
                    retVal.append(
                        MessageFormat.format(
                            logEntryResource.getString("MULTIPLE_PS_MISSING"),
                            formatParams));
	        else
                    retVal.append(
                        MessageFormat.format(
                            logEntryResource.getString("SINGLE_PS_MISSING"),
                            formatParams));
                retVal.append(" ");
            }
            //	third case: mismatch between present and good	
            if (UtilityFormatter.getNumSetBits(_ps_good) <
                UtilityFormatter.getNumSetBits(_ps_present)) {
                int failedCount = 0;
                // Fresh buffers stop the missing-PSU list from leaking into the failure message.
                logEntryParams = new StringBuffer();
                formatParams = new Object[1]; //	need to reset for re-use
                for (int i=0; i<psGood.length; i++) {
                    if (!psGood[i]) {
                        failedCount++;
                        if (failedCount > 1)
                            logEntryParams.append(", ");

                        logEntryParams.append(i+1);
                    }
                }
                formatParams[0] = logEntryParams.toString();
                if (1 < failedCount)
                    retVal.append(
                        MessageFormat.format(
                            logEntryResource.getString("MULTIPLE_PS_FAILURE"),
                            formatParams));
                else
                    retVal.append(
                        MessageFormat.format(
                            logEntryResource.getString("SINGLE_PS_FAILURE"),
                            formatParams));
                retVal.append(" ");
            }
            //	fourth case: one or more PSs report an EPOW condition
            if (_ps_epow != 0) {
                int epowCount = 0;
                logEntryParams = new StringBuffer();
                formatParams = new Object[1]; //	need to reset for re-use
                for (int i=0; i<psEPOW.length; i++) {
                    if (psEPOW[i]) {
                        epowCount++;
                        if (epowCount > 1)
                            logEntryParams.append(", ");

                        logEntryParams.append(i+1);
                    }
                }
                formatParams[0] = logEntryParams.toString();
                if (1 < epowCount)
                    retVal.append(
                        MessageFormat.format(
                            logEntryResource.getString("MULTIPLE_PS_NO_POWER"),
                            formatParams));
                else
                    retVal.append(
                        MessageFormat.format(
                            logEntryResource.getString("SINGLE_PS_NO_POWER"),
                            formatParams));
            }
        }
        return retVal.toString();
    }

    //	printCmd() prints all the information in the command to a file
    //	or stream, if appropriate.
    
    public void printCmd() {
        ASMLog.verbose.println("Cmd Length:    " + getCmdLength());
        ASMLog.verbose.println("Cmd Type ID:   " + getCmdType());
        
        boolean[] b_expected = 
            UtilityFormatter.convertIntToBooleanArray(getPSExpected(),
                                                      _max_num_ps);
        boolean[] b_present =
            UtilityFormatter.convertIntToBooleanArray(getPSPresent(), 
                                                      _max_num_ps);
        boolean[] b_good =
            UtilityFormatter.convertIntToBooleanArray(getPSGood(),
                                                      _max_num_ps);
        boolean[] b_epow =
            UtilityFormatter.convertIntToBooleanArray(getPSEPOW(),
                                                      _max_num_ps);
        ASMLog.verbose.println("\tPS x\tExp.\tPres.\tGood\tEPOW");
        for (int i=0; i< _max_num_ps; i++)
            ASMLog.verbose.println("\tPS " + i + "\t" +
                                   b_expected[i] + "\t" +
                                   b_present[i] + "\t" +
                                   b_good[i] + "\t" +
                                   b_epow[i]);

        // Status lines are printed with 0-based numbers, unlike the 1-based numbers in the alert
        // text.
        for (int i=0; i< _max_num_ps; i++)
            ASMLog.verbose.println("PS " + i + " Status: " +
                                   getPSStatusRegister(i));
    }

}
