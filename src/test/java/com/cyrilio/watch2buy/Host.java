package com.cyrilio.watch2buy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.models.login.UserData;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * The host's part that a phone would do: the API replacement from stubs/ on a loopback port with
 * the app pointed at it, the manifest's content providers created before the first activity, and
 * the main looper idled while the app waits for the network.
 */
public final class Host {

    public static ApiServer server;
    private static int port;

    private Host() {
    }

    public static ApiServer start() throws IOException {
        if (server == null) {
            server = ApiServer.start(0);
            port = Integer.parseInt(server.domain().replaceAll(".*:", ""));
            System.setProperty("api.domain", server.domain());
        } else {
            // Fresh seed data for every test, on the port the app already points at.
            server.stop();
            server = ApiServer.start(port);
        }
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.cyrilio.watch2buy.firebaseinitprovider");
        // Each test has a new application; WorkManager is set up again for it, as at a new start,
        // without the instance an earlier test's application left behind.
        WorkManagerImpl.setDelegate(null);
        try {
            Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(WorkManagerInitializer.class, "com.cyrilio.watch2buy.workmanager-init");
        return server;
    }

    /**
     * Signs the seeded user in as a login would: the server gets a token and the app stores the user.
     */
    public static void signIn(Context context, int userId) {
        ApiServer.User user = server.users.stream().filter(u -> u.id == userId).findFirst().get();
        user.apiToken = "token-" + userId;
        Gson gson = new Gson();
        String json = gson.toJson(Map.of("id", userId, "name", user.name, "mobile", user.mobile,
                "e_mail", user.eMail, "api_token", user.apiToken));
        UserInfo.saveUserData(context, gson.fromJson(json, UserData.class));
    }

    /**
     * Runs the main looper until the condition holds, for at most 15 seconds.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("the screen did not show the result in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
