/*
 * Drives the feedback form, the report dialog and the first start through their failure cases with
 * Robolectric, using App to launch and to set the network state. Each failure is read back from
 * the field errors, the latest toast, the empty views or ContentService.received, the static list
 * of forms the local service has taken. Service outages are made by pointing the jainapp.server
 * property at a closed loopback port, so a test that needs the service again must call
 * App.startService.
 */
package com.galvibex.jainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.NetworkInfo;
import android.widget.EditText;

import contentservice.ContentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The error paths the jobs rest on: field checks, no network or service, nothing to list. */
@RunWith(RobolectricTestRunner.class)
public class ChecksTest {

    /**
     * Runs before each test because received is static and would otherwise keep forms from an
     * earlier test, breaking the isEmpty checks.
     */
    @Before
    public void clear() {
        ContentService.received.clear();
    }

    /** Points the app at a localhost port that nothing listens on. */
    static void serviceDown() throws Exception {
        // Port 0 lets the system pick a free loopback port; the try block closes the socket before
        // returning, so that port is left with no listener and requests to it fail to connect.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            System.setProperty("jainapp.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    /** Runs the main looper until the latest toast says that text. */
    static void awaitToast(String text) throws InterruptedException {
        // Polls up to 200 times, each a 20 ms sleep plus 50 ms of looper time through App.idle, so
        // a background send gets real time to fail and post its toast.
        for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            App.idle();
        }
        // Repeated after the loop so a toast that never came fails with both texts shown.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackChecksEachFieldAndNeedsTheNetwork() throws Exception {
        Drawer drawer = App.launch();
        App.open(drawer, R.string.feedback1);
        EditText[] fields = {(EditText) drawer.findViewById(R.id.nameedittxt), (EditText) drawer.findViewById(R.id.emailedittxt),
                (EditText) drawer.findViewById(R.id.conedittxt), (EditText) drawer.findViewById(R.id.messedittxt)};
        android.view.View submit = drawer.findViewById(R.id.feedbacksubmit);
        assertEquals("Please fill name", App.submit(submit, fields, "", "a@b.in", "9876543210", "Hi")[0]);
        String[] errors = App.submit(submit, fields, "Asha", "asha@mail", "9876543210", "Hi");
        // The good name now shows no error, so errors from the previous submit are cleared on each
        // submit.
        assertNull(errors[0]);
        assertEquals("Please fill valid email address", errors[1]);
        assertEquals("Please fill phone number", App.submit(submit, fields, "Asha", "asha@mail.in", "98765 4321", "Hi")[2]);
        assertEquals("Please fill message box", App.submit(submit, fields, "Asha", "asha@mail.in", "9876543210", "")[3]);
        // No form may reach the service while any field is rejected.
        assertTrue(ContentService.received.isEmpty());

        // With every field valid, only the missing network stops the post: no field errors, a
        // toast instead, and nothing received even after 200 ms for a late background send.
        App.network(false);
        errors = App.submit(submit, fields, "Asha", "asha@mail.in", "9876543210", "Hi");
        assertEquals("[null, null, null, null]", java.util.Arrays.toString(errors));
        assertEquals("Internet not Connected ", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertTrue(ContentService.received.isEmpty());

        // No mobile radio and connected wifi counts as online, so the post is tried and fails on
        // the dead port; the message is kept for a retry, whereas a successful send clears it.
        App.network(null, NetworkInfo.State.CONNECTED);
        serviceDown();
        App.submit(submit, fields, "Asha", "asha@mail.in", "9876543210", "Hi");
        awaitToast("Sorry! Your feedback could not be sent. Please try again.");
        assertEquals("Hi", fields[3].getText().toString());
    }

    @Test
    public void reportChecksEachFieldBeforePosting() throws Exception {
        Drawer drawer = App.launch();
        // The first Chalisa row is used only to reach its options popup and from there the report
        // dialog.
        App.open(drawer, R.string.chalisa);
        android.widget.ListView list = (android.widget.ListView) drawer.findViewById(R.id.lvExp);
        App.click(list.getChildAt(0).findViewById(R.id.openview));
        App.click(App.popup().findViewById(R.id.reportlayout));
        Dialog report = ShadowDialog.getLatestDialog();
        EditText[] fields = {(EditText) report.findViewById(R.id.name), (EditText) report.findViewById(R.id.mobile_text),
                (EditText) report.findViewById(R.id.report_text)};
        android.view.View ok = report.findViewById(R.id.btn_ok);
        assertEquals("Please fill name", App.submit(ok, fields, "", "9876543210", "Typo")[0]);
        // Nine digits are rejected, where the ten-digit number passes.
        assertEquals("Please fill phone number", App.submit(ok, fields, "Ravi", "987654321", "Typo")[1]);
        assertEquals("Please fill message box", App.submit(ok, fields, "Ravi", "9876543210", "")[2]);
        // Rejected input keeps the dialog open and sends nothing, checked again after 200 ms for
        // any late post.
        assertTrue(report.isShowing());
        Thread.sleep(200);
        assertTrue(ContentService.received.isEmpty());

        App.network(null, NetworkInfo.State.CONNECTED);
        serviceDown();
        // A failed send also leaves the dialog open with its text for another try.
        App.submit(ok, fields, "Ravi", "9876543210", "Typo");
        awaitToast("Sorry! Your report could not be sent. Please try again.");
        assertTrue(report.isShowing());
    }

    @Test
    public void firstStartWithoutNetworkOrServiceSaysSoAndSetsUpLater() throws Exception {
        // The service is up but both radios are down, so MainActivity must toast and still start
        // the Drawer without running the setup.
        App.startService();
        App.network(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(" Not Connected ", ShadowToast.getTextOfLatestToast());
        Drawer drawer = Robolectric.buildActivity(Drawer.class, App.nextActivity()).setup().get();
        // Pairs each list screen's label with the view it shows when its table is empty;
        // Favourites uses the plain R.id.empty.
        int[][] screens = {{R.string.pooja, R.id.emptypooja}, {R.string.aarti, R.id.emptyaarti}, {R.string.stuti, R.id.emptystuti},
                {R.string.argh, R.id.emptyargh}, {R.string.chalisa, R.id.emptychalisa}, {R.string.bhajan, R.id.emptybhajan},
                {R.string.doha, R.id.emptydoha}, {R.string.favourite, R.id.empty}};
        for (int[] screen : screens) {
            App.open(drawer, screen[0]);
            assertEquals(drawer.getString(screen[0]), android.view.View.VISIBLE, drawer.findViewById(screen[1]).getVisibility());
            // Back pops the screen so the next open starts again from Home.
            drawer.onBackPressed();
            App.idle();
        }

        // Connecting wifi with no mobile still counts as offline: the toast count goes from one to
        // two, and the started Drawer is drained so the next nextActivity call sees only a new
        // intent.
        App.network(null, NetworkInfo.State.CONNECTING);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, ShadowToast.shownToastCount());
        App.nextActivity();

        App.network(true);
        // Online but with nothing listening, the setup fails with a toast promising a retry and
        // the Drawer still opens.
        serviceDown();
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitToast("Setup could not be completed. It will run again on the next start.");
        App.nextActivity();

        // With the service back, this start runs the setup the earlier starts skipped; three aarti
        // rows show the tables were filled.
        App.startService();
        Robolectric.buildActivity(MainActivity.class).setup();
        App.nextActivity();
        assertEquals(3, new Bhaktamar_database(drawer).open().getALLData("aarti").getCount());
    }
}
