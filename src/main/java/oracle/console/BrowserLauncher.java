/*
 * Opens a local file or URL in an external browser, or a class-relative HTML resource in an
 * embedded browser window, and shows an error dialog when that fails. The public file and URL
 * methods return at once and hand the work to BrowserRunnable, whose thread calls the underscore
 * methods. Those methods try the caller's applet context first, then the native browser through
 * EMviewer, and for files an embedded window as the last step. The static flag
 * m_s_exitQuickTourOnClose is set by main before dispatching, and it makes closing the error
 * dialog or the embedded window end the JVM.
 */
package oracle.console;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.lwText.LWTextComponent;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.sysman.emSDK.client.guiComponent.alert.AppAlert;
import oracle.sysman.emSDK.client.guiComponent.util.IceBrowserComponent;
import oracle.sysman.emSDK.client.guiComponent.util.WindowClosingAdapter;
import oracle.sysman.emSDK.common.nls.ImageBundle;
import oracle.sysman.emSDK.common.nls.MessageBundle;
import oracle.sysman.vxx.VxxResourceUtil;
import oracle.sysman.vxx.vxxt.VxxtTRACE;

/**
 *    Usage:
 *
 *    1. BrowserLauncher.<method> take a java.awt.Frame object for the
 *    first argument.
 *
 *    2. You can pass null to the Frame object, but BrowserLauncher will
 *    still display an error dialog if error occurs.
 *
 *    3. Therefore, pass in the Frame object instead of null so that
 *    the error dialog does not appear out of nowhere.
 */
public class BrowserLauncher
{
    /**
     * All members are static, so no instance is ever made.
     */
    private BrowserLauncher() {
    }

    /**
     * Shows a blocking error dialog that names the failed location in a read-only text field;
     * bQuickTour picks both the message key and the help topic.
     */
    private static void alert(Frame parentFrame, boolean bQuickTour, String name)
    {
        Frame parent = parentFrame;
        String sText = MessageBundle.getMessageBundle("Vta").getMessage
            ((bQuickTour == true) ? "1002" : "1000", true);
        
        
        int style = 1;
        // Bit 8 is added to the style only when the caller gave a frame; otherwise a new
        // BufferedFrame becomes the dialog's owner.
        if (parent != null)
            style |= 8;
        else
            parent = new BufferedFrame();
        
        AppAlert alert = new AppAlert(parent, sText, 2,
                                    style);

        String sTopic = ( bQuickTour ? "BrowserLauncher_quicktourError" :
                          "BrowserLauncher_browserError" );
        alert.setHelpBook("master");
        alert.setHelpTopic(sTopic);

        LWTextComponent messageText = new LWTextField(name, 50);
        messageText.setEditable(false);
        
        alert.setExtraComponent(messageText);
        alert.runAlert();
        // When the program is started from main, dismissing the dialog ends the process.
        if (m_s_exitQuickTourOnClose)
            System.exit(0);
    }
    
    /**
     * Returns true before anything is shown: the attempt runs on a new thread, and a failure is
     * reported only through the error dialog.
     */
    public static boolean showFileInBrowser(Frame frame, Object resourceOwner, String urlFile)
    {
        BrowserRunnable.showLater(frame, resourceOwner, urlFile, false);
        return true;
    }
    /**
     * Opens the file in a new embedded window only when both the applet context and the native
     * browser fail, and alerts only when that window cannot be opened either.
     */
    static boolean _showFileInBrowser(Frame frame, Object resourceOwner, String urlFile)
    {
        if (showFileInBrowserOnly(resourceOwner, urlFile))
            return true;
        // A null component asks for a new window. A path that cannot be made canonical gives a
        // null URL, so the call returns null without its own dialog and the alert below reports
        // the failure.
        if (null != showInQuickTour(frame, null, safeGetFileURL(urlFile), false,
                urlFile))
            return true;
        alert(frame, false, urlFile);
        return false;
    }
    
    private static boolean showFileInBrowserOnly(Object resourceOwner, String urlFile)
    {
        // A null path fails here, and the chain above then ends in the alert.
        if (urlFile == null)
            return false;
            
        URL url = safeGetFileURL(urlFile);
        // Without an applet context or a usable URL this step is skipped, and the native browser
        // then gets the raw path string rather than the file URL.
        if (showInBrowser(safeGetAppletContext(resourceOwner), url))
            return true;
        if (setURL(urlFile))
            return true;
            
        return false;
    }
    
    public static boolean showURLInBrowser(Frame frame, Object resourceOwner, String strURL)
    {
    
        BrowserRunnable.showLater(frame, resourceOwner, strURL, true);
        return true;
    }
    /**
     * Unlike files, a URL that no browser accepts gets no embedded-window fallback and goes
     * straight to the alert.
     */
    static boolean _showURLInBrowser(Frame frame, Object resourceOwner, String strURL)
    {
    
        // A malformed or null string gives a null URL, which only skips the applet-context step.
        URL url = safeGetURL(strURL);
        if (showInBrowser(safeGetAppletContext(resourceOwner), url))
            return true;
        if (setURL(strURL))
            return true;
            
        alert(frame, false, strURL);
        return false;
    }
    
    private static AppletContext safeGetAppletContext(Object resourceOwner)
    {
        // Accepts a context directly, or asks an applet for its own; any other owner, including
        // null, gives null.
        if (resourceOwner instanceof AppletContext)
            return (AppletContext)resourceOwner;
        try {
            if (resourceOwner instanceof Applet)
                return ((Applet)resourceOwner).getAppletContext();
        } catch (java.lang.NullPointerException x) {
            // no applet context available
        }
        return null;
    }
    
    private static URL safeGetFileURL(String urlFile)
    {
        // Example: a relative "docs/a.htm" read from /opt/app becomes "file:/opt/app/docs/a.htm".
        // The "/" prefix gives a drive path such as "C:\docs" the form "file:/C:\docs". A failure
        // in canonicalizing the path or building the URL returns null.
        try {
            if (urlFile != null) {
                String s = new File(urlFile).getCanonicalPath();
                if (!s.startsWith("/"))
                    s = "/" + s;
                return new URL(FILE_PROTOCOL + ":" + s);
            }
        } catch (java.net.MalformedURLException x) {
        } catch (java.io.IOException x1) {
        }
        return null;
    }
    
    private static URL safeGetURL(String strURL)
    {
        try {
            if (strURL != null) {
                return new URL(strURL);
            }
        } catch (java.net.MalformedURLException x) {
        }
        return null;
    }
    
    private static boolean showInBrowser(AppletContext ac, URL url)
    {
        if (null != ac && null != url) {
            // The "_blank" target asks the applet context to open the document in a new window.
            ac.showDocument(url, DOCUMENT_NAME);
            return true;
        }
        return false;
    }
    
    private static boolean setURL(String url)
    {
        // init sets the browser preferences only on its first call. setURL then blocks until the
        // started browser process exits and returns true only for exit code 0, which is why the
        // public entry points run this on their own thread.
        EMviewer.init(BROWSER_PROPERTY);
        return EMviewer.setURL(url);
    }

    
    /**
     * Runs on the caller's thread and resolves the path as a localized resource relative to this
     * class. The window gets the plain closing listener unless the exit flag is set.
     */
    public static boolean showInQuickTour(Frame frame, String urlFile)
    {
        return showInQuickTour(frame, null, BrowserLauncher.class,
                               urlFile, false) != null;
    }
    
    /**
     * Returns the browser component it used, or null after an alert; passing the component from an
     * earlier call reuses that window instead of opening another.
     */
    public static Object showInQuickTour(Frame frame, Object iceBrowserComponent,
                                         Object resourceOwner, String urlFile)
    {
        return showInQuickTour(frame, iceBrowserComponent, resourceOwner, urlFile, true);
    }
    
    private static Object showInQuickTour( Frame frame,
                                           Object iceBrowserComponent, Object resourceOwner, String urlFile, boolean bEventQuickTour)
    {
        URL url = getQuickTourURL(resourceOwner, urlFile);
        Object viewer = showInQuickTour(frame, iceBrowserComponent, url, bEventQuickTour,
                                      MessageBundle.getMessageBundle("EmSDK").getMessage("3035", false));
        // The alert names the resolved URL when one was found, otherwise the path as given.
        if (url != null)
            urlFile = url.toString();
        if (viewer == null)
            alert(frame, true, urlFile);

        return viewer;
    }
    
    
    
    /**
     * With no class to resolve against, no URL is built and the caller alerts.
     */
    private static URL getQuickTourURL(Object resourceOwner, String localizedResourcePath)
    {
        Class oc = getClass(resourceOwner);
        if (oc == null)
            return null;
        return VxxResourceUtil.getLocalizedResource(oc, localizedResourcePath);
    }
    
    /**
     * Only a Class, or a String naming a loadable class, yields a class; any other object,
     * including an instance, gives null, and an unknown class name is traced.
     */
    private static Class getClass(Object objectOrClassOrPath)
    {
        if (objectOrClassOrPath instanceof Class)
            return (Class)objectOrClassOrPath;

        try {
            if (objectOrClassOrPath instanceof String)
                return Class.forName((String)objectOrClassOrPath);

        } catch (ClassNotFoundException x1) {
            VxxtTRACE.out(x1);
        }
        return null;
    }

    /**
     * A null URL returns null here without any dialog, and callers decide whether to alert.
     */
    private static Object showInQuickTour(Frame frame,
                                          Object iceBrowserComponent, URL url, boolean bEventQuickTour, String sTitle)
    {

       if (url == null)
            return null;

        IceBrowserComponent ibc = (IceBrowserComponent)iceBrowserComponent;
        Frame container = null;
        Component component = null;

        // A reused component's panel must sit directly in a Frame, because its parent is cast to
        // Frame and then retitled and resized below.
        if (ibc != null) {
            component = ibc.getICEBrowserPanel();
            container = (Frame)component.getParent();
        } else {
            ibc = new IceBrowserComponent("QuickTour");
            container = new BufferedFrame();
            container.setLayout(new BorderLayout());
            container.add(BorderLayout.CENTER, ibc.getICEBrowserPanel());
        }

        ibc.setHtmlBrowserResource(url);
        container.setTitle(sTitle);
        container.setSize(810,560);

        Image image = null;
        if (frame != null)
            image = frame.getIconImage();

        // The icon comes from the caller's frame when it has one, otherwise from the image bundle.
        if (image == null)
            image = new ImageBundle("Vtc").getImage("0001");

        container.setIconImage(image);


        // QTListenerWL is one shared instance whose exit choice is fixed by its first request.
        // main sets the flag before any window opens, so a run from main exits on close, while
        // event tours opened inside a host only hide the window.
        if ((!m_s_exitQuickTourOnClose) && (!bEventQuickTour))
            container.addWindowListener(WindowClosingAdapter.getWindowClosingAdapter());
        else
            container.addWindowListener(QTListenerWL.getQTListenerWL(m_s_exitQuickTourOnClose));
        container.show();
        return ibc;
    }


    public static final void main(String[] parms)
    {
        VxxtTRACE.enableDebugTracing();

        VxxtTRACE.configure (false, true, false, false, "", false);

        boolean isQuickTour = false;
        int i = 0;
        String location = null;
        boolean isURL = false;

        for( i = 0; i < parms.length; i++) {
            String s = parms[i];
            if (s.charAt(0) == '-') {
                if (s.equalsIgnoreCase("-q"))
                    isQuickTour = true;
                else if (s.equalsIgnoreCase("-u"))
                    isURL = true;
                else {
                    location = null;
                    VxxtTRACE.out("Unrecognized parameter: "+s);
                    break;
                }
            }
            else
                location = s;
        }
        if (location == null) {
            VxxtTRACE.out("usage: [-q] location");
            VxxtTRACE.out("       [-u] URL");
            VxxtTRACE.out("   eg: -q /oracle/sysman/qtour/index{0}/index.htm");
            VxxtTRACE.out("   eg: -u http://www.oracle.com");
            VxxtTRACE.out("   eg: Q:/oracle/sysman/vt/console/group/rhs/GroupsFolder.htm");
            System.exit(1);
        }

        // Set before dispatch so that closing the error dialog or the embedded window ends the
        // JVM. The file and URL paths run on a non-daemon thread, which keeps the process alive
        // after main returns.
        m_s_exitQuickTourOnClose = true;
        if (isQuickTour)
            showInQuickTour(null, location);
        else if (isURL)
            showURLInBrowser(null, null, location);
        else
            showFileInBrowser(null, null, location);

    }

    private static final String FILE_PROTOCOL = "file";
    private static final String DOCUMENT_NAME = "_blank";

    private static final String BROWSER_PROPERTY = "user.browser";
    /**
     * Only main sets this; alert reads it, and so does the choice of the embedded window's close
     * listener.
     */
    private static boolean  m_s_exitQuickTourOnClose =  false;

}
