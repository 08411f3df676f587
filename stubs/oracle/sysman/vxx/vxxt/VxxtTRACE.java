// Stand-in for Oracle's trace log: silent until enableDebugTracing() is
// called, then it writes to standard error while console output is on.
// Of configure() only the console switch is served; the trace file and
// the other settings are not.
package oracle.sysman.vxx.vxxt;

public class VxxtTRACE
{
    public static void enableDebugTracing() {
        m_enabled = true;
    }

    public static void configure(boolean option1, boolean console, boolean option3,
                                 boolean option4, String option5, boolean option6) {
        m_console = console;
    }

    public static void out(String message) {
        out(message, 0);
    }

    public static void out(String message, int severity) {
        if (m_enabled && m_console)
            System.err.println(message);
    }

    public static void out(Throwable t) {
        if (m_enabled && m_console)
            t.printStackTrace();
    }

    private static boolean m_enabled = false;
    private static boolean m_console = true;
}
