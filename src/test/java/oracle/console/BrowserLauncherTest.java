/*
 * Exercises the browser launching code against the script browser that TestBrowser installs,
 * checking which locations the script records, which alert dialogs show and which viewer frames
 * open. Launches and windows appear on other threads, so each test polls with await until a frame,
 * a dialog, a text or a count appears. The helpers find showing frames by title and dialogs by
 * type, and walk the component tree to read a pane's text or an alert's label and field. setUp
 * must run before any launch so that user.browser names the script.
 */
package oracle.console;

import static oracle.console.TestBrowser.await;
import static oracle.console.TestBrowser.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.JEditorPane;

import oracle.sysman.emSDK.client.guiComponent.util.IceBrowserComponent;

import org.junit.BeforeClass;
import org.junit.Test;

public class BrowserLauncherTest
{
    private static final String TOUR = "/qtour/index{0}/index.htm";
    private static final String TOUR_TEXT = "Welcome to the quick tour";

    @BeforeClass
    public static void setUp() throws Exception {
        TestBrowser.install();
        // A fixed locale makes "{0}" in TOUR resolve to the same localized file on every machine.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void usageOnMissingLocationOrUnknownOption() throws Exception {
        // usage runs BrowserLauncher in a fresh JVM, and both calls expect exit status 1 and the
        // usage text on standard error.
        assertTrue(usage().startsWith("usage: [-q] location"));
        assertTrue(usage("-x", "page.htm").startsWith("Unrecognized parameter: -x\nusage: [-q] location"));
    }

    @Test
    public void addressOpensInBrowser() throws Exception {
        BrowserLauncher.showURLInBrowser(null, null, "http://localhost:7777/em");
        await(() -> opened("http://localhost:7777/em") == 1);
    }

    @Test
    public void failingBrowserAlertsWithTheAddress() throws Exception {
        BrowserLauncher.showURLInBrowser(null, null, "http://localhost:7777/fail");
        // The script exits 3 for any location holding "fail", so the launch fails and the alert is
        // expected to carry message id Vta-1000 and the address in its text field.
        assertEquals("Vta-1000 http://localhost:7777/fail", closeAlert());
    }

    @Test
    public void pageFailingInBrowserOpensInViewer() throws Exception {
        String page = page("fail.htm");
        BrowserLauncher.showFileInBrowser(null, null, page);
        // The viewer frame's title is the page path, and the script still received the page once
        // before it.
        Frame viewer = await(() -> frame(page));
        assertEquals(1, opened(page));
        await(() -> text(viewer).contains("A local page"));
        close(viewer);
    }

    @Test
    public void appletContextGetsTheDocument() throws Exception {
        List<Object> shown = Collections.synchronizedList(new ArrayList<>());
        // The proxy records the arguments of every call made on the context, so the test can see
        // what the launcher asked the applet context to show.
        AppletContext context = (AppletContext)Proxy.newProxyInstance
            (getClass().getClassLoader(), new Class[] { AppletContext.class },
             (proxy, method, args) -> shown.addAll(Arrays.asList(args)));
        String page = page("applet.htm");
        BrowserLauncher.showFileInBrowser(null, context, page);
        await(() -> !shown.isEmpty());
        // The test expects the canonical file URL with target "_blank", and that the script
        // browser is never run.
        assertEquals("[file:" + new File(page).getCanonicalPath() + ", _blank]", shown.toString());
        assertEquals(0, opened(page));
    }

    @Test
    public void browserExitStatusDecidesTheResult() {
        EMviewer.init("user.browser");
        // The script exits 0 for this address and 3 for the next, so the result follows the
        // browser's exit status.
        assertTrue(ViewerNativeBrowserProxy.setURL_wait("http://localhost/ok"));
        assertFalse(ViewerNativeBrowserProxy.setURL_wait("http://localhost/fail"));
        String browser = PreferenceManager.getPreference(Viewer.BROWSER_PATH);
        // A browser path that names no file must also give false; the finally restores the path so
        // that later tests still use the script.
        PreferenceManager.setPreference(Viewer.BROWSER_PATH, browser + ".missing");
        try {
            assertFalse(ViewerNativeBrowserProxy.setURL_wait("http://localhost/ok"));
        } finally {
            PreferenceManager.setPreference(Viewer.BROWSER_PATH, browser);
        }
    }

    @Test
    public void onlyWindows9xNamesAreWindows9x() throws Exception {
        assertEquals(ViewerUtils.WINDOWS_NT, osFor("Windows Server 2019"));
        assertEquals(ViewerUtils.WINDOWS_9X, osFor("Windows 98"));
    }

    @Test
    public void quickTourShowsInViewerWindow() throws Exception {
        assertTrue(BrowserLauncher.showInQuickTour(null, TOUR));
        Frame viewer = await(() -> frame("Quick Tour"));
        // The tour window is expected at exactly 810 by 560.
        assertEquals(new Dimension(810, 560), viewer.getSize());
        await(() -> text(viewer).contains(TOUR_TEXT));
        close(viewer);
    }

    @Test
    public void missingTourAlertsWithThePath() throws Exception {
        // Starting at true proves that the call returned false rather than never writing the flag.
        boolean[] shown = { true };
        // The alert is modal and runAlert returns only once it is closed, so the call runs on its
        // own thread while this thread closes the alert.
        Thread tour = new Thread(() -> shown[0] = BrowserLauncher.showInQuickTour(null, "/qtour/missing{0}.htm"));
        tour.start();
        assertEquals("Vta-1002 /qtour/missing{0}.htm", closeAlert());
        // Joining makes the value written by the tour thread visible here.
        tour.join();
        assertFalse(shown[0]);
    }

    @Test
    public void callersOwnViewerShowsTheTour() throws Exception {
        Frame own = new Frame();
        IceBrowserComponent viewer = new IceBrowserComponent("own");
        own.add(viewer.getICEBrowserPanel());
        // Given the caller's viewer, the same component comes back and its enclosing frame takes
        // the "Quick Tour" title.
        assertSame(viewer, BrowserLauncher.showInQuickTour(null, viewer, getClass().getName(), TOUR));
        assertSame(own, await(() -> frame("Quick Tour")));
        await(() -> text(own).contains(TOUR_TEXT));
        close(own);
    }

    private static String usage(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList
            (System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
             "oracle.console.BrowserLauncher"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).start();
        // Standard error is read to its end before waitFor, so the child cannot block on a full
        // pipe.
        String err = new String(process.getErrorStream().readAllBytes());
        assertEquals(1, process.waitFor());
        return err;
    }

    /** The system that ViewerUtils, loaded afresh, finds for an os.name. */
    private static Object osFor(String name) throws Exception {
        String os = System.getProperty("os.name");
        System.setProperty("os.name", name);
        try {
            URL classes = ViewerUtils.class.getProtectionDomain().getCodeSource().getLocation();
            // A class loader with no parent loads ViewerUtils again, so its static state is built
            // from the changed os.name rather than reused.
            Class<?> utils = Class.forName(ViewerUtils.class.getName(), true,
                                           new URLClassLoader(new URL[] { classes }, null));
            Method getOS = utils.getMethod("getOS");
            getOS.setAccessible(true);
            return getOS.invoke(null);
        } finally {
            // os.name is restored even when loading fails, so other tests still see the real
            // system.
            System.setProperty("os.name", os);
        }
    }

    private static String page(String name) throws Exception {
        return Files.writeString(TestBrowser.DIR.resolve(name), "<html><body>A local page</body></html>")
            .toString();
    }

    private static Frame frame(String title) {
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && title.equals(f.getTitle()))
                return f;
        // null means not showing yet, which await treats as keep waiting.
        return null;
    }

    private static String text(Frame f) {
        return find(f, JEditorPane.class).getText();
    }

    /** Closes the alert that shows, answering its message id and its field. */
    private static String closeAlert() throws Exception {
        Dialog alert = await(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing())
                    return (Dialog)w;
            return null;
        });
        // The label reads "NAME-id: text", so the part before the first colon is the message id,
        // such as Vta-1000.
        String id = find(alert, Label.class).getText().split(":")[0];
        String location = find(alert, TextField.class).getText();
        // closed again until runAlert returns: a close just as it shows may come before its wait
        await(() -> {
            alert.dispatchEvent(new WindowEvent(alert, WindowEvent.WINDOW_CLOSING));
            return !alert.isDisplayable();
        });
        return id + " " + location;
    }

    private static void close(Window w) throws Exception {
        w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
        // The closing event only reaches the window's listeners, so the test waits until the
        // window is actually hidden.
        await(() -> !w.isShowing());
    }

    /**
     * Depth first: c itself if it matches, otherwise the first match among its children in order,
     * or null.
     */
    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c))
            return type.cast(c);
        if (c instanceof Container)
            for (Component child : ((Container)c).getComponents()) {
                T found = find(child, type);
                if (found != null)
                    return found;
            }
        return null;
    }
}
