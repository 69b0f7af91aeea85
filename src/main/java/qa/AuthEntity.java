package qa;

/** The saved session, as the server answers a login: nothing saved leaves school and login empty. */
public final class AuthEntity {
    /**
     * Gson keeps these empty defaults when the JSON leaves out the key.
     */
    private String school = "";
    private String login = "";
    /**
     * Token, school name and gender stay null until a login answer fills them.
     */
    private String token;
    private String schoolName;
    private String gender;

    public String getSchool() {
        return school;
    }

    public String getLogin() {
        return login;
    }

    public String getToken() {
        return token;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getGender() {
        return gender;
    }
}
