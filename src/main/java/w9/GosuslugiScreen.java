/*
 * WebScreen appends the path "gosuslugi" to server_url; one INSTANCE is shared.
 */
package w9;

/** The Gosuslugi sign-in page. */
public final class GosuslugiScreen extends WebScreen {
    public static final GosuslugiScreen INSTANCE = new GosuslugiScreen();

    private GosuslugiScreen() {
        super("gosuslugi");
    }
}
