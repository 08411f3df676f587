package oracle.console;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.function.Supplier;

/**
 * The browser of the tests: a script, named by user.browser, that records
 * each location it is given and exits 3 when the location holds "fail".
 */
class TestBrowser
{
    /**
     * Both paths stay null until install() runs.
     */
    static Path DIR;
    static Path LOG;

    /** Makes the browser the one that user.browser names; call before any launch. */
    static void install() throws IOException {
        DIR = Files.createTempDirectory("browser");
        LOG = DIR.resolve("opened");
        Path script = DIR.resolve("browser.sh");
        Files.writeString(script, "#!/bin/sh\necho \"$1\" >> '" + LOG + "'\n"
                          + "case \"$1\" in *fail*) exit 3;; esac\n");
        // The launcher runs the script directly, so it must be executable, and /bin/sh must exist.
        script.toFile().setExecutable(true);
        System.setProperty("user.browser", script.toString());
    }

    /** How many times the browser was given this location. */
    static int opened(String location) {
        try {
            // Counts lines that equal the location exactly; gives 0 before the first launch
            // creates the log.
            return Files.exists(LOG) ? Collections.frequency(Files.readAllLines(LOG), location) : 0;
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
    }

    /** Waits up to ten seconds for a value that is neither null nor false. */
    static <T> T await(Supplier<T> check) throws InterruptedException {
        // 200 tries of 50 ms each make ten seconds.
        for (int i = 0; i < 200; i++) {
            T value = check.get();
            // Boolean.FALSE counts as not ready, so plain boolean checks can be awaited.
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            Thread.sleep(50);
        }
        fail("timed out");
        // fail always throws; this return only satisfies the method's type.
        return null;
    }
}
