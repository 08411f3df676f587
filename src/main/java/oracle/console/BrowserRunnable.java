/*
 * Carries one launch request to a new thread: showLater copies the frame, owner, location and URL
 * flag into a fresh instance and starts it. run then picks the URL launch or the file launch by
 * the flag.
 */
package oracle.console;

import java.awt.Frame;

/**
 * <P>This is an class used to access the BrowserLauncher class
 * using a separate thread.
 *
 */
class BrowserRunnable implements Runnable
{
    public BrowserRunnable(Frame frame, Object resourceOwner, String url, boolean isURL) {
        m_frame = frame;
        m_context = resourceOwner;
        m_location = url;
        m_isURL = isURL;
    }

    public void run() {
            if (m_isURL)
                BrowserLauncher._showURLInBrowser(m_frame, m_context, m_location);
            else
                BrowserLauncher._showFileInBrowser(m_frame, m_context, m_location);

    }

    public static void showLater(Frame frame, Object resourceOwner, String url, boolean isURL) {
        BrowserRunnable runnable = new BrowserRunnable(frame, resourceOwner, url, isURL);
        Thread thread = new Thread(runnable);
        // The thread is started but not joined, so the caller returns while the launch, which can
        // block on the browser process, goes on.
        thread.start();
    }

    Frame m_frame = null;
    Object m_context = null;
    String m_location = null;
    boolean m_isURL = false;
}
