package com.ibm.sysmgt.lib.comm.rmcp.asf;

import com.ibm.sysmgt.lib.comm.SPCommClient;
import com.ibm.sysmgt.lib.comm.rmcp.DataConnection;
import com.ibm.sysmgt.lib.comm.rmcp.DataLayer;
import com.ibm.sysmgt.lib.comm.rmcp.DataPacket;
import com.ibm.sysmgt.lib.comm.rmcp.DataPacketFactory;
import com.ibm.sysmgt.lib.comm.rmcp.RMCPProperties;
import com.ibm.sysmgt.lib.comm.rmcp.rmcpcomm.RMCPBase;
import com.ibm.sysmgt.lib.comm.rmcp.udpcomm.UDPSocketBase;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.CommConnectionException;
import com.ibm.sysmgt.lib.exception.CommFailedException;
import com.ibm.sysmgt.lib.exception.CommTimeoutException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.asf.PingRequest;
import com.ibm.sysmgt.lib.protocol.asf.PongResponse;
import com.ibm.util.debug.ASMLog;

import java.net.InetAddress;
import java.net.SocketException;

/**
 * Command interface to an ASF device. This interface allows commands to be sent
 * to the device.
 * 
 */
public class ASFBase implements ASFCmdBase
{

	/**
	 * local port to use for ASF and RMCP connections
	 */
	protected static int asfLocalPort;
	/**
	 * factory for creating data packets
	 */
	private static DataPacketFactory asfPacketFactory;

    static{
        // Default port 1333 is used when the property is missing or invalid; a parse failure is
        // only logged and the default is kept.
        asfLocalPort = 1333;
        asfPacketFactory = new ASFPacketFactory();
        try{
            String asfLocalPortStr = RMCPProperties.getProperty("localport.asf");
            if (asfLocalPortStr != null){
                asfLocalPort = Integer.parseInt(asfLocalPortStr);
            } 
            ASMLog.verbose.println("LIB - COMM.ASF -- ASFBase.<static> Operating on local port "+asfLocalPort);
        }catch(Exception e){
            ASMLog.error.println("LIB - COMM.ASF -- ASFBase.<static> Failed to load local port definition "+e);
        }
    }
	
	/**
	 * RMCP layer
	 */
	protected RMCPBase rmcpLayer = null;
	
	/**
	 * UDP layer
	 */
	protected UDPSocketBase socketLayer = null;
	
	/**
	 * ASF Connection destination address 
	 */
	protected InetAddress destAddr = null;
	
	/**
	 * ASF Connection destination port
	 */
	protected int destPort = 0;
	/**
	 * Log next free tag index
	 */
	protected byte messageTagIndex = 1;
	
	/**
	 * lock object for sync
	 */
	protected Object lock = new Object();
	
	/**
	 * boolean flag -- set to true if client waits for response
	 */
	protected boolean waitingForResp = false;
	
	/**
	 * response packet received from the asf box (null if none)
	 */
	protected ASFResponse respPacket = null;

    /**
     * constructor
     * 
     * @exception java.net.SocketException
     *                thrown when constructing a socket
     */
    public ASFBase() throws SocketException
    {
	super();
	ASMLog.verbose.println("LIB - COMM.ASF -- ASFBase.ASF() enter");

	// create an instance of the UDP layer
	socketLayer = UDPSocketBase.getStaredInstance( asfLocalPort);
	// The UDP socket is shared per local port, so several ASFBase instances reuse a single socket.
	if (socketLayer == null) {
	    socketLayer = UDPSocketBase.createStaredInstance( asfLocalPort, asfPacketFactory);
	}

	// create an instance of the RMCP Layer
	rmcpLayer = new RMCPBase( socketLayer, asfPacketFactory);

	// register with the RMCP layer as a packet receiver
	rmcpLayer.registerPacketReceiver(this);
    }

    /**
     * See CommProvider.openConnection.
     * 
     * @param conn
     *            the connection object
     * @exception SPException
     *                A problem was encountered while opening the connection.
     * @see CommProvider
     */
    public void openConnection(DataConnection conn) throws SPException
    {
	String logPrefix = "LIB - COMM.ASF -- ASFBase.openConnection()";
	ASMLog.verbose.println(logPrefix + " enter " + conn);
	// An invalid connection type is only logged; the cast below will still throw a
	// ClassCastException.
	if (!(conn instanceof ASFConnection)) {
	    ASMLog.error.println("LIB - COMM.ASF -- ASFBase.openConnection() Invalid Connection Type "
				 + conn);
	}

	ASFConnection asfconn = (ASFConnection) conn;
	destAddr = asfconn.getAddress();
	destPort = asfconn.getPort();

	// open the connection in the RMCP layer
	rmcpLayer.openConnection(conn);
		
	// Check that the ASF device replies to Ping-Pong.
	ASMLog.verbose.println(logPrefix + " Check existance with Ping/Pong");
        // If the device does not answer the ping, opening fails, even though the RMCP connection
        // has already been opened.
        if (ping() == false)
            throw new CommConnectionException("RMCP(Ping/Pong)Failed");
    }

    /**
     * See CommProvider.closeConnection.
     * 
     * @param conn
     *            the connection object
     * @exception SPException
     *                A problem was encountered while closing the connection.
     * @see CommProvider
     */
    public void closeConnection(DataConnection conn) throws SPException
    {
	rmcpLayer.closeConnection(conn);	
    }

    /**
     * shutdown the entire layer stack
     */			
    public void shutDownLayer() 
    {
	// shutdown the lower layers
	socketLayer.shutDownLayer();
	rmcpLayer.shutDownLayer();
    }
    
    /**
     * send an ASF command to the box.
     * 
     * @param request
     *            the ASF request to send
     * @return ASF response to the given request
     * @exception SPException
     *                Failed to send the command to the ASF device.
     */
    public ASFResponse sendCommand(ASFRequest request) throws SPException
    {
	synchronized (lock){
	    // build packet
	    ASFPacket p = buildPacket(request);
	    // send packet
	    sendPacket(p);
	    // check reponse
	    if (!p.getASFReqRespMsgType()) {
		return null;
	    }
	    // Set while holding lock so that receivePacket, which also locks, only accepts a response
	    // for this request.
	    waitingForResp = true;
	    respPacket = null;
	    
	    try{
		// wait releases lock so receivePacket can deliver the response; a spurious wakeup or
		// timeout leaves respPacket null, which is reported as a timeout. A timeout of 0 waits
		// with no limit.
		lock.wait(p.getASFResponseTimeout());
	    }catch (InterruptedException e){
		throw new CommFailedException(e.getMessage());
	    }
	    
	    // increase the message tag, keeping it within 1..127
	    messageTagIndex++;
	    if (messageTagIndex <= 0)
		messageTagIndex = 1;
	    
	    // The tag was already advanced, so a late reply carrying the old tag is ignored by
	    // receivePacket.
	    if (respPacket == null) {
		waitingForResp = false;
		ASMLog.error.println("LIB - COMM.ASF -- ASFBase.sendPacket() RESP_TIMEOUT error");
		throw new CommTimeoutException("LIB - COMM.ASF -- ASFBase.sendPacket() RESP_TIMEOUT error");
	    }
	
	    return respPacket;
	}
    }

    /**
     * send a packet over this connection.
     * 
     * @param packet
     *            the data packet to send
     * @return packet length sent
     * @exception SPException
     *                could not send packet
     */
    public int sendPacket(DataPacket packet) throws SPException
    {
	synchronized (lock){

	    ASFPacket p = (ASFPacket)packet;

	    // set destination info
	    p.setDestination(destAddr, destPort);

	    // use the current tag index if a response is required,
	    // otherwise the special tag value
	    if (p.getASFReqRespMsgType())
		p.setASFMessageTag(messageTagIndex); 
	    else
		p.setASFMessageTag(255);

	    // send packet
	    return rmcpLayer.sendPacket(p);
	}
    }

    /**
     * DataLayer implementation
     * 
     * @see com.ibm.sysmgt.lib.comm.rmcp.DataLayer
     */
    public void receivePacket(DataPacket packet)
    {
	ASFPacket p = (ASFPacket)packet;

	synchronized (lock){
	    // check if waiting for a response
	    if (!waitingForResp) {
		// not waiting for response -- ignore packet
		return;
	    }
	    // we are waiting for a response. Check if waited for tag matches
	    // this
	    // response's tag
	    if (p.getASFMessageTag() == messageTagIndex){
		// got the response, notify the waiting thread
		waitingForResp = false;
		respPacket = buildResponse(p);
		// The response is matched only by tag; byte counter wraps after 127, so tags repeat.
		lock.notify();
	    }
	}
    }

    /**
     * Sends a Ping and checks the Pong response for ASF support.
     * 
     * @return true if the device answered with ASF support
     */
    public boolean ping()
    {
        boolean result = true;
        try
        {
            // send PING message (check for Pong response)
            ASFResponse resp = sendCommand(new PingRequest());
            // convert response to pong response
            PongResponse pong = new PongResponse(resp);
            // check for ASF support version in the Pong response
            if (!pong.asfOneSupported())
                result = false;
        } catch (SPException e)
        {
            // return false on exception
            result = false;
        }
        // return result of Pong verification
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.sysmgt.lib.comm.rmcp.DataLayer#registerPacketReceiver(com.ibm.sysmgt.lib.comm.rmcp.DataLayer)
     */
    public boolean registerPacketReceiver(DataLayer dataLayer)
    {
	return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.sysmgt.lib.comm.rmcp.DataLayer#unregisterPacketReceiver(com.ibm.sysmgt.lib.comm.rmcp.DataLayer)
     */
    public boolean unregisterPacketReceiver(DataLayer dataLayer)
    {
	return false;
    }

    /**
     * resend an old packet
     * 
     * @see com.ibm.sysmgt.lib.comm.rmcp.DataLayer#resendPacket
     */
    public int resendPacket(DataPacket p) throws SPException
    {
	throw new CmdUnsupportedException("ASFBase.resendPacket() not supported");
    }

    /**
     * @see com.ibm.sysmgt.lib.comm.CommProvider#getManagementHardwareFamily()
     */
    public byte getManagementHardwareFamily()
    {
	// Fixed value returned as the management hardware family identifier for this provider.
	return 14;
    }

	/**
	 * @see com.ibm.sysmgt.lib.comm.CommProvider#addClient(com.ibm.sysmgt.lib.comm.SPCommClient)
	 */
	public boolean addClient(SPCommClient _client) {return true;}

	/**
	 * @see com.ibm.sysmgt.lib.comm.CommProvider#removeClient(com.ibm.sysmgt.lib.comm.SPCommClient)
	 */
	public boolean removeClient(SPCommClient _client) {return true;}

    /**
     * @see com.ibm.sysmgt.lib.comm.rmcp.DataLayer#getConnectionStack()
     */
    public int[] getConnectionStack()
    {
	int[] stack = new int[1];
	// Fixed connection stack identifier for this layer.
	stack[0] = 257;
	return stack;
    }

    /**
     * builds the ASF layer packet
     * 
     * @param request
     *            the ASF request
     * @return the ASF packet
     */
    protected ASFPacket buildPacket(ASFRequest request)
    {
	return new ASFPacket(request);
    }

    /**
     * builds the response for the request
     * 
     * @param p
     *            the ASF packet
     * @return the ASF response
     */
    protected ASFResponse buildResponse(ASFPacket p)
    {
	ASFResponse response = new ASFResponse(p.getASFIANAEnterpriseNum(),
					       p.getASFMessageType(), p.getData(),
					       12, p
					       .getDataLength());
	return response;
    }
}
