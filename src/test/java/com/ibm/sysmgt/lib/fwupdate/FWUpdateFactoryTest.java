/*
 * Tests which FWUpdateFactory a session gets for SP types 1 to 5, and which file names its filters
 * pick for each image number. The SP type is written to the SP and then a new DCCommSession is
 * built, because the factory is chosen from that session. Files go into a TemporaryFolder that
 * JUnit creates and removes for each test.
 */
package com.ibm.sysmgt.lib.fwupdate;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.StandInSession;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The firmware-update factory of each SP type of the stand-in, and its file filters. */
public class FWUpdateFactoryTest extends StandInSession {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    FWUpdateFactory factory(int spType) throws Exception {
        // Writes the SP type through the data form of SPC_SP_TYPE, then wraps base in a new
        // session so the type is read again.
        base.sendCommand(CommandFormatter.format(true, Commands.SPC_SP_TYPE, new byte[] { (byte) spType }));
        return FWUpdateFactory.getFactoryForCommSession(new DCCommSession(base));
    }

    String factoryFor(int spType) throws Exception {
        try {
            return factory(spType).getClass().getSimpleName();
        } catch (CmdUnsupportedException e) {
            return "-";
        }
    }

    String files(FWUpdateFactory factory, int image) {
        String[] names = folder.getRoot().list(factory.getFileFilter(image));
        // list gives names in no set order, so they are sorted before comparing.
        Arrays.sort(names);
        return Arrays.asList(names).toString();
    }

    @Test
    public void theFactoryFollowsTheSPTypeAndItsFiltersPickItsFirmwareFiles() throws Exception {
        logon("");
        assertEquals("-", factoryFor(1));
        assertEquals("CompressedFirmwareFactory", factoryFor(2));
        assertEquals("CompressedFirmwareFactory", factoryFor(3));
        assertEquals("EagleFirmwareFactory", factoryFor(4));
        assertEquals("-", factoryFor(5));

        FWUpdateFactory eagle = factory(4);
        // getProvider must throw FileNotFoundException while the folder holds no firmware file.
        try {
            eagle.getProvider(folder.getRoot());
            fail("an empty folder holds no firmware");
        } catch (FileNotFoundException expected) {
        }
        String[] names = { "main_v12.efw", "MAIN_V11.EFW", "boot2.efw", "graph.efw", "main_v12.cmp", "boot.cmp",
                           "readme.txt", "main.efw.txt" };
        for (int i = 0; i < names.length; i++)
            new File(folder.getRoot(), names[i]).createNewFile();
        // Image 1 takes both main files whatever their case, image 2 the boot file, image 3 the
        // graph file, image 4 none; readme.txt and main.efw.txt match no image, so the extension
        // has to end the name.
        assertEquals("[MAIN_V11.EFW, main_v12.efw]", files(eagle, 1));
        assertEquals("[boot2.efw]", files(eagle, 2));
        assertEquals("[graph.efw]", files(eagle, 3));
        assertEquals("[]", files(eagle, 4));
        FWUpdateFactory compressed = factory(2);
        // The compressed factory picks .cmp files in the same way and finds a provider once they
        // exist.
        assertEquals("[main_v12.cmp]", files(compressed, 1));
        assertEquals("[boot.cmp]", files(compressed, 2));
        assertNotNull(compressed.getProvider(folder.getRoot()));
    }
}
