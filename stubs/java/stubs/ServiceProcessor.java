package stubs;

import com.ibm.sysmgt.lib.comm.dotcommand.DCSocketBase;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.comm.RemoteFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.comm.SLPRemoteFormatter;
import com.ibm.util.IntelByteBuffer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for a service processor on the network (not part of the library): a TCP server on
 * 127.0.0.1, port 6090 (DCSocketBase.SLIM_PORT). Each connection logs on with the packets
 * RemoteFormatter / SLPRemoteFormatter write, checked against the seed's user and password, then
 * sends SLiM packets that an SPStore (see there for the seed format) answers.
 *
 * In a test: {@code ServiceProcessor sp = ServiceProcessor.start(SPStore.fromString(seed));} ...
 * {@code sp.stop();} (the port is free again). By hand:
 * {@code mvn -B -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.ServiceProcessor -Dexec.args=stubs/sample.seed}
 */
public class ServiceProcessor {

    static final byte NO_PERMISSION = 8;

    private final SPStore store;
    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final Thread acceptor;

    private ServiceProcessor(SPStore store) throws IOException {
        this.store = store;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), DCSocketBase.SLIM_PORT));
        acceptor = new Thread(this::accept, "service processor stand-in");
    }

    /** Listens on 127.0.0.1:6090 and serves each connection from store. */
    public static ServiceProcessor start(SPStore store) throws IOException {
        ServiceProcessor sp = new ServiceProcessor(store);
        sp.acceptor.start();
        return sp;
    }

    /** Closes the port and every connection. */
    public void stop() throws IOException, InterruptedException {
        server.close();
        for (Socket s : clients)
            s.close();
        acceptor.join();
    }

    private void accept() {
        try {
            while (true) {
                Socket s = server.accept();
                clients.add(s);
                new Thread(() -> serve(s), "service processor stand-in connection").start();
            }
        } catch (IOException closed) {
            // stop() closed the port
        }
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            if (logon(in, out)) {
                SPStore.Connection c = store.connect();
                while (true)
                    out.write(c.handle(readPacket(in)));
            }
        } catch (IOException bye) {
            // the client logged off or stop() closed the connection
        } catch (DataInvalidException e) {
            System.err.println("service processor stand-in: " + e);
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            clients.remove(s);
        }
    }

    /** The userid and password exchange; true when the pair is the seed's. */
    private boolean logon(DataInputStream in, OutputStream out) throws IOException, DataInvalidException {
        byte[] p = readPacket(in);
        boolean slp = CommandFormatter.sameCommand(SLPRemoteFormatter.SLP_LOGON_USERID, p);
        if (!slp && !CommandFormatter.sameCommand(RemoteFormatter.LOGON_USERID, p))
            return false;
        String user = IntelByteBuffer.ReadASCIIZ(CommandFormatter.getData(p), 0);
        byte[] key = new byte[8];
        new SecureRandom().nextBytes(key);
        out.write(SPStore.reply(CommandFormatter.getDotCmdFromSLIMPkt(p), SPStore.OK, key));

        p = readPacket(in);
        byte[] expected = RemoteFormatter.getIPPasswordCmd(String.valueOf(store.password), key);
        boolean ok = user.equals(store.userid) && Arrays.equals(p, expected);
        if (slp) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write((ok ? "YOUAREIN" : "BADLOGIN").getBytes("ASCII"));
            data.write(0);
            byte[] attributes = store.get(Commands.SPC_SLP_ATTRIBUTES);
            if (null != attributes)
                data.write(attributes);
            out.write(SPStore.reply(RemoteFormatter.LOGON_PASSWORD, SPStore.OK, data.toByteArray()));
        } else {
            out.write(SPStore.reply(RemoteFormatter.LOGON_PASSWORD, ok ? SPStore.OK : NO_PERMISSION, new byte[0]));
        }
        return ok;
    }

    private static byte[] readPacket(DataInputStream in) throws IOException {
        byte[] header = new byte[6];
        in.readFully(header);
        byte[] p = Arrays.copyOf(header, 6 + (header[1] & 0xFF) + IntelByteBuffer.ReadUSHORT(header, 2));
        in.readFully(p, 6, p.length - 6);
        return p;
    }

    /** Runs the stand-in on the seed file args[0] until the process is stopped. */
    public static void main(String[] args) throws Exception {
        SPStore store = SPStore.fromFile(new File(args[0]));
        ServiceProcessor sp = start(store);
        System.out.println("service processor stand-in on 127.0.0.1:" + DCSocketBase.SLIM_PORT
                           + ", seed " + args[0] + ", user " + store.userid);
        sp.acceptor.join();
    }
}
