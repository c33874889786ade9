import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Drives the extension through the example's AIR host, as AIR joins it. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {

    protected final AirHost host = new AirHost();

    @Before
    public void startHost() {
        host.start();
    }

    /** The lines were printed in this order (others may come between), and are then forgotten. */
    protected void expect(String... lines) {
        int i = 0;
        for (String printed : host.printed) {
            if (i < lines.length && printed.equals(lines[i])) {
                i++;
            }
        }
        if (i < lines.length) {
            fail("no \"" + lines[i] + "\" in order in " + host.printed);
        }
        host.printed.clear();
    }

    protected void signIn() throws Exception {
        host.line("signIn");
        host.line("answer OK");
        host.printed.clear();
    }

    protected static boolean logged(String message) {
        return ShadowLog.getLogsForTag("googlegameapi").stream().anyMatch(log -> log.msg.equals(message));
    }
}
