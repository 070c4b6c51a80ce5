/*
 * Settings screen built from R.xml.settings; PreferenceActivity saves each change to the app's
 * default shared preferences.
 */
package com.galvibex.jainapp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class UserSettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
