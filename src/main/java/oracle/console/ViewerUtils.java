/*
 * Detects the operating system once from "os.name" and fills the shared PreferenceManager table
 * with the browser settings that ViewerNativeBrowserProxy reads to build its launch command.
 * setPrefDefaults first applies defaults without overwriting, then platform overrides, then the
 * browser path. A given path wins; otherwise Windows 9x uses the system start command, Windows NT
 * reads the http handler from the registry, and other systems look a browser up with which.
 */
package oracle.console;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

class ViewerUtils {
    /**
     * Constants for the operating system being used.
     */
    public static final int WINDOWS_NT = 0;
    public static final int WINDOWS_9X = 1;
    public static final int UNIX       = 3;

    /**
     * Default values for optional viewer settings
     */
    public static final String EXTERNAL_ENABLED_DEFAULT_VALUE = "true";
    public static final String USE_DEFAULT_BROWSER_DEFAULT_VALUE = "true";

    // Holds the initialized OS
    private static int OPERATING_SYSTEM;

    /**
     * Finds out which operating system the user has.
     */
    static {
        // Example: "Windows 98" maps to WINDOWS_9X, "Windows 2000" and "Windows XP" map to
        // WINDOWS_NT, and "Linux" or "SunOS" map to UNIX.
        String os = System.getProperty("os.name");
        if (os.startsWith("Windows")) {
            if (os.startsWith("Windows 9")) {
                OPERATING_SYSTEM = ViewerUtils.WINDOWS_9X;
            }
            else {
                OPERATING_SYSTEM = ViewerUtils.WINDOWS_NT;
            }
        }
        else {
            OPERATING_SYSTEM = ViewerUtils.UNIX;
        }
    }

    /**
     * Return the operating system.
     * (Used by other classes in the Viewer package.)
     */
    public static int getOS() {
        return OPERATING_SYSTEM;
    }

    /**
     * Sets preferences which all viewers would share.
     *
     * The ordering of the preference variables is important.
     * Some preferences must be set based on the values set
     * before them. A given browser path takes precedence; otherwise
     * the browser is looked up for the current platform.
     */
    public static void setPrefDefaults(String browserPath) {
        // Both defaults use no-clobber writes. When called from EMviewer.init, USE_DEFAULT_BROWSER
        // is already "false", so only the later explicit writes can change it.
        PreferenceManager.setPreferenceNoClobber(Viewer.
                                                 EXTERNAL_ENABLED,
                                                 ViewerUtils.
                                                 EXTERNAL_ENABLED_DEFAULT_VALUE);

        PreferenceManager.setPreferenceNoClobber(Viewer.
                                                 USE_DEFAULT_BROWSER,
                                                 ViewerUtils.
                                                 
                                                 USE_DEFAULT_BROWSER_DEFAULT_VALUE);
                                                 
        // On UNIX the default-browser flag is forced off, so the launch there relies on
        // BROWSER_PATH.
        if( getOS() == UNIX )
        {
            PreferenceManager.setPreference(Viewer.USE_DEFAULT_BROWSER, "false");
        }

        // A given path replaces any stored one and turns the default browser off, and no lookup
        // runs.
        if (browserPath != null) {
            PreferenceManager.setPreference(Viewer.BROWSER_PATH,
                                             browserPath);
            PreferenceManager.setPreference(Viewer.USE_DEFAULT_BROWSER, "false");
        }
        else if (getOS() == ViewerUtils.WINDOWS_9X) {
            // Windows 9x stores no path; the flag alone makes the launcher use the system start
            // command.
            PreferenceManager.setPreference(Viewer.USE_DEFAULT_BROWSER, "true");

        }

        else if (getOS() == ViewerUtils.WINDOWS_NT) {
            // Asks the shell for %TEMP%, exports the registry key holding the command run for http
            // links into a temporary file there, and takes the browser executable from the key's
            // default-value line. An I/O failure, an interruption, or an export with no default
            // line leaves BROWSER_PATH unchanged.
            try {
                String response = "";
                String[] cmd = new String[4];
                cmd[0] = (getOS() == WINDOWS_NT) ? "cmd.exe" : "command.com";
                cmd[1] = "/c";
                cmd[2] = "echo";
                cmd[3] = "%TEMP%";

                // Collects the shell output one character at a time until end of stream; trim then
                // drops the trailing newline.
                Process p = Runtime.getRuntime().exec(cmd);
                InputStream pio = p.getInputStream();
                int c = -1;
                while ((c = pio.read()) != -1) {
                    response += (char) c;
                }
                String dirPath = response.trim();
                pio.close();
               
                // Joins the file name with a backslash unless the directory already ends in "//".
                String registryPath = 
                (dirPath.endsWith("//")) ? (dirPath + "foo.reg") : 
                (dirPath + "\\foo.reg");            

                String[] cmdLine = new String[]{"regedit","/e",registryPath, "HKEY_CLASSES_ROOT\\http\\Shell\\Open\\Command"};

                p = Runtime.getRuntime().exec(cmdLine);
                // Waiting for regedit makes sure the export is complete before the file is read.
                p.waitFor();
                File registryFile = new File(registryPath);
                FileReader fr = new FileReader(registryFile);
                BufferedReader br = new BufferedReader(fr);

                String line;
                // Reads until a line starting with "@=", the key's default value, and strips that
                // prefix. If the file ends first, readLine returns null, startsWith throws
                // NullPointerException, and the handler below prints it.
                do {
                    line = br.readLine();
                    // UTF-16 export: keep every second character
                    if (line.startsWith("\0@\0=")) {
                        // Example: the characters \0 @ \0 = \0 " become @=" by keeping indices 1,
                        // 3 and 5.
                        StringBuffer s = new StringBuffer(line.length() / 2 + 2);

                        for (int i = 1; i < line.length(); i += 2) {
                            s.append(line.charAt(i));
                        }

                        line = s.toString();
                    }

                    if (line.startsWith("@=")) {
                        line=line.substring(2);
                        break;
                    }
                } while (line != null);

                // search for the trailing args at exe
                String exeLine = line;
                
                // Cuts off trailing arguments: starting after the last doubled backslash, it finds
                // the first "." and then the first space after that. Example: the file text
                // "\"C:\\Apps\\web.exe\" -x \"%1\"" is cut at the space after ".exe", leaving
                // "\"C:\\Apps\\web.exe\"". With no such space, the whole value is kept.
                int tailArgsStart   =
                    exeLine.indexOf(" ", exeLine.indexOf(".",
                                                         exeLine.lastIndexOf("\\\\")+2));
                if(tailArgsStart != -1)
                {
                    exeLine = exeLine.substring(0,tailArgsStart);
                }

                // Each pattern is replaced everywhere, in this order: a doubled backslash becomes
                // one, then escaped quotes and then plain quotes are removed. Continuing the
                // example, the result is C:\Apps\web.exe.
                String[] requiredFormat = new String[] {"\\\\", "\\\"", "\""};
                String[] replace = new String[] {"\\","",""};

                // now that the tailing args have been removed
                // get rid of extra java string escapes
                for(int i = 0 ; i < replace.length ; i++)
                {
                    int iIndex = -1;
                    while(( iIndex = exeLine.indexOf(requiredFormat[i]) ) != -1)
                        exeLine = exeLine.substring(0,iIndex) +
                            replace[i] +
                            exeLine.substring(iIndex + requiredFormat[i].length());
                }
                // Stored only if no browser path is set yet, and the temporary export is deleted
                // afterwards.
                PreferenceManager.setPreferenceNoClobber(Viewer.BROWSER_PATH, exeLine);
                registryFile.delete();
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            catch (InterruptedException e) {
                System.out.println("Process interrupted.");
            }
        }
        
        // set browser path for Unix
        else
        {
            String response = "";            

            try
            {                
                // The output of which is read to its end and trimmed; a failed command leaves the
                // response empty.
                String[]cmd = 
                    new String[] {"which", "netscape"};
                Process p = Runtime.getRuntime().exec(cmd);
                InputStream pio = p.getInputStream();

                int c = -1;
                while( (c = pio.read() ) !=-1 )
                {
                    response += (char) c;
                }
                pio.close();
                // check if response is the netscape binary else set it to
                // the value netscape
                response = response.trim();
            }
            catch(IOException e)
            {
            }

            // Output is kept only if it ends with the looked-up name, such as a full path to it;
            // otherwise the bare name is stored.
            if( !response.endsWith( "netscape" ) )
                response = "netscape";
            
            // A no-clobber write, so an earlier BROWSER_PATH stays.
            PreferenceManager.setPreferenceNoClobber(Viewer.BROWSER_PATH, response);    
        }
    }
}
