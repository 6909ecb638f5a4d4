package com.ibm.sysmgt.lib.system.vpd;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Module VPD of a chassis: the chassis itself, its midplane, power supplies and front panel.
 */
public interface ModuleVPDProviderInterface
{
    public ModuleVPD getChassisVPD() throws SPException;

    public ModuleVPD getMidplaneVPD() throws SPException;

    /**
     * @return one entry per power supply, supply i+1 at i; null where its VPD can't be read
     */
    public ModuleVPD[] getPowerSupplyVPD() throws SPException;

    /**
     * @param index the power supply, from 1
     */
    public ModuleVPD getPowerSupplyVPD(int index) throws SPException;

    public ModuleVPD getFrontPanelVPD() throws SPException;
}
