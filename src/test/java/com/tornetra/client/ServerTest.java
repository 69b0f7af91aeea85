package com.tornetra.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.spbu.agym.edu.ais.R;

import server.StubServer;

/** Runs each test with the stub server at the app's server_url and the Rx work done in place. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * The stub listens on server_url's port, so the app's requests reach it unchanged; a URL with
     * no port gives -1.
     */
    protected final int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
    protected StubServer server;
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Trampoline runs io and main-thread work in place on the test thread, so results are
        // ready when a call returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = StubServer.start(port);
    }

    /** Starts the activity as the system does and runs what it queued; it is destroyed after the test. */
    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        idle();
        return controller;
    }

    @After
    public void stopServer() {
        // Activities are destroyed before the server stops, so none outlives its test.
        launched.forEach(controller -> controller.pause().stop().destroy());
        server.stop();
        // The next test starts with the real schedulers again.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Runs what the main thread has queued, animations included. */
    protected static void idle() {
        // Advances the looper clock by one second; anything delayed longer stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
