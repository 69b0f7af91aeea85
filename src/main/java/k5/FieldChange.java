/*
 * Carries the text the user typed into one login form field, with one subclass per field, so a
 * handler can tell school, login and password apart by type. component1 returns that text.
 */
package k5;

/** A new text in one of the login form's fields. */
public abstract class FieldChange {
    private final String value;

    FieldChange(String value) {
        this.value = value;
    }

    public final String component1() {
        return value;
    }

    public static final class School extends FieldChange {
        public School(String value) {
            super(value);
        }
    }

    public static final class Login extends FieldChange {
        public Login(String value) {
            super(value);
        }
    }

    public static final class Password extends FieldChange {
        public Password(String value) {
            super(value);
        }
    }
}
