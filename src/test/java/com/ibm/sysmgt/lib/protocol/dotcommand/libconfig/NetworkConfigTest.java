/*
 * Checks the network configuration providers against logon-seeded sessions: IP interface settings
 * and DHCP, DNS servers and name pairs, both SNMP providers and the SLP attribute string. Each
 * test reads the seeded values, writes new ones through setters and confirms them with a fresh
 * read. It then checks that out-of-range indexes, malformed addresses and unsupported values are
 * refused with DataInvalidException or CmdUnsupportedException. Addresses are compared as dotted
 * strings produced by the ip helper.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.StandInSession;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.libconfig.network.DNSPair;
import com.ibm.sysmgt.lib.libconfig.network.IPConfig;
import com.ibm.sysmgt.lib.libconfig.network.SNMPConfigProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import org.junit.Test;

public class NetworkConfigTest extends StandInSession {

    /**
     * Formats a 4-byte address as dotted text through IPConfig.IPToString, so assertions compare
     * readable strings rather than signed byte arrays.
     */
    static String ip(byte[] addr) {
        return new IPConfig().IPToString(addr);
    }

    static final byte[] LOOP_7 = { 127, 0, 0, 7 };

    @Test
    public void interfaceSettingsAndDHCPSetAndReadBack() throws Exception {
        // The provider is built for interface 2, so it reads the 8.n.2 commands. 8.2.2 = 00 leaves
        // DHCP off, and 8.7 packs the DHCP-assigned address, mask, gateway and hostname into one
        // reply.
        IPConfigProvider ipc = new IPConfigProvider(2, logon("8.2.2 = 00\n8.3.2 = 7f 00 00 05\n"
            + "8.4.2 = ff 00 00 00\n8.5.2 = 7f 00 00 01\n8.6.2 = \"sp-two\" 00\n"
            + "8.7 = 7f 00 00 09 ff ff 00 00 7f 00 00 01 \"leased\" 00\n"));
        IPConfig c = ipc.getActiveIPConfig();                // DHCP off: the static settings
        assertEquals("127.0.0.5", ip(c.getHostIPAddress()));
        assertEquals("255.0.0.0", ip(c.getNetMask()));
        assertEquals("127.0.0.1", ip(c.getGatewayIPAddress()));
        assertEquals("sp-two", c.getHostname());
        c.setHostIPAddress(LOOP_7);
        c.setHostname("renamed");
        // setIPConfig writes the whole edited object back; the getIPConfig below shows the new
        // host and hostname together with the gateway from the separate string setter.
        assertTrue(ipc.setIPConfig(c));
        assertTrue(ipc.setGatewayIPAddress("127.0.0.2"));
        c = ipc.getIPConfig();
        assertEquals("127.0.0.7", ip(c.getHostIPAddress()));
        assertEquals("127.0.0.2", ip(c.getGatewayIPAddress()));
        assertEquals("renamed", ipc.getHostname());

        // Switching to DHCP-then-static makes isDHCPEnabled true and makes getActiveIPConfig
        // return the 8.7 values instead of the static ones.
        assertTrue(ipc.setIPConfigMethod(IPConfig.IP_CONFIG_METHOD_DHCP_THEN_STATIC));
        assertEquals(IPConfig.IP_CONFIG_METHOD_DHCP_THEN_STATIC, ipc.getIPConfigMethod());
        assertTrue(ipc.isDHCPEnabled());
        c = ipc.getActiveIPConfig();                         // the settings DHCP assigned
        assertEquals("127.0.0.9", ip(c.getHostIPAddress()));
        assertEquals("255.255.0.0", ip(c.getNetMask()));
        assertEquals("leased", c.getHostname());
        ipc.setDHCPEnabled(false);
        assertEquals(IPConfig.IP_CONFIG_METHOD_STATIC, ipc.getIPConfigMethod());
    }

    @Test
    public void badMethodAddressOrInterfaceIsRefused() throws Exception {
        DCCommSession session = logon("8.2.2 = 00\n8.3.2 = 7f 00 00 05\n");
        IPConfigProvider ipc = new IPConfigProvider(2, session);
        try {
            // Method 3 is outside the accepted values and is refused as unsupported, not as
            // invalid data.
            ipc.setIPConfigMethod((byte) 3);
            fail("method 3");
        } catch (CmdUnsupportedException expected) {
        }
        try {
            // A non-numeric string and a 6-byte array both fail address validation with
            // DataInvalidException.
            ipc.setHostIPAddress("no address");
            fail("bad address");
        } catch (DataInvalidException expected) {
        }
        try {
            ipc.setHostIPAddress(new byte[6]);
            fail("6-byte address");
        } catch (DataInvalidException expected) {
        }
        // The same session has no 8.n.1 replies: the method getter yields 0 rather than throwing,
        // while isDHCPEnabled throws CmdUnsupportedException.
        IPConfigProvider none = new IPConfigProvider(1, session);   // no interface 1
        assertEquals(0, none.getIPConfigMethod());
        try {
            none.isDHCPEnabled();
            fail("interface 1");
        } catch (CmdUnsupportedException expected) {
        }
    }

    @Test
    public void dnsServersAndPairsSetAndReadBack() throws Exception {
        // 8.8 = 01 seeds DNS on; 8.9.n are two server addresses, and 8.10.n and 8.11.n are the
        // address and hostname halves of two pairs.
        DNSConfigProvider dns = new DNSConfigProvider(logon("8.8 = 01\n8.9.1 = 7f 00 00 02\n"
            + "8.9.2 = 7f 00 00 03\n8.10.1 = 7f 00 00 04\n8.10.2 = 7f 00 00 05\n"
            + "8.11.1 = \"one\" 00\n8.11.2 = \"two\" 00\n"));
        assertTrue(dns.getEnabled());
        dns.setEnabled(false);
        assertFalse(dns.getEnabled());
        // Server indexes are 1-based: index 2 replaces the second entry, and index 3 of two throws
        // below.
        assertTrue(dns.setDNSServerAddr(2, "127.0.0.7"));
        byte[][] servers = dns.getDNSServerAddr();
        assertEquals(2, servers.length);
        assertEquals("127.0.0.2", ip(servers[0]));
        assertEquals("127.0.0.7", ip(servers[1]));
        // setDNSPair(1, ...) replaces pair 1, which sits at array index 0, and leaves pair 2's
        // hostname as seeded.
        assertTrue(dns.setDNSPair(1, new DNSPair(LOOP_7, "seven")));
        DNSPair[] pairs = dns.getDNSPairs();
        assertEquals(2, dns.getNumberPairSupported());
        assertEquals("127.0.0.7", ip(pairs[0].getIPAddr()));
        assertEquals("seven", pairs[0].getHostname());
        assertEquals("two", dns.getHostname()[1]);
        try {
            dns.getDNSServerAddr(3);
            fail("server 3 of 2");
        } catch (DataInvalidException expected) {
        }
    }

    /** Both SNMP providers share one path; Wiseman's differs only in its commands (8.12, Falcon 8.13). */
    @Test
    public void snmpSetAndReadBack() throws Exception {
        // One session holds the 8.13 tree built by snmpSeed plus a single 8.12.3 contact name.
        // FalconSNMPConfigProvider runs the full shared check, while WisemanSNMPConfigProvider's
        // contact read shows that it reads from 8.12.
        DCCommSession session = logon(snmpSeed("8.13") + "8.12.3 = \"wiseman\" 00\n");
        snmp(new FalconSNMPConfigProvider(session));
        assertEquals("wiseman", new WisemanSNMPConfigProvider(session).getContactName());
    }

    /**
     * Builds the SNMP seed under prefix p: traps on, agent off, contact and location, two
     * community names, two addresses for community 1 and one for community 2, and one hostname for
     * each community.
     */
    static String snmpSeed(String p) {
        return p + ".1 = 01\n" + p + ".2 = 00\n" + p + ".3 = \"admin\" 00\n" + p + ".4 = \"lab\" 00\n"
            + p + ".5.1 = \"public\" 00\n" + p + ".5.2 = \"private\" 00\n"
            + p + ".6.1.1 = 7f 00 00 01\n" + p + ".6.1.2 = 7f 00 00 02\n" + p + ".6.2.1 = 7f 00 00 03\n"
            + p + ".7.1.1 = \"mgr\" 00\n" + p + ".7.2.1 = \"nms\" 00\n";
    }

    /**
     * Runs one read-write sequence through the interface, so any implementing provider can reuse
     * the checks; community and entry indexes are 1-based.
     */
    void snmp(SNMPConfigProviderInterface snmp) throws Exception {
        assertTrue(snmp.trapsEnabled());                     // seeded values first
        assertFalse(snmp.agentEnabled());
        assertEquals("admin", snmp.getContactName());
        snmp.trapsEnabled(false);
        snmp.agentEnabled(true);
        assertFalse(snmp.trapsEnabled());
        assertTrue(snmp.agentEnabled());
        snmp.setContactName("ops");
        assertEquals("ops", snmp.getContactName());
        assertEquals("lab", snmp.getSystemLocation());
        assertEquals(2, snmp.getNumberCommunitiesSupported());
        snmp.setCommunityName(2, "traps");
        assertEquals("public", snmp.getCommunityNames()[0]);
        assertEquals("traps", snmp.getCommunityName(2));
        // setCommunityAddr replaces community 1's whole address list with the array given, so two
        // addresses read back.
        snmp.setCommunityAddr(1, new byte[][] { LOOP_7, { 127, 0, 0, 8 } });
        byte[][] addr = snmp.getCommunityAddr(1);
        assertEquals(2, addr.length);
        assertEquals("127.0.0.8", ip(addr[1]));
        // setCommunityHostname(2, 1, ...) sets entry 1 of community 2 and leaves community 1's
        // seeded hostname unchanged.
        snmp.setCommunityHostname(2, 1, "collector");
        assertEquals("collector", snmp.getCommunityHostnames(2)[0]);
        assertEquals("mgr", snmp.getCommunityHostname(1, 1));
        // Community 2 was seeded with one address, so its entry 2 is out of range.
        try {
            snmp.getCommunityAddr(2, 2);
            fail("entry 2 of 1");
        } catch (DataInvalidException expected) {
        }
    }

    @Test
    public void slpAttributeString() throws Exception {
        // 8.1 returns the attribute list as one string, and the provider hands it back exactly as
        // seeded.
        SLPAttributeListProvider slp = new SLPAttributeListProvider(logon("8.1 = \"(name=sp1),(type=x)\" 00\n"));
        assertEquals("(name=sp1),(type=x)", slp.getSLPAttributeListString());
    }
}
