/*
 * Gives the DNS configuration provider for hardware that has no DNS settings: every getter and
 * setter, for server addresses, DNS pairs, IP addresses and host names, throws
 * CmdUnsupportedException. A caller therefore learns from the exception, not from false, zero or
 * an empty array, that the feature is absent.
 */
package com.ibm.sysmgt.lib;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.network.DNSConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.network.DNSPair;

/**
 * The DNS configuration provider of hardware that has none (an expansion device): every call
 * fails with CmdUnsupportedException, as with EmptyProvider1.
 */
public class EmptyProvider2 implements DNSConfigProviderInterface
{
    protected CommSession session;

    public EmptyProvider2(CommSession _session) {
        session = _session;
    }

    /**
     * Throwing here, rather than returning false, keeps callers from reading the missing feature
     * as DNS being switched off.
     */
    public boolean getEnabled() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setEnabled(boolean b) throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The index is not checked, so any index throws the same exception.
     */
    public byte[] getDNSServerAddr(int index) throws SPException { throw new CmdUnsupportedException(); }
    public byte[][] getDNSServerAddr() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setDNSServerAddr(byte[] address, int index) throws SPException { throw new CmdUnsupportedException(); }
    public boolean setDNSServerAddr(int index, String address) throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Throws rather than returning 0, so the result can't be taken for a count of zero pairs.
     */
    public int getNumberPairSupported() throws SPException { throw new CmdUnsupportedException(); }
    public DNSPair[] getDNSPairs() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setDNSPair(int index, DNSPair pair) throws SPException { throw new CmdUnsupportedException(); }
    public byte[][] getIPAddr() throws SPException { throw new CmdUnsupportedException(); }
    public byte[] getIPAddr(int index) throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Setters throw before touching their arguments, so a null address array also gives
     * CmdUnsupportedException.
     */
    public boolean setIPAddr(byte[][] address) throws SPException { throw new CmdUnsupportedException(); }
    public boolean setIPAddr(int index, byte[] address) throws SPException { throw new CmdUnsupportedException(); }
    public String[] getHostname() throws SPException { throw new CmdUnsupportedException(); }
    public String getHostname(int index) throws SPException { throw new CmdUnsupportedException(); }
    public boolean setHostname(String[] hostnames) throws SPException { throw new CmdUnsupportedException(); }
    public boolean setHostname(int index, String hostname) throws SPException { throw new CmdUnsupportedException(); }
}
