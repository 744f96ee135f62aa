package com.renbevo.sclib.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.renbevo.sclib.R;
import com.renbevo.sclib.util.ThemeHelper;

/**
 * Settings screen: the preferences of cache_preferences in content_frame, under a toolbar with Up
 * navigation.
 */
public class SettingsActivity extends AppCompatActivity {
    protected static final String TAG_SETTINGS = "settings";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sc_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the fragment tagged TAG_SETTINGS, so a new
        // one is only added when none exists.
        if (getSupportFragmentManager().findFragmentByTag(TAG_SETTINGS) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, new SettingsFragment(), TAG_SETTINGS)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen, as in WebActivity.
            ActivityCompat.finishAfterTransition(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The preferences are stored in the default shared preferences, where the screens read them.
     * A new theme is applied as soon as it is picked; SCApp applies the stored one at start.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.cache_preferences, rootKey);

            // cache_preferences must hold the list_themes preference.
            Preference themes = findPreference(getString(R.string.list_themes));
            themes.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    ThemeHelper.applyTheme((String) newValue);
                    return true;
                }
            });
        }
    }
}
