package com.galvibex.jainapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: runs the app under Robolectric, its host here, and prints what the Drawer shows (README). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Drawer drawer = App.launch();
        // Runs the tasks queued on the main looper during launch, so the views read below are
        // already filled.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + drawer.getTitle());
        System.out.print(App.texts(drawer.findViewById(R.id.Fragmenthome)));
    }
}
