package stubs;

import com.ibm.util.StringHelper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for an ASF host (a server's ASF network controller), for TestASFCmds, TestASF2Cmds and
 * the tests. It listens for RMCP on loopback UDP port 623 (ASF) and 664 (ASF 2, each datagram
 * behind an RSP header), acknowledges every message that asks for it, answers pings, records and
 * prints each power action, and runs one ASF 2 session at a time: open session, RAKP 1-4 with
 * HMAC-SHA1 over the keys Ku and Kg, then messages with the RSP trailer and integrity data keyed
 * with the session integrity key, until close session. It answers only from what it is sent and
 * from the keys, user and role it was started with.
 *
 * Start: ASFHost &lt;Ku hex&gt; &lt;Kg hex&gt; [role] [user]
 */
public class ASFHost {

    public static final int ASF_PORT = 623;
    public static final int ASF2_PORT = 664;

    static final String[] POWER_ACTIONS = { "reset", "power up", "power down", "power cycle" };

    final byte[] ku;
    final byte[] kg;
    final byte[] user;
    final int role;
    final SecureRandom random = new SecureRandom();
    final byte[] guid = random(16);
    final List powerActions = new ArrayList();
    DatagramSocket[] sockets;
    Thread[] readers;

    // the ASF 2 session: ids, random numbers, role and user the console sent, integrity key
    long sidM, sidC, outSeq;
    byte[] rm, rc, roleAndName, sik;

    public ASFHost(byte[] ku, byte[] kg, String user, int role) throws IOException {
        this.ku = ku;
        this.kg = kg;
        this.user = (user == null) ? new byte[0] : user.getBytes("US-ASCII");
        this.role = role;
    }

    /** Binds both ports on loopback and starts answering. */
    public void start() throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        sockets = new DatagramSocket[] { new DatagramSocket(ASF_PORT, lo), new DatagramSocket(ASF2_PORT, lo) };
        readers = new Thread[2];
        for (int i = 0; i < 2; i++) {
            final DatagramSocket s = sockets[i];
            final boolean rsp = (i == 1);
            readers[i] = new Thread("ASFHost " + s.getLocalPort()) {
                public void run() {
                    serve(s, rsp);
                }
            };
            readers[i].setDaemon(true);
            readers[i].start();
        }
        System.out.println("ASF host on 127.0.0.1 ports " + ASF_PORT + " and " + ASF2_PORT);
    }

    public void stop() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            sockets[i].close();
            readers[i].join();
        }
    }

    /** The power actions received so far (message types 0x10-0x13), oldest first. */
    public synchronized List getPowerActions() {
        return new ArrayList(powerActions);
    }

    void serve(DatagramSocket s, boolean rsp) {
        byte[] buf = new byte[512];
        while (true) {
            DatagramPacket dp = new DatagramPacket(buf, buf.length);
            try {
                s.receive(dp);
            } catch (IOException e) {
                return; // closed by stop()
            }
            try {
                handle(s, Arrays.copyOf(buf, dp.getLength()), dp.getSocketAddress(), rsp);
            } catch (Exception e) {
                System.out.println("ASF host: " + e);
            }
        }
    }

    /** One RMCP message: ACK it if it asks for one, then send the answer if there is one. */
    synchronized void handle(DatagramSocket s, byte[] in, SocketAddress from, boolean rsp) throws Exception {
        int r = rsp ? 8 : 0; // RMCP header
        if (in.length < r + 12 || (in[r + 3] & 0x80) != 0) {
            return; // no ASF header, or an ACK
        }
        boolean session = rsp && u32(in, 0) != 0;
        if (session && (sik == null || u32(in, 0) != sidC
                || !Arrays.equals(integrity(in, in.length - 12), Arrays.copyOfRange(in, in.length - 12, in.length)))) {
            System.out.println("ASF host: dropped a session packet (unknown session or integrity failure)");
            return;
        }
        int type = in[r + 8] & 0xFF;
        int tag = in[r + 9] & 0xFF;
        byte[] d = Arrays.copyOfRange(in, r + 12, r + 12 + (in[r + 11] & 0xFF));
        byte[] answer = answer(type, d, from);
        if ((in[r + 2] & 0xFF) != 0xFF) {
            send(s, from, rsp, session, new byte[] { 6, 0, in[r + 2], (byte) (in[r + 3] | 0x80) });
        }
        if (answer != null) {
            byte[] m = new byte[12 + answer.length - 1];
            m[0] = 6;
            m[2] = (byte) 0xFF;
            m[3] = in[r + 3];
            System.arraycopy(in, r + 4, m, 4, 4); // IANA
            m[8] = answer[0];
            m[9] = (byte) tag;
            m[11] = (byte) (answer.length - 1);
            System.arraycopy(answer, 1, m, 12, answer.length - 1);
            send(s, from, rsp, session, m);
        }
        if (type == 0xC2 && answer[1] == 0) {
            outSeq = 0; // RAKP 4 went out before the session; it starts now
            sik = sessionIntegrityKey();
        } else if (type == 0x84 && session) {
            sik = null;
        }
    }

    /** @return the answer's message type followed by its data, or null for an ACK alone */
    byte[] answer(int type, byte[] d, SocketAddress from) throws Exception {
        switch (type) {
        case 0x80: // ping -> pong: IANA, OEM, entities (ASF 1.0), interactions (security extensions)
            byte[] pong = new byte[17];
            pong[0] = 0x40;
            pong[3] = 0x11;
            pong[4] = (byte) 0xBE;
            pong[9] = 0x01;
            pong[10] = (byte) 0x80;
            return pong;
        case 0x10: case 0x11: case 0x12: case 0x13:
            powerActions.add(new Integer(type));
            System.out.println("ASF host: power action 0x" + Integer.toHexString(type) + " ("
                    + POWER_ACTIONS[type - 0x10] + ") from " + from);
            return null;
        case 0x83: // open session: status, SIDm echoed, our SIDc, the payloads echoed
            sidM = u32(d, 0);
            sidC = (random.nextInt() & 0x7FFFFFFFL) + 1;
            sik = null;
            rm = rc = roleAndName = null;
            return cat(cat(new byte[] { 0x43, 0, 0, 0, 0 }, cat(be32(sidM), be32(sidC))), Arrays.copyOfRange(d, 4, d.length));
        case 0xC0: // RAKP 1 -> RAKP 2
            int status = 0;
            roleAndName = cat(new byte[] { d[20], d[23] }, Arrays.copyOfRange(d, 24, 24 + (d[23] & 0xFF)));
            if (u32(d, 0) != sidC) {
                status = 0x02; // invalid session ID
            } else if ((d[20] & 0xFF) != role) {
                status = 0x09; // invalid role
            } else if (!Arrays.equals(Arrays.copyOfRange(roleAndName, 2, roleAndName.length), user)) {
                status = 0x0D; // unauthorized name
            }
            rm = Arrays.copyOfRange(d, 4, 20);
            byte[] rakp2Rc = random(16);
            rc = (status == 0) ? rakp2Rc : null;
            byte[] head = cat(cat(be32(sidM), be32(sidC)), cat(cat(rm, rakp2Rc), guid));
            return cat(cat(new byte[] { (byte) 0xC1, (byte) status, 0, 0, 0 }, be32(sidM)),
                    cat(cat(rakp2Rc, guid), hmac(ku, cat(head, roleAndName))));
        case 0xC2: // RAKP 3 -> RAKP 4 with the integrity check value over Rm, SIDc, GUIDc
            int st = 0;
            if (u32(d, 4) != sidC || rc == null) {
                st = 0x02;
            } else if (!Arrays.equals(hmac(ku, cat(cat(rc, be32(sidM)), roleAndName)), Arrays.copyOfRange(d, 8, 28))) {
                st = 0x0F; // invalid integrity check value
                System.out.println("ASF host: RAKP 3 refused, its authentication code does not match Ku");
            }
            byte[] icv = (st != 0) ? new byte[12] : hmac(sessionIntegrityKey(), cat(cat(rm, be32(sidC)), guid));
            return cat(cat(new byte[] { (byte) 0xC3, (byte) st, 0, 0, 0 }, be32(sidM)), Arrays.copyOf(icv, 12));
        case 0x84: // close session
            return new byte[] { 0x44, 0 };
        default:
            return null;
        }
    }

    /** SIK: HMAC-SHA1 keyed with Kg over Rm, Rc, role, user name length and user name. */
    byte[] sessionIntegrityKey() throws GeneralSecurityException {
        return hmac(kg, cat(cat(rm, rc), roleAndName));
    }

    /** Sends an RMCP message: as is on 623; on 664 behind the RSP header, with the trailer in a session. */
    void send(DatagramSocket s, SocketAddress to, boolean rsp, boolean session, byte[] m) throws Exception {
        byte[] out = m;
        if (rsp && !session) {
            out = cat(new byte[8], m);
        } else if (session) {
            int n = 8 + m.length;
            int pad = (4 - (n + 2) % 4) % 4;
            out = new byte[n + pad + 2 + 12];
            System.arraycopy(cat(cat(be32(sidM), be32(++outSeq)), m), 0, out, 0, n);
            out[n + pad] = (byte) pad;
            out[n + pad + 1] = 0x06; // next header: RMCP
            System.arraycopy(integrity(out, n + pad + 2), 0, out, n + pad + 2, 12);
        }
        s.send(new DatagramPacket(out, out.length, to));
    }

    /** First 12 bytes of HMAC-SHA1 keyed with the session integrity key over b[0..len). */
    byte[] integrity(byte[] b, int len) throws GeneralSecurityException {
        return Arrays.copyOf(hmac(sik, Arrays.copyOf(b, len)), 12);
    }

    static byte[] hmac(byte[] key, byte[] text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        return mac.doFinal(text);
    }

    byte[] random(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static byte[] cat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    static long u32(byte[] b, int off) {
        return ((b[off] & 0xFFL) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }

    static byte[] be32(long v) {
        return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("usage: ASFHost <Ku hex> <Kg hex> [role] [user]");
            return;
        }
        ASFHost host = new ASFHost(StringHelper.toByteArray(args[0]), StringHelper.toByteArray(args[1]),
                args.length > 3 ? args[3] : null, args.length > 2 ? Integer.parseInt(args[2]) : 0);
        host.start();
        host.readers[0].join();
    }
}
