package stubs;

import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.util.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for a service processor's dot command store (not part of the library): what the SP
 * holds, from a seed and from the writes it is sent, and how it answers SLiM packets. The TCP
 * layer (ServiceProcessor) and driver stand-ins hand each request to Connection.handle.
 *
 * Seed format (plain text, one item a line, '#' starts a comment):
 * <pre>
 *   user USERID                     the userid the SP accepts
 *   password PASSW0RD               its password
 *   1.1 = 07 06 0f 05 0e 1e 00      command = reply data
 *   10.1 03 = 01 "blade3" 00        command, request data, = reply data
 *   5.1 = ...                       the same command again: the next entry (read, then read-next)
 *   4.1.2 = status 7                every request for it gets status 7 (DeviceNotAvailable)
 *   instances 1                     SP instances the local SP driver (LocalDrivers) reports; none: 0
 *   event = 05 02 02 00 00 00 06 01 aa bb   an event (a SLiM event packet) the SP sends
 * </pre>
 * The command is its bytes joined by dots, each decimal or 0x-hex. Request data and reply data are
 * hex bytes (spaces optional) and "quoted ASCII" (no terminator added). Repeated lines for one
 * command (and request data) form a cursor: Read gives the first entry, each ReadNext the next,
 * then a reply with no data. A read with request data is answered from the entry with that
 * request data, else from the command's own entry; nothing stored gives status 2 (Unsupported).
 * A write stores its data as the command's only entry; where entries with request data are seeded
 * for the command and the write's data starts with one's request data, the rest of the write
 * replaces that entry instead. Commands.SPC_SUPPORTED_COMMANDS is answered with every command
 * held. Each client is handed the events in seed order (Connection.waitForEvent), then waits until
 * it is cancelled. RS485 requests (status byte 0x50, or a write of SPC_RS485_BY_SLOT/UUID/BOXSN_CMD
 * or of a command a "hawk cmd" line names) go to the RS485Target set with setRS485Target; with
 * none, or none answering, status 0x0A.
 *
 * Lines for the devices on the SP's RS485 bus (RS485Bus, which they make the RS485Target):
 * <pre>
 *   hawk slot 3 0x51 = 09 51 03 02 04 01 02 01 00 04   Hawk target in slot 3: request type = reply frame
 *   hawk uuid 0123456789ABCDEF0123456789ABCDEF 0xa4 = ...   Hawk target known by its UUID
 *   hawk box 23A1234 16 0x51 = ...      Hawk target known by box serial number and box id
 *   hawk cmd 255.15.5 0xed = ...        Hawk processor the SP reaches with that dot command (a write)
 *   hawk slot 3 0xed 03 = 0c ed ...     type and request payload = reply frame (before the type alone)
 *   hawk slot 3 alert = 09 a4 ...       a pending alert of that target (for the alert poll)
 *   hawk local 0x51 = 09 51 ...         the Hawk processor the local Hawk driver reaches (LocalDrivers)
 *   hawk slot 3 log = 0e ab ...         the next entry of that target's log (read log, read next)
 *   rs485 uuid 0123456789ABCDEF0123456789ABCDEF 1.6 = 03   a seed line of the dot-command SP with that UUID
 * </pre>
 * Slot and box id are decimal. A reply frame is Hawk's reply as the library reads it: [length of
 * type and payload][type][payload]; the stand-in adds the checksum on the wire. A later line for
 * the same target, type and payload replaces the earlier one; alert lines queue in order.
 */
public class SPStore {

    /** Where RS485 requests go (a Hawk target stand-in, for one). */
    public interface RS485Target {
        /** The reply packet, or null when no device answers at that address. */
        byte[] handle(byte[] request);
    }

    static final byte WRITE = 0, WRITE_NEXT = 1, READ = 2, READ_NEXT = 3, RESPONSE = 4;
    static final byte OK = 0, UNSUPPORTED = 2, RS485_TIMEOUT = 0x0A, RS485_PASS_THROUGH = 0x50;

    String userid;
    String password;
    /** key (command/request data in hex) -> entries (byte[]) */
    private final Map<String, List<byte[]>> entries = new LinkedHashMap<>();
    private final Map<String, Integer> statuses = new HashMap<>();
    private final List<byte[]> events = new ArrayList<>();
    int instances;
    private RS485Target rs485;
    RS485Bus bus;
    /** the commands whose writes go to the RS485Target */
    private final List<String> rs485Commands = new ArrayList<>(Arrays.asList(StringHelper.fromByteArray(Commands.SPC_RS485_BY_SLOT_CMD),
            StringHelper.fromByteArray(Commands.SPC_RS485_BY_UUID_CMD), StringHelper.fromByteArray(Commands.SPC_RS485_BY_BOXSN_CMD)));

    public static SPStore fromFile(File seed) throws IOException {
        return fromString(new String(Files.readAllBytes(seed.toPath()), "ISO-8859-1"));
    }

    public static SPStore fromString(String seed) {
        SPStore store = new SPStore();
        String[] lines = seed.split("\r?\n");
        for (int n = 0; n < lines.length; n++) {
            try {
                store.parseLine(lines[n]);
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("seed line " + (n + 1) + ": " + lines[n], e);
            }
        }
        return store;
    }

    void parseLine(String line) {
        String s = line.trim();
        if (s.isEmpty() || s.startsWith("#"))
            return;
        String[] words = s.split("\\s+", 2);
        if (words[0].equals("hawk") || words[0].equals("rs485")) {
            if (null == bus)
                setRS485Target(bus = new RS485Bus());
            byte[] via = bus.parseLine(s);
            if (null != via && !rs485Commands.contains(StringHelper.fromByteArray(via)))
                rs485Commands.add(StringHelper.fromByteArray(via));
            return;
        }
        if (words[0].equals("instances")) {
            instances = Integer.parseInt(words[1].split("\\s+#")[0].trim());
            return;
        }
        if (words[0].equals("user") || words[0].equals("password")) {
            String value = words[1].split("\\s+#")[0].trim();
            if (words[0].equals("user"))
                userid = value;
            else
                password = value;
            return;
        }
        int eq = s.indexOf('=');
        if (words[0].equals("event")) {
            events.add(parseData(s.substring(eq + 1)));
            return;
        }
        byte[] cmd = parseCommand(words[0]);
        String key = key(cmd, parseData(s.substring(words[0].length(), eq)));
        String reply = s.substring(eq + 1).trim();
        if (reply.startsWith("status"))
            statuses.put(key, Integer.decode(reply.substring(6).split("#")[0].trim()));
        else
            entries.computeIfAbsent(key, k -> new ArrayList<>()).add(parseData(reply));
    }

    static byte[] parseCommand(String dotted) {
        String[] parts = dotted.split("\\.");
        byte[] cmd = new byte[parts.length];
        for (int i = 0; i < parts.length; i++)
            cmd[i] = (byte) (int) Integer.decode(parts[i]);
        return cmd;
    }

    /** hex bytes and "quoted ASCII", up to a '#' outside quotes */
    static byte[] parseData(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < s.length() && s.charAt(i) != '#') {
            int end = i + 1;
            if (s.charAt(i) == '"') {
                end = s.indexOf('"', i + 1) + 1;
                if (0 == end)
                    throw new IllegalArgumentException("no closing quote");
                for (int j = i + 1; j < end - 1; j++)
                    out.write(s.charAt(j));
            } else if (!Character.isWhitespace(s.charAt(i))) {
                while (end < s.length() && " \t\"#".indexOf(s.charAt(end)) < 0)
                    end++;
                byte[] b = StringHelper.toByteArray(s.substring(i, end));
                out.write(b, 0, b.length);
            }
            i = end;
        }
        return out.toByteArray();
    }

    static String key(byte[] cmd, byte[] data) {
        return StringHelper.fromByteArray(cmd) + "/" + StringHelper.fromByteArray(data);
    }

    public void setRS485Target(RS485Target target) {
        rs485 = target;
    }

    /** The first entry stored for the command (no request data), or null. */
    synchronized byte[] get(byte[] cmd) {
        List<byte[]> list = entries.get(key(cmd, new byte[0]));
        return null == list || list.isEmpty() ? null : list.get(0);
    }

    /** A new client (TCP connection, driver instance), with its own read-next cursors. */
    public Connection connect() {
        return new Connection();
    }

    /** The reply packet to cmd with a status and data. */
    public static byte[] reply(byte[] cmd, int status, byte[] data) {
        byte[] r = CommandFormatter.format(RESPONSE, cmd, data, data.length);
        r[4] = (byte) status;
        return r;
    }

    /** One client's view: the cursor of each command it reads. */
    public class Connection {
        private final Map<String, Integer> cursors = new HashMap<>();
        private final List<byte[]> supportedBatches = new ArrayList<>();
        private int nextEvent;
        private boolean cancelled;

        /** Answers one SLiM request packet with a reply packet. */
        public byte[] handle(byte[] request) {
            byte type = request[0];
            byte[] cmd = CommandFormatter.getDotCmdFromSLIMPkt(request);
            byte[] data = CommandFormatter.getData(request);
            if (request[4] == RS485_PASS_THROUGH || (type == WRITE && rs485Commands.contains(StringHelper.fromByteArray(cmd)))) {
                byte[] r = null == rs485 ? null : rs485.handle(request);
                return null != r ? r : reply(cmd, RS485_TIMEOUT, new byte[0]);
            }
            synchronized (SPStore.this) {
                String key = key(cmd, data);
                if (!entries.containsKey(key) && !statuses.containsKey(key))
                    key = key(cmd, new byte[0]);
                if (statuses.containsKey(key))
                    return reply(cmd, statuses.get(key), new byte[0]);
                if (type == WRITE || type == WRITE_NEXT) {
                    write(cmd, data);
                    return reply(cmd, OK, new byte[0]);
                }
                if (Arrays.equals(cmd, Commands.SPC_SUPPORTED_COMMANDS))
                    return reply(cmd, OK, nextSupportedBatch(type == READ));
                List<byte[]> list = entries.get(key);
                if (null == list)
                    return reply(cmd, UNSUPPORTED, new byte[0]);
                int i = type == READ ? 0 : cursors.getOrDefault(key, 0);
                cursors.put(key, i + 1);
                return reply(cmd, OK, i < list.size() ? list.get(i) : new byte[0]);
            }
        }

        /** The next event this client hasn't had; null when cancelWait ends the wait (or the next one). */
        public synchronized byte[] waitForEvent() throws InterruptedException {
            while (!cancelled && nextEvent >= events.size())
                wait();
            if (cancelled) {
                cancelled = false;
                return null;
            }
            return events.get(nextEvent++);
        }

        public synchronized void cancelWait() {
            cancelled = true;
            notifyAll();
        }

        private void write(byte[] cmd, byte[] data) {
            String prefix = StringHelper.fromByteArray(cmd) + "/";
            String hex = StringHelper.fromByteArray(data);
            String key = key(cmd, new byte[0]), selector = "";
            for (String k : entries.keySet()) {
                String sel = k.startsWith(prefix) ? k.substring(prefix.length()) : "";
                if (sel.length() > selector.length() && hex.startsWith(sel)) {
                    key = k;
                    selector = sel;
                }
            }
            List<byte[]> list = new ArrayList<>();
            list.add(Arrays.copyOfRange(data, selector.length() / 2, data.length));
            entries.put(key, list);
        }

        /** Every command held, as [length][command] runs of at most 900 bytes a reply. */
        private byte[] nextSupportedBatch(boolean first) {
            if (first) {
                supportedBatches.clear();
                List<String> commands = new ArrayList<>();
                for (String k : entries.keySet())
                    addCommand(commands, k);
                for (String k : statuses.keySet())
                    addCommand(commands, k);
                StringBuilder batch = new StringBuilder();
                for (String c : commands) {
                    if (batch.length() + c.length() + 2 > 1800) {
                        supportedBatches.add(StringHelper.toByteArray(batch.toString()));
                        batch.setLength(0);
                    }
                    batch.append(String.format("%02x", c.length() / 2)).append(c);
                }
                supportedBatches.add(StringHelper.toByteArray(batch.toString()));
            }
            return supportedBatches.isEmpty() ? new byte[0] : supportedBatches.remove(0);
        }

        private void addCommand(List<String> commands, String key) {
            String c = key.substring(0, key.indexOf('/'));
            if (!commands.contains(c))
                commands.add(c);
        }
    }
}
