package oracle.console;

/**
 * Preference keys for the browser viewer.
 */
class Viewer
{
    /**
    * optional viewer settings
    */
    public static final String EXTERNAL_ENABLED = "externalEnabled";
    /**
     * Stored as the strings true or false and compared with equals.
     */
    public static final String USE_DEFAULT_BROWSER = "useDefaultBrowser";
    public static final String BROWSER_PATH = "browserPath";
}
