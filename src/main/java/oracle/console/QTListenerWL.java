/*
 * Window listener that either ends the JVM or hides the closing frame, shared as a single
 * instance.
 */
package oracle.console;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class QTListenerWL extends WindowAdapter
{
    // Constructor
    private QTListenerWL(boolean doExit)
    {
        m_doExit = doExit;
    }
        // Accessor/Factory method.
    public static QTListenerWL getQTListenerWL(boolean doExit)
    {
        // The first call fixes m_doExit; later calls get the same instance whatever flag they
        // pass.
        if (m_me == null)
            m_me = new QTListenerWL(doExit);
        return m_me;
    }

            public void windowClosing(WindowEvent we)
    {
        if (m_doExit) {
            System.exit(0);
        }
        else {
            Component c = we.getComponent();
            if (c instanceof Frame) {
                Frame f = (Frame)c;
                f.setVisible(false);
            }
        }
    }

    private boolean m_doExit = false;
        private static QTListenerWL m_me = null;
}
