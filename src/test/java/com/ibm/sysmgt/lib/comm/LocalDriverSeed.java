package com.ibm.sysmgt.lib.comm;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Points the driver stand-ins (stubs.LocalDrivers) at a seed, before the JVM's first driver call. */
public class LocalDriverSeed {

    public static void use(String seed) throws IOException {
        File file = File.createTempFile("driver", ".seed");
        // Removed only when the JVM exits, since the driver reads the file after this method
        // returns.
        file.deleteOnExit();
        // ISO-8859-1 maps each char to exactly one byte, so the file holds the seed's characters
        // one for one.
        Files.write(file.toPath(), seed.getBytes("ISO-8859-1"));
        // Has to be set before the first driver call in this JVM; see the class comment.
        System.setProperty("stubs.driver.seed", file.getPath());
    }
}
