// Stand-in for Oracle's EWT text component: a plain AWT TextField.
package oracle.ewt.lwAWT.lwText;

import java.awt.TextField;

public class LWTextComponent extends TextField
{
    public LWTextComponent(String text, int columns) {
        super(text, columns);
    }
}
