/*
 * Models the two kinds of row in the statements list as subclasses, so a row is told apart by its
 * type. A Statement also carries the StatementActivity journal arguments used to open it.
 */
package model;

import com.tornetra.client.feature.statement.view.StatementActivity;

/** A row of the statements list: a group header, or a statement that follows it. */
public abstract class StatementsItem {

    public static final class Header extends StatementsItem {
        private final long id;
        private final String title;

        public Header(long id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One statement row. Name, icon and subtitle fill the row, and args are what opening it needs.
     */
    public static final class Statement extends StatementsItem {
        private final long id;
        private final String name;
        private final int iconResId;
        private final String subtitle;
        private final StatementActivity.Args.Journal args;

        public Statement(long id, String name, int iconResId, String subtitle, StatementActivity.Args.Journal args) {
            this.id = id;
            this.name = name;
            this.iconResId = iconResId;
            this.subtitle = subtitle;
            this.args = args;
        }

        public String getName() {
            return name;
        }

        public int getIconResId() {
            return iconResId;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public StatementActivity.Args.Journal getArgs() {
            return args;
        }
    }
}
