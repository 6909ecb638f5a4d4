package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.debug.ASMLog;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Parsed DASD alert: for each backplane, three bytes of drive bitmasks (expected, installed,
 * failed), one bit per drive slot.
 */
public class AlertDASDResponse extends HawkCmd
{
	protected int[] _dasd_expected;
	protected int _dasd_expected_raw_bitmask;
	protected int[] _dasd_installed;
	protected int _dasd_installed_raw_bitmask;
	protected int[] _dasd_failed;
	protected int _dasd_failed_raw_bitmask;
	protected int _max_num_backplanes;

	public static final int MAX_NUM_DASD_BP = 2;

	/**
	 * 
	 * Creates new instance of the AlertDASDResponse class.
	 * @param cmd_bytes
	 * @throws CmdInvalidException
	 */
	public AlertDASDResponse(byte[] cmd_bytes) throws CmdInvalidException
	{
		super();
		getCmdFromBytes(cmd_bytes);
		this.setResponseType((byte) 0);
	}

	/**
	 * 
	 * This method takes a byte array and generates the appropriate Hawk Command object.
	 * @param cmd_bytes
	 * @throws CmdInvalidException
	 */
	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException
	{
		try
		{
			// obtain length and command type information
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);

			// check the number of back planes this command represents
			this._max_num_backplanes = (this._cmd_length-1)/3;

			// With two backplanes, the raw masks join the second backplane's byte with the
			// first's, so masks stay separate per backplane while the combined count covers both.
			if (MAX_NUM_DASD_BP == this._max_num_backplanes) {
				//Dual BackPlane platform
				// the bit-masks of both backplanes are combined
				// into a short first
				
				//Generate the bit-mask for Expected DASD
				this._dasd_expected_raw_bitmask =
					UtilityFormatter.convertShortToUnsignedInt(
						UtilityFormatter.convertBytesToShort(cmd_bytes[5],cmd_bytes[2]));
				//Generate the bit-mask for Installed DASD				
				this._dasd_installed_raw_bitmask =
					UtilityFormatter.convertShortToUnsignedInt(
						UtilityFormatter.convertBytesToShort(cmd_bytes[6],cmd_bytes[3]));
				//Generate the bit-mask for Failed DASD								
				this._dasd_failed_raw_bitmask =
					UtilityFormatter.convertShortToUnsignedInt(
						UtilityFormatter.convertBytesToShort(cmd_bytes[7],cmd_bytes[4]));
			
			} else {
				//Single BackPlane platform
				this._dasd_expected_raw_bitmask = 0xFF & cmd_bytes[2];
				this._dasd_installed_raw_bitmask = 0xFF & cmd_bytes[3];
				this._dasd_failed_raw_bitmask = 0xFF & cmd_bytes[4];
			}

			// The per-backplane arrays are sized from the length byte, so a length below 5 gives
			// empty arrays and no descriptor entries.
			this._dasd_expected = new int[this._max_num_backplanes];
			this._dasd_installed = new int[this._max_num_backplanes];
			this._dasd_failed = new int[this._max_num_backplanes];
			int bpOffset = 0;

			for (int nn = 0; nn < this._max_num_backplanes; ++nn) {
				// Backplane nn starts at byte nn*3+2; for example backplane 1 reads bytes 5, 6 and
				// 7.
				bpOffset = nn*3 + 2;
				this._dasd_expected[nn] = 0xFF & cmd_bytes[bpOffset];
				this._dasd_installed[nn] = 0xFF & cmd_bytes[bpOffset+1];
				this._dasd_failed[nn] = 0xFF & cmd_bytes[bpOffset+2];
			}
		}
		catch(Exception e)
		{
			// Errors such as a length byte that promises more bytes than are present are only
			// logged, which can leave some fields unset or null.
			ASMLog.error.println(
				"AlertDASDResponse: getCmdFromBytes() caught exception " + e);
		}
	}

	
	/**
	 * Returns the number of expected drives over all back planes.
	 * Used only when the BackPlane number is not given or the context is a single backplane platform.
	 */
	public int getNumExpectedDASDs() { 
		// The count covers every backplane, because the raw mask combines both when there are two.
		return UtilityFormatter.getNumSetBits(_dasd_expected_raw_bitmask);
	}
	
	/**
	 * Returns the number of expected drives on a particular back plane.
	 * Used only when the BackPlane number is given.
	 * @param backplaneNum - backplane number in an integer.
	 */
	public int getNumExpectedDASDs(int backplaneNum) { 
		return UtilityFormatter.getNumSetBits(_dasd_expected[backplaneNum]);
	}

	
	/**
	 * Returns a boolean array representing the DASDs expected on each backplane.
	 * It simply sets the boolean to TRUE for each drive the JCs are expecting
	 * per back plane.
	 */
	public boolean[] getExpectedDASDs()
	{
		// The array runs to the highest expected slot, so a gap in the expected mask leaves no
		// later slot out.
		return UtilityFormatter.convertIntToBooleanArray(this._dasd_expected_raw_bitmask, UtilityFormatter.getHighestSetBit(this._dasd_expected_raw_bitmask));
	}

	/**
	 * Overloads the previous method, to implement multiple backplane support.
	 * @param backplaneNum - Indicates which backplane we are accessing;
	 * 		Numbering the first backplane to 0
	 */
	public boolean[] getExpectedDASDs(int backplaneNum)
	{
		return UtilityFormatter.convertIntToBooleanArray(this._dasd_expected[backplaneNum], 
			UtilityFormatter.getHighestSetBit(this._dasd_expected[backplaneNum]));
	}


	public boolean[][] getExpectedDASDsPerBackplane()
	{
		// The inner size given here is discarded, because each row is replaced by the array
		// getExpectedDASDs returns for that backplane.
		boolean[][] retval = new boolean[this._max_num_backplanes][this.getNumExpectedDASDs()];
		for (int ii = 0; ii < this._max_num_backplanes; ++ii)
		{
			retval[ii] = getExpectedDASDs(ii);
		}
		return retval;
	}

	/**
	 * Returns a boolean array representing the installed DASDs on all backplanes.
	 */
	public boolean[] getInstalledDASDs()
	{
		// Installed and failed arrays take their length from the highest expected slot, so they
		// line up index by index with getExpectedDASDs.
		return UtilityFormatter.convertIntToBooleanArray(this._dasd_installed_raw_bitmask, 
			UtilityFormatter.getHighestSetBit(this._dasd_expected_raw_bitmask));
	}

	/**
	 * Returns a boolean array representing the installed DASDs on a particular backplane.
	 */
	public boolean[] getInstalledDASDs(int backplaneNum)
	{
		return UtilityFormatter.convertIntToBooleanArray(this._dasd_installed[backplaneNum], 
			UtilityFormatter.getHighestSetBit(this._dasd_expected[backplaneNum]));
	}

	/**
	 * Returns a boolean array representing the failed DASDs on all backplanes.
	 */
	public boolean[] getFailedDASDs()
	{
		return UtilityFormatter.convertIntToBooleanArray(this._dasd_failed_raw_bitmask, UtilityFormatter.getHighestSetBit(this._dasd_expected_raw_bitmask));
	}

	public boolean[] getFailedDASDs(int backplaneNum)
	{
		return UtilityFormatter.convertIntToBooleanArray(this._dasd_failed[backplaneNum],
			UtilityFormatter.getHighestSetBit(this._dasd_expected[backplaneNum]));
	}

	/**
	 * getAlertDescriptor - Returns a descriptive string corresponding to this
	 * particular ASMP event.
	 */
	public String getAlertDescriptor() throws CmdUnsupportedException
	{
		StringBuffer retVal = new StringBuffer();
		StringBuffer logEntryParams = new StringBuffer();
		Object [] formatParams = new Object[2];
		ResourceBundle logEntryResource =
			ResourceBundle.getBundle("com.ibm.sysmgt.lib.protocol.hawk.common.H8AlertResponseStrings" );

		boolean[] dasdExpected = null;
		boolean[] dasdInstalled = null;
		boolean[] dasdFailed = null;

		int ii = 0, jj = 0;
		int numMissing = 0;
		int numFailed = 0;

		// this will sequentially start reporting DASDs missing starting from the lowest
		// numbered DASD
		for (ii = 0; ii < this._max_num_backplanes; ++ii) {
			// Only a backplane whose installed mask differs from its expected mask is reported; a
			// drive that is installed but not expected gives no slot number in the list.
			if (this._dasd_installed[ii] != this._dasd_expected[ii]) {
				logEntryParams = new StringBuffer();
				int bpMissing = 0;
				dasdExpected = UtilityFormatter.convertIntToBooleanArray(this._dasd_expected[ii],8);
				dasdInstalled = UtilityFormatter.convertIntToBooleanArray(this._dasd_installed[ii],8);
				for (jj = 0; jj < 8; ++jj) {
					if (dasdExpected[jj] && !(dasdInstalled[jj])) {
						++numMissing;
						if (++bpMissing > 1) {
							logEntryParams.append(", ");
						}
						// Slot numbers in the message start at 1.
						logEntryParams.append(jj+1);
					}
				}

				// The list and plural choice cover this backplane only; numMissing keeps the total.
				formatParams[0] = Integer.toString(ii+1);
				formatParams[1] = logEntryParams.toString();
				if (bpMissing > 1) {
					retVal.append(MessageFormat.format(
						logEntryResource.getString( "MULTIPLE_DASD_MISSING" ),
						formatParams));
				} else {
					retVal.append(MessageFormat.format(
						logEntryResource.getString( "SINGLE_DASD_MISSING" ),
						formatParams));
				}
				retVal.append(" ");
			}
		}

		// The list is started over for each backplane's failures, while numFailed keeps the total
		// in the same way as the missing count.
		logEntryParams = new StringBuffer();
		for (ii = 0; ii < this._max_num_backplanes; ++ii) {
			if (this._dasd_failed[ii] != 0) {
				logEntryParams = new StringBuffer();
				int bpFailed = 0;
				dasdFailed = UtilityFormatter.convertIntToBooleanArray(this._dasd_failed[ii],8);
				for (jj = 0; jj < 8; ++jj) {
					if (dasdFailed[jj]) {
						++numFailed;
						if (++bpFailed > 1) {
							logEntryParams.append(", ");
						}
						logEntryParams.append(jj+1);
					}
				}

				formatParams[0] = Integer.toString(ii+1);
				formatParams[1] = logEntryParams.toString();
				if (bpFailed > 1) {
					retVal.append(MessageFormat.format(
						logEntryResource.getString( "MULTIPLE_DASD_FAILURE" ),
						formatParams));
				} else {
					retVal.append(MessageFormat.format(
						logEntryResource.getString( "SINGLE_DASD_FAILURE" ),
						formatParams));
				}
			}
		}

		// The normal text is added only when neither pass found a drive to report.
		if (0==numMissing && 0==numFailed) {
			retVal.append(
				logEntryResource.getString( "DASD_NORMAL" ));
		}
		return retVal.toString();
	}

	public void printCmd() {
		ASMLog.verbose.println("Cmd Length:    " + this.getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:   " + this.getCmdType());
		ASMLog.verbose.println("\tBackplane x\tDASD x\tExp.\tInst.\tFail");
		for (int ii = 0; ii < this._max_num_backplanes; ++ii)
		{
		boolean[] b_expected = UtilityFormatter.convertIntToBooleanArray(this._dasd_expected[ii], 8);
		boolean[] b_installed = UtilityFormatter.convertIntToBooleanArray(this._dasd_installed[ii], 8);
		boolean[] b_failed = UtilityFormatter.convertIntToBooleanArray(this._dasd_failed[ii], 8);
		for (int jj = 0; jj < 8; ++jj)
			{
			ASMLog.verbose.println("\tBackplane "+ii+"\t" + "DASD "+jj+"\t" + b_expected[jj] + "\t" + b_installed[jj] +
				"\t" + b_failed[jj]);
			}
		}
	}
}
