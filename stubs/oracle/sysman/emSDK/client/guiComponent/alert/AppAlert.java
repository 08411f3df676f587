// Stand-in for the Enterprise Manager SDK's application alert.
package oracle.sysman.emSDK.client.guiComponent.alert;

import java.awt.Frame;

import oracle.ewt.alert.BaseAlert;

public class AppAlert extends BaseAlert
{
    public AppAlert(Frame parent, String message, int type, int style) {
        super(parent, message, type, style);
    }
}
