// Stand-in for the Enterprise Manager SDK's image lookup: image id of
// bundle name is the class path resource /name/id.png.
package oracle.sysman.emSDK.common.nls;

import java.awt.Image;
import java.awt.Toolkit;

public class ImageBundle
{
    public ImageBundle(String name) {
        m_name = name;
    }

    public Image getImage(String id) {
        return Toolkit.getDefaultToolkit().getImage
            (ImageBundle.class.getResource("/" + m_name + "/" + id + ".png"));
    }

    private final String m_name;
}
