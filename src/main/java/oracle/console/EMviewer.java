package oracle.console;

public class EMviewer
{
    /**
    * Initialize the viewer preferences once.
    * @param browserProperty name of a system property that may hold
    * the path of the browser to use. An empty value is treated as unset.
    */
    public static void init(String browserProperty) {
        // Later calls are ignored, including ones naming a different property.
        if (m_isInitialized == true)
            return;

        // Forced to false first so the no-clobber default in setPrefDefaults keeps it. On NT with
        // no browser path it stays false, so the looked-up path is launched.
        PreferenceManager.setPreference(Viewer.USE_DEFAULT_BROWSER, "false");
        String browserPath = System.getProperty(browserProperty);
        if ((browserPath != null) && (browserPath.length() == 0)) {
            browserPath = null;
        }
        ViewerUtils.setPrefDefaults(browserPath);

        m_isInitialized = true;
    }

    /**
    * Open the given location in the native browser and wait for it.
    */
    public static boolean setURL(String pathName) {
        // Blocks until the browser process exits; true only for exit code 0.
        return ViewerNativeBrowserProxy.setURL_wait(pathName);
    }
    
    private static boolean m_isInitialized = false;
}
