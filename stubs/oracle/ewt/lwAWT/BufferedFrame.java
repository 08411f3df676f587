// Stand-in for Oracle's EWT toolkit frame: a plain AWT Frame.
package oracle.ewt.lwAWT;

import java.awt.Frame;

public class BufferedFrame extends Frame
{
    public BufferedFrame() {
    }
}
