package oracle.console;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import oracle.sysman.vxx.vxxt.VxxtTRACE;

/**
 * StreamGobbler reads the lines of a process stream on its own
 * thread and writes them to the trace log.
 *
 */

class StreamGobbler extends Thread
{
    // constructor
    // a String may be passed to get an identity.
    StreamGobbler(InputStream is, String type)
    {
        this.is = is;
        this.type = type;
    }
    
    public void run()
    {
        try
        {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            

            // Compares by identity, so only the same interned literal used by the caller selects
            // severity 15; an equal but distinct string gets 2.
            if (type == "ERR")
                severity = 15;
            else
                severity = 2;

            // Reading to end of stream keeps the child process from stalling on a full pipe.
            while ( (line = br.readLine()) != null)
                VxxtTRACE.out(type + ">" + line, severity);

        } catch(IOException ioe) { ioe.printStackTrace(); }
    }

    InputStream is;
    String type;
    int severity;
}
