package stubs;

import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertInformationAcknowledgement;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertReadLogRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgReadNextLogRequest;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the devices on a service processor's RS485 bus (not part of the library), the
 * SPStore's RS485Target, filled from the SPStore seed's "hawk" and "rs485" lines (SPStore shows
 * their forms). A Hawk target holds reply frames by request type (and payload), a list of
 * pending alerts and its log;
 * a dot-command SP on the bus is an SPStore of its own. Targets are known by their address:
 * slot, UUID, box serial number and box id, or the dot command that reaches them; the "local" Hawk
 * target is the local Hawk driver's (LocalDrivers).
 *
 * Hawk requests are writes of SPC_RS485_BY_SLOT/UUID/BOXSN_CMD whose data is the address
 * (slot "NN" 0; UUID 0; serial 0 "BB" 0) then the frame [n][type][payload][checksum], n counting
 * type, payload and checksum (zeros may follow), or writes of a "hawk cmd" command with the frame
 * alone. The reply data is the address, then the reply frame seeded for that type and payload, or
 * else for the type, in the same form. A frame
 * whose checksum doesn't add up to 0, or a target or type with nothing seeded, gets no answer.
 * AlertInformationRequest is answered with the first pending alert, or with a frame of its own
 * type and no payload when none is pending; an AlertInformationAcknowledgement drops the first
 * pending alert of the type it names and is answered with a frame of its own type.
 * AlertReadLogRequest is answered with the first log entry and MsgReadNextLogRequest with the
 * next one; past the last (or from an empty log) they get a frame of their own type and no
 * payload, the end of the log.
 *
 * Dot commands for an SP on the bus (DCRS485Base) carry status 0x50 and SPC_RS485_BY_UUID_CMD,
 * the UUID and a 0 before their command; the SP with that UUID answers the command, and its reply
 * gets the same prefix.
 */
public class RS485Bus implements SPStore.RS485Target {

    static final byte POLL = new AlertInformationRequest().getCmdType();
    static final byte ACK = new AlertInformationAcknowledgement((byte) 0).getCmdType();
    static final byte READ_LOG = new AlertReadLogRequest().getCmdType();
    static final byte READ_NEXT_LOG = new MsgReadNextLogRequest().getCmdType();

    /** A Hawk target: request type (and payload) in hex -> reply frame, its pending alerts, its log. */
    static class Hawk {
        final Map<String, byte[]> replies = new HashMap<>();
        final List<byte[]> alerts = new ArrayList<>();
        final List<byte[]> log = new ArrayList<>();
        int logEntry;

        /** The reply frame to a request frame, or null. */
        synchronized byte[] answer(byte[] frame) {
            int n = frame[0] & 0xFF;
            byte sum = 0;
            for (int i = 1; i <= n && i < frame.length; i++)
                sum += frame[i];
            if (n < 2 || n >= frame.length || 0 != sum)
                return null;
            if (frame[1] == POLL)
                return alerts.isEmpty() ? new byte[] { 1, POLL } : alerts.get(0);
            if (frame[1] == ACK) {
                for (Iterator<byte[]> i = alerts.iterator(); i.hasNext();)
                    if (i.next()[1] == frame[2]) {
                        i.remove();
                        break;
                    }
                return new byte[] { 1, ACK };
            }
            if (frame[1] == READ_LOG || frame[1] == READ_NEXT_LOG) {
                logEntry = frame[1] == READ_LOG ? 0 : logEntry + 1;
                return logEntry < log.size() ? log.get(logEntry) : new byte[] { 1, frame[1] };
            }
            byte[] reply = replies.get(StringHelper.fromByteArray(Arrays.copyOfRange(frame, 1, n)));
            return null != reply ? reply : replies.get(StringHelper.fromByteArray(Arrays.copyOfRange(frame, 1, 2)));
        }
    }

    private final Map<String, Hawk> hawks = new HashMap<>();
    private final Map<String, SPStore.Connection> sps = new HashMap<>();
    private final Map<String, SPStore> spStores = new HashMap<>();

    /** Takes a "hawk" or "rs485" seed line; returns the dot command that reaches its target (null: local). */
    byte[] parseLine(String line) {
        String[] w = line.split("\\s+");
        int n = w[1].equals("box") ? 2 : w[1].equals("local") ? 0 : 1;
        String address = address(w[1], w[1].equals("cmd") ? new String[] { StringHelper.fromByteArray(SPStore.parseCommand(w[2])) }
                : Arrays.copyOfRange(w, 2, 2 + n));
        String rest = line.split("\\s+", 3 + n)[2 + n];
        if (w[0].equals("rs485")) {
            SPStore sp = spStores.computeIfAbsent(address, a -> new SPStore());
            sp.parseLine(rest);
            sps.computeIfAbsent(address, a -> sp.connect());
        } else {
            Hawk hawk = hawks.computeIfAbsent(address, a -> new Hawk());
            int eq = rest.indexOf('=');
            String[] request = rest.substring(0, eq).trim().split("\\s+", 2);
            byte[] frame = SPStore.parseData(rest.substring(eq + 1));
            if (request[0].equals("alert"))
                hawk.alerts.add(frame);
            else if (request[0].equals("log"))
                hawk.log.add(frame);
            else
                hawk.replies.put(String.format("%02x", Integer.decode(request[0]))
                        + StringHelper.fromByteArray(SPStore.parseData(request.length > 1 ? request[1] : "")), frame);
        }
        if (w[1].equals("local"))
            return null;
        return w[1].equals("slot") ? Commands.SPC_RS485_BY_SLOT_CMD : w[1].equals("uuid") ? Commands.SPC_RS485_BY_UUID_CMD
                : w[1].equals("box") ? Commands.SPC_RS485_BY_BOXSN_CMD : SPStore.parseCommand(w[2]);
    }

    /** The key of a target: slot and box id as decimal numbers, UUID or command (hex) in upper case. */
    static String address(String kind, String[] values) {
        if (kind.equals("local"))
            return kind;
        if (kind.equals("slot"))
            return "slot " + Integer.parseInt(values[0]);
        if (kind.equals("box"))
            return "box " + values[0] + " " + Integer.parseInt(values[1]);
        return kind + " " + values[0].toUpperCase();
    }

    /** The Hawk processor of the "hawk local" lines (the local Hawk driver's), or null. */
    Hawk local() {
        return hawks.get("local");
    }

    public byte[] handle(byte[] request) {
        byte[] cmd = CommandFormatter.getDotCmdFromSLIMPkt(request);
        byte[] data = CommandFormatter.getData(request);
        if (request[4] == SPStore.RS485_PASS_THROUGH)
            return dotCommand(request[0], cmd, data);
        String kind = Arrays.equals(cmd, Commands.SPC_RS485_BY_SLOT_CMD) ? "slot" : Arrays.equals(cmd, Commands.SPC_RS485_BY_UUID_CMD) ? "uuid"
                : Arrays.equals(cmd, Commands.SPC_RS485_BY_BOXSN_CMD) ? "box" : "cmd";
        String[] values = new String[kind.equals("box") ? 2 : 1];
        int at = 0;
        if (kind.equals("cmd"))
            values[0] = StringHelper.fromByteArray(cmd);
        else
            for (int i = 0; i < values.length; i++) {
                values[i] = IntelByteBuffer.ReadASCIIZ(data, at);
                at += values[i].length() + 1;
            }
        Hawk hawk = hawks.get(address(kind, values));
        byte[] reply = null == hawk || at >= data.length ? null : hawk.answer(Arrays.copyOfRange(data, at, data.length));
        if (null == reply)
            return null;
        byte[] r = new byte[at + reply.length + 1];
        System.arraycopy(data, 0, r, 0, at);
        System.arraycopy(reply, 0, r, at, reply.length);
        r[at]++;
        for (int i = at + 1; i < r.length - 1; i++)
            r[r.length - 1] -= r[i];
        return SPStore.reply(cmd, SPStore.OK, r);
    }

    /** A dot command for the SP on the bus whose UUID leads the command. */
    private byte[] dotCommand(byte type, byte[] cmd, byte[] data) {
        int n = Commands.SPC_RS485_BY_UUID_CMD.length;
        if (cmd.length <= n || !Arrays.equals(Arrays.copyOf(cmd, n), Commands.SPC_RS485_BY_UUID_CMD))
            return null;
        String uuid = IntelByteBuffer.ReadASCIIZ(cmd, n);
        SPStore.Connection sp = sps.get(address("uuid", new String[] { uuid }));
        if (null == sp || n + uuid.length() + 1 > cmd.length)
            return null;
        byte[] prefix = Arrays.copyOf(cmd, n + uuid.length() + 1);
        byte[] inner = CommandFormatter.format(type, Arrays.copyOfRange(cmd, prefix.length, cmd.length), data, data.length);
        synchronized (sp) {
            return CommandFormatter.addDotCmdPrefix(sp.handle(inner), prefix);
        }
    }
}
