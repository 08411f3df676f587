// Stand-in for the Enterprise Manager SDK's shared listener that hides and
// disposes the window being closed.
package oracle.sysman.emSDK.client.guiComponent.util;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowClosingAdapter extends WindowAdapter
{
    public static WindowClosingAdapter getWindowClosingAdapter() {
        return m_me;
    }

    public void windowClosing(WindowEvent we) {
        Window w = we.getWindow();
        w.setVisible(false);
        w.dispose();
    }

    private static final WindowClosingAdapter m_me = new WindowClosingAdapter();
}
