/*
 * Hosts the app's main screen: a navigation drawer whose selections swap one tagged content
 * fragment, plus first-launch setup, ad consent and a throttled status banner. onCreate builds the
 * drawer and shows the default section, and then starts the consent flow that may initialize ads.
 * onNavigationItemSelected is the single path for section changes; it sets the toolbar title and
 * frame elevation, and NewFragment builds the fragment and logs the screen to analytics. onResume
 * reroutes to a section named by the launch intent's extra or action, and a DownloadTask fetches a
 * status message that ShowAlert shows and timestamps.
 */
package com.renbevo.sclib.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.devspark.appmsg.AppMsg;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.koushikdutta.ion.Ion;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.fragment.AnimateFragment;
import com.renbevo.sclib.fragment.FixtureFragment;
import com.renbevo.sclib.fragment.FixtureGridFragment;
import com.renbevo.sclib.fragment.InstagramListFragmentAd;
import com.renbevo.sclib.fragment.LiveCommentaryFragment;
import com.renbevo.sclib.fragment.PlayerListFragment;
import com.renbevo.sclib.fragment.PostListFragment;
import com.renbevo.sclib.fragment.RankingFragment;
import com.renbevo.sclib.fragment.ScheduleGridFragment;
import com.renbevo.sclib.fragment.TableFragment;
import com.renbevo.sclib.fragment.TwitterFragment;
import com.renbevo.sclib.fragment.VideoGridFragment;
import com.renbevo.sclib.util.AdsService;
import com.renbevo.sclib.util.AnalyticsService;
import com.renbevo.sclib.util.AppMsgSC;

import java.util.concurrent.atomic.AtomicBoolean;

public class SCHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    static final String TAG = "SCHomeActivity";

    // Destinations
    public final static int ID_SESSION = 20;
    /**
     * Each ID picks a fragment in NewFragment and an analytics name in screenAnalytics; ID_SESSION
     * above only has an analytics name, so NewFragment returns null for it.
     */
    public final static int ID_NEWS = 1;
    public final static int ID_FIXTURES = 2;
    public final static int ID_TABLES = 3;
    public final static int ID_PLAYERS = 4;
    public final static int ID_VIDEOS = 5;
    public final static int ID_LIVE_COMMENTARY = 6;
    public final static int ID_MATCHDAY = 7;
    public final static int ID_TWITTER = 9;
    public final static int ID_INSTAGRAM = 10;
    public final static int ID_BLOGS = 12;
    public final static int ID_RANKINGS = 13;
    public final static int ID_NEXT_MATCHES = 14;
    public final static int ID_ANIMATE = 15;

    // Saved state keys and content fragment tag
    protected static final String ACTIVITY_TITLE = "toolbar_title";
    /**
     * Title and elevation go into the saved state because the restored fragment does not set them
     * again.
     */
    protected static final String FRAME_ELEVATION = "frame_elevation";
    /**
     * Tag given to every content fragment, so loadContent can tell whether a fragment already
     * exists, as after a rotation.
     */
    protected static final String CONTENT_FRAME = "content_frame";

    private FrameLayout mFrameLayout;
    private NavigationView mNavigationView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Copy of the current title kept only so onSaveInstanceState can store it.
     */
    private CharSequence mTitle;

    protected String lang;
    protected SharedPreferences sharedPref;

    private ConsentInformation consentInformation;
    /**
     * Guards the consent path in onCreate that initializes ads from consent kept since an earlier
     * session; getAndSet(true) lets only the first check through.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * Intent actions that onResume maps to the matchday, live and fixtures drawer items.
     */
    private static final String ACTION_MATCHDAY = "com.renbevo.sclib.ACTION_MATCHDAY";
    private static final String ACTION_LIVE = "com.renbevo.sclib.ACTION_LIVE";
    private static final String ACTION_FIXTURES = "com.renbevo.sclib.ACTION_FIXTURES";

    // Register the permissions callback, which handles the user's response to the
    // system permissions dialog.
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sc_main_activity);

        lang = ((SCApp) getApplication()).getLang();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // Topics subscription on the first time that the app is opened
        if (sharedPref.getBoolean("first_time", true)) {

            // Get app goal alerts for the current language
            FirebaseMessaging.getInstance()
                    .subscribeToTopic(getString(R.string.fcm_app_goal_alerts_topic) + "_" + lang);
            // The flag is cleared before the dialog is shown, so the topic subscription and
            // permission prompt run once even if the user answers no or leaves the app.
            sharedPref.edit().putBoolean("first_time", false).apply();

            // SDK >= 33 for POST_NOTIFICATION permission

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Not cancelable, so the dialog closes only through yes or no; only yes launches
                // the POST_NOTIFICATIONS request, whose result callback ignores the answer.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.permission_notifications_rationale))
                        .setMessage(getString(R.string.permission_notifications_explanation))
                        .setCancelable(false)
                        .setNegativeButton(R.string.btn_no, (dialog, id) -> {
                        })
                        .setPositiveButton(R.string.btn_yes, (dialog, id) -> {
                            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                        }).show();
            }
        }

        // Frame whose elevation tracks the section: 0 for list sections and the elevation_4dp
        // dimension for fixtures, tables and rankings.
        mFrameLayout = findViewById(R.id.pre_status_frame);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        // Keeps focus from entering drawer children by default.
        mDrawerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mNavigationView = findViewById(R.id.navigation_drawer);
        mNavigationView.setNavigationItemSelectedListener(this);

        // Both drawer callbacks invalidate the options menu, so it is rebuilt whenever the drawer
        // opens or closes.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                supportInvalidateOptionsMenu();
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // Must run after the navigation view and drawer are set up, because on a fresh start it
        // calls onNavigationItemSelected, which uses both.
        loadContent();

        // On restore loadContent found the tagged fragment and did nothing, so the saved title and
        // elevation are put back here; a missing elevation key gives 0.
        if (savedInstanceState != null) {
            CharSequence title = savedInstanceState.getCharSequence(ACTIVITY_TITLE);
            setTitleToolbar(title);
            float elevation = savedInstanceState.getFloat(FRAME_ELEVATION, 0);
            setFrameElevation(elevation);
        }

        // Debug settings that register one test device id are attached to every consent request
        // made here.
        final ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .addTestDeviceHashedId("FEC657A18B0D87F869FD346790881F52")
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        // Initialize a ConsentInformation instance for our ConsentRequestParameters.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // The update runs asynchronously; on success the form is shown only if the platform
        // requires it, and ads start afterwards whenever consent allows requests, even when the
        // form failed.
        consentInformation.requestConsentInfoUpdate(this, params, () -> {

            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,
                    loadAndShowError -> {

                        // A form error is only logged; the canRequestAds check below still decides
                        // whether ads load.
                        if (loadAndShowError != null) {
                            // Consent collection failed.
                            Log.w(TAG, String.format("%s: %s",
                                    loadAndShowError.getErrorCode(),
                                    loadAndShowError.getMessage()));
                        }

                        // Consent has been gathered.

                        if (consentInformation.canRequestAds()) {
                            // This path does not set isMobileAdsInitializeCalled, so it can run
                            // even when the early path below has already initialized ads.
                            AdsService.initialize(this);
                            AdsService.loadAds(this);
                        }
                    }
            );
        }, requestConsentError -> {

                    // Consent gathering failed.
                    Log.w(TAG, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                }
        );

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds() && !isMobileAdsInitializeCalled.getAndSet(true)) {
            // Runs at once when stored consent already allows ads, without waiting for the consent
            // update above.
            AdsService.initialize(this);
            AdsService.loadAds(this);
        }

        // Default preferences
        PreferenceManager.setDefaultValues(this, R.xml.cache_preferences, false);

        // Request status
        long currentTime = System.currentTimeMillis();
        // A missing time reads as 0, so the first launch always passes the check below.
        long statusTime = sharedPref.getLong(getString(R.string.settings_status_time), 0);

        // Fetches status at most once per 30 minutes: 30 * 60 * 1000 = 1,800,000 ms. For example,
        // a status stored 20 minutes ago (1,200,000 ms) is skipped, while one stored 31 minutes
        // ago loads again.
        if (currentTime - statusTime > 30 * 60 * 1000)
            loadDataStatus();

        // Fetch remote default parameters
        ((SCApp) getApplication()).fetchFirebaseRemoteConfig();
    }

    /**
     * Selects News only when no tagged fragment exists, so a recreated activity keeps the section
     * restored by the fragment manager.
     */
    protected void loadContent() {

        Fragment fragmentContent = getSupportFragmentManager().findFragmentByTag(CONTENT_FRAME);

        // News is the default section in the navigation menu
        if (fragmentContent == null) {
            mNavigationView.setCheckedItem(R.id.navigation_news);
            onNavigationItemSelected(mNavigationView.getMenu().findItem(R.id.navigation_news));
        }
    }

    /**
     * The toggle icon is synced here because the drawer's open state is known only after state
     * restore.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    /**
     * Passes configuration changes to the toggle so its drawer indicator stays correct.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Elevation is read from the live frame, not stored separately, so whatever the last section
     * set is what gets saved.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putCharSequence(ACTIVITY_TITLE, mTitle);
        savedInstanceState.putFloat(FRAME_ELEVATION, getFrameElevation());
    }

    // Drawer: Navigation items handling
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // Close the navigation drawer when an item is selected.
        mDrawerLayout.closeDrawers();

        // Each content branch follows the same order: set the title from the menu item, replace
        // the fragment under CONTENT_FRAME, set the frame elevation, and return true.
        int id = menuItem.getItemId();

        if (id == R.id.navigation_news) {
            setTitleToolbar(menuItem.getTitle());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, NewFragment(ID_NEWS), CONTENT_FRAME)
                    .commit();
            // List-style sections drop the frame to 0 elevation.
            downFrameElevation();

            return true;
        } else if (id == R.id.navigation_blogs) {
            setTitleToolbar(menuItem.getTitle());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, NewFragment(ID_BLOGS), CONTENT_FRAME)
                    .commit();
            downFrameElevation();

            return true;
        } else if (id == R.id.navigation_videos) {
            setTitleToolbar(menuItem.getTitle());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, NewFragment(ID_VIDEOS), CONTENT_FRAME)
                    .commit();
            downFrameElevation();

            return true;
        } else if (id == R.id.navigation_next_matches) {
            setTitleToolbar(menuItem.getTitle());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, NewFragment(ID_NEXT_MATCHES), CONTENT_FRAME)
                    .commit();
            downFrameElevation();

            return true;
        } else if (id == R.id.navigation_fixtures) {
            setTitleToolbar(menuItem.getTitle());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, NewFragment(ID_FIXTURES), CONTENT_FRAME)
                    .commit();
            // Fixtures, tables and rankings raise the frame to elevation_4dp.
            upFrameElevation();

            return true;
        } else if (id == R.id.navigation_table) {
            setTitleToolbar(menuItem.getTitle());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, NewFragment(ID_TABLES), CONTENT_FRAME)
                    .commit();
            upFrameElevation();

            return true;
        } else if (id == R.id.navigation_live) {
            setTitleToolbar(menuItem.getTitle());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, NewFragment(ID_LIVE_COMMENTARY), CONTENT_FRAME)
                    .commit();
            downFrameElevation();

            return true;
        } else if (id == R.id.navigation_matchday) {
            setTitleToolbar(menuItem.getTitle());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, NewFragment(ID_MATCHDAY), CONTENT_FRAME)
                    .commit();
            downFrameElevation();

            return true;
        } else if (id == R.id.navigation_players) {
            setTitleToolbar(menuItem.getTitle());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, NewFragment(ID_PLAYERS), CONTENT_FRAME)
                    .commit();
            downFrameElevation();

            return true;
        } else if (id == R.id.navigation_rankings) {
            setTitleToolbar(menuItem.getTitle());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, NewFragment(ID_RANKINGS), CONTENT_FRAME)
                    .commit();
            upFrameElevation();

            return true;
        } else if (id == R.id.navigation_animate) {
            setTitleToolbar(menuItem.getTitle());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, NewFragment(ID_ANIMATE), CONTENT_FRAME)
                    .commit();
            downFrameElevation();

            return true;
        } else if (id == R.id.navigation_settings) {
            // Settings, share, about and policy open other screens and leave the content fragment
            // and title unchanged.
            Intent intent = new Intent();
            intent.setClass(SCHomeActivity.this,
                    com.renbevo.sclib.activity.SettingsActivity.class);
            startActivity(intent);

            return true;
        } else if (id == R.id.navigation_share) {
            Intent shareIntent = new Intent();
            shareIntent.setType("text/plain");
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.share_app_subject));
            // The app text and URL are joined directly, with no separator added between them.
            shareIntent.putExtra(Intent.EXTRA_TEXT, getText(R.string.share_app_text).toString() + getText(R.string.share_url).toString());
            startActivity(Intent.createChooser(shareIntent, getText(R.string.share_app)));

            return true;
        } else if (id == R.id.navigation_about_us) {
            Intent intent = new Intent();
            intent.setClass(SCHomeActivity.this, com.renbevo.sclib.activity.AboutUsActivity.class);
            startActivity(intent);

            return true;
        } else if (id == R.id.navigation_private_policy) {

            // The policy link is logged under the ga_publisher name plus "/" and the menu item id,
            // not through screenAnalytics.
            AnalyticsService.sendScreenName(
                    (SCApp) getApplicationContext(),
                    getApplicationContext().getString(R.string.ga_publisher) + "/" + id);

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getApplicationContext().getString(R.string.cookies_link)));
            // Needed because the link is opened from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);

            return true;
        }
        // Returns false for ids with no branch; the drawer has already been closed.
        return false;
    }

    /**
     * The four elevation helpers all read or write the elevation of the same frame.
     */
    protected float getFrameElevation() {
        return mFrameLayout.getElevation();
    }

    protected void setFrameElevation(float elevation) {
        mFrameLayout.setElevation(elevation);
    }

    protected void upFrameElevation() {
        mFrameLayout.setElevation(getResources().getDimension(R.dimen.elevation_4dp));
    }

    protected void downFrameElevation() {
        mFrameLayout.setElevation(0);
    }

    /**
     * Sends the screen to analytics before building the fragment, so each section switch logs one
     * screen view.
     */
    protected Fragment NewFragment(int type) {

        Fragment newFragment = null;

        AnalyticsService.sendScreenName((SCApp) getApplication(), screenAnalytics(type));

        // News and blogs share PostListFragment and differ only in the language-suffixed JSON URL.
        if (type == ID_NEWS) {
            newFragment = PostListFragment.newInstance(concatLangJson(getString(R.string.url_news)));
        } else if (type == ID_BLOGS) {
            newFragment = PostListFragment.newInstance(concatLangJson(getString(R.string.url_blogs)));
        } else if (type == ID_VIDEOS) {
            newFragment = new VideoGridFragment();
        } else if (type == ID_NEXT_MATCHES) {
            newFragment = new ScheduleGridFragment();
        } else if (type == ID_FIXTURES) {
            newFragment = new FixtureFragment();
        } else if (type == ID_TABLES) {
            newFragment = new TableFragment();
        } else if (type == ID_LIVE_COMMENTARY) {
            newFragment = LiveCommentaryFragment.newInstance(concatLangUrl(getString(R.string.url_live_commentary)), false);
        } else if (type == ID_MATCHDAY) {
            // Matchday uses the unsuffixed matchday URL with the integer 1 passed to the grid.
            newFragment = FixtureGridFragment.newInstance(getString(R.string.url_matchday), 1);
        } else if (type == ID_PLAYERS) {
            newFragment = new PlayerListFragment();
        } else if (type == ID_RANKINGS) {
            newFragment = new RankingFragment();
        } else if (type == ID_TWITTER) {
            newFragment = new TwitterFragment();
        } else if (type == ID_INSTAGRAM) {
            newFragment = new InstagramListFragmentAd();
        } else if (type == ID_ANIMATE) {
            newFragment = new AnimateFragment();
        }
        // Null for a type with no branch, such as ID_SESSION.
        return newFragment;
    }

    /**
     * Maps an ID to its analytics string; an unknown ID gives null.
     */
    protected String screenAnalytics(int type) {

        String name = null;

        if (type == ID_SESSION) {
            name = getString(R.string.ga_session);
        } else if (type == ID_NEWS) {
            name = getString(R.string.ga_news);
        } else if (type == ID_BLOGS) {
            name = getString(R.string.ga_blogs);
        } else if (type == ID_FIXTURES) {
            name = getString(R.string.ga_fixtures);
        } else if (type == ID_TABLES) {
            name = getString(R.string.ga_tables);
        } else if (type == ID_PLAYERS) {
            name = getString(R.string.ga_players);
        } else if (type == ID_RANKINGS) {
            name = getString(R.string.ga_rankings);
        } else if (type == ID_VIDEOS) {
            name = getString(R.string.ga_videos);
        } else if (type == ID_LIVE_COMMENTARY) {
            name = getString(R.string.ga_live_commentary);
        } else if (type == ID_MATCHDAY) {
            name = getString(R.string.ga_matchday);
        } else if (type == ID_TWITTER) {
            name = getString(R.string.ga_twitter);
        } else if (type == ID_INSTAGRAM) {
            name = getString(R.string.ga_instagram);
        } else if (type == ID_ANIMATE) {
            name = getString(R.string.ga_animate);
        }
        return name;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onResume, which runs next, reads the new extras and
        // action.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getExtras() != null) {
            // The extra holds a drawer menu item id, and -1 means it is absent.
            int id = getIntent().getExtras().getInt("section", -1);
            if (id != -1) {
                // Removed before navigating, so later resumes do not switch sections again.
                getIntent().removeExtra("section");
                mNavigationView.setCheckedItem(id);
                onNavigationItemSelected(mNavigationView.getMenu().findItem(id));
            }
        }
        // Checked after the section extra, so when an intent carries both, the action's section is
        // shown last.
        if (ACTION_MATCHDAY.equals(getIntent().getAction())) {
            mNavigationView.setCheckedItem(R.id.navigation_matchday);
            onNavigationItemSelected(mNavigationView.getMenu().findItem(R.id.navigation_matchday));

        } else if (ACTION_LIVE.equals(getIntent().getAction())) {
            mNavigationView.setCheckedItem(R.id.navigation_live);
            onNavigationItemSelected(mNavigationView.getMenu().findItem(R.id.navigation_live));

        } else if (ACTION_FIXTURES.equals(getIntent().getAction())) {
            mNavigationView.setCheckedItem(R.id.navigation_fixtures);
            onNavigationItemSelected(mNavigationView.getMenu().findItem(R.id.navigation_fixtures));
        }
        // Cleared like the section extra, so a later resume keeps the section the user chose.
        getIntent().setAction(null);
    }

    /**
     * Adds "_" plus the language and then ".json": base "news" with lang "en" gives
     * "news_en.json", while a null lang gives "news.json".
     */
    private String concatLangJson(String url) {
        if (lang != null) {
            url = url + "_" + lang;
        }
        return url + ".json";
    }

    /**
     * Appends "?lang=" so the base must have no query string: base "live" with lang "en" gives
     * "live?lang=en", or "live?lang=en&theme=d" in night mode.
     */
    private String concatLangUrl(String url) {
        url = url + "?lang=" + lang;
        // UI_MODE_NIGHT_MASK isolates the night bits, so only the night-yes state adds the dark
        // theme parameter.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            url = url + "&theme=d";
        }
        Log.d(TAG, "url: " + url);
        return url;
    }

    /**
     * All title changes should go through here so mTitle and the saved title stay in sync with the
     * toolbar.
     */
    protected void setTitleToolbar(CharSequence title) {
        setTitle(title);
        mTitle = title;
    }

    public SharedPreferences getSharedPref() {
        return sharedPref;
    }

    // Get dynamic news alert
    private void ShowAlert(String message) {
        // An empty message shows nothing but still updates the status time below, so a failed or
        // empty fetch also waits 30 minutes before the next try.
        if (!message.equals("")) {
            AppMsg appmsg = AppMsg.makeText(this, message, AppMsgSC.STYLE_ACCENT);
            appmsg.setParent(R.id.status_layout);
            appmsg.show();
        }
        // update the new last status time
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
        // This timestamp is what the 30-minute check in onCreate compares against.
        sharedPrefEditor.putLong(getString(R.string.settings_status_time), System.currentTimeMillis());
        sharedPrefEditor.apply();
    }

    /**
     * Only one status download runs at a time; a new one starts only when none exists or the last
     * was cancelled or finished.
     */
    private DownloadTask task;

    void loadDataStatus() {
        if (task == null || task.isCancelled() || task.getStatus() == AsyncTask.Status.FINISHED) {
            final String url = getString(R.string.url_status_matchday);
            task = new DownloadTask();
            task.execute(url);
        }
    }

    /**
     * Downloads the status JSON array off the main thread and returns the message text for the
     * current language.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {

            // Stays "" when the request throws, so onPostExecute still calls ShowAlert, which
            // shows nothing but records the time.
            String result = "";
            try {
                String requestURL = urls[0];

                // get() blocks this background thread until the response is parsed, and noCache
                // forces a fresh response.
                JsonArray statuses = Ion.with(getApplicationContext())
                        .load(requestURL)
                        .noCache().asJsonArray().get();

                if (statuses != null) {

                    // Each element overwrites result, so only the last element's text is returned:
                    // "t_es" when lang is "es", otherwise "t_en".
                    for (JsonElement status : statuses) {
                        if (lang.equals("es")) {
                            result = status.getAsJsonObject().get("t_es").getAsString();
                        } else {
                            result = status.getAsJsonObject().get("t_en").getAsString();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread and only if the task was not cancelled, so a download cut
            // off by onStop leaves the status time unchanged and onCreate fetches again.
            if (result != null) {
                ShowAlert(result);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling with interrupt stops a pending download; loadDataStatus can start a new task
        // later because it treats a cancelled task as replaceable.
        if (task != null) {
            task.cancel(true);
        }
    }
}
