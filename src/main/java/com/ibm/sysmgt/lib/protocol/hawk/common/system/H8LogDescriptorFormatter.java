/*
 * Builds a readable log description from a voltage alert by comparing each flagged voltage against
 * board thresholds and recommended levels, and by naming each failed VRM. The constructor binds a
 * command factory to the communication session. Each call then pulls labels, thresholds,
 * recommended voltages and an offset map from the system board voltage provider and lines them up
 * by alert position. It sorts the flagged voltages into four lists and formats each non-empty list
 * through a resource bundle of message templates. When no voltage and no VRM is flagged, it
 * returns the normal-status text instead.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.HawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageResponse;
import com.ibm.sysmgt.lib.system.health.VoltageThresholds;
import com.ibm.util.debug.ASMLog;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * This class provides the H8 server with routines
 * that translates information from Hawk into Strings
 * for logging purposes.  
 * 
 * @see com.ibm.sysmgt.lib.comm.hawk.HawkCommSession
 */
public class H8LogDescriptorFormatter {
	
	/**
	 * Set once by the constructor and used on every call to reach the voltage provider.
	 */
	protected HawkCmdInterfaceFactory factory = null;
	
	public H8LogDescriptorFormatter(HawkCommSession _session) throws SPException {
        factory = HawkCmdInterfaceFactory.getHawkCmdFactoryInstance(_session);
	}
	
	public String getAlertDescriptorForAlertVoltage(AlertVoltageResponse alertVoltage) throws SPException {
		  
	        // The cast requires the factory to return a HawkSystemBoardVoltageProvider; any other
	        // type throws ClassCastException.
	        HawkSystemBoardVoltageProvider volt_prov = (HawkSystemBoardVoltageProvider) factory.getSystemBoardVoltageProvider(false);
	        String[] indexStringMap = volt_prov.getStringsForHawkIndexList();	        
	        VoltageThresholds[] all_thresholds = volt_prov.sbVoltageThresholds();
	        double[] recommendedVoltages = volt_prov.getRecommendedVoltagesForHawkIndexList();
	        int[] offsetMap = volt_prov.getOffsetsList(); 
	        
	        //decompose threshold array to a recommended array list      
	    	VoltageThresholds[] thresholds = new VoltageThresholds[offsetMap.length];
	    	
	        // offsetMap maps each alert voltage position to its entry in the full board threshold
	        // list, so thresholds[i] lines up with indexStringMap[i] and recommendedVoltages[i]; a
	        // voltage with no entry (-1) gets thresholds that are all unknown.
	        for (int i = 0; i < offsetMap.length; i++) { 
	            thresholds[i] = offsetMap[i] == -1 ? new VoltageThresholds() : all_thresholds[offsetMap[i]];
	            ASMLog.verbose.println("H8LogDescriptorFormatter: threshold("+i+") = "+thresholds[i]);
	        }
	        
	        StringBuffer retVal = new StringBuffer();
	        ASMLog.verbose.println("*********************************");
	        ASMLog.verbose.println("H8LogDescriptorFormatter(Lengths): indexStringMap = "+indexStringMap.length+ "   recommendedVoltages = "+recommendedVoltages.length);
	        ASMLog.verbose.println("*********************************");
	        	        
	        // If any of these three is null, the method returns an error string naming all three
	        // instead.
	        if ((volt_prov != null) && (indexStringMap != null) && (recommendedVoltages != null)) {
	        	
		        //buffer to collect failures identifiers
		        StringBuffer logEntryParams = new StringBuffer();
		        StringBuffer pfaUnderParams = new StringBuffer();
		        StringBuffer pfaOverParams = new StringBuffer();
		        StringBuffer shutdownUnderParams = new StringBuffer();
		        StringBuffer shutdownOverParams = new StringBuffer();
		        
		        // A single reused slot for MessageFormat. Each format call reads it before it is
		        // overwritten, so one array serves all of them.
		        Object [] formatParams = new Object[1];
		        // Templates are looked up by key in this bundle for the default locale, and a
		        // missing key throws MissingResourceException.
		        ResourceBundle logEntryResource = ResourceBundle.getBundle("com.ibm.sysmgt.lib.protocol.hawk.common.H8AlertResponseStrings");  
		        boolean bVoltsBad = false;
		        // A voltage index of zero means no voltage is flagged, which leaves bVoltsBad
		        // false.
		        if (UtilityFormatter.getNumSetBits(alertVoltage.getVoltageIndex()) > 0) {
		        	int voltsBadCount = 0;
		        	int underPfaCount = 0;
		        	int underShutdownCount = 0;
		        	int overPfaCount = 0;
		        	int overShutdownCount = 0;
		        	
		        	bVoltsBad = true;
		        	
		        	// Expands the index into getNumVoltages flags, one per alert position. These
		        	// positions are the same ones used to index thresholds, indexStringMap and
		        	// recommendedVoltages below.
		        	boolean[] voltsBad = UtilityFormatter.convertIntToBooleanArray(alertVoltage.getVoltageIndex(), alertVoltage.getNumVoltages());
		        	
			        ASMLog.verbose.println("*********************************");
			        ASMLog.verbose.println("H8LogDescriptorFormatter(Lengths): voltsBad = "+voltsBad.length);
			        ASMLog.verbose.println("*********************************");
		        	for (int i = 0; i < voltsBad.length; i++) {
		        		if (voltsBad[i]) 
		        		{
		        			voltsBadCount++;
		        			
		        			// Each flagged voltage goes into at most one list, checked in this
		        			// order: at or below a known low hard shutdown, at or above a known
		        			// high hard shutdown, below recommended, above recommended. A
		        			// threshold equal to UNKNOWN_DBL skips its test, and a voltage exactly
		        			// equal to its recommended value goes into no list. For example, 11.0
		        			// against a low shutdown of 11.2 counts as under shutdown, even though
		        			// it is also below recommended.
		        			double currentVoltage = alertVoltage.getVoltage(i);
		        			
					        ASMLog.verbose.println("*********************************");
		        			ASMLog.verbose.println("H8LogDescriptorFormatter: currentVoltage = "+currentVoltage);
		        			ASMLog.verbose.println("H8LogDescriptorFormatter: thresholds = "+thresholds);
		        			ASMLog.verbose.println("H8LogDescriptorFormatter: thresholds[i] = "+thresholds[i]);
		        			ASMLog.verbose.println("H8LogDescriptorFormatter: thresholds[i].lowHardShutdown() = "+ thresholds[i].lowHardShutdown());
				        	ASMLog.verbose.println("*********************************");
		        			
				        	//compare against shutdown (where known) and PFA values 
		        			if (thresholds[i].lowHardShutdown() != VoltageThresholds.UNKNOWN_DBL && currentVoltage <= thresholds[i].lowHardShutdown())
		        			{
		        				underShutdownCount++;

		        				// The separator goes before every name except the first, which
		        				// gives lists such as "A, B, C".
		        				if (underShutdownCount > 1)
		        					shutdownUnderParams.append(", ");
		        				
		        				shutdownUnderParams.append(indexStringMap[i]);
		        			}
		        			else if (thresholds[i].highHardShutdown() != VoltageThresholds.UNKNOWN_DBL && currentVoltage >= thresholds[i].highHardShutdown())
		        			{
		        				overShutdownCount++;

		        				if (overShutdownCount > 1)
		        					shutdownOverParams.append(", ");
		        				
		        				shutdownOverParams.append(indexStringMap[i]);
		        			}
		        			else if (currentVoltage < recommendedVoltages[i])
		        			{
		        				underPfaCount++;

		        				if (underPfaCount > 1)
		        					pfaUnderParams.append(", ");
		        				
		        				pfaUnderParams.append(indexStringMap[i]);
		        			}
		        			else if (currentVoltage > recommendedVoltages[i])
		        			{
		        				overPfaCount++;

		        				if (overPfaCount > 1)
		        					pfaOverParams.append(", ");
		        				
		        				pfaOverParams.append(indexStringMap[i]);
		        			}
		        		}
		        	}
		        	//retrieve the proper message and format correctly
		        	if (underShutdownCount > 0)
		        	{
		        		// Messages are appended in a fixed order: under shutdown, over shutdown,
		        		// under recommended, then over recommended. Each carries its
		        		// comma-separated names, and the messages are joined with no separator
		        		// between them.
		        		formatParams[0] = shutdownUnderParams.toString();
		        		retVal.append(MessageFormat.format( logEntryResource.getString("VOLT_SRC_UNDER_SHUTOFF"), formatParams));
		        	}
		        	
		        	if (overShutdownCount > 0)
		        	{
		        		formatParams[0] = shutdownOverParams.toString();
		        		retVal.append(MessageFormat.format( logEntryResource.getString("VOLT_SRC_OVER_SHUTOFF"), formatParams));
		        	}
		        	
		        	if (underPfaCount > 0)
		        	{
		        		formatParams[0] = pfaUnderParams.toString();
		        		retVal.append(MessageFormat.format( logEntryResource.getString("VOLT_SRC_UNDER_RECOMMENDED"), formatParams));
		        	}
		        	
		        	if (overPfaCount > 0)
		        	{
		        		formatParams[0] = pfaOverParams.toString();
		        		retVal.append(MessageFormat.format( logEntryResource.getString("VOLT_SRC_OVER_RECOMMENDED"), formatParams));
		        	}
		        }
		        
		        // Check the VRM status
		        boolean bVRMsBad = false;
		        // Checked independently of the voltage flags, so one description can report both
		        // voltage and VRM problems.
		        if (UtilityFormatter.getNumSetBits(alertVoltage.getVRMError()) > 0) {
		        	bVRMsBad = true;
		        	// The VRM error field is expanded into exactly eight flags, and each position
		        	// names a VRM through AlertVoltageResponse.VRM_MAP.
		        	boolean[] vrmsBad = UtilityFormatter.convertIntToBooleanArray(alertVoltage.getVRMError(), 8);
		        	int vrmsBadCount = 0;
		        	 
		        	logEntryParams = new StringBuffer();
		        	
		        	for (int i = 0; i < vrmsBad.length; i++) {
			        		if (vrmsBad[i]) 
			        		{
			        			vrmsBadCount++;
			        			
			        			if (vrmsBadCount > 1)
			                		{
			        					logEntryParams.append(", ");
				        				logEntryParams.append(AlertVoltageResponse.VRM_MAP[i]);      			
			                		} 
			        			else 
			        				logEntryParams.append(AlertVoltageResponse.VRM_MAP[i]);
			        		}
		        	}
		        	
		        	formatParams[0] = logEntryParams.toString();
		        	// More than one failed VRM picks the plural template; otherwise the singular
		        	// template is used.
		        	if (vrmsBadCount > 1)
		        		retVal.append(MessageFormat.format( logEntryResource.getString("MULTIPLE_VRM_FAILURE"), formatParams));
		        	else retVal.append(MessageFormat.format( logEntryResource.getString("SINGLE_VRM_FAILURE"), formatParams));
		        }
		        // Normal text is added only when neither the voltage index nor the VRM error had
		        // any bit set. A flagged voltage that fell into no list still suppresses it, so
		        // the result can be empty.
		        if ((!bVoltsBad) && (!bVRMsBad))
		        {
		        	retVal.append(logEntryResource.getString("VOLT_NORMAL"));
		        	retVal.append(" ");
		        	retVal.append(logEntryResource.getString("VRM_NORMAL"));
		        }
	        }
	        else return new String("Error: volt_prov = "+volt_prov+"  indexStringMap = "+indexStringMap+"   recommendedVoltages = "+recommendedVoltages);
	        //return all generated strings	        
	        return retVal.toString();
	    }
}
