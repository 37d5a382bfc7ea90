import java.awt.Button;
import java.awt.Event;
import java.awt.TextField;
import java.util.Date;

/**
 * Text field specialised for editing <code>java.util.Date</code> strings.
 */
public class DateField extends TextField {

    private Button theButton;

    /**
     * Construct a date field of the specified width.
     *
     * @param t Width in characters
     */
    public DateField(int t, Button b) {
        super(t);
        theButton = b;
    }

    /**
     * Enable the button only while the text parses as a date.
     */
    public boolean keyUp(Event e, int key) {
        boolean value;

        // The superclass handles the key first, and its result is returned unchanged.
        value = super.keyUp(e, key);
        try {
            // The button is enabled only while Date(String) accepts the text.
            new Date(this.getText());
            theButton.enable();
        } catch (IllegalArgumentException ex) {
            theButton.disable();
        }
        return value;
    }
}
