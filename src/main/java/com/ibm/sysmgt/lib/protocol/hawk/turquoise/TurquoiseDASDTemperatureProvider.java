package com.ibm.sysmgt.lib.protocol.hawk.turquoise;

import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkDASDTemperatureProvider;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;

/**
 * DASD temperatures of a Turquoise system, read as on the other Hawk systems. Turquoise's
 * threshold reply holds no DASD threshold (TurquoiseMsgTemperatureThresholdResponse.DASD_THRESHOLD),
 * so asking for one throws CmdUnsupportedException.
 */
public class TurquoiseDASDTemperatureProvider extends HawkDASDTemperatureProvider
{
	public TurquoiseDASDTemperatureProvider(HawkCommSession _session)
	{
		super(_session);
	}

	public TemperatureThresholds dasdTemperatureThresholds(int index) throws SPException
	{
		// Always throws, for every index, since the threshold reply has no DASD entry; readings
		// still use the inherited code.
		throw new CmdUnsupportedException();
	}
}
