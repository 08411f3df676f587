// Stand-in for Oracle's EWT one-line text field.
package oracle.ewt.lwAWT.lwText;

public class LWTextField extends LWTextComponent
{
    public LWTextField(String text, int columns) {
        super(text, columns);
    }
}
