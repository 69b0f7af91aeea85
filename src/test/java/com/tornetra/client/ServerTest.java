package com.tornetra.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.spbu.agym.edu.ais.R;

import server.StubServer;

/** Runs each test with the stub server at the app's server_url and the Rx work done in place. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected final int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = StubServer.start(port);
    }

    @After
    public void stopServer() {
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Runs what the main thread has queued, animations included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
