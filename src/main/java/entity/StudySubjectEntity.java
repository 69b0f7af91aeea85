/*
 * A subject within a study group, parsed from the server: id, name and subtitle.
 */
package entity;

public final class StudySubjectEntity {
    private long id;
    private String name;
    private String subtitle;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
