/*
 * Checks the extension's function table through AirHost: each key maps to a handler whose class
 * names that key, and every handler turns away a wrong argument count. It also checks that
 * GetVersionCode prints only the version.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import air.com.durinsoft.Block.GetVersionCode;

import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.misanix.ane.googlegameapi.OOOHome;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ExtensionTest extends HostTestBase {

    @Test
    public void contextRegistersEachKeyToItsOwnHandler() throws Exception {
        // Each handler class has a public static KEY, read by reflection, that must equal the name
        // it is registered under.
        assertEquals(25, host.functions.size());
        for (Map.Entry<String, FREFunction> e : host.functions.entrySet()) {
            assertEquals(e.getKey(), e.getValue().getClass().getField("KEY").get(null));
        }
    }

    @Test
    public void wrongArgumentCountReturnsTheDefaultWithoutReachingHome() {
        List<String> booleans = Arrays.asList("signIn", "isConnecting", "isConnected", "broadcast", "broadcastTo",
                "broadcastToOthers", "isInterstitialLoaded");
        FREObject a = FREObject.newObject("a");
        for (Map.Entry<String, FREFunction> e : host.functions.entrySet()) {
            String name = e.getKey();
            // Four arguments are a wrong count for every function: boolean ones return false,
            // getParticipants returns an empty JSON object, and the rest return null, which
            // String.valueOf prints as "null".
            FREObject ret = e.getValue().call(host.context, new FREObject[] {a, a, a, a});
            assertEquals(name, booleans.contains(name) ? "false" : name.equals("getParticipants") ? "{ }" : "null",
                    String.valueOf(ret));
            assertTrue(name, logged(name + ": invalid argments"));
        }
        // start() set home to null, and no call got far enough to create it.
        assertNull(OOOHome.home);
    }

    @Test
    public void getVersionCodePrintsTheVersionOnly() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped to catch what main prints, and is put back in finally even if main
        // throws.
        System.setOut(new PrintStream(printed));
        try {
            GetVersionCode.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("1.0.4" + System.lineSeparator(), printed.toString());
    }
}
