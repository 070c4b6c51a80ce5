/*
 * Walks each user job through the joined app under Robolectric, each test starting from
 * App.launch, which runs the first-start setup against the local service and leaves the Drawer on
 * Home. Tests then open screens through the Drawer or the Home buttons, act on views, and check
 * titles, list contents, started intents, toasts, the forms in ContentService.received and the
 * rows in Bhaktamar_database. Several checks use App.closed to confirm that a screen, a list
 * adapter or a DetailActivity has closed its database once its data is loaded.
 */
package com.galvibex.jainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import contentservice.ContentService;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** One test a job of shared/jobs.md, through the app as it is joined. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * The seven list sections; each label lowercased is also its table name, which
     * rows(name.toLowerCase()) relies on.
     */
    static final int[] SECTIONS = {R.string.pooja, R.string.aarti, R.string.stuti, R.string.argh,
            R.string.chalisa, R.string.bhajan, R.string.doha};

    /**
     * Set afresh before each test by launch.
     */
    Drawer drawer;

    @Before
    public void launch() throws Exception {
        // received is static, so it is emptied before the new launch to leave only this test's
        // forms.
        ContentService.received.clear();
        drawer = App.launch();
    }

    /**
     * Counts a table through its own connection and closes it, so counting does not keep the
     * database open.
     */
    int rows(String table) {
        Bhaktamar_database db = new Bhaktamar_database(drawer).open();
        int n = db.getALLData(table).getCount();
        db.close();
        return n;
    }

    String text(int id) {
        return ((TextView) drawer.findViewById(id)).getText().toString();
    }

    void back() {
        drawer.onBackPressed();
        App.idle();
    }

    /**
     * Reads the chooser the last share started; it must carry the Share via title, and the intent
     * being shared is the one wrapped in EXTRA_INTENT.
     */
    Intent chooserText() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Opens the options popup of a list row. */
    View options(int row) {
        // Rows are found by child index, so row must be among the views the ListView has laid out.
        ListView list = (ListView) drawer.findViewById(R.id.lvExp);
        App.click(list.getChildAt(row).findViewById(R.id.openview));
        return App.popup();
    }

    /** Taps a row of the list shown, and opens the text it starts. */
    DetailActivity tap(int row) {
        ListView list = (ListView) drawer.findViewById(R.id.lvExp);
        // Position and id are both passed as the row index.
        list.performItemClick(list.getChildAt(row), row, row);
        return detail(shadowOf(drawer).getNextStartedActivity());
    }

    DetailActivity detail(Intent intent) {
        // Checks that the tap or menu entry really targeted DetailActivity before building that
        // activity from the same intent.
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void firstRunSetupFillsTheTablesAndOpensTheDrawer() {
        // The first dialog shown during launch must be the setup's progress dialog.
        assertEquals("Processing...", shadowOf(ShadowDialog.getShownDialogs().get(0)).getTitle().toString());
        // Row counts of the tables the setup filled from the service: 3 aarti, 2 doha, 2
        // staticpage and 4 bhaktamar.
        assertEquals(3, rows("aarti"));
        assertEquals(2, rows("doha"));
        assertEquals(2, rows("staticpage"));
        assertEquals(4, rows("bhaktamar"));
        assertEquals("Home", drawer.getTitle().toString());

        // A second start, with the setup already done, waits on its splash: no activity after 2900
        // ms, the Drawer after 3000 ms, and still only one dialog because the setup does not run
        // again.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(Drawer.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void drawerShowsEachScreenAndBackRestoresTheTitle() {
        String[] labels = drawer.getResources().getStringArray(R.array.screens);
        // Starts at 1 because entry 0 is Home, the screen already shown.
        for (int i = 1; i < labels.length; i++) {
            App.pick(drawer, i);
            assertEquals(labels[i], drawer.getTitle().toString());
            // Each pick is on the back stack, so back returns to Home and restores its title.
            back();
            assertEquals("Home", drawer.getTitle().toString());
        }
    }

    @Test
    public void homeOpensEveryScreenAndFlipsItsPanels() {
        // Pairs each Home button with the label of the screen it must open; several buttons lead
        // to the same screen.
        int[][] targets = {{R.id.bhaktamar_block, R.string.bhaktamar}, {R.id.pooja_block, R.string.pooja},
                {R.id.aarti_block, R.string.aarti}, {R.id.image_namokar, R.string.namokar}, {R.id.image1, R.string.bhaktamar},
                {R.id.image2, R.string.pooja}, {R.id.image3, R.string.aarti}, {R.id.image4, R.string.stuti},
                {R.id.image5, R.string.argh}, {R.id.image6, R.string.chalisa}, {R.id.image7, R.string.bhajan},
                {R.id.image8, R.string.doha}, {R.id.fev, R.string.favourite}, {R.id.feedback, R.string.feedback1},
                {R.id.infod, R.string.info1}};
        ViewFlipper banner = (ViewFlipper) drawer.findViewById(R.id.viewflipperslider);
        // Six seconds of looper time must move the banner from its first child to the second.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, banner.getDisplayedChild());
        for (int[] target : targets) {
            App.click(drawer.findViewById(target[0]));
            assertEquals(drawer.getString(target[1]), drawer.getTitle().toString());
            back();
            assertEquals("Home", drawer.getTitle().toString());
        }
        // More hides the first panel and shows the second, whose flipper Next and Previous step by
        // one child; close switches the panels back.
        App.click(drawer.findViewById(R.id.more_block));
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.second_layout).getVisibility());
        assertEquals(View.GONE, drawer.findViewById(R.id.one_layout).getVisibility());
        ViewFlipper panel = (ViewFlipper) drawer.findViewById(R.id.viewflipper);
        App.click(drawer.findViewById(R.id.Next));
        assertEquals(1, panel.getDisplayedChild());
        App.click(drawer.findViewById(R.id.Previous));
        assertEquals(0, panel.getDisplayedChild());
        App.click(drawer.findViewById(R.id.close));
        assertEquals(View.GONE, drawer.findViewById(R.id.second_layout).getVisibility());
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.one_layout).getVisibility());
    }

    @Test
    public void namokarShowsTheMantra() {
        App.open(drawer, R.string.namokar);
        String shown = App.texts(drawer.findViewById(R.id.Fragmentnamokar));
        // Each line of the mantra must appear among the visible texts of the Namokar screen.
        for (String line : new String[]{"णमो अरिहंताणं", "णमो सिद्धाणं", "णमो आयरियाणं", "णमो उवज्झायाणं", "णमो लोए सव्व साहूणं", "पडमम हवई मंगलं"}) {
            assertTrue(line, shown.contains(line));
        }
    }

    @Test
    public void bhaktamarPagesThroughTheVersesWithThePicker() {
        App.open(drawer, R.string.bhaktamar);
        ViewPager pager = (ViewPager) drawer.findViewById(R.id.pager);
        NumberPicker picker = (NumberPicker) drawer.findViewById(R.id.numberpicker);
        // The picker's maximum equals the four bhaktamar rows, so picker values are 1-based page
        // numbers.
        assertEquals(4, picker.getMaxValue());
        assertTrue(App.texts(pager).contains("Verse 1"));
        // Two Next clicks reach page index 2, shown by the picker as 3; Previous moves both back
        // by one, to index 1 and value 2.
        App.click(drawer.findViewById(R.id.next));
        App.click(drawer.findViewById(R.id.next));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, picker.getValue());
        App.click(drawer.findViewById(R.id.previouse));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, picker.getValue());
        assertTrue(App.texts(pager).contains("Verse 2"));
        // The screen and every verse page fragment must have closed their databases after loading.
        assertTrue(App.closed(App.shown(drawer)));
        for (android.support.v4.app.Fragment page : drawer.getSupportFragmentManager().getFragments()) {
            assertTrue(!(page instanceof Bhaktamar_textfile) || App.closed(page));
        }
        // The infod view is still reachable from this screen and opens About us.
        App.click(drawer.findViewById(R.id.infod));
        assertEquals("About us", drawer.getTitle().toString());
    }

    @Test
    public void everySectionListsSearchesAndOpensItsTexts() {
        for (int section : SECTIONS) {
            String name = drawer.getString(section);
            App.open(drawer, section);
            assertEquals(name, drawer.getTitle().toString());
            ListView list = (ListView) drawer.findViewById(R.id.lvExp);
            // The list must show every row of the section's table.
            int all = rows(name.toLowerCase());
            assertEquals(all, list.getAdapter().getCount());
            // Row numbers are 1-based and end with a tab, so the second row reads 2. followed by a
            // tab.
            assertEquals("2.\t", ((TextView) list.getChildAt(1).findViewById(R.id.number)).getText().toString());
            String second = (String) list.getAdapter().getItem(1);
            EditText search = (EditText) drawer.findViewById(R.id.search);
            // Searching for the exact second title leaves one match, and clearing the search
            // restores the full list.
            search.setText(second);
            App.idle();
            assertEquals(1, list.getAdapter().getCount());
            search.setText("");
            App.idle();
            assertEquals(all, list.getAdapter().getCount());
            // The first row opens a DetailActivity titled with that row's text, and the section
            // screen has then closed its database.
            assertEquals(list.getAdapter().getItem(0), ((TextView) tap(0).findViewById(R.id.aartititle)).getText().toString());
            assertTrue(name, App.closed(App.shown(drawer)));
            back();
        }
    }

    @Test
    public void rowOptionsOpenFavouriteShareAndReport() {
        for (int section : SECTIONS) {
            String name = drawer.getString(section);
            App.open(drawer, section);
            ListView list = (ListView) drawer.findViewById(R.id.lvExp);
            String title = (String) list.getAdapter().getItem(0);
            // Kept from before the clicks to check that the same row view updates its star in
            // place.
            TextView star = (TextView) list.getChildAt(0).findViewById(R.id.star);

            View popup = options(0);
            assertEquals(title, ((TextView) popup.findViewById(R.id.textView1)).getText().toString());
            assertEquals("Favourite", ((TextView) popup.findViewById(R.id.favtext)).getText().toString());
            App.click(popup.findViewById(R.id.fav));
            // Favouriting switches the star to the favourite glyph, and the count from getType
            // goes to 1.
            assertEquals("\uf106", star.getText().toString());
            assertEquals(name, 1, new Bhaktamar_database(drawer).open().getType().getCount());
            // Row 1 is favourited through its popup as well, then the screen is left and reopened
            // so both stars are read back from the database.
            App.click(options(1).findViewById(R.id.fav));
            back();
            App.open(drawer, section);
            list = (ListView) drawer.findViewById(R.id.lvExp);
            star = (TextView) list.getChildAt(0).findViewById(R.id.star);
            assertEquals(name, "\uf106\uf106", star.getText() + ((TextView) list.getChildAt(1).findViewById(R.id.star)).getText().toString());
            // For a favourite row the popup offers UnFavourite, and clicking it unfavourites row
            // 1.
            assertEquals(name, "UnFavourite", ((TextView) options(1).findViewById(R.id.favtext)).getText().toString());
            App.click(options(1).findViewById(R.id.fav));
            EditText search = (EditText) drawer.findViewById(R.id.search);
            // Filtering to row 1 puts it at position 0, and its star must show the unfavourite
            // glyph, so filtered rows keep their own state.
            search.setText((String) list.getAdapter().getItem(1));
            App.idle();
            assertEquals(name, "\uf10f", ((TextView) list.getChildAt(0).findViewById(R.id.star)).getText().toString());
            search.setText("");
            App.idle();
            star = (TextView) list.getChildAt(0).findViewById(R.id.star);
            popup = options(0);
            assertEquals(name, "UnFavourite", ((TextView) popup.findViewById(R.id.favtext)).getText().toString());
            // Unfavouriting row 0 leaves no favourites, so the next section starts again from
            // zero.
            App.click(popup.findViewById(R.id.fav));
            assertEquals("\uf10f", star.getText().toString());
            assertEquals(0, new Bhaktamar_database(drawer).open().getType().getCount());

            // Open in the popup starts the detail screen, and the list adapter has then closed its
            // database.
            App.click(options(0).findViewById(R.id.open1));
            assertEquals(title, ((TextView) detail(shadowOf(drawer).getNextStartedActivity()).findViewById(R.id.aartititle)).getText().toString());
            assertTrue(name, App.closed(list.getAdapter()));

            App.click(options(0).findViewById(R.id.sh));
            // The shared text starts with the section label, a space and a newline, then the title
            // and a newline.
            assertTrue(chooserText().getStringExtra(Intent.EXTRA_TEXT).startsWith(name + " \n" + title + "\n"));
            assertTrue(name, App.closed(list.getAdapter()));

            App.click(options(0).findViewById(R.id.reportlayout));
            Dialog report = ShadowDialog.getLatestDialog();
            assertTrue(report instanceof ReportCustomDialog);
            // The report dialog names the lowercased table and the title, separated by tabs.
            assertEquals("You are reporting for\t" + name.toLowerCase() + "\t" + title,
                    ((TextView) report.findViewById(R.id.txt_dia)).getText().toString());
            // Cancel dismisses the dialog without sending anything.
            App.click(report.findViewById(R.id.cancel));
            assertFalse(report.isShowing());

            View closing = options(0);
            // Close in the popup dismisses the popup window.
            App.click(closing.findViewById(R.id.close));
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            back();
        }
    }

    @Test
    public void whatsappShareSaysWhenItIsMissing() {
        // Makes starting an activity fail when no registered activity handles the intent, so the
        // share target is missing and the app must toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        App.open(drawer, R.string.aarti);
        App.click(options(0).findViewById(R.id.share_whatsapp));
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShowsTheTextAndTheSeekbarSizesIt() {
        App.open(drawer, R.string.aarti);
        DetailActivity detail = tap(0);
        assertEquals("Deep Aarti", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("(Evening aarti)", ((TextView) detail.findViewById(R.id.aartisubtitle)).getText().toString());
        TextView content = (TextView) detail.findViewById(R.id.aartitext);
        assertTrue(content.getText().toString().startsWith("दीप जले मन मंदिर में\nजय जिनवर जय जय"));
        // The text starts at 16 and then follows the seek bar's progress one to one.
        assertEquals(16f, content.getTextSize(), 0.01);
        // DetailActivity closes its database once the text is loaded.
        assertTrue(App.closed(detail));
        SeekBar seekBar = (SeekBar) detail.findViewById(R.id.seekbar);
        seekBar.setProgress(30);
        assertEquals(30f, content.getTextSize(), 0.01);
        // Dropping to 3 and releasing the bar raises it to 7, and the text size follows.
        seekBar.setProgress(3);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(7, seekBar.getProgress());
        assertEquals(7f, content.getTextSize(), 0.01);
    }

    @Test
    public void settingsChangeTheOpenText() {
        App.open(drawer, R.string.pooja);
        DetailActivity detail = tap(0);
        TextView content = (TextView) detail.findViewById(R.id.aartitext);
        // Pooja texts open in bold by default.
        assertEquals(Typeface.BOLD, content.getTypeface().getStyle());
        shadowOf(detail).clickMenuItem(R.id.menu_settings);
        // The settings menu entry starts UserSettingActivity for a result, and the preferences are
        // changed on that screen.
        Intent settings = shadowOf(detail).getNextStartedActivityForResult().intent;
        UserSettingActivity screen = Robolectric.buildActivity(UserSettingActivity.class, settings).setup().get();
        ((CheckBoxPreference) screen.findPreference("type")).setChecked(false);
        ((ListPreference) screen.findPreference("prefSyncDefaultSize")).setValue("24");
        ((ListPreference) screen.findPreference("prefSynclineSpace")).setValue("2");
        // Even RESULT_CANCELED makes the detail screen reread the settings: size 24, line spacing
        // 2, and no typeface once type is unchecked.
        shadowOf(detail).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(24f, content.getTextSize(), 0.01);
        assertEquals(2f, content.getLineSpacingMultiplier(), 0.01);
        assertNull(content.getTypeface());
    }

    @Test
    public void favouritesListEverySectionsStarredTexts() {
        // Stars the second row of Aarti and of Doha.
        for (int section : new int[]{R.string.aarti, R.string.doha}) {
            App.open(drawer, section);
            App.click(options(1).findViewById(R.id.fav));
            back();
        }
        App.open(drawer, R.string.favourite);
        ListView list = (ListView) drawer.findViewById(R.id.list_fav);
        assertEquals(2, list.getAdapter().getCount());
        String shown = App.texts(list);
        // Each entry shows the section label with a colon, then the title, and for this Aarti row
        // its subtitle.
        assertTrue(shown, shown.contains("Aarti : \nMangal Aarti\nMorning aarti"));
        assertTrue(shown, shown.contains("Doha : \nAhimsa Doha"));
        // Tapping an entry opens its text, and the favourites screen has then closed its database.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("Ahimsa Doha", ((TextView) detail(shadowOf(drawer).getNextStartedActivity()).findViewById(R.id.aartititle)).getText().toString());
        assertTrue(App.closed(App.shown(drawer)));
        // Opening the entry's popup leaves the adapter's database closed, and the popup's Open
        // entry starts the Mangal Aarti text.
        App.click(list.getChildAt(0).findViewById(R.id.openview_fav));
        assertTrue(App.closed(list.getAdapter()));
        App.click(App.popup().findViewById(R.id.open1));
        assertEquals("Mangal Aarti", ((TextView) detail(shadowOf(drawer).getNextStartedActivity()).findViewById(R.id.aartititle)).getText().toString());
        // The entry's star unfavourites it at once: the list and the table both drop to one.
        App.click(list.getChildAt(0).findViewById(R.id.star_fav));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, new Bhaktamar_database(drawer).open().getType().getCount());
    }

    @Test
    public void feedbackIsPostedToTheService() throws Exception {
        App.open(drawer, R.string.feedback1);
        App.submit(drawer.findViewById(R.id.feedbacksubmit), new EditText[]{(EditText) drawer.findViewById(R.id.nameedittxt),
                (EditText) drawer.findViewById(R.id.emailedittxt), (EditText) drawer.findViewById(R.id.conedittxt),
                (EditText) drawer.findViewById(R.id.messedittxt)}, "Asha", "asha.j@mail.test", "9876543210", "Please add more bhajans");
        // The service records each form as its method name followed by name=value pairs in this
        // order.
        assertEquals("sendFeedback name=Asha email=asha.j@mail.test message=Please add more bhajans phone=9876543210", App.received());
        // Two toasts are expected, Sent feedback and then a success message, and the message field
        // is cleared.
        assertTrue(ShadowToast.showedToast("Sent feedback"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("✔Success!"));
        assertEquals("", text(R.id.messedittxt));
    }

    @Test
    public void reportIsPostedToTheService() throws Exception {
        App.open(drawer, R.string.stuti);
        // The second Stuti row is reported, which is sent with type stuti and identifier stuti-2.
        App.click(options(1).findViewById(R.id.reportlayout));
        Dialog report = ShadowDialog.getLatestDialog();
        App.submit(report.findViewById(R.id.btn_ok), new EditText[]{(EditText) report.findViewById(R.id.name),
                (EditText) report.findViewById(R.id.mobile_text), (EditText) report.findViewById(R.id.report_text)},
                "Ravi", "9123456780", "Typo in line 2");
        assertEquals("sendReport name=Ravi phone=9123456780 message=Typo in line 2 type=stuti identifier=stuti-2", App.received());
        // The report toast has a space after the check mark, unlike the feedback one, and success
        // dismisses the dialog.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("✔ Success!"));
        assertFalse(report.isShowing());
    }

    @Test
    public void aboutUsShowsTheAppAndItsPage() {
        App.open(drawer, R.string.info1);
        String shown = App.texts(drawer.findViewById(R.id.Fragmentaboutus));
        assertTrue(shown.contains("Jain App\nAndroid Version\nJain App brings Jain devotional texts"));
        assertTrue(shown.contains("Copyright © 2015-" + Calendar.getInstance().get(Calendar.YEAR) + ". All Rights Reserved."));
    }

    @Test
    public void developerShowsItsPageAndContactOpensFeedback() {
        App.open(drawer, R.string.developer);
        // Company and quote come straight from string resources.
        assertEquals(drawer.getString(R.string.company), text(R.id.company));
        assertEquals(drawer.getString(R.string.quote), text(R.id.qoute));
        assertTrue(text(R.id.abouttext).startsWith("Jain App is made by a small team"));
        // Contact switches to the Feedback screen.
        App.click(drawer.findViewById(R.id.Contact));
        assertEquals("Feedback", drawer.getTitle().toString());
    }

    @Test
    public void shareIconSendsThePlayStoreLink() {
        // The toolbar share icon sends the app's store link as plain text through the chooser.
        App.click(drawer.findViewById(R.id.share));
        assertEquals("https://play.google.com/store/apps/details?id=com.galvibex.jainapp",
                chooserText().getStringExtra(Intent.EXTRA_TEXT));
    }
}
