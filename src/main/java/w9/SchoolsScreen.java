package w9;

/** The page that lists the schools. */
public final class SchoolsScreen extends WebScreen {
    public static final SchoolsScreen INSTANCE = new SchoolsScreen();

    private SchoolsScreen() {
        // Appended to server_url with no separator added.
        super("schools");
    }
}
