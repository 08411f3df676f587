/*
 * Holds browser preferences in one static string table shared by every caller in the process.
 */
package oracle.console;

import java.util.Hashtable;

/**
 * PreferenceManager provides a static table of
 * key-value pairs for user preferences.
 * */
 
class PreferenceManager
{
    public static void setPreference(String key, String value) {
        _preferences.put(key, value);
    }

    /**
     * Keeps an existing value, so defaults written this way never override an earlier setting.
     */
    public static void setPreferenceNoClobber(String key, String value) {
        if (!(_preferences.containsKey(key))) {
            setPreference(key, value);
        }
    }

    public static String getPreference(String key) {
        return ((String)_preferences.get(key));
    }

    private static Hashtable _preferences = new Hashtable();

}
