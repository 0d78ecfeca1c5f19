package com.db.coo.secureauthenticator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.activation.OfflineTokens;
import app.security2.EncryptedSalts;
import backend.BackendServer;
import client.TransactionClient;
import crypto.CryptoUtils;
import server.TokenServer;

/**
 * The start command's host: starts the backend stand-in on loopback (over the token server
 * stand-in) and points the app's backend setting at it, then starts the app in Robolectric the way
 * Android does (the Application and the providers from the manifest, then the activity its
 * MAIN/LAUNCHER intent resolves to, then each screen a screen starts), lets the main looper run,
 * prints the screen that shows with its visible texts and writes a PNG of it to target/screen.png.
 * The job tests take a user's steps through it: to Home, taps, the keypad, the screen a tap starts.
 */
final class LauncherHost {

    private static Application started;
    /** The screens it started, to take them through their ends. */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private LauncherHost() {
    }

    /** Starts the app; returns the screens in the order they showed, the one that shows last. */
    static List<Activity> start() throws Exception {
        // A second launch in one test starts the screens again in the process already running.
        if (started != RuntimeEnvironment.getApplication()) {
            BackendServer backend = new BackendServer(new TokenServer(CryptoUtils.decrypt(EncryptedSalts.STATIC_VECTOR_V1_ENCRYPTED_BYTES)));
            System.setProperty(TransactionClient.BASE_URL_PROPERTY, backend.baseUrl());
            System.out.println("backend: " + backend.baseUrl());
            startProcess();
            started = RuntimeEnvironment.getApplication();
            controllers.clear();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        List<Activity> screens = new ArrayList<>();
        for (Activity screen = open(intent); screen != null; screen = screens.size() < 5 ? follow(screen) : null) {
            screens.add(screen);
        }
        Activity shown = screens.get(screens.size() - 1);
        View root = shown.getWindow().getDecorView();
        System.out.println("screen: " + shown.getClass().getName());
        printTexts(root);
        writePng(root, new File("target/screen.png"));
        return screens;
    }

    /**
     * A user's way to Home: tokens made offline for the serials, bound to the PIN, then the app
     * started from the launcher, the EULA accepted and the PIN typed to unlock.
     */
    static Activity home(String pin, String... serials) throws Exception {
        OfflineTokens.activate(Robolectric.buildActivity(Activity.class).create().get(), pin, serials);
        List<Activity> screens = start();
        Activity start = screens.get(screens.size() - 1);
        tap(start.findViewById(R.id.hbtAccept));
        type(start, pin);
        return follow(start);
    }

    /** Taps the view, then opens the screen the tap started. */
    static Activity open(Activity screen, int viewId) throws Exception {
        tap(screen.findViewById(viewId));
        return follow(screen);
    }

    /**
     * Opens the screen the given one started last, as the system does; null when there is none.
     * When the given screen has finished, it is paused before and stopped and destroyed after.
     */
    static Activity follow(Activity screen) throws Exception {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        ActivityController<? extends Activity> finished = screen.isFinishing() ? controllers.remove(screen) : null;
        if (finished != null) {
            finished.pause();
        }
        Activity next = intent == null ? null : open(intent);
        if (finished != null) {
            finished.stop().destroy();
            settle();
        }
        return next;
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    static void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** Types the digits on the keypad that shows on the screen. */
    static void type(Activity screen, String digits) throws InterruptedException {
        for (char digit : digits.toCharArray()) {
            shown(screen.getWindow().getDecorView(), screen.getResources().getIdentifier("btKey" + digit, "id", screen.getPackageName())).performClick();
        }
        settle();
    }

    /** The view with the id that shows (screens keep hidden fragments' views too); null if none. */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the system does as the app's process starts: its name, then the manifest's providers. */
    private static void startProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** Runs the main looper while the app's background work finishes. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void writePng(View root, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  png: " + file.getAbsolutePath());
    }
}
