/*
 * One journal parsed from the server: its list of categories.
 */
package entity;

import java.util.List;

public final class JournalEntity {
    private List<JournalCategoryEntity> categories;

    public List<JournalCategoryEntity> getCategories() {
        return categories;
    }
}
