/*
 * Text field that also stores an arbitrary value object next to its text. Formatter factories are
 * accepted in the constructor and setter but never stored, so no conversion between value and text
 * takes place.
 */
package rx.swing;

import java.text.ParseException;

/**
 * Text field holding an arbitrary value object; formatters are accepted
 * but not used.
 */
public class JFormattedTextField extends JTextField {

    /**
     * Stored as given; setting it does not change the text shown.
     */
    private Object value;

    public JFormattedTextField() {
        super();
    }

    public JFormattedTextField(AbstractFormatterFactory factory) {
        super();
    }

    public JFormattedTextField(final Object value) {
        super();
        this.value = value;
    }

    public void setValue(final Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setFormatterFactory(AbstractFormatterFactory factory) {}

    /**
     * Abstract bases that callers can subclass for API compatibility; the field never calls them,
     * and install and uninstall do nothing.
     */
    public static abstract class AbstractFormatterFactory {

        public AbstractFormatterFactory() {
        }

        public abstract AbstractFormatter getFormatter(JFormattedTextField tf);
    }

    public static abstract class AbstractFormatter {

        public AbstractFormatter() {
        }

        public abstract Object stringToValue(String text) throws ParseException;

        public abstract String valueToString(Object value) throws ParseException;

        public void install(JFormattedTextField ftf) {}

        public void uninstall() {}
    }
}
