package com.ibm.sysmgt.lib.system.vpd;

import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.system.component.EEPromVPD;
import com.ibm.sysmgt.lib.system.component.FirmwareVPD;

/**
 * The interface for all VPD data to be implemented by classes returning
 * VPD data for a particular component.  For common components, provide
 * version information.
 */

public interface VPDProviderInterface {
	
		
	/**
	* get VPD data for the component
	* @return array of EEPromVPD objects corresponding to the component VPD.
	* @exception SPException
	*/
	public EEPromVPD[] getVPDData() throws SPException ;	
	
	/**
	 * Returns the raw bytes rather than parsed EEPromVPD objects; unlike the other getters it
	 * declares no SPException.
	 */
	public byte[] getrawVPDData();
		
	/**
	* get CPU VPD data for each CPU
	* @return array of EEPromVPD objects corresponding to the components VPD.
	* @exception SPException
	*/
	public EEPromVPD[] getCPUVPDData() throws SPException ;
	
	/**
	* get VRM VPD data for the all VRM's
	* @return array of EEPromVPD objects corresponding to the VRM components VPD.
	* @exception SPException
	*/
	public EEPromVPD[] getVRMVPDData() throws SPException ;	
		
	/**
	* get DIMM VPD data for the all DIMM's
	* @return array of EEPromVPD objects corresponding to the DIMM components VPD.
	* @exception SPException
	*/
	public EEPromVPD[] getDIMMVPDData() throws SPException ;		
	
	/**
	* get PS VPD data for the all PS
	* @return array of EEPromVPD objects corresponding to the PS components VPD.
	* @exception SPException
	*/
	public EEPromVPD[] getPSVPDData() throws SPException ;	
	
	/**
	* get DASDVPD data for the all DASD's
	* @return array of EEPromVPD objects corresponding to the DASD components VPD.
	* @exception SPException
	*/	
	public EEPromVPD[] getDASDVPDData() throws SPException ;
	
	
	/**
	* get Processor VPD data for the processor component supply.
	* @return array of EEPromVPD objects corresponding to the Proc components VPD.
	* @exception SPException
	*/
	public EEPromVPD[] getProcVPDData() throws SPException ;
	
	
		
	/**
	* get ProcBoard VPD data for the system component supply.
	* @return array of EEPromVPD objects corresponding to the ProcBoard components VPD.
	* @exception SPException
	*/
	public EEPromVPD[] getProcBoardVPDData() throws SPException ;
	
	/**
	* get Power VPD data for the system component supply.
	* @return array of EEPromVPD objects corresponding to the Power components VPD.
	* @exception SPException
	*/
	public EEPromVPD[] getPowerVPDData() throws SPException ;
	
	
	/**
	* get Front Panel VPD Data.
	* @return array of EEPromVPD objects corresponding to the Front Panel components VPD.
	* @exception SPException
	*/			
	public EEPromVPD[] getFPVPDData() throws SPException ;	
	
	/**
	* Returns I/O Backplane VPD.
	* @returns array of EEPromVPD objects
	*/
	public EEPromVPD[] getIOBackplaneVPDData() throws SPException ;	
	
	
	/**
	* Returns I/O Card VPD.
	* @returns array of EEPromVPD objects
	*/
	public EEPromVPD[] getIOCardVPDData() throws SPException ;
	
	/**
	* Returns System Management VPD.
	* @returns array of EEPromVPD objects
	*/	
	public EEPromVPD[] getSysMgtVPDData() throws SPException ;		
	
	/**
	* Returns Processor/Memory Combo VPD.
	* @returns array of EEPromVPD objects
	*/	
	public EEPromVPD[] getProcMemComboVPDData() throws SPException ;

	/**
	* Returns PCI Planar VPD.
	* @returns array of EEPromVPD objects
	*/		
	public EEPromVPD[] getPCIPlanarVPDData() throws SPException ;
	
	/** 
	* Returns DMC VPD.
	* @returns array of EEPromVPD objects
	*/
	public EEPromVPD[] getDMCVPDData() throws SPException ;
	
	
	/** 
	* Returns PLANAR VPD.
	* @returns array of EEPromVPD objects
	*/	
	public EEPromVPD[] getPlanarVPD() throws SPException;
	
	/** 
	* Returns Midplane VPD.
	* @returns array of EEPromVPD objects
	*/	
	public EEPromVPD[] getMidplaneVPD() throws SPException;
	/**
	* get ASM Application Firmware VPD
	* @return FirmwareVPD object corresponding to the ASM Application Firmware VPD.
	* @exception SPException
	*/
	public FirmwareVPD getASMApplicationFWVPD() throws SPException;
	
	/**
	* get ASM Boot ROM Firmware VPD
	* @return FirmwareVPD object corresponding to the ASM Boot ROM Firmware VPD.
	* @exception SPException
	*/
	public FirmwareVPD getASMBootROMFWVPD() throws SPException;		
		
	
	/**
	* get ASM Remote Graphics Firmware VPD
	* @return FirmwareVPD object corresponding to the ASM Remote Graphics Firmware VPD.
	* @exception SPException
	*/
	public FirmwareVPD getASMRemoteGraphicsFWVPD() throws SPException;		
	
	
	
	/**
	* get ASM device driver VPD
	* @return String corresponding to the ASM device driver VPD.
	* @exception SPException
	*/
	 
	public String getDeviceDriverVPD() throws SPException;	
	
	/**
	* get ASM HW Revision Level. 
	* @return rev, ASM Revision Level
	* @exception SPException
	*/
	public int hwRevisionLevel() throws SPException;		

	/**
	* get ASM PB Revision Level. 
	* @return rev, ASM Revision Level
	* @exception SPException
	*/
	public int pbRevisionLevel() throws SPException;
	
	/**
	* get ASM DMC Revision Level.
	* @return rev, ASM Revision Level
	* @exception SPException
	*/
	public int dmcRevisionLevel() throws SPException;	

	/**
	 * Unlike the other revision level methods this one carries a get prefix; implementations must
	 * keep the exact name.
	 */
	public int getFrontPanelRevisionLevel() throws SPException;	
	
}
