/*
 * Each section is a subclass with one INSTANCE, built through a private constructor, so sections
 * can be compared by reference. The ids match views in LayoutDrawerBinding (the drawerLayout rows)
 * and ActivityMainBinding (the layout items).
 */
package o6;

import java.util.Arrays;
import java.util.List;

import ru.spbu.agym.edu.ais.R;

/** The main screen's sections: each knows its title and the ids of its drawer row and bottom item. */
public abstract class Screen {
    private final int titleRes;
    private final List<Integer> viewIds;

    Screen(int titleRes, Integer... viewIds) {
        this.titleRes = titleRes;
        // Arrays.asList gives a fixed-size list backed by the varargs array: callers may read it,
        // but add or remove throws.
        this.viewIds = Arrays.asList(viewIds);
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final List<Integer> getViewIds() {
        return viewIds;
    }

    public static final class Statement extends Screen {
        public static final Statement INSTANCE = new Statement();

        private Statement() {
            super(R.string.screen_statements, R.id.drawerLayoutStatement, R.id.layoutStatement);
        }
    }

    public static final class Announcements extends Screen {
        public static final Announcements INSTANCE = new Announcements();

        private Announcements() {
            super(R.string.screen_announcements, R.id.drawerLayoutAnnouncements, R.id.layoutAnnouncements);
        }
    }

    public static final class Messages extends Screen {
        public static final Messages INSTANCE = new Messages();

        private Messages() {
            super(R.string.screen_messages, R.id.drawerLayoutMessages, R.id.layoutMessages);
        }
    }

    public static final class Schedule extends Screen {
        public static final Schedule INSTANCE = new Schedule();

        private Schedule() {
            // Schedule passes only a drawer row id, so its list holds one id where the other
            // sections hold two.
            super(R.string.screen_schedule, R.id.drawerLayoutSchedule);
        }
    }
}
