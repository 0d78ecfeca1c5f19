/*
 * Sends another app's requests straight to the app-to-app screens as VIEW intents on the request
 * URI, then reads the answer intent each screen starts. answerOf and shown poll because the
 * screens finish work off the main thread: they idle the main looper, look, sleep 10 ms and repeat
 * up to 200 times. Answers are VIEW intents whose data URI carries status, result and other fields
 * as query parameters. The bundle test checks AppToAppBundle and AppToAppIntents directly, without
 * any screen.
 */
package com.db.coo.secureauthenticator.activities.apptoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.db.coo.secureauthenticator.DbApplication;
import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.activities.apptoapp.smart.SmartAppToAppActivity;
import com.db.coo.secureauthenticator.activities.apptoapp.state.StateAppToAppActivity;

import app.bundle.AppToAppBundle;
import app.intents.AppToAppIntents;
import app.obneza.ChannelFactory;
import engine.TokenEngine;

import java.nio.charset.StandardCharsets;

/**
 * Requests of another app (its intents sent directly) and the answers the app sends back to the
 * request's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class AppToAppRequestTest {

    /**
     * Passed URI-encoded in the callback parameter; answers are built on this URI.
     */
    static final String CALLBACK = "partner://answer";

    static Intent request(String query) {
        // The query is appended unchanged, so request("") carries no parameters and so no
        // callback.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("secureauthenticator://apptoapp/request" + query));
    }

    /**
     * The answer the screen started, waiting for work it does off the main thread.
     */
    static Uri answerOf(Activity activity) throws InterruptedException {
        // About two seconds in all; after that null is returned, and the caller fails when it
        // reads the answer.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent answer = shadowOf(activity).getNextStartedActivity();
            if (answer != null) {
                // Every answer must be a VIEW intent, so the partner app gets it as a URI to open.
                assertEquals(Intent.ACTION_VIEW, answer.getAction());
                return answer.getData();
            }
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * The view once the screen shows it, waiting for work it does off the main thread.
     */
    static View shown(Activity activity, int id) throws InterruptedException {
        // Same polling as answerOf, but a view that never shows fails the test here with its id.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = activity.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not shown: " + id);
    }

    @Test
    public void acceptedTransactionIsAnsweredAccepted() throws Exception {
        // Initializes the framework and sends 147258 over a channel before the request arrives;
        // the same digits are typed into the PIN field below.
        DbApplication.getInstance().getDpAppsFrameworkInitializer().initialize(Robolectric.buildActivity(Activity.class).get(), null);
        ChannelFactory.createChannel().send("147258");
        // The transaction carries a 32-byte random value and is URI-encoded before it goes into
        // the request.
        String transaction = TokenEngine.message("T", "1234567890", "Payee=Bob".getBytes(StandardCharsets.UTF_8), TokenEngine.random(32));
        Activity activity = Robolectric.buildActivity(AppToAppActivity.class, request("?callback=" + Uri.encode(CALLBACK)
                + "&transaction=" + Uri.encode(transaction))).setup().get();
        ((TextView) shown(activity, R.id.etPin)).setText("147258");
        // Accepting after the PIN is typed produces the answer read next.
        shown(activity, R.id.hbt_accept).performClick();
        Uri answer = answerOf(activity);
        assertEquals("OK", answer.getQueryParameter(AppToAppIntents.PARAM_STATUS));
        assertEquals("ACCEPTED", answer.getQueryParameter(AppToAppIntents.PARAM_RESULT));
    }

    @Test
    public void stateRequestIsAnsweredWithTheAppInfo() throws Exception {
        Activity activity = Robolectric.buildActivity(StateAppToAppActivity.class,
                request("?callback=" + Uri.encode(CALLBACK))).setup().get();
        Uri answer = answerOf(activity);
        // The answer is the callback URI with the answer's fields appended as a query.
        assertTrue(answer.toString().startsWith(CALLBACK + "?"));
        assertEquals("OK", answer.getQueryParameter(AppToAppIntents.PARAM_STATUS));
        // No activation happened in this test, so the state reports false.
        assertEquals("false", answer.getQueryParameter(AppToAppIntents.PARAM_ACTIVATED));
        assertEquals("4.7.0", answer.getQueryParameter(AppToAppIntents.PARAM_VERSION));
        // The state screen finishes right after it answers.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smartRequestIsAnsweredWithTheLastResultGiven() throws Exception {
        // The same request is sent twice, once before and once after a result is recorded.
        Intent request = request("?callback=" + Uri.encode(CALLBACK));
        Uri answer = answerOf(Robolectric.buildActivity(SmartAppToAppActivity.class, request).setup().get());
        assertEquals("OK", answer.getQueryParameter(AppToAppIntents.PARAM_STATUS));
        assertNull(answer.getQueryParameter(AppToAppIntents.PARAM_MESSAGE));
        // Before any result is recorded, the answer carries ERROR and no message.
        assertEquals("ERROR", answer.getQueryParameter(AppToAppIntents.PARAM_RESULT));

        AppToAppBundle answered = new AppToAppBundle();
        answered.parseIntent(request);
        // Building a rejection for the parsed request records it, so the next smart answer reports
        // REJECTED as its message.
        AppToAppIntents.createRejectedIntent(answered);
        answer = answerOf(Robolectric.buildActivity(SmartAppToAppActivity.class, request).setup().get());
        assertEquals("REJECTED", answer.getQueryParameter(AppToAppIntents.PARAM_MESSAGE));
    }

    @Test
    public void requestWithATransactionThatIsNoMessageIsInvalid() {
        AppToAppBundle bundle = new AppToAppBundle();
        bundle.parseIntent(request("?callback=" + Uri.encode(CALLBACK) + "&transaction=nonsense"));
        // Parsing alone accepts the request because the callback is there; only validate then
        // marks the transaction invalid.
        assertTrue(bundle.isValid());
        bundle.validate();
        assertEquals(AppToAppBundle.Status.INVALID_REQUEST, bundle.getError());
        // The response intent puts the error's name in its status parameter.
        assertEquals("INVALID_REQUEST", Uri.parse(AppToAppIntents.buildResponseIntent(bundle).getDataString())
                .getQueryParameter(AppToAppIntents.PARAM_STATUS));
    }

    @Test
    public void requestWithoutCallbackIsLeftUnanswered() {
        Activity activity = Robolectric.buildActivity(StateAppToAppActivity.class, request("")).setup().get();
        // Without a callback, no answer intent is started, yet the screen still finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
