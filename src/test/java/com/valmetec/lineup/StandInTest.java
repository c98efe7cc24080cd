/*
 * Base class for tests that need SupabaseStandIn. It starts the server before each test class,
 * signs out after every test, and offers helpers that wait for asynchronous results by pumping the
 * Robolectric main looper. Subclasses also call signOut mid-test to switch accounts.
 */
package com.valmetec.lineup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmetec.lineup.repositories.UserRepository;
import com.valmetec.lineup.utils.SupabaseAuthHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Properties;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import supabase.SupabaseStandIn;

/** Runs a test under Robolectric against the Supabase stand-in, signed out afterwards. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        SupabaseStandIn.start();
    }

    @After
    public void signOut() {
        // Skipped when nobody is signed in; logout finishes later, hence the wait below.
        if (SupabaseAuthHelper.isUserLoggedIn()) {
            new UserRepository().logout();
            waitUntil(() -> !SupabaseAuthHelper.isUserLoggedIn());
        }
    }

    /** Runs the main looper until the callbacks have posted a value. */
    protected static <T> T await(LiveData<T> data) {
        // A LiveData that only ever holds null never ends this wait and fails as timed out.
        waitUntil(() -> data.getValue() != null);
        return data.getValue();
    }

    protected static void waitUntil(BooleanSupplier condition) {
        // Runs at most 500 rounds of 20 ms, about ten seconds; each round idles the main looper so
        // that posted values and runOnUiThread work get run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Signs up at the stand-in without the app, so no profile row exists; returns the session. */
    protected static JsonObject signUpDirectly(String email, String metadata) throws Exception {
        Properties settings = new Properties();
        settings.load(StandInTest.class.getResourceAsStream("/supabase.properties"));
        // The email and metadata are spliced into the JSON text as given, so callers pass an email
        // without quotes and metadata as valid JSON; the password is always secret1.
        HttpRequest signUp = HttpRequest.newBuilder(URI.create(settings.getProperty("supabase.url") + "/auth/v1/signup"))
                .header("apikey", settings.getProperty("supabase.anon_key"))
                .POST(HttpRequest.BodyPublishers.ofString(
                        "{\"email\":\"" + email + "\",\"password\":\"secret1\",\"data\":" + metadata + "}"))
                .build();
        String session = HttpClient.newHttpClient().send(signUp, HttpResponse.BodyHandlers.ofString()).body();
        // The body is parsed whatever the status, so an error reply also comes back as an object.
        return JsonParser.parseString(session).getAsJsonObject();
    }

    protected static String newEmail() {
        // A random address each time, because the server keeps users for the life of the JVM and
        // refuses a repeated email.
        return UUID.randomUUID() + "@example.com";
    }
}
