/*
 * One journal category parsed from the server's JSON: a type string and its study groups.
 */
package entity;

import java.util.List;

public final class JournalCategoryEntity {
    private String type;
    private List<StudyGroupEntity> groups;

    public String getType() {
        return type;
    }

    public List<StudyGroupEntity> getGroups() {
        return groups;
    }
}
