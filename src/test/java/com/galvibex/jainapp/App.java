package com.galvibex.jainapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import contentservice.ContentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app the way a device would: the content service stand-in, a network, MainActivity, then the Drawer it opens. */
class App {

    static HttpServer service;

    static void startService() throws Exception {
        dalvik.system.CloseGuard.setReporter((message, allocationSite) -> { }); // the tests' own counting queries leave their cursors to the collector
        // One server serves the whole test JVM and later calls reuse it. Port 0 lets the system
        // pick a free port.
        if (service == null) {
            service = ContentService.start(0);
        }
        // Set on every call, so a test that pointed the app at a dead port gets the running server
        // back.
        System.setProperty("jainapp.server", "http://127.0.0.1:" + service.getAddress().getPort());
    }

    static void network(boolean connected) {
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        network(state, state);
    }

    /** Puts the mobile and the wifi network in those states; null leaves the device without that radio. */
    static void network(NetworkInfo.State mobile, NetworkInfo.State wifi) {
        ConnectivityManager connec = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Indexed by network type, which relies on TYPE_MOBILE being 0 and TYPE_WIFI being 1.
        NetworkInfo.State[] states = {mobile, wifi};
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // The detailed state is looked up by the coarse state's name, e.g. CONNECTING gives
            // DetailedState.CONNECTING.
            shadowOf(connec).setNetworkInfo(type, states[type] == null ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.valueOf(states[type].name()), type, 0, true, states[type]));
        }
    }

    /** Runs the main looper until the app starts its next activity, and returns that intent. */
    static Intent nextActivity() throws InterruptedException {
        // Up to 200 rounds of 100 ms looper time and 20 ms real sleep. That gives a start made
        // from a background thread about four seconds of wall time to arrive.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no activity was started");
    }

    /** First start with the service online, through the splash and the setup, to the Drawer. */
    static Drawer launch() throws Exception {
        startService();
        network(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Built from the intent MainActivity started, so any extras it passed reach the Drawer.
        Drawer drawer = Robolectric.buildActivity(Drawer.class, nextActivity()).setup().get();
        // Robolectric on SDK 35 leaves the window hidden to its views; a device shows it
        drawer.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Lets the Drawer's posted work and first frames run before a test looks at it.
        idle();
        return drawer;
    }

    /** Runs the main looper through the next frames, as the screen would. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Picks the Drawer's navigation entry with that label. */
    static void open(Drawer drawer, int label) {
        // The label must be in R.array.screens. A missing one gives position -1.
        pick(drawer, java.util.Arrays.asList(drawer.getResources().getStringArray(R.array.screens))
                .indexOf(drawer.getString(label)));
    }

    /** Picks the Drawer's navigation entry at that position. */
    static void pick(Drawer drawer, int position) {
        ListView list = (ListView) drawer.findViewById(R.id.drawer_list);
        // getChildAt counts visible rows, so this matches the position only while the list shows
        // it. The position doubles as the id, and the Drawer's listener reads only the position.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** Types the values into the fields, clicks the button, and returns the error shown on each field. */
    static String[] submit(View button, EditText[] fields, String... values) {
        // values needs at least one entry per field. Extra values are ignored.
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(values[i]);
        }
        click(button);
        String[] errors = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // Null for a field with no error, so callers can compare whole arrays.
            errors[i] = fields[i].getError() == null ? null : fields[i].getError().toString();
        }
        return errors;
    }

    /** Runs the main looper until the stand-in has received a form, and returns it. */
    static String received() throws InterruptedException {
        // Waits on real time, since the form arrives on the server's thread and not on the looper.
        for (int i = 0; i < 200 && ContentService.received.isEmpty(); i++) {
            Thread.sleep(20);
        }
        // The pause and idle let the app's handling of the reply reach the main thread before the
        // caller checks toasts.
        Thread.sleep(100);
        idle();
        // Only the first form is returned. Tests clear the list before each run.
        return ContentService.received.get(0);
    }

    /** The screen the Drawer shows. */
    static android.support.v4.app.Fragment shown(Drawer drawer) {
        return drawer.getSupportFragmentManager().findFragmentById(R.id.Fragmenthome);
    }

    /** Whether the database that a screen or a list holds in its sqlite_obj has been closed. */
    static boolean closed(Object owner) {
        // Reads the private db field of whatever sqlite_obj holds. This throws if the owner has no
        // such field.
        android.database.sqlite.SQLiteDatabase db = ReflectionHelpers.getField(ReflectionHelpers.getField(owner, "sqlite_obj"), "db");
        return !db.isOpen();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The texts of the shown TextViews under a view, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty texts add no line. For example, views "A", "" and "B" give "A\nB\n".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
