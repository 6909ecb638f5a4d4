/*
 * Reads and writes the service processor's text identifier for this blade type. Writing pads the
 * name into the fixed-length name field of a VPD write request, then re-reads the blade descriptor
 * so the session table holds the updated name. Reading always sends a fresh descriptor request and
 * returns its system name. Numeric identifiers are unsupported and throw CmdUnsupportedException.
 */
package com.ibm.sysmgt.lib.protocol.hawk.bladerunner;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgBladeDescriptorRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgVPDWriteRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgBladeDescriptorResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSvcProcIdProvider;

public class BladeRunnerSvcProcIdProvider extends HawkSvcProcIdProvider 
{
  public BladeRunnerSvcProcIdProvider(CommSession _session) 
  {
    super(_session);
  }

  public int textIdMaxLength()
  {
    return 16;
  }

  /**
   * Sets the text identifier
   */
  public boolean setTextId(String id) throws SPException
  {
    // The buffer is sized to the VPD name field; an id whose bytes exceed it is rejected before
    // anything is sent.
    byte[] idBytes = new byte[MsgVPDWriteRequest.FIELD_HAWK_NAME.fieldLength];
    // Uses the platform default charset, so the byte count, not the character count, decides
    // whether the id fits.
    byte[] tempBytes = id.getBytes();
    if( tempBytes.length>idBytes.length )
      throw new DataInvalidException("Text ID String has invalid length.");
    System.arraycopy(tempBytes, 0, idBytes, 0, tempBytes.length);

    // pad string with zeros out to field length
    String filler = new String("\0");
    // Zero-fills from the end of the id bytes to the field end, e.g. a 7-byte id leaves bytes 7
    // through fieldLength-1 as zero.
    for(int i= ((String)id).getBytes().length; i < idBytes.length; i++)
        idBytes[i]= ((String)filler).getBytes()[0];


    base.sendCommand(new MsgVPDWriteRequest(MsgVPDWriteRequest.FIELD_HAWK_NAME, idBytes));
    // refresh the cached descriptor by getting a new response
    getMsgBladeDescriptorResponse();
    return true;
  }

  public String getTextId()  throws SPException
  {
   MsgBladeDescriptorResponse descriptor_response = getMsgBladeDescriptorResponse();
    // Each call sends a new descriptor request, so the name reflects the latest write.
    return descriptor_response.getSystemName();
  }

  public String getNumericId() throws SPException
  {
    throw new CmdUnsupportedException();
  }

  public boolean setNumericId(String id) throws SPException
  {
    throw new CmdUnsupportedException();
  }


  /**
   * Shared by setTextId and getTextId; it always queries the hardware and records the result in
   * the session table.
   */
  protected MsgBladeDescriptorResponse getMsgBladeDescriptorResponse() throws SPException
  {
    byte[] resp_bytes = base.sendCommand(new MsgBladeDescriptorRequest());
    MsgBladeDescriptorResponse response = new MsgBladeDescriptorResponse(resp_bytes);
    response.printCmd();
    session.putCmdIntoTable(response);

    return response;
  }

}
