/*
 * Loads the user's study journals and turns them into a flat list of group headers and subject
 * rows for a statements screen, and opens a selected statement. On first view attach the keyword
 * table is copied into an ordered list and a load starts; reload repeats only the load. The load
 * runs the journals use case on the io scheduler and delivers results on the ui scheduler, showing
 * the loading indicator on subscribe and hiding it when the stream ends. Each subject row gets an
 * icon picked by matching its lowercased name against the keyword table, so the list must be set
 * before the first lookup.
 */
package com.tornetra.client.feature.statements.presenter;

import com.tornetra.client.base.BasePresenter;
import com.tornetra.client.feature.statement.view.StatementActivity;

import entity.JournalCategoryEntity;
import entity.JournalEntity;
import entity.ResponseEntity;
import entity.StudyGroupEntity;
import entity.StudySubjectEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import model.StatementsItem;

import moxy.InjectViewState;

import com.github.terrakok.cicerone.Router;
import navigation.StatementScreen;

import repository.ResourceRepository;

import ru.spbu.agym.edu.ais.R;

import usecase.GetJournalsUseCase;

import view.StatementsView;

/**
 * Moxy presenter driving a StatementsView; its view state receives loading toggles and the built
 * item list, and the scheduler, error-handler and disposables helpers come from BasePresenter.
 */
@InjectViewState
public final class StatementsPresenter extends BasePresenter<StatementsView> {

    public final Router router;
    public final GetJournalsUseCase getJournalsUseCase;
    public final ResourceRepository resourceRepository;

    /**
     * Rejects null dependencies up front through Kotlin's parameter checks, so a wiring mistake
     * fails at construction rather than on first load or navigation.
     */
    public StatementsPresenter(Router router, GetJournalsUseCase getJournalsUseCase, ResourceRepository resourceRepository) {
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(getJournalsUseCase, "getJournalsUseCase");
        Intrinsics.checkNotNullParameter(resourceRepository, "resourceRepository");
        this.router = router;
        this.getJournalsUseCase = getJournalsUseCase;
        this.resourceRepository = resourceRepository;
    }

    /**
     * Maps lowercase keywords, whole subject names or word stems, to drawable ids. Keys are
     * compared against subject names lowercased with Locale.ROOT, so they must stay lowercase to
     * ever match. Declaration order matters: mapOf keeps insertion order, and the fallback scan
     * takes the first contained key.
     */
    public final Map<String, Integer> iconsByWord = MapsKt.mapOf(
            TuplesKt.to("правосл", R.drawable.ic_statement_class),
            TuplesKt.to("класс", R.drawable.ic_statement_class),
            TuplesKt.to("час", R.drawable.ic_statement_class),
            TuplesKt.to("ритор", R.drawable.ic_statement_class),
            TuplesKt.to("этик", R.drawable.ic_statement_class),
            TuplesKt.to("религ", R.drawable.ic_statement_class),
            TuplesKt.to("class", R.drawable.ic_statement_class),
            TuplesKt.to("relig", R.drawable.ic_statement_class),
            TuplesKt.to("физкультура", R.drawable.ic_statement_sport),
            TuplesKt.to("физк", R.drawable.ic_statement_sport),
            TuplesKt.to("физ-ра", R.drawable.ic_statement_sport),
            TuplesKt.to("баскет", R.drawable.ic_statement_sport),
            TuplesKt.to("футб", R.drawable.ic_statement_sport),
            TuplesKt.to("динамическая пауза", R.drawable.ic_statement_sport),
            TuplesKt.to("дин. пауза", R.drawable.ic_statement_sport),
            TuplesKt.to("sport", R.drawable.ic_statement_sport),
            TuplesKt.to("physical education", R.drawable.ic_statement_sport),
            TuplesKt.to("математика", R.drawable.ic_statement_algebra),
            TuplesKt.to("математ", R.drawable.ic_statement_algebra),
            TuplesKt.to("алгебра", R.drawable.ic_statement_algebra),
            TuplesKt.to("алгебр", R.drawable.ic_statement_algebra),
            TuplesKt.to("тервер", R.drawable.ic_statement_algebra),
            TuplesKt.to("теорвер", R.drawable.ic_statement_algebra),
            TuplesKt.to("твис", R.drawable.ic_statement_algebra),
            TuplesKt.to("твимс", R.drawable.ic_statement_algebra),
            TuplesKt.to("algebr", R.drawable.ic_statement_algebra),
            TuplesKt.to("math", R.drawable.ic_statement_algebra),
            TuplesKt.to("геометрия", R.drawable.ic_statement_geometry),
            TuplesKt.to("геометр", R.drawable.ic_statement_geometry),
            TuplesKt.to("geometr", R.drawable.ic_statement_geometry),
            TuplesKt.to("физика", R.drawable.ic_statement_physics),
            TuplesKt.to("физик", R.drawable.ic_statement_physics),
            TuplesKt.to("physics", R.drawable.ic_statement_physics),
            TuplesKt.to("биология", R.drawable.ic_statement_biology),
            TuplesKt.to("биол", R.drawable.ic_statement_biology),
            TuplesKt.to("ботаника", R.drawable.ic_statement_biology),
            TuplesKt.to("естеств", R.drawable.ic_statement_biology),
            TuplesKt.to("окр. мир", R.drawable.ic_statement_biology),
            TuplesKt.to("окр.мир", R.drawable.ic_statement_biology),
            TuplesKt.to("окруж. мир", R.drawable.ic_statement_biology),
            TuplesKt.to("biolog", R.drawable.ic_statement_biology),
            TuplesKt.to("химия", R.drawable.ic_statement_chemistry),
            TuplesKt.to("chemistr", R.drawable.ic_statement_chemistry),
            TuplesKt.to("география", R.drawable.ic_statement_geography),
            TuplesKt.to("geograph", R.drawable.ic_statement_geography),
            TuplesKt.to("информатика", R.drawable.ic_statement_informatics),
            TuplesKt.to("информат", R.drawable.ic_statement_informatics),
            TuplesKt.to("инф. и икт", R.drawable.ic_statement_informatics),
            TuplesKt.to("programming", R.drawable.ic_statement_informatics),
            TuplesKt.to("литер", R.drawable.ic_statement_literature),
            TuplesKt.to("литература", R.drawable.ic_statement_literature),
            TuplesKt.to("лит-ра", R.drawable.ic_statement_literature),
            TuplesKt.to("чтение", R.drawable.ic_statement_literature),
            TuplesKt.to("literature", R.drawable.ic_statement_literature),
            TuplesKt.to("русский язык", R.drawable.ic_statement_russian),
            TuplesKt.to("рус", R.drawable.ic_statement_russian),
            TuplesKt.to("беларус", R.drawable.ic_statement_russian),
            TuplesKt.to("белорус", R.drawable.ic_statement_russian),
            TuplesKt.to("укр", R.drawable.ic_statement_russian),
            TuplesKt.to("болг", R.drawable.ic_statement_russian),
            TuplesKt.to("rus", R.drawable.ic_statement_russian),
            TuplesKt.to("bulg", R.drawable.ic_statement_russian),
            TuplesKt.to("ukr", R.drawable.ic_statement_russian),
            TuplesKt.to("письмо", R.drawable.ic_statement_writing),
            TuplesKt.to("каллигр", R.drawable.ic_statement_writing),
            TuplesKt.to("чистоп", R.drawable.ic_statement_writing),
            TuplesKt.to("иностранный язык", R.drawable.ic_statement_foreign),
            TuplesKt.to("иностранные языки", R.drawable.ic_statement_foreign),
            TuplesKt.to("англ", R.drawable.ic_statement_foreign),
            TuplesKt.to("немец", R.drawable.ic_statement_foreign),
            TuplesKt.to("испан", R.drawable.ic_statement_foreign),
            TuplesKt.to("итал", R.drawable.ic_statement_foreign),
            TuplesKt.to("итал", R.drawable.ic_statement_foreign),
            TuplesKt.to("араб", R.drawable.ic_statement_foreign),
            TuplesKt.to("китай", R.drawable.ic_statement_foreign),
            TuplesKt.to("япон", R.drawable.ic_statement_foreign),
            TuplesKt.to("deutch", R.drawable.ic_statement_foreign),
            TuplesKt.to("lang", R.drawable.ic_statement_foreign),
            TuplesKt.to("история", R.drawable.ic_statement_history),
            TuplesKt.to("history", R.drawable.ic_statement_history),
            TuplesKt.to("обществ", R.drawable.ic_statement_law),
            TuplesKt.to("граждан", R.drawable.ic_statement_law),
            TuplesKt.to("право", R.drawable.ic_statement_law),
            TuplesKt.to("law", R.drawable.ic_statement_law),
            TuplesKt.to("society", R.drawable.ic_statement_law),
            TuplesKt.to("изо", R.drawable.ic_statement_art),
            TuplesKt.to("рисов", R.drawable.ic_statement_art),
            TuplesKt.to("искусств", R.drawable.ic_statement_art),
            TuplesKt.to("мхк", R.drawable.ic_statement_art),
            TuplesKt.to("art", R.drawable.ic_statement_art),
            TuplesKt.to("музыка", R.drawable.ic_statement_music),
            TuplesKt.to("музык", R.drawable.ic_statement_music),
            TuplesKt.to("music", R.drawable.ic_statement_music),
            TuplesKt.to("труд", R.drawable.ic_statement_technology),
            TuplesKt.to("техно", R.drawable.ic_statement_technology),
            TuplesKt.to("развив", R.drawable.ic_statement_technology),
            TuplesKt.to("деятел", R.drawable.ic_statement_technology)
    );

    /**
     * Ordered copy of iconsByWord as pairs, filled in onFirstViewAttach; reading it through the
     * getter before then throws an uninitialized-property exception.
     */
    public List<Pair<String, Integer>> wordsWithIcons;

    /**
     * Builds the keyword list before loading, because the load's result handler calls
     * resolveIconResId, which may read that list.
     */
    @Override
    public void onFirstViewAttach() {
        setWordsWithIcons(MapsKt.toList(iconsByWord));
        loadStatements();
    }

    /**
     * Starts another load with the same use-case params, e.g. for a retry action after an error.
     */
    public final void reload() {
        loadStatements();
    }

    /**
     * Returns a drawable id for the subject in two steps: an exact lookup of the whole lowercased
     * name, then a scan for the first keyword contained in it, falling back to the class icon when
     * neither hits.
     */
    public final int resolveIconResId(StudySubjectEntity subject) {
        String lowerCase = subject.getName().toLowerCase(Locale.ROOT);
        // Exact hit example: "Физика" lowercases to "физика", a key, giving the physics icon
        // without a scan.
        Integer num = iconsByWord.get(lowerCase);
        if (num == null) {
            // No exact match: take the first keyword contained in the subject name
            Pair<String, Integer> match = null;
            // Scans in declaration order, so the earliest listed keyword wins. Example: "Русская
            // литература" has no exact key; "литер" appears before "рус" in the table, so it gets
            // the literature icon.
            for (Pair<String, Integer> pair : getWordsWithIcons()) {
                if (StringsKt.contains(lowerCase, pair.getFirst(), false)) {
                    match = pair;
                    break;
                }
            }
            num = match != null ? match.getSecond() : null;
            // No keyword inside the name, e.g. an empty name, ends with the class icon, so every
            // subject gets some icon.
            if (num == null) {
                return R.drawable.ic_statement_class;
            }
        }
        return num.intValue();
    }

    /**
     * Pushes the statement screen onto the Cicerone router using the args prepared when the row
     * was built in the result handler.
     */
    public final void openStatement(StatementsItem.Statement info) {
        Intrinsics.checkNotNullParameter(info, "info");
        this.router.navigateTo(new StatementScreen(info.getArgs()));
    }

    /**
     * Lazy-init style getter: returns the list when set, otherwise throws naming the property; the
     * trailing null return is never reached because the throw comes first.
     */
    public final List<Pair<String, Integer>> getWordsWithIcons() {
        List<Pair<String, Integer>> wordsWithIcons = this.wordsWithIcons;
        if (wordsWithIcons != null) {
            return wordsWithIcons;
        }
        Intrinsics.throwUninitializedPropertyAccessException("wordsWithIcons");
        return null;
    }

    /**
     * Rejects null so the getter's set check alone tells whether initialisation happened.
     */
    public final void setWordsWithIcons(List<Pair<String, Integer>> wordsWithIcons) {
        Intrinsics.checkNotNullParameter(wordsWithIcons, "<set-?>");
        this.wordsWithIcons = wordsWithIcons;
    }

    /**
     * Subscribes to the journals use case and routes errors to the base error handler and success
     * to the list builder. The subscription is added to the presenter's disposables so it can be
     * disposed along with the others.
     */
    public final void loadStatements() {
        // Adapts the error callback to Kotlin's Function1 shape expected by subscribeBy; the
        // superclass argument 1 is the lambda's arity.
        final class ErrorHandler extends Lambda implements Function1 {
            public final void onError(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                StatementsPresenter.this.getErrorHandler().handle(it);
            }

            @Override
            public Object invoke(Object object) {
                onError((Throwable) object);
                return Unit.INSTANCE;
            }

            ErrorHandler() {
                super(1);
            }
        }
        // Builds the view's items from the response, in journal order, then group order, then
        // subject order within each group.
        final class ResultHandler extends Lambda implements Function1 {
            public final void onSuccess(ResponseEntity details) {
                // The response's data is cast to journals; a payload of another type would fail
                // here with a ClassCastException inside the success callback.
                Iterable<JournalEntity> journals = (Iterable<JournalEntity>) details.getData();
                Collection<List<StudyGroupEntity>> classGroups = new ArrayList<>();
                for (JournalEntity journal : journals) {
                    JournalCategoryEntity category = null;
                    // Takes only the first category whose type equals "class" exactly; journals
                    // without one contribute no groups and are skipped silently.
                    for (JournalCategoryEntity it : journal.getCategories()) {
                        if (Intrinsics.areEqual(it.getType(), "class")) {
                            category = it;
                            break;
                        }
                    }
                    List<StudyGroupEntity> list = category == null ? null : category.getGroups();
                    if (list != null) {
                        classGroups.add(list);
                    }
                }
                // Flattening keeps order, so groups from the first journal come first. An empty
                // response yields an empty list, which is still sent to the view.
                Iterable<StudyGroupEntity> groups = CollectionsKt.flatten(classGroups);

                List items = new ArrayList();

                for (StudyGroupEntity group : groups) {
                    boolean isManagedGroup = group.isManaged();
                    // Header text: managed groups always use the managed format; other groups use
                    // their name as is when it contains a colon, otherwise wrap it in the plain
                    // header format. Example: "9A" becomes the formatted header, "9A: extra" stays
                    // unchanged.
                    String headerTitle = isManagedGroup
                            ? StatementsPresenter.this.resourceRepository.getString(R.string.statements_group_header_managed, group.getName())
                            : (StringsKt.contains(group.getName(), ":", false)
                            ? group.getName()
                            : StatementsPresenter.this.resourceRepository.getString(R.string.statements_group_header, group.getName()));
                    // Each group adds one header even with no subjects, so an empty group shows as
                    // a lone header.
                    items.add(new StatementsItem.Header(group.getId(), headerTitle));

                    Iterable<StudySubjectEntity> subjects = group.getSubjects();
                    // Presizes to the subject count when known, else 10, to avoid regrowth while
                    // mapping.
                    Collection statements = new ArrayList(CollectionsKt.collectionSizeOrDefault(subjects, 10));
                    for (StudySubjectEntity subject : subjects) {
                        // Each row carries id, name, icon, subtitle and the args later passed by
                        // openStatement; the subject name fills both of the first two args fields
                        // and the group name is passed as the last.
                        statements.add(new StatementsItem.Statement(subject.getId(), subject.getName(), StatementsPresenter.this.resolveIconResId(subject), subject.getSubtitle(), new StatementActivity.Args.Journal(subject.getName(), subject.getName(), subject.getId(), subject.getSubtitle(), group.getName())));
                    }

                    items.addAll(statements);
                }

                // Runs on the ui scheduler because of observeOn in the subscribing chain, so the
                // view is updated on the main thread.
                StatementsPresenter.this.getViewState().showStatements(items);
            }

            @Override
            public Object invoke(Object object) {
                onSuccess((ResponseEntity) object);
                return Unit.INSTANCE;
            }

            ResultHandler() {
                super(1);
            }
        }
        // Order of operators matters: subscribeOn moves the use case work to io, observeOn moves
        // callbacks to ui, doOnSubscribe shows loading as soon as subscription happens, and
        // doFinally hides it after success, error or disposal, so the indicator is not left
        // showing.
        DisposableKt.addTo(SubscribersKt.subscribeBy(getJournalsUseCase.execute(new GetJournalsUseCase.Params()).subscribeOn(getSchedulers().io()).observeOn(getSchedulers().ui()).doOnSubscribe(disposable -> showLoading(this, disposable)).doFinally(() -> hideLoading(this)),
                new ErrorHandler(),
                // completion needs no handling
                () -> Unit.INSTANCE,
                new ResultHandler()), getDisposables());
    }

    /**
     * Static helper referenced by the doOnSubscribe lambda; the disposable argument is ignored and
     * only the view's loading state changes.
     */
    public static final void showLoading(StatementsPresenter presenter, Disposable it) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        presenter.getViewState().showLoading();
    }

    /**
     * Companion helper for doFinally; hides the loading indicator on the presenter's view state.
     */
    public static final void hideLoading(StatementsPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        presenter.getViewState().hideLoading();
    }
}
