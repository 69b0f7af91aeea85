/*
 * A study group from the server's journal data: id, name, a managed flag and its subjects, filled
 * by Gson and read through getters.
 */
package entity;

import java.util.List;

public final class StudyGroupEntity {
    private long id;
    private String name;
    private boolean managed;
    private List<StudySubjectEntity> subjects;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isManaged() {
        return managed;
    }

    public List<StudySubjectEntity> getSubjects() {
        return subjects;
    }
}
