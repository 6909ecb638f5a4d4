/*
 * Turns system board voltage readings into status entries that carry hex event codes. A static
 * table built at class load maps each board voltage offset to five code strings: high cutoff, high
 * alert, low cutoff, low alert and normal. The constructor fetches the board voltage provider
 * once. addStatus then reads the supported flags, current voltages and thresholds as parallel
 * arrays, and for each supported rail that has a mapping, processVoltageStatus picks the code by
 * comparing the reading with the thresholds. If the readings or thresholds cannot be read, each
 * supported, mapped rail is reported as normal.
 */
package com.ibm.sysmgt.lib.system.health;

import com.ibm.sysmgt.lib.MonitoredEntityStatus;
import com.ibm.sysmgt.lib.SPInterfaceFactory;
import com.ibm.sysmgt.lib.StatusProvider;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.util.StringHelper;
import com.ibm.util.debug.ASMLog;

import java.util.Vector;

/**
 * This class provides the status for the voltage of the specified SPInterfaceFactory
 * 
 *
 */
public class VoltageStatusProvider
implements StatusProvider
{
	/** The SPInterfaceFactory */
	SPInterfaceFactory factory = null;

	/**
	 * Set once in the constructor; when it is null, addStatus returns without adding anything.
	 */
	SystemBoardVoltageProviderInterface sbvProvider = null;

	/**
	 * A mapping of voltage to HEX code.  The Nth item of the array maps the Nth
	 * voltage defined in SystemBoardVoltageProviderInterface
	 * 
	 */
	static VoltageCodeMapping[] readingCodeMapping = null;
	/** The max supported POS when checking on SystemBoardVoltageProviderInterface.VOLT_STR */
	static int maxSupportedPos = 0;

	/**
	 * Builds one mapping per VOLT_STR position. The switch has a case for each of the 30 offsets,
	 * and any position without a case would store null, which addStatus skips.
	 */
	static
	{
		// Sized from VOLT_STR so that index i lines up with board offset i.
		readingCodeMapping = new VoltageCodeMapping[SystemBoardVoltageProviderInterface.VOLT_STR.length];

		/*
		 * VoltageCodeMapping(       highCutoff, highAlert, lowCutoff, lowAlert, normal)
		 */
		VoltageCodeMapping mapping = null;
		for (int i=0; i<SystemBoardVoltageProviderInterface.VOLT_STR.length; i++)
		{
			switch (i)
			{
			// In every row the normal code equals the low alert code, so those two outcomes differ
			// only in the severity passed to MonitoredEntityStatus, 0 for normal and 1 for low
			// alert.
			case SystemBoardVoltageProviderInterface.OFFSET_POS5V:
				mapping = new VoltageCodeMapping("0x06034480", "0x06035500", "0x06034800", "0x06035800", "0x06035800");
				break;
				// 3.3V and 3V is the same thing. ok if they go to the same code twice.
			case SystemBoardVoltageProviderInterface.OFFSET_POS3V:
				mapping = new VoltageCodeMapping("0x08032480", "0x08033480", "0x08032880", "0x08033880", "0x08033880");
				break;

			case SystemBoardVoltageProviderInterface.OFFSET_POS12V:
				mapping = new VoltageCodeMapping("0x06036480", "0x06037500", "0x06036800", "0x06037800", "0x06037800");
				break;

			case SystemBoardVoltageProviderInterface.OFFSET_NEG12V:
				mapping = new VoltageCodeMapping("0x0803E480", "0x0803F500", "0x0803E800", "0x0803F800", "0x0803F800");
				break;

			case SystemBoardVoltageProviderInterface.OFFSET_NEG5V:
				mapping = new VoltageCodeMapping("0x0803C480", "0x0803D500", "0x0803C800", "0x0803D800", "0x0803D800");
				break;

			case SystemBoardVoltageProviderInterface.OFFSET_POS2_5V:
				mapping = new VoltageCodeMapping("0x08030480", "0x08031480", "0x08030880", "0x08031880", "0x08031880");
				break;

			case SystemBoardVoltageProviderInterface.OFFSET_POS1_5V:
				mapping = new VoltageCodeMapping("0x08040480", "0x08041400", "0x08040880", "0x08041800", "0x08041800");
				break;

			case SystemBoardVoltageProviderInterface.OFFSET_POS1_8V:
				mapping = new VoltageCodeMapping("0x0807A480", "0x0807B400", "0x0807A880", "0x0807B800", "0x0807B800");
				break;

			case SystemBoardVoltageProviderInterface.OFFSET_POS5V_PCI:
				mapping = new VoltageCodeMapping("0x06434480", "0x06435500", "0x06434800", "0x06435800", "0x06435800");
				break;

			case SystemBoardVoltageProviderInterface.OFFSET_POS5V_AUX:
				mapping = new VoltageCodeMapping("0x00034480", "0x00035500", "0x00034880", "0x00034900", "0x00034900");
				break;

			case SystemBoardVoltageProviderInterface.OFFSET_POS3V_PCI:
				mapping = new VoltageCodeMapping("0x06432480", "0x06433500", "0x06432880", "0x06433900", "0x06433900");
				break;

			case SystemBoardVoltageProviderInterface.OFFSET_POS3V_AUX:
				mapping = new VoltageCodeMapping("0x0002C480", "0x0002D400", "0x0002C880", "0x0002D800", "0x0002D800");
				break;

			case SystemBoardVoltageProviderInterface.OFFSET_POS1_25V:
				mapping = new VoltageCodeMapping("0x08000480", "0x08001400", "0x08000880", "0x08001800", "0x08001800");
				break;			

			// For the remote and I/O rails, both high states share one code, and both low states
			// and normal share another.
			case SystemBoardVoltageProviderInterface.OFFSET_POS18V_REMOTE:
				mapping = new VoltageCodeMapping("0x0E83C402", "0x0E83C402", "0x0E83C802", "0x0E83C802", "0x0E83C802");
				break;	

			case SystemBoardVoltageProviderInterface.OFFSET_POS12V_REMOTE:
				mapping = new VoltageCodeMapping("0x0E836402", "0x0E836402", "0x0E836802", "0x0E836802", "0x0E836802");
				break;	

			case SystemBoardVoltageProviderInterface.OFFSET_POS5V_REMOTE:
				mapping = new VoltageCodeMapping("0x0E834402", "0x0E834402", "0x0E834802", "0x0E834802", "0x0E834802");
				break;	

			case SystemBoardVoltageProviderInterface.OFFSET_POS3_3V_REMOTE:
				mapping = new VoltageCodeMapping("0x0E832402", "0x0E832402", "0x0E832802", "0x0E832802", "0x0E832802");
				break;		

			case SystemBoardVoltageProviderInterface.OFFSET_POS2_5V_REMOTE:
				mapping = new VoltageCodeMapping("0x0E830402", "0x0E830402", "0x0E830802", "0x0E830802", "0x0E830802");
				break;	

			case SystemBoardVoltageProviderInterface.OFFSET_POS1_8V_REMOTE:
				mapping = new VoltageCodeMapping("0x0E87A402", "0x0E87A402", "0x0E87A802", "0x0E87A802", "0x0E87A802");
				break;	

			case SystemBoardVoltageProviderInterface.OFFSET_POS1_2V:
				mapping = new VoltageCodeMapping("0x08000481", "0x08001401", "0x08000881", "0x08001801", "0x08001801");
				break;

			case SystemBoardVoltageProviderInterface.OFFSET_POS12V_IO:
				mapping = new VoltageCodeMapping("0x0A037C00", "0x0A037C00", "0x0A036C00", "0x0A036C00", "0x0A036C00");
				break;				

			case SystemBoardVoltageProviderInterface.OFFSET_POS5V_IO:
				mapping = new VoltageCodeMapping("0x0A035C00", "0x0A035C00", "0x0A034C00", "0x0A034C00", "0x0A034C00");
				break;

			case SystemBoardVoltageProviderInterface.OFFSET_POS3_3V_IO:
				mapping = new VoltageCodeMapping("0x0A02DC00", "0x0A02DC00", "0x0A02CC00", "0x0A02CC00", "0x0A02CC00");
				break;		

			case SystemBoardVoltageProviderInterface.OFFSET_POS2_5V_IO:
				mapping = new VoltageCodeMapping("0x0A031C00", "0x0A031C00", "0x0A030C00", "0x0A030C00", "0x0A030C00");
				break;

			case SystemBoardVoltageProviderInterface.OFFSET_POS1_8V_IO:
				mapping = new VoltageCodeMapping("0x0A07BC00", "0x0A07BC00", "0x0A07AC00", "0x0A07AC00", "0x0A07AC00");
				break;		

			case SystemBoardVoltageProviderInterface.OFFSET_POS1_5V_IO:
				mapping = new VoltageCodeMapping("0x0A041C00", "0x0A041C00", "0x0A040C00", "0x0A040C00", "0x0A040C00");
				break;		

			case SystemBoardVoltageProviderInterface.OFFSET_NEG5V_IO:
				mapping = new VoltageCodeMapping("0x0A03DC00", "0x0A03DC00", "0x0A03CC00", "0x0A03CC00", "0x0A03CC00");
				break;		

			case SystemBoardVoltageProviderInterface.OFFSET_POS12V_IO_STANDBY:
				mapping = new VoltageCodeMapping("0x0A037C01", "0x0A037C01", "0x0A036C01", "0x0A036C01", "0x0A036C01");
				break;			

			case SystemBoardVoltageProviderInterface.OFFSET_POS3_3V_IO_STANDBY:
				mapping = new VoltageCodeMapping("0x0A02DC01", "0x0A02DC01", "0x0A02CC01", "0x0A02CC01", "0x0A02CC01");
				break;			

			case SystemBoardVoltageProviderInterface.OFFSET_POS2_5V_IO_STANDBY:
				mapping = new VoltageCodeMapping("0x0A031C01", "0x0A031C01", "0x0A030C01", "0x0A030C01", "0x0A030C01");
				break;			

			default:
				mapping = null;
			}
			readingCodeMapping[i] = mapping;
		}
		// Caps both loops in addStatus, so provider array entries past offset 29 are ignored even
		// when they are flagged supported.
		maxSupportedPos = SystemBoardVoltageProviderInterface.OFFSET_POS2_5V_IO_STANDBY;
	} // static
		
	/**
	 * Constructor for VoltageStatusProvider.
	 * 
	 * @param spfactory
	 *            The SPInterfaceFactory to have the status captured.
	 */
	public VoltageStatusProvider(SPInterfaceFactory spfactory)
	{
		factory = spfactory; 
		// Fetched once with argument true; a null result turns every later addStatus call into a
		// no-op.
		sbvProvider = factory.getSystemBoardVoltageProvider(true);
		ASMLog.verbose.println("VoltageStatusProvider.VoltageStatusProvider(" +
				spfactory + ")");
	} // VoltageStatusProvider()

    /**
     * Adds a status entry for each supported voltage. If the current
     * voltages or thresholds cannot be read, each supported voltage
     * is reported as normal.
     * 
     * @param status the vector the status entries are added to
     */
    public void addStatus(Vector status)
    {
		// Declared before both try blocks so that the inner catch can still see the supported
		// flags read before the failure.
		boolean[] supported = null;
		double[] voltages = null;
		VoltageThresholds[] thresholds = null;

    	if (sbvProvider == null)
    	{
    		return;
    	}
    	try
    	{
    		// A failure here reaches the outer catch, which only logs, so no entries are added.
    		supported = sbvProvider.sbVoltageSupported();

    		try
    		{
    			// Both reads finish before the first loop starts, so if either fails the inner
    			// catch runs with no entries added yet, and each rail appears once.
    			voltages = sbvProvider.sbCurrentVoltage();
    			thresholds = sbvProvider.sbVoltageThresholds();

    			// The same index i reads all three arrays, so they must line up by offset; the
    			// loop stops at the end of supported or at maxSupportedPos, whichever comes first.
    			for (int i=0; i<supported.length && i <= maxSupportedPos; i++)
    			{
    				if (supported[i])
    				{
    					VoltageCodeMapping mapping = readingCodeMapping[i];

    					if (mapping != null)
    					{
    						// Example: with supported[0] true, voltages[0] = 5.6 and a high soft
    						// shutdown of 5.5 in thresholds[0], the 5V high cutoff code is added
    						// with severity 1.
    						processVoltageStatus(voltages[i], thresholds[i], mapping, status);
    					}
    				}
    			}
    		}
    		catch (SPException e)
    		{
    			if (supported != null)
    			{
    				for (int i=0; i<supported.length && i <= maxSupportedPos; i++)
    				{
    					if (supported[i])
    					{
    						VoltageCodeMapping mapping = readingCodeMapping[i];

    						if (mapping != null)
    						{
    							// Reports normal with severity 0 even though no reading was
    							// compared, so a read failure shows as healthy to whoever consumes
    							// status.
    							byte[] code = StringHelper.toByteArray(mapping.normal);
    							status.add(new MonitoredEntityStatus(0, code));
    						}
    					}
    				}
    			}
    			ASMLog.error.println("VoltageStatusProvider.addStatus()" +
    					" unable to retrieve current voltages or thresholds" + e);
    		}
    	}
    	catch (SPException e)
		{
			// Reached when the supported flags cannot be read; nothing is added to status.
			ASMLog.error.println("VoltageStatusProvider.addStatus()" +
					" unable to retrieve supported voltages " + e);
		}
    } // addStatus


    /**
     * Adds at most one entry per call, checking in priority order high cutoff, high alert, low
     * cutoff, low alert, and the first known bound crossed wins. Example with high soft shutdown
     * 5.5, high warning 5.3, low soft shutdown 4.5 and low warning 4.7: a reading of 5.4 gives
     * high alert, 4.6 gives low alert and 5.0 gives normal. The hard shutdown and warning reset
     * bounds are never consulted.
     */
    void processVoltageStatus(double voltage, VoltageThresholds threshold, VoltageCodeMapping mapping, Vector status)
    {
    	// Compare the current voltage against the known upper and lower
    	// cutoff and warning bounds; unknown bounds are skipped.

    	if (threshold.highSoftShutdown() != VoltageThresholds.UNKNOWN_DBL &&
    			voltage >= threshold.highSoftShutdown())
    	{
    		// high cutoff
    		byte[] code = StringHelper.toByteArray(mapping.highCutoff);
    		// Severity 1 marks any out-of-range state; only the normal branch uses 0.
    		status.add(new MonitoredEntityStatus(1, code));
    	}
    	else if (threshold.highWarning() != VoltageThresholds.UNKNOWN_DBL &&
    			voltage >= threshold.highWarning())
    	{
    		// high alert
    		byte[] code = StringHelper.toByteArray(mapping.highAlert);
    		status.add(new MonitoredEntityStatus(1, code));
    	}
    	else if (threshold.lowSoftShutdown() != VoltageThresholds.UNKNOWN_DBL &&
    			voltage <= threshold.lowSoftShutdown())
    	{
    		// low cutoff
    		byte[] code = StringHelper.toByteArray(mapping.lowCutoff);
    		status.add(new MonitoredEntityStatus(1, code));
    	}
    	else if (threshold.lowWarning() != VoltageThresholds.UNKNOWN_DBL &&
    			voltage <= threshold.lowWarning())
    	{
    		// low alert
    		byte[] code = StringHelper.toByteArray(mapping.lowAlert);
    		status.add(new MonitoredEntityStatus(1, code));
    	}
    	else
    	{
    		// things may be unknown
    		if (!threshold.isUnknown())
    		{
	    		// normal
	    		byte[] code = StringHelper.toByteArray(mapping.normal);
	    		// Reached only when at least one of the eight thresholds is known. When all eight
	    		// are unknown, the rail gets no entry at all.
	    		status.add(new MonitoredEntityStatus(0, code));
	    	}
    	}
    }

	/**
	 * Holds the five hex code strings for one rail. The outer class reads the fields directly and
	 * converts one of them to bytes with StringHelper.toByteArray each time a status is added.
	 */
	static class VoltageCodeMapping
	{
		String highCutoff;
		String highAlert;
		String lowCutoff;
		String lowAlert;
		String normal;

		public VoltageCodeMapping(String highCutoff,
				String highAlert, String lowCutoff, String lowAlert,
				String normal)
		{
			this.highCutoff = highCutoff;
			this.highAlert = highAlert;
			this.lowCutoff = lowCutoff;
			this.lowAlert = lowAlert;
			this.normal = normal;
		}
	}

} // class VoltageStatusProvider
