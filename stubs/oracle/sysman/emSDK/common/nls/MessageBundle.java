// Stand-in for the Enterprise Manager SDK's message lookup: the messages of
// a bundle are those of the ResourceBundle of the same base name.
package oracle.sysman.emSDK.common.nls;

import java.util.ResourceBundle;

public class MessageBundle
{
    private MessageBundle(String name) {
        m_name = name;
    }

    public static MessageBundle getMessageBundle(String name) {
        return new MessageBundle(name);
    }

    /** The message under id, after "NAME-id: " when withId is true. */
    public String getMessage(String id, boolean withId) {
        String text = ResourceBundle.getBundle(m_name).getString(id);
        return withId ? m_name + "-" + id + ": " + text : text;
    }

    private final String m_name;
}
