package com.ibm.sysmgt.lib.protocol.dotcommand.fwupdate;

import com.ibm.sysmgt.lib.fwupdate.FWUpdateFactory;
import com.ibm.sysmgt.lib.fwupdate.FWUpdateProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * What the firmware factories of dot-command SPs share. An SP holds the firmware images its VPD
 * reports (SPC_STAT_VPD_SPFIRM_MAIN, _BOOT, _GRAPH): image (interface) 1 the main application,
 * 2 the boot ROM, 3 remote graphics. A firmware folder holds a file per image, named after it
 * ("main", "boot", "graph", in any case, then anything) with the extension of the SP's kind of
 * firmware.
 */
abstract class DCFirmwareFactory extends FWUpdateFactory {

    /**
     * The order matters: index i holds the name of image i + 1.
     */
    static final String[] IMAGES = { "main", "boot", "graph" };

    protected DCCommSession session;
    /** the extension of the firmware files, in lower case */
    protected String extension;

    protected DCFirmwareFactory(DCCommSession _session, String _extension) {
        session = _session;
        extension = _extension;
    }

    /**
     * Accepts the files of image _interface (1 to 3); for any other number, none.
     */
    public FilenameFilter getFileFilter(final int _interface) {
        return new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // The name is lower-cased before matching, so the image names and the extension
                // must be lower case.
                name = name.toLowerCase();
                // The range check comes first, so numbers outside 1..3 match nothing and never
                // index past IMAGES.
                return _interface >= 1 && _interface <= IMAGES.length
                    && name.startsWith(IMAGES[_interface - 1]) && name.endsWith(extension);
            }
        };
    }

    /**
     * The update of the session's SP from the firmware files of the folder, found with
     * getFileFilter; FileNotFoundException when it is no folder or holds none.
     */
    public FWUpdateProvider getProvider(File _oFirmwareDir) throws FileNotFoundException, IOException {
        if (!_oFirmwareDir.isDirectory())
            throw new FileNotFoundException(_oFirmwareDir + " is not a folder");
        // images[i] holds the files of image i + 1; an image may have several files or none.
        File[][] images = new File[IMAGES.length][];
        int found = 0;
        for (int i = 0; i < IMAGES.length; i++) {
            images[i] = _oFirmwareDir.listFiles(getFileFilter(i + 1));
            // listFiles returns null on an I/O error, which is told apart here from a folder with
            // no matching files.
            if (null == images[i])
                throw new IOException("Can not read " + _oFirmwareDir);
            found += images[i].length;
        }
        // Missing files for some images are allowed; only a folder with none at all is an error.
        if (0 == found)
            throw new FileNotFoundException("No " + extension + " firmware files in " + _oFirmwareDir);
        return new Update(session, images);
    }

    /** The session's SP and the firmware files for each of its images. */
    static class Update implements FWUpdateProvider {
        DCCommSession session;
        File[][] images;

        Update(DCCommSession _session, File[][] _images) {
            session = _session;
            images = _images;
        }
    }
}
