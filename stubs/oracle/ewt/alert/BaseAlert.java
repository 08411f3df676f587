// Stand-in for Oracle's EWT alert: a modal AWT dialog showing the message,
// an extra component and an OK button. Every type and style is drawn alike.
package oracle.ewt.alert;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.ewt.lwAWT.BufferedDialog;

public class BaseAlert extends BufferedDialog
{
    public BaseAlert(Frame parent, String message, int type, int style) {
        super(parent);
        setModal(true);
        setLayout(new BorderLayout());
        add(BorderLayout.NORTH, new Label(message));
        Button ok = new Button("OK");
        ok.addActionListener(e -> setVisible(false));
        Panel buttons = new Panel();
        buttons.add(ok);
        add(BorderLayout.SOUTH, buttons);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                setVisible(false);
            }
        });
    }

    public void setExtraComponent(Component extra) {
        add(BorderLayout.CENTER, extra);
    }

    /** Shows the alert and returns once it is closed. */
    public void runAlert() {
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
        dispose();
    }
}
