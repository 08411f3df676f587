// Stand-in for the ICEbrowser HTML renderer, which is not rebuilt: Swing's
// JEditorPane in a scroll pane shows the page.
package oracle.sysman.emSDK.client.guiComponent.util;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class IceBrowserComponent
{
    public IceBrowserComponent(String name) {
        m_pane.setName(name);
        m_pane.setEditable(false);
    }

    public Component getICEBrowserPanel() {
        return m_panel;
    }

    public void setHtmlBrowserResource(URL url) {
        try {
            m_pane.setPage(url);
        } catch (IOException x) {
            m_pane.setText(x.getMessage());
        }
    }

    private final JEditorPane m_pane = new JEditorPane();
    private final JScrollPane m_panel = new JScrollPane(m_pane);
}
