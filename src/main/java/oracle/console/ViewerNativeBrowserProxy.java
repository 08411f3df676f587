package oracle.console;

import java.io.IOException;

import oracle.sysman.vxx.vxxt.VxxtTRACE;

/**
 * ViewerNativeBrowserProxy is the interface for starting a native
 * browser on Windows and Unix platforms. It contains the 
 * logic for creating the external process.
 */
class ViewerNativeBrowserProxy {

    /**
     * Waits for the specified native browser to terminate.
     * This method could take an arbitrary amount
     * of time and should be started in its own thread.
     *
     * @param doc_url The path to an HTML document.
     * @return whether or not the viewer returned an exit value of 0
     * @see #setURL
     */
    public static boolean setURL_wait(String doc_url) {
        boolean result = false;
        try {
            VxxtTRACE.out("Trying to exec\n\t" + doc_url);
            Process process = setURL(doc_url);
            if (process != null) {
                StreamGobbler errOut =
                    new StreamGobbler(process.getErrorStream(),
                                      "ERR");

                StreamGobbler stdOut =
                    new StreamGobbler(process.getInputStream(),
                                      "OUT");
                // Both streams are drained before waitFor so the browser cannot block on full
                // output pipes.
                errOut.start();
                stdOut.start();

                int exitVal = process.waitFor();
                // Any nonzero exit code counts as failure, as do interrupts and I/O errors.
                result = (0 == exitVal);
            }
        } catch (IOException e) {
            VxxtTRACE.out(e);
        } catch (InterruptedException i) {
            VxxtTRACE.out(i);
        }
        return result;
    }
    
    /**
     * Starts the native browser on a Windows or Unix system
     * with the specified URL.
     *
     * @param doc_url The URL to an HTML document.  
     * @return the process running the native browser, or null
     * if no URL was given.
     */
    public static Process setURL(String doc_url) throws IOException {
        Process proc = null;
        if (doc_url != null) {
            doc_url = doc_url.trim();
            proc = null;
            if (ViewerUtils.getOS() == ViewerUtils.WINDOWS_NT) {
                 // Quoting keeps a URL with spaces as one argument on Windows.
                 doc_url = "\"" + doc_url + "\"";
                
                String [] cmd = null;
                 // The preference is null unless EMviewer.init ran first, and equals then throws
                 // NullPointerException.
                 if (PreferenceManager.getPreference(Viewer.USE_DEFAULT_BROWSER)
                     .equals("true"))
                 {                            
                     // The empty quoted argument is taken by start as the window title, so the
                     // quoted URL is not mistaken for it.
                     cmd = new String [] {"cmd.exe", "/c", "start", "\"\"", doc_url};
                 }      
                 else
                 {
                 
                     cmd = new String[]
                     {"\"" + PreferenceManager.getPreference(Viewer.BROWSER_PATH)+"\"", doc_url};
                 }
                proc = Runtime.getRuntime().exec(cmd);
            } 

            else if (ViewerUtils.getOS() == ViewerUtils.WINDOWS_9X) {
                doc_url = "\"" + doc_url + "\"";
                

                String [] cmd = null;
                if (PreferenceManager.getPreference(Viewer.USE_DEFAULT_BROWSER)
                    .equals("true"))
                {    
                    cmd = new String [] {"command.com",
                                             "/c", "start", doc_url};
                }
                else
                {
                    cmd = new String[] {"\"" + PreferenceManager.getPreference(Viewer.BROWSER_PATH) + "\"", doc_url};
                }
                proc = Runtime.getRuntime().exec(cmd);
            }
            else  // UNIX
            {         
                // No shell is used here, so the path and URL are passed unquoted as separate
                // arguments.
                String [] cmd = new String [] { PreferenceManager.getPreference(Viewer.BROWSER_PATH), doc_url};
                
                proc = Runtime.getRuntime().exec(cmd);
            }
        }
        return proc;
    }
    
    private ViewerNativeBrowserProxy() {}
}
