// Stand-in for Oracle's localized resource lookup: "{0}" in a path stands
// for the default locale, tried as "_en_US", then "_en", then nothing.
package oracle.sysman.vxx;

import java.net.URL;
import java.util.Locale;

public class VxxResourceUtil
{
    public static URL getLocalizedResource(Class c, String path) {
        Locale locale = Locale.getDefault();
        String[] suffixes = { "_" + locale, "_" + locale.getLanguage(), "" };
        for (String suffix : suffixes) {
            URL url = c.getResource(path.replace("{0}", suffix));
            if (url != null)
                return url;
        }
        return null;
    }
}
