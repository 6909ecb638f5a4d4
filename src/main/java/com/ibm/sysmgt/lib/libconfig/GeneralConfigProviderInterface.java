package com.ibm.sysmgt.lib.libconfig;

import com.ibm.sysmgt.lib.exception.SPException;

/**
* Provides to restart/reset SP functionality.
*/
public interface GeneralConfigProviderInterface {

    /**
     * Restart the SP 
     * @return TRUE if success, FALSE if failed 
     * @throws SPException if error occurs when accessing to SP 
     */
    boolean restartMP() throws SPException;
    
    /**
     * Reset the SP to its default configuration.
     * @throws SPException if error occurs when accessing to SP 
     */
    void resetToDefaultConfig() throws SPException;
    
    /**
     * Get the failover inhibit interval on the SP.
     * @return the failover inhibit interval set on the SP.
     * @throws SPException if error occurs when accessing to SP 
     */
    int getFailoverDisabledInterval() throws SPException;
    
    /**
     * Set number of minutes that fail over is disabled
     * @param _interval the number of minutes that fail over is disabled 
     * @throws SPException if error occurs when accessing to SP 
     */
    void setFailoverDisabledInterval(int _interval) throws SPException;
    
    /**
     * Force failover to the standby SP.  This will cause a brief
     * outage of the current active SP.
     * @throws SPException if error occurs when accessing to SP 
     */
    void forceFailover() throws SPException;
}
