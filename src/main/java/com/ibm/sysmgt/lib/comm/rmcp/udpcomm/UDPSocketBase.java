/*
 * Sends and receives UDP datagrams and passes each incoming packet to every registered DataLayer
 * receiver. The constructor opens a DatagramSocket and starts an IncommingPacketProcessor thread.
 * That thread blocks on the socket, turns each datagram into a DataPacket through the
 * DataPacketFactory and hands it to receivePacket, which passes it to the receivers in turn.
 * Outgoing packets leave through sendPacket on the same socket. A static map lets one instance be
 * created per port number and then looked up by other users.
 */
package com.ibm.sysmgt.lib.comm.rmcp.udpcomm;

import com.ibm.sysmgt.lib.comm.rmcp.DataConnection;
import com.ibm.sysmgt.lib.comm.rmcp.DataLayer;
import com.ibm.sysmgt.lib.comm.rmcp.DataPacket;
import com.ibm.sysmgt.lib.comm.rmcp.DataPacketFactory;
import com.ibm.sysmgt.lib.exception.CommFailedException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.util.debug.ASMLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UDPSocketBase implements DataLayer {

    /**
     * Size of the single receive buffer; DatagramSocket.receive cuts any longer datagram to its
     * first 512 bytes.
     */
    protected static final int MAX_READ_SIZE = 512;

    protected DatagramSocket dgSocket = null;
    // shared instances, keyed by local port
    protected static Map sharedInstances = new HashMap();

    // Data layers that incoming packets are passed to
    protected List packetDistributionList = null;

    protected DataPacketFactory packetFactory = null;

    protected IncommingPacketProcessor packetProcessor = null;


    /**
     * Creates an instance of UDPSocketBase on localPort. The instance can be shared between multiple
     * users
     */
    public static UDPSocketBase createStaredInstance(int localPort, DataPacketFactory packetFactory) throws SocketException {
        // A second create for the same port fails with SocketException instead of replacing the
        // registered instance; other users should fetch it with getStaredInstance, which returns
        // null for an unregistered port.
        if (sharedInstances.containsKey(new Integer(localPort))) {
            throw new SocketException("UDPSocketBase.createSharedInstance() Instance exists at " + localPort);
        }
        UDPSocketBase instance = new UDPSocketBase(localPort, packetFactory);
        sharedInstances.put(new Integer(localPort), instance);
        return instance;
    }

    /**
     *  Gets the shared instance of UDPSocketBase registered for localPort.
     */
    public static UDPSocketBase getStaredInstance(int localPort) {
        return (UDPSocketBase) sharedInstances.get(new Integer(localPort));
    }


    public UDPSocketBase(int localPort, DataPacketFactory _packetFactory) throws SocketException {
        packetFactory = _packetFactory;
        // Use next available port and we'll process all incomming UDP packet
        dgSocket = new DatagramSocket();
        packetDistributionList = new ArrayList();

        // The thread is started last because it at once uses dgSocket and packetFactory, and
        // through receivePacket also packetDistributionList; started earlier, it could find them
        // still null.
        packetProcessor = new IncommingPacketProcessor(this);
        packetProcessor.start();
        ASMLog.verbose.println("LIB - COMM.RMCP -- UDPSocketBase.UDPSocketBase()");
    }

    public boolean registerPacketReceiver(DataLayer dataLayer) {
        // Null and already registered receivers (compared by equals) are refused with false, so
        // each layer is called only once per packet.
        if (dataLayer != null && !packetDistributionList.contains(dataLayer)) {
            ASMLog.verbose.println("LIB - COMM.RMCP -- UDPSocketBase.registerPacketReceiver() ");
            packetDistributionList.add(dataLayer);
            return true;
        }
        return false;
    }

    public boolean unregisterPacketReceiver(DataLayer dataLayer) {
        if (packetDistributionList.contains(dataLayer)) {
            packetDistributionList.remove(dataLayer);
        } else {
            return false;
        }
        return true;
    }

    public void openConnection(DataConnection conn) throws SPException {
    }

    public void closeConnection(DataConnection conn) throws SPException {
    }

    public void shutDownLayer() {
    }

	/* Sends a packet */

    public int sendPacket(DataPacket packet) throws SPCommException {
        // Only a UDPPacket carries a destination address and port, so any other DataPacket type
        // fails here with ClassCastException.
        UDPPacket udpPkt = (UDPPacket) packet;

        // Send the data
        ASMLog.verbose.println("LIB - COMM.RMCP -- UDPSocketBase.sendPacket()   " + packet.dumpData());
        // Convert packet to something the DatagramSocket can handle
        byte[] buf = packet.getData();
        int len = packet.getDataLength();
        InetAddress destAddr = udpPkt.getDestinationAddr();
        int destPort = udpPkt.getDestinationPort();
        DatagramPacket dgPacket = new DatagramPacket(buf, len, destAddr, destPort);

        try {
            this.dgSocket.send(dgPacket);
        }
        catch (SecurityException se) {
            ASMLog.error.println("LIB - COMM.RMCP -- UDPSocketBase.sendPacket() caught " + se);
            throw new CommFailedException(se.getMessage());
        }
        catch (IOException ioe) {
            ASMLog.error.println("LIB - COMM.RMCP -- UDPSocketBase.sendPacket() caught " + ioe);
            throw new CommFailedException(ioe.getMessage());
        }

        return 0;
    }

    public int resendPacket(DataPacket packet) throws SPCommException {
        return sendPacket(packet);
    }

    public void receivePacket(DataPacket packet) {
        ASMLog.verbose.println("LIB - COMM.RMCP --UDPSocketBase.receivePacket() " + packet.dumpData());
        // Receivers run one after another on the receiver thread, in registration order. An
        // exception from any of them propagates into IncommingPacketProcessor.run and stops
        // listening.
        for (int i = 0; i < packetDistributionList.size(); i++) {
            DataLayer layer = (DataLayer) packetDistributionList.get(i);
            layer.receivePacket(packet);
        }
    }


    protected static class IncommingPacketProcessor extends Thread {
        private final UDPSocketBase socket;

        protected IncommingPacketProcessor(UDPSocketBase socket) {
            this.socket = socket;
        }

        public void run() {
            boolean run = true;
            // One buffer and one DatagramPacket are reused for every read, so anything that keeps
            // a reference to that buffer sees it overwritten by the next datagram.
            byte[] buf = new byte[MAX_READ_SIZE];
            DatagramPacket dgPacket = new DatagramPacket(buf, MAX_READ_SIZE);
            ASMLog.verbose.println("LIB - COMM.RMCP -- UDPSocketBase.IncommingPacketProcessor.run() enter");
            while (run) {
                // Each pass first sets the length back to 512 because receive shrinks it to the
                // size of the datagram just read; without this, a 20-byte datagram would cap every
                // later read at 20 bytes.
                try {
                    // Read in the data
                    dgPacket.setLength(MAX_READ_SIZE);
                    socket.dgSocket.receive(dgPacket);
                    DataPacket p = socket.packetFactory.getDataPacket(dgPacket);
                    socket.receivePacket(p);
                } catch (Exception e) {
                    // Any exception ends the thread, whether it comes from the socket, the factory
                    // or a receiver. Nothing here restarts it, so the instance stops receiving.
                    ASMLog.verbose.println("LIB - COMM.UDP -- UDPSocketBase.IncommingPacketProcessor() " + e);
                    e.printStackTrace(ASMLog.verbose);
                    // Stop listening after any failure
                    run = false;

                }
            }
        }

    }
}
