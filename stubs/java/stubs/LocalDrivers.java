package stubs;

import com.ibm.sysmgt.lib.comm.dotcommand.SPDriverBase;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * STAND-IN for the local device drivers (not part of the library): the Java side of the stand-in
 * libraries libSPDriverBase.so and libHawkDriverBase.so (stubs/native), whose natives call these
 * methods. The seed (SPStore's format) is the file named by the system property stubs.driver.seed,
 * else by the environment variable STUBS_DRIVER_SEED.
 *
 * The SP driver reports the seed's "instances"; each open instance is a connection of its own to
 * the store (its read-next cursors and events). Return codes are SPDriverBase's; opening an open
 * instance gives RC_ALREADY_OPEN, which SPBase takes as already open.
 *
 * The Hawk driver reaches the seed's "hawk local" target. A request sent with the read flag gets
 * the target's reply frame in the buffer; the reply to one sent without it (an alert-type request)
 * becomes a pending alert, read with the alert poll. No reply gives false.
 *
 * Both accept a graceful shutdown (true) and print that they did.
 */
public class LocalDrivers {

    static final SPStore STORE = load();
    static final SPStore.Connection[] open = new SPStore.Connection[STORE.instances];
    static final RS485Bus.Hawk HAWK = null == STORE.bus ? null : STORE.bus.local();
    static int bufferSize;

    static SPStore load() {
        String seed = System.getProperty("stubs.driver.seed", System.getenv("STUBS_DRIVER_SEED"));
        try {
            return SPStore.fromFile(new File(seed));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static synchronized SPStore.Connection connection(int instance) {
        return instance >= 0 && instance < open.length ? open[instance] : null;
    }

    static int nNumberSPInstances() {
        return open.length;
    }

    static synchronized int nOpenConnection(int size, int instance) {
        if (instance < 0 || instance >= open.length)
            return SPDriverBase.RC_INVALID_HANDLE;
        if (null != open[instance])
            return SPDriverBase.RC_ALREADY_OPEN;
        open[instance] = STORE.connect();
        bufferSize = size;
        return SPDriverBase.RC_SUCCESS;
    }

    static synchronized int nCloseConnection(int instance) {
        SPStore.Connection c = connection(instance);
        if (null == c)
            return SPDriverBase.RC_NOT_OPEN;
        c.cancelWait();
        open[instance] = null;
        return SPDriverBase.RC_SUCCESS;
    }

    static int nBufferSize() {
        return bufferSize;
    }

    static int nSendCommand(byte[] buffer, int instance) {
        SPStore.Connection c = connection(instance);
        if (null == c)
            return SPDriverBase.RC_NOT_OPEN;
        byte[] reply;
        synchronized (c) {
            reply = c.handle(buffer);
        }
        return copy(reply, buffer);
    }

    static int nFilterlessWaitForEvents(byte[] buffer, int instance) throws InterruptedException {
        SPStore.Connection c = connection(instance);
        if (null == c)
            return SPDriverBase.RC_NOT_OPEN;
        byte[] event = c.waitForEvent();
        return null == event ? SPDriverBase.RC_EVENT_CANCELLED : copy(event, buffer);
    }

    static int nDeregisterForEvents(int instance) {
        SPStore.Connection c = connection(instance);
        if (null == c)
            return SPDriverBase.RC_NOT_OPEN;
        c.cancelWait();
        return SPDriverBase.RC_SUCCESS;
    }

    /** Both drivers: the stand-in accepts a graceful shutdown of the server and says so. */
    static boolean nDoGracefulShutdown() {
        System.out.println("stand-in driver: graceful shutdown accepted");
        return true;
    }

    static int copy(byte[] packet, byte[] buffer) {
        if (packet.length > buffer.length)
            return SPDriverBase.RC_INVALID_BUFFER;
        System.arraycopy(packet, 0, buffer, 0, packet.length);
        return SPDriverBase.RC_SUCCESS;
    }

    /** buffer holds the request's type and payload (length bytes); the reply frame replaces it. */
    static boolean hawkSendCommand(byte[] buffer, int length, boolean wasRead) {
        if (null == HAWK)
            return false;
        byte[] frame = new byte[length + 2];
        frame[0] = (byte) (length + 1);
        for (int i = 0; i < length; i++) {
            frame[i + 1] = buffer[i];
            frame[length + 1] -= buffer[i];
        }
        byte[] reply = HAWK.answer(frame);
        if (null == reply)
            return false;
        if (wasRead)
            System.arraycopy(reply, 0, buffer, 0, reply.length);
        else if (frame[1] != RS485Bus.ACK)
            synchronized (HAWK) {
                HAWK.alerts.add(reply);
            }
        return true;
    }
}
