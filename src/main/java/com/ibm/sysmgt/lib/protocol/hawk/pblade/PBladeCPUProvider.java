package com.ibm.sysmgt.lib.protocol.hawk.pblade;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgCPUInformationResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkCPUProvider;

/**
 * CPU provider for the pBlade system.
 */
public class PBladeCPUProvider extends HawkCPUProvider
{
    public PBladeCPUProvider(CommSession session)
    {
        super(session);
    }
    
    /**
     * The pBlade doesn't support the MsgCPUInformation discovery, so this always throws.
     */
    protected MsgCPUInformationResponse getMsgCPUInformationResponse() throws SPException
    {
        throw new CmdUnsupportedException("Not supported for pBlade");
    }
}
