/*
 * Checks that LaunchBrowser reads the console port from an instance's emoms.properties and opens
 * the console address in the script browser.
 */
package oracle.console;

import static oracle.console.TestBrowser.await;
import static oracle.console.TestBrowser.opened;
import static org.junit.Assert.assertThrows;

import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;

public class LaunchBrowserTest
{
    @BeforeClass
    public static void setUp() throws Exception {
        TestBrowser.install();
    }

    @Test
    public void opensConsoleAddressWithPortOfEmoms() throws Exception {
        // This instance serves only to learn the host name that names the config directory.
        String host = new LaunchBrowser("", "", "false", "false").getHostName();
        Path config = Files.createDirectories
            (TestBrowser.DIR.resolve("home/" + host + "_orcl/sysman/config"));
        Files.writeString(config.resolve("emoms.properties"),
                          "oracle.sysman.emSDK.svlt.ConsoleServerPort=5500\n");
        String home = TestBrowser.DIR.resolve("home").toString();
        String url = "http://" + host + ":5500/em";

        // Both launches are expected to open the same address, whatever the fourth flag.
        new LaunchBrowser(home, "orcl", "true", "false");
        new LaunchBrowser(home, "orcl", "true", "true");
        await(() -> opened(url) == 2);
        // A SID without a config directory throws when the third flag is "true", and the next line
        // expects no exception when it is "false".
        assertThrows(FileNotFoundException.class, () -> new LaunchBrowser(home, "none", "true", "false"));
        new LaunchBrowser(home, "none", "false", "false");
    }
}
