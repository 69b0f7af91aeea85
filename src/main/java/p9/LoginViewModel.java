/*
 * Holds the three form values with setters, so one instance can be updated field by field as the
 * user types and then rendered by the view. The extra constructor lets Kotlin callers leave out
 * any value, which then becomes an empty string.
 */
package p9;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** What the login form holds: school, login and password. */
public final class LoginViewModel {
    private String school;
    private String login;
    private String password;

    public LoginViewModel(String school, String login, String password) {
        this.school = school;
        this.login = login;
        this.password = password;
    }

    /** Kotlin's default-arguments constructor: each set bit of mask leaves that value empty. */
    public LoginViewModel(String school, String login, String password, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is school, 2 is login and 4 is password; for example, mask 6 keeps school and sets
        // login and password to "".
        this((mask & 1) != 0 ? "" : school, (mask & 2) != 0 ? "" : login, (mask & 4) != 0 ? "" : password);
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
