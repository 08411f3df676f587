// Stand-in for Oracle's EWT toolkit dialog: a plain AWT Dialog. The help
// book and topic are kept; no help system is rebuilt.
package oracle.ewt.lwAWT;

import java.awt.Dialog;
import java.awt.Frame;

public class BufferedDialog extends Dialog
{
    public BufferedDialog(Frame parent) {
        super(parent);
    }

    public void setHelpBook(String helpBook) {
        m_helpBook = helpBook;
    }

    public void setHelpTopic(String helpTopic) {
        m_helpTopic = helpTopic;
    }

    private String m_helpBook = null;
    private String m_helpTopic = null;
}
