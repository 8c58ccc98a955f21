package com.talretro.business;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.http.network.listener.OnResultDataListener;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.LoginUserReq;
import com.work.api.stub.ApiServer;
import com.work.util.SharedUtils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: points the app at the API stand-in and waits for answers on the main looper.
 */
public final class Api {

    public static ApiServer server;

    private Api() {
    }

    /**
     * Starts the stand-in (once) and sets the app's "host" setting to it. ButterKnife's click
     * guard is static and waits for the looper; a test that ended before it ran leaves it shut.
     * FileProvider keeps the folders of the first test that used it; each test has new ones.
     */
    public static ApiServer start() throws Exception {
        // Both fields are private statics reached by reflection, so a rename in the library fails
        // here with NoSuchFieldException before any test step runs.
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = ApiServer.start();
        // Set after the server is up so the stored host is its live root; tests build expected
        // URLs from the same getRoot().
        SharedUtils.putData("host", server.getRoot());
        return server;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // This is a wall-clock deadline: idle() runs only what is due now, so the loop keeps
        // passing to catch work posted later.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so a condition met on the final pass
            // still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Logs in through the API client, which stores the user as the login screen does. */
    public static void storeUser(String phone, String password) throws Exception {
        LoginUserReq req = new LoginUserReq();
        req.setAccountNo(phone);
        req.setPwd(password);
        if (!call(listener -> TALRETROUser.getSession().login(req, listener)).isSuccess()) {
            throw new AssertionError("login " + phone);
        }
    }

    /** Makes one API call and waits for its answer. */
    public static ResponseWork call(Consumer<OnResultDataListener> request) throws InterruptedException {
        AtomicReference<ResponseWork> answer = new AtomicReference<>();
        // Only the response is kept; a null response leaves the wait running until the 10 s
        // timeout.
        request.accept((req, resp) -> answer.set(resp));
        until(() -> answer.get() != null);
        return answer.get();
    }
}
