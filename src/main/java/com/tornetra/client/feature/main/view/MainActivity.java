/*
 * Hosts the main screen, which has a navigation drawer, section entries in the main layout,
 * toolbar menu actions for theme and icon config, and count badges. Clicks are turned into Rx
 * streams, and every subscription is added to the inherited disposables. User actions go to
 * MainPresenter (navigation, logout, theme change, icon config), and the presenter calls back
 * through the MainView methods to set the avatar, badges, drawer title, highlighted views,
 * snackbars and dialogs. This class never assigns the presenter provider, snackbar delegate or
 * navigator, and their getters throw while they are unset. On a fresh start onCreate picks the
 * first screen from intent flags, viewCreated wires the views, and onStart requests the
 * notification permission before notifying the presenter.
 */
package com.tornetra.client.feature.main.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import a4.AppDialog;

import ba.ThemeSettings;

import com.tornetra.client.base.BaseToolbarActivity;
import com.tornetra.client.feature.main.presenter.MainPresenter;
import com.tornetra.client.utils.PermissionsDelegate;
import com.tornetra.client.utils.dialogs.DialogLifecycleObserver;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import i4.SnackbarDelegate;
import i4.SnackbarType;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Provider;

import m4.ViewExtensions;

import m6.TitledFragment;

import moxy.presenter.InjectPresenter;

import o6.Screen;

import com.github.terrakok.cicerone.androidx.AppNavigator;

import qa.BadgeType;

import r4.ActivityMainBinding;
import r4.ItemMenuBinding;

import r6.MainView;

import ru.spbu.agym.edu.ais.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import v4.AboutDialog;

import y9.RxExtensions;

/**
 * Главный экран приложения.
 * <p>
 * К экрану привязан так называемый DrawerMenu - 'гамбургер'. С помощью
 * контейнера имеет возможность перенаправлять пользователя на другие экраны,
 * выполнять логаут, показывать диалог о
 * приложении. Состоит из четырёх основных разделов:
 * - успеваемость;
 * - объявления;
 * - сообщения;
 * - расписание.
 * <p>
 * Использует паттерн MVP, на представлении используется MainPresenter.
 *
 * @see MainPresenter
 * @see AboutDialog
 */
public final class MainActivity
    extends BaseToolbarActivity implements MainView, LifecycleOwner {

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }

  public static final Companion Companion = new Companion(null);

  /**
   * Supplies the value of the binding Lazy by inflating ActivityMainBinding with the given
   * activity's LayoutInflater. The Lazy keeps that first result, so inflation happens once per
   * activity.
   */
  public static final class BindingInflater extends Lambda implements Function0 {
    public final AppCompatActivity activity;

    @Override
    public final ActivityMainBinding invoke() {
      return ActivityMainBinding.inflate(this.activity.getLayoutInflater());
    }

    public BindingInflater(AppCompatActivity activity) {
      super(0);
      this.activity = activity;
    }
  }

  /**
   * A stateless shared factory. The aboutDialog Lazy calls it once per activity, so later shows
   * reuse the same AboutDialog instance.
   */
  public static final class AboutDialogFactory extends Lambda implements Function0 {
    public static final AboutDialogFactory INSTANCE = new AboutDialogFactory();

    @Override
    public final AboutDialog invoke() {
      return new AboutDialog();
    }

    public AboutDialogFactory() {
      super(0);
    }
  }

  /**
   * Source of new MainPresenter instances for createPresenter. It must be set before Moxy asks for
   * a presenter, or getProviderPresenter throws.
   */
  public Provider<MainPresenter> providerPresenter;
  /**
   * Assigned by the presenters binder's bind and read through getPresenter, which throws while it
   * is still null.
   */
  @InjectPresenter
  public MainPresenter presenter;
  public SnackbarDelegate snackbarDelegate;
  public AppNavigator navigator;
  /**
   * Set only on a fresh start (null saved state) from the POST_SELECTED_ITEM_TITLE extra. It is
   * null when the extra is absent and is not set again on recreation.
   */
  public String selectedItemTitle;
  /**
   * Resolved by findViewById on first access and then cached. That first access must come after
   * the layout containing R.id.drawerLayout is attached, because a null found earlier would be
   * cached as well.
   */
  public final Lazy drawerLayout;
  // Icons for extra drawer items, keyed by icon name
  public final Map extraItemIcons;
  /**
   * Created with LazyThreadSafetyMode.NONE, so it has no locking and must be read from one thread
   * only. All readers here run in lifecycle or click callbacks.
   */
  public final Lazy binding;
  /**
   * A single dialog per activity. showAboutDialog checks its isAdded state, so a second tap does
   * not show the same instance again.
   */
  public final Lazy aboutDialog;
  public final List listeners;
  /**
   * Added to the lifecycle in onCreate, and every showDialog call goes through it.
   */
  public final DialogLifecycleObserver dialogObserver;
  /**
   * Built in the constructor from this activity and used only by requestNotificationPermission.
   */
  public final PermissionsDelegate permissionsDelegate;

  /**
   * These mappers feed bindDrawerClicks. Each one ignores the click value and returns a fixed
   * Screen singleton, so the drawer entry and the main-layout entry for the same section open the
   * same screen. Schedule has only a drawer mapper.
   */
  public static final Screen.Statement toStatementDrawerItem(final Object it) {
    return Screen.Statement.INSTANCE;
  }
  public static final Screen.Announcements toAnnouncementsDrawerItem(final Object it) {
    return Screen.Announcements.INSTANCE;
  }
  public static final Screen.Messages toMessagesDrawerItem(final Object it) {
    return Screen.Messages.INSTANCE;
  }
  public static final Screen.Schedule toScheduleDrawerItem(final Object it) {
    return Screen.Schedule.INSTANCE;
  }
  public static final Screen.Statement toStatementNavItem(final Object it) {
    return Screen.Statement.INSTANCE;
  }
  public static final Screen.Announcements toAnnouncementsNavItem(final Object it) {
    return Screen.Announcements.INSTANCE;
  }
  public static final Screen.Messages toMessagesNavItem(final Object it) {
    return Screen.Messages.INSTANCE;
  }
  /**
   * Every section click ends here and is handed to the presenter, which decides the actual
   * navigation.
   */
  public static final void navigateToScreen(final MainActivity activity, final Screen it) {
    MainPresenter.navigateToScreen$default(activity.getPresenter(), it, false, 2, null);
  }
  public static final void onImageDrawerClicked(final MainActivity activity, final Object it) {
    activity.toggleDrawer();
  }
  public static final void logout(final MainActivity activity, final Object it) {
    activity.getPresenter().logout();
  }
  /**
   * The three theme handlers first set the toolbar theme icon for immediate feedback, then ask the
   * presenter to change the mode. The icon step is skipped when the menu has no
   * action_change_theme item. These handlers use the non-white icon variants, while
   * onCreateOptionsMenu uses the white ones.
   */
  public static final void onSystemThemeSelected(final Menu menu, final MainActivity activity, final Object it) {
    MenuItem systemItem = menu.findItem(R.id.action_change_theme);
    if (systemItem != null) {
      systemItem.setIcon(R.drawable.ic_theme_system);
    }
    activity.getPresenter().changeTheme(ThemeSettings.Mode.System);
  }
  public static final void onNightThemeSelected(final Menu menu, final MainActivity activity, final Object it) {
    MenuItem nightItem = menu.findItem(R.id.action_change_theme);
    if (nightItem != null) {
      nightItem.setIcon(R.drawable.ic_theme_night);
    }
    activity.getPresenter().changeTheme(ThemeSettings.Mode.Night);
  }
  public static final void onDayThemeSelected(final Menu menu, final MainActivity activity, final Object it) {
    MenuItem dayItem = menu.findItem(R.id.action_change_theme);
    if (dayItem != null) {
      dayItem.setIcon(R.drawable.ic_theme_light);
    }
    activity.getPresenter().changeTheme(ThemeSettings.Mode.Day);
  }
  public static final void onConfigIconClicked(final MainActivity activity, final Object it) {
    activity.getPresenter().openIconConfig();
  }
  public static final void closeDrawerClick(final MainActivity activity, final Object it) {
    activity.closeDrawer();
  }
  /**
   * One fragment instance cannot be added twice, so the isAdded check stops a repeated tap from
   * showing it again while it is already up.
   */
  public static final void showAboutDialog(final MainActivity activity, final Object it) {
    if (!activity.getAboutDialog().isAdded()) {
      activity.getAboutDialog().show(activity.getSupportFragmentManager(),
          AboutDialog.class.getName());
    }
  }
  /**
   * Receives a string resource id from the fragment lifecycle callback and applies it as the
   * action bar title.
   */
  public static final void setTitleFromFragment(final MainActivity activity,
                                                final int title) {
    activity.setActionBarTitleRes(title);
  }

  public static final void logPermissionResult(final MainActivity activity, final Boolean granted) {
    Log.d(activity.getClass().getSimpleName(), "CheckBasePermission::onSuccess(" + granted + ")");
  }

  // Permission errors are deliberately ignored
  public static final void ignorePermissionError(final Throwable error) {
  }

  /**
   * Subscribes every click source each time it runs, so it belongs in one-time setup such as
   * viewCreated. It returns the logout subscription, which has also already been added to the
   * disposables.
   */
  public final Disposable bindDrawerClicks() {
    final ActivityMainBinding binding = getBinding();
    // There are seven sources: four drawer entries (statement, announcements, messages, schedule)
    // and three main-layout entries (no schedule).
    final Observable[] clicks = new Observable[7];
    clicks[0] = RxExtensions.clicks(binding.drawerViewLayout.drawerLayoutStatement)
        .map(MainActivity::toStatementDrawerItem);
    clicks[1] = RxExtensions.clicks(binding.drawerViewLayout.drawerLayoutAnnouncements)
        .map(MainActivity::toAnnouncementsDrawerItem);
    clicks[2] = RxExtensions.clicks(binding.drawerViewLayout.drawerLayoutMessages)
        .map(MainActivity::toMessagesDrawerItem);
    clicks[3] = RxExtensions.clicks(binding.drawerViewLayout.drawerLayoutSchedule)
        .map(MainActivity::toScheduleDrawerItem);
    clicks[4] = RxExtensions.clicks(binding.layoutStatement)
        .map(MainActivity::toStatementNavItem);
    clicks[5] = RxExtensions.clicks(binding.layoutAnnouncements)
        .map(MainActivity::toAnnouncementsNavItem);
    clicks[6] = RxExtensions.clicks(binding.layoutMessages)
        .map(MainActivity::toMessagesNavItem);
    // merge interleaves all seven streams into one, so a single subscription turns any section
    // click into a Screen and passes it to navigateToScreen.
    final Disposable viewClicks =
        Observable.merge((List) CollectionsKt.listOf(clicks))
            .subscribe(screen -> navigateToScreen(this, (Screen) screen));

    DisposableKt.addTo(viewClicks, this.getDisposables());

    // The drawer image toggles the drawer, so a tap while it is open closes it.
    final Disposable openClick =
        RxExtensions.clicks(binding.imageDrawer)
            .subscribe(it -> onImageDrawerClicked(this, it));
    DisposableKt.addTo(openClick, this.getDisposables());

    final Disposable logoutListener =
        RxExtensions.clicks(binding.drawerViewLayout.layoutLogout)
            .subscribe(it -> logout(this, it));

    return DisposableKt.addTo(logoutListener, this.getDisposables());
  }

  @Override public void onAttachPresenters() {
    MainView.DefaultImpls.onAttachPresenters(this);
  }

  /**
   * The callbacks are registered non-recursively (false), so only fragments held directly by this
   * activity's FragmentManager update the title, not nested child fragments.
   */
  public final void registerFragmentListener() {
    getSupportFragmentManager()
        .registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
          @Override public void onFragmentResumed(final FragmentManager fm,
                                  final Fragment f) {

            // Each resume of a TitledFragment overwrites the title, so the most recently resumed
            // fragment wins. For example, returning with back resumes the previous fragment and
            // restores its title.
            if (f instanceof TitledFragment) {
              setTitleFromFragment(MainActivity.this,
                  ((TitledFragment) f).getTitleRes());
            }
          }
        }, false);
  }

  /**
   * A positive count is shown as text and the badge is made visible. Zero or a negative count
   * hides the badge and leaves its old text. For example, 3 shows "3" and 0 hides the badge.
   */
  public final void bindBadge(TextView view, int number) {
    boolean countVisibility = true;
    if (number > 0) {
      view.setText(String.valueOf(number));
    } else {
      countVisibility = false;
    }
    ViewExtensions.setVisible(view, countVisibility);
  }

  /**
   * Returns the injected navigator. If it was never assigned,
   * Intrinsics.throwUninitializedPropertyAccessException is called with the field name and null is
   * returned.
   */
  @Override public AppNavigator getNavigator() {
    final AppNavigator navigator = this.navigator;
    if (navigator != null) {
      return navigator;
    }
    Intrinsics.throwUninitializedPropertyAccessException("navigator");
    return null;
  }

  /**
   * Does nothing when the layout has no drawer.
   */
  @Override public void closeDrawer() {
    final DrawerLayout layout = getDrawerLayout();
    if (layout != null) {
      // The start-edge drawer follows layout direction in right-to-left locales.
      layout.closeDrawer(Gravity.START);
    }
  }

  /**
   * Closes the drawer when it is open and opens it otherwise. Both reads of the Lazy return the
   * same cached view, and without a drawer layout neither branch does anything.
   */
  public final void toggleDrawer() {
    final DrawerLayout layout = getDrawerLayout();
    if (layout != null && layout.isDrawerOpen(Gravity.START)) {
      closeDrawer();
    } else {
      final DrawerLayout drawer = getDrawerLayout();
      if (drawer != null) {
        drawer.openDrawer(Gravity.START);
      }
    }
  }

  /**
   * Sets up the views: the toolbar, click streams, fragment title tracking, and top-level
   * navigation state (depth 0: no up arrow, drawer unlocked). addAboutMenuItem guards itself
   * against duplicates, but bindDrawerClicks and registerFragmentListener add new subscriptions
   * and callbacks on every call.
   */
  @Override public void viewCreated() {
    Log.d(MainActivity.class.getSimpleName(),
        "viewCreated(): currentTheme = " + getPresenter().getCurrentTheme());
    final Toolbar toolbar = getBinding().toolbarLayout.toolbar;
    setupToolbar(toolbar);
    bindDrawerClicks();
    registerFragmentListener();
    updateNavigationUp(0);
    // A TextView runs a marquee only while it is selected, so this lets a long drawer title scroll
    // when the layout enables ellipsize marquee.
    getBinding().drawerViewLayout.textDrawerTitle.setSelected(true);
    addAboutMenuItem();
  }

  /**
   * Called by the presenters binder when Moxy needs a new presenter. It returns whatever the
   * injected provider's get() yields.
   */
  public final MainPresenter createPresenter() {
    return getProviderPresenter().get();
  }

  public final void setActionBarTitleRes(final int title) {
    final ActionBar bar = getSupportActionBar();
    if (bar != null) {
      bar.setTitle(title);
    }
  }

  public final void addAboutMenuItem() {
    // The InfoMenu tag marks an About row that was already inserted. Returning early keeps a
    // single row and a single click subscription for it.
    if (getBinding().drawerViewLayout.menuContainer.findViewWithTag("InfoMenu") != null) {
      return;
    }
    // The menu container is passed as parent so the row gets matching layout params, but with
    // attachToRoot false. The row is then added explicitly.
    final ItemMenuBinding itemBinding = ItemMenuBinding.inflate(LayoutInflater.from(this),
        getBinding().drawerViewLayout.menuContainer, false);
    itemBinding.getRoot().setTag("InfoMenu");
    getBinding().drawerViewLayout.menuContainer.addView(itemBinding.getRoot());

    final ConstraintLayout root = itemBinding.getRoot();
    // For each click, doOnNext closes the drawer before subscribe shows the About dialog.
    final Disposable aboutClick =
        RxExtensions.clicks(root)
            .doOnNext(it -> closeDrawerClick(this, it))
            .subscribe(it -> showAboutDialog(this, it));
    DisposableKt.addTo(aboutClick, getDisposables());

    // If the drawable cannot be loaded, the icon view keeps its inflated content. The title text
    // is set either way.
    final Drawable drawable = ContextCompat.getDrawable(itemBinding.getRoot().getContext(), R.drawable.ic_about);
    if (drawable != null) {
      DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.drawerItem));
      itemBinding.imageIcon.setImageDrawable(drawable);
    }
    itemBinding.textTitle.setText(getString(R.string.menu_about));
  }

  /**
   * Locale.ROOT lowercasing makes the match independent of the device locale, so "MALE" and "Male"
   * both select the boy avatar. Intrinsics.areEqual accepts null, so a null gender, like any value
   * other than male or female, gets the placeholder.
   */
  @Override public void setAvatar(final String gender) {

    final int avatarDrawable;

    String normalized;

    if (gender != null) {
      normalized = gender.toLowerCase(Locale.ROOT);
    } else {
      normalized = null;
    }

    if (Intrinsics.areEqual(normalized, "male")) {
      avatarDrawable = R.drawable.ic_boy_default_avatar;
    } else if (Intrinsics.areEqual(normalized, "female")) {
      avatarDrawable = R.drawable.ic_girl_default_avatar;
    } else {
      avatarDrawable = R.drawable.ic_photo_placeholder;
    }

    getBinding().drawerViewLayout.imageAvatar.setImageResource(avatarDrawable);
  }

  /**
   * Only the MESSAGE and ANNOUNCEMENT types have badge views. Any other type leaves the UI
   * unchanged.
   */
  @Override public void setBadge(final BadgeType type,
                                 final int number) {
    final TextView badge;

    //noinspection IfCanBeSwitch
    if (type == BadgeType.MESSAGE) {
      badge = getBinding().textBadgeMessages;
      bindBadge(badge, number);
    } else if (type == BadgeType.ANNOUNCEMENT) {
      badge = getBinding().textBadgeAnnouncements;
      bindBadge(badge, number);
    }
  }

  @Override public void setDrawerTitle(final String title) {
    getBinding().drawerViewLayout.textDrawerTitle.setText(title);
  }

  /**
   * A depth above zero shows the up arrow, routes it to onBackPressed, and locks the drawer closed
   * so it cannot be swiped open. Zero or a negative depth hides the arrow and unlocks the drawer.
   * With no drawer layout, only the action bar and toolbar are changed.
   */
  public final void updateNavigationUp(final int fragmentDepth) {
    if (fragmentDepth > 0) {
      getBinding().toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override public void onClick(final View v) {
          onBackPressed();
        }
      });

      final ActionBar bar = getSupportActionBar();

      if (bar != null) {
        bar.setDisplayHomeAsUpEnabled(true);
      }

      final DrawerLayout layout = getDrawerLayout();

      if (layout == null) {
        return;
      }

      layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    } else {
      final ActionBar bar = getSupportActionBar();
      if (bar != null) {
        bar.setDisplayHomeAsUpEnabled(false);
      }

      final DrawerLayout layout = getDrawerLayout();

      if (layout == null) {
        return;
      }

      layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }
  }

  /**
   * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On older versions this
   * method does nothing. The outcome is only logged and does not change state here.
   */
  public void requestNotificationPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      final String title = getString(R.string.notifications_racionale_title);
      final String info = getString(R.string.notifications_racionale_info);
      final Disposable permissionsDisposable =
          permissionsDelegate
              .checkPermission(
                  "android.permission.POST_NOTIFICATIONS",
                  title,
                  info)
              .doOnSuccess(granted -> logPermissionResult(this, granted))
              .doOnError(error -> ignorePermissionError(error))
              .subscribe();

      DisposableKt.addTo(permissionsDisposable, getDisposables());
    }
  }

  @Override public void showSnackbar(final SnackbarType status,
                                     final String message) {
    getSnackbarDelegate().show(status, message);
  }

  public final AboutDialog getAboutDialog() {
    return (AboutDialog) aboutDialog.getValue();
  }

  @Override public ActivityMainBinding getBinding() {
    return (ActivityMainBinding) binding.getValue();
  }

  public final DrawerLayout getDrawerLayout() {
    return (DrawerLayout) drawerLayout.getValue();
  }

  /**
   * Clears the activated state on the previous screen's views before setting it on the current
   * screen's views, so a view id shared by both ends up activated. A null previous screen, as on
   * first navigation, skips the clearing.
   */
  @Override public void onScreenChanged(final Screen previous, final Screen current) {
    if (previous != null) {
      final Iterable<Integer> iterable = previous.getViewIds();
      if (iterable != null) {
        for (Number number : iterable) {
          findViewById(number.intValue()).setActivated(false);
        }
      }
    }
    if (current != null) {
      final Iterable<Integer> iterable = current.getViewIds();
      if (iterable != null) {
        for (Number number : iterable) {
          findViewById(number.intValue()).setActivated(true);
        }
      }
    }
  }

  /**
   * Delegates to the lifecycle-aware observer rather than showing the dialog directly.
   */
  @Override public void showDialog(final AppDialog.Params dialog) {
    dialogObserver.showDialog(dialog);
  }

  /**
   * Reading this before Moxy binds the presenter makes Intrinsics throw
   * UninitializedPropertyAccessException, so the trailing return is not reached.
   */
  public final MainPresenter getPresenter() {
    final MainPresenter presenter = this.presenter;
    if (presenter != null) {
      return presenter;
    }
    Intrinsics.throwUninitializedPropertyAccessException("presenter");
    return null;
  }

  /**
   * Throws in the same way when no provider has been injected, which makes createPresenter fail.
   */
  public final Provider<MainPresenter> getProviderPresenter() {
    final Provider<MainPresenter> providerPresenter = this.providerPresenter;
    if (providerPresenter != null) {
      return providerPresenter;
    }
    Intrinsics.throwUninitializedPropertyAccessException("providerPresenter");
    return null;
  }

  /**
   * Throws in the same way while no snackbar delegate has been set, so showSnackbar requires it to
   * be assigned first.
   */
  public final SnackbarDelegate getSnackbarDelegate() {
    final SnackbarDelegate snackbarDelegate = this.snackbarDelegate;
    if (snackbarDelegate != null) {
      return snackbarDelegate;
    }
    Intrinsics.throwUninitializedPropertyAccessException("snackbarDelegate");
    return null;
  }

  /**
   * No views exist when the constructor runs, so everything that touches the layout (the binding
   * and the drawer lookup) is wrapped in a Lazy and resolved on first use.
   */
  public MainActivity() {
    final class DrawerLayoutFinder extends Lambda implements Function0 {
      @Override public final DrawerLayout invoke() {
        return MainActivity.this.findViewById(R.id.drawerLayout);
      }

      public DrawerLayoutFinder() {
        super(0);
      }
    }
    drawerLayout = LazyKt.lazy(new DrawerLayoutFinder());
    extraItemIcons = MapsKt.mapOf(TuplesKt.to("address_book", R.drawable.ic_address_book_extra_item),
        TuplesKt.to("bars_staggered", R.drawable.ic_bars_staggered_extra_item),
        TuplesKt.to("browser_list", R.drawable.ic_browser_list_extra_item),
        TuplesKt.to("chart_user", R.drawable.ic_chart_user_extra_item),
        TuplesKt.to("check_list", R.drawable.ic_check_list_extra_item),
        TuplesKt.to("code_branch", R.drawable.ic_code_branch_extra_item),
        TuplesKt.to("defragmentation", R.drawable.ic_defragmentation_extra_item),
        TuplesKt.to("diagram_project", R.drawable.ic_diagram_project_extra_item),
        TuplesKt.to("diagram_windows", R.drawable.ic_diagram_windows_extra_item),
        TuplesKt.to("galerry_thumbnails", R.drawable.ic_galerry_thumbnails_extra_item),
        TuplesKt.to("icon_tabs", R.drawable.ic_icon_tabs_extra_item),
        TuplesKt.to("list_staggered", R.drawable.ic_list_staggered_extra_item),
        TuplesKt.to("sheet_list", R.drawable.ic_sheet_list_extra_item),
        TuplesKt.to("windows_any", R.drawable.ic_windows_any_extra_item));
    // The binding is inflated from this activity's LayoutInflater on first read.
    binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BindingInflater(this));
    aboutDialog = LazyKt.lazy(AboutDialogFactory.INSTANCE);
    listeners = new ArrayList<>();
    dialogObserver = new DialogLifecycleObserver(this);
    final PermissionsDelegate.Companion companion = PermissionsDelegate.Companion;
    // The permission helper is given its requester, rationale dialog, settings opener and host,
    // all built from this activity.
    permissionsDelegate = new PermissionsDelegate(this,
        companion.createRequester(this),
        companion.createRationaleDialog(this),
        companion.createSettingsOpener(this),
        new PermissionsDelegate.ActivityHost(this),
        null,
        32,
        null);
  }

  /**
   * A null bundle means a fresh start rather than recreation. Only then does the screen navigate
   * and selectedItemTitle get set, so recreation does not navigate again. FLAG_TO_MESSAGES takes
   * priority over FLAG_TO_ANNOUNCEMENTS, and with neither flag, or with no intent, the statement
   * screen opens.
   */
  @Override public void onCreate(final Bundle bundle) {
    super.onCreate(bundle);
    // Adding the observer here lets it follow this activity's lifecycle events from creation on.
    getLifecycle().addObserver(dialogObserver);
    if (bundle == null) {
      final Intent intent = getIntent();
      final boolean toMessages = intent != null && intent.getBooleanExtra("FLAG_TO_MESSAGES", false);
      final Screen screen;
      if (toMessages) {
        screen = Screen.Messages.INSTANCE;
      } else {
        final boolean toAnnouncements = intent != null
            && intent.getBooleanExtra("FLAG_TO_ANNOUNCEMENTS", false);
        screen = toAnnouncements ? Screen.Announcements.INSTANCE : Screen.Statement.INSTANCE;
      }
      MainPresenter.navigateToScreen$default(getPresenter(), screen, false, 2, null);
      selectedItemTitle = intent != null ? intent.getStringExtra("POST_SELECTED_ITEM_TITLE") : null;
    }
  }

  /**
   * Inflates menu_main, sets the theme action's icon from the current mode, then subscribes each
   * action's clicks into the disposables. It returns true so the menu is displayed.
   */
  @Override public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    final ThemeSettings.Mode currentTheme = getPresenter().getCurrentTheme();
    final Map<ThemeSettings.Mode, Integer> themeIcons = MapsKt.mapOf(TuplesKt.to(ThemeSettings.Mode.System, R.drawable.ic_theme_system_white),
        TuplesKt.to(ThemeSettings.Mode.Day, R.drawable.ic_theme_light_white),
        TuplesKt.to(ThemeSettings.Mode.Night, R.drawable.ic_theme_night_white));
    if (menu != null) {
      final MenuItem item = menu.findItem(R.id.action_change_theme);
      if (item != null) {
        // For example, Night maps to ic_theme_night_white. A mode missing from the map gives null,
        // and ic_theme_system is used instead.
        final Integer icon = themeIcons.get(currentTheme);
        item.setIcon(icon != null ? icon.intValue() : R.drawable.ic_theme_system);
      }
    }
    if (menu != null) {
      final MenuItem item = menu.findItem(R.id.action_change_to_system_theme);
      if (item != null) {
        final Observable itemClicks = RxExtensions.menuClicks(item);
        if (itemClicks != null) {
          final Disposable disposable =
              itemClicks.subscribe(it -> onSystemThemeSelected(menu, this, it));
          if (disposable != null) {
            DisposableKt.addTo(disposable, getDisposables());
          }
        }
      }
    }
    if (menu != null) {
      final MenuItem item = menu.findItem(R.id.action_change_to_night_theme);
      if (item != null) {
        final Observable itemClicks = RxExtensions.menuClicks(item);
        if (itemClicks != null) {
          final Disposable disposable =
              itemClicks.subscribe(it -> onNightThemeSelected(menu, this, it));
          if (disposable != null) {
            DisposableKt.addTo(disposable, getDisposables());
          }
        }
      }
    }
    if (menu != null) {
      final MenuItem item = menu.findItem(R.id.action_change_to_day_theme);
      if (item != null) {
        final Observable itemClicks = RxExtensions.menuClicks(item);
        if (itemClicks != null) {
          final Disposable disposable =
              itemClicks.subscribe(it -> onDayThemeSelected(menu, this, it));
          if (disposable != null) {
            DisposableKt.addTo(disposable, getDisposables());
          }
        }
      }
    }
    if (menu != null) {
      final MenuItem item = menu.findItem(R.id.action_config_icon);
      if (item != null) {
        final Observable itemClicks = RxExtensions.menuClicks(item);
        if (itemClicks != null) {
          final Disposable disposable =
              itemClicks.subscribe(it -> onConfigIconClicked(this, it));
          if (disposable != null) {
            DisposableKt.addTo(disposable, getDisposables());
          }
        }
      }
    }
    return true;
  }

  @Override public void onNewIntent(final Intent intent) {
    if (intent != null && intent.getStringExtra("POST_SELECTED_ITEM_TITLE") != null) {
      final Iterator iterator = listeners.iterator();
      if (iterator.hasNext()) {
        iterator.next();
      }
    }
    super.onNewIntent(intent);
  }

  /**
   * Runs on every start, so the permission check repeats each time the activity becomes visible.
   * The presenter is notified after the request has been started.
   */
  @Override public void onStart() {
    super.onStart();
    requestNotificationPermission();
    getPresenter().onViewStarted();
  }

}
