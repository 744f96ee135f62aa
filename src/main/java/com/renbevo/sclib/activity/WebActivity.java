/*
 * Shows one web page in a fragment below a toolbar, reading the page address, an optional title
 * and an ads flag from the launching intent's extras. The fragment is created only when none is
 * found under TAG_WEB, so a recreated activity reuses the one the fragment manager restored
 * instead of stacking a second copy.
 */
package com.renbevo.sclib.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renbevo.sclib.R;
import com.renbevo.sclib.fragment.WebFragment;

public class WebActivity extends AppCompatActivity {
	protected static final String TAG_WEB = "web";

	public final static String KEY_TITLE = "title";
	public final static String KEY_URL = "url";
	public final static String KEY_VIEW_IN_BROWSER = "viewinbrowser";
	public final static String KEY_ADS = "ads";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extra = getIntent().getExtras();
		String title = extra.getString(KEY_TITLE);
		if (title != null) {
			setTitle(title);
		}

		setContentView(R.layout.sc_content_frame);

		Toolbar toolbar = findViewById(R.id.toolbar);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_WEB);

		if (fragment == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			String url = getIntent().getExtras().getString(KEY_URL);
			// getBoolean yields false when KEY_ADS is absent.
			Boolean ads = getIntent().getExtras().getBoolean(KEY_ADS);

			// Without KEY_URL there is no page to show, so no fragment is added.
			if (url != null) {
				ft.add(R.id.fm__content_framelayout, getFragment(url, ads), TAG_WEB);
			}
			// The transaction is committed even when nothing was added, which leaves the content
			// frame empty.
			ft.commit();
		}
	}

	/**
	 * Builds the fragment that onCreate adds; subclasses can override it to show a different
	 * fragment for the same url and ads flag.
	 */
	protected Fragment getFragment(String url, Boolean ads) {
		return WebFragment.newInstance(url, ads);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow closes this activity, letting any shared-element return transition run
			// first, rather than navigating to a parent screen.
			ActivityCompat.finishAfterTransition(this);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
