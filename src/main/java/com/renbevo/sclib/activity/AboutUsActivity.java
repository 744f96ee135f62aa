/*
 * Builds the about screen from a view binding. It fills in the installed version name and the
 * about text, and wires three rows to outside apps through implicit intents: a mailto address for
 * mail, and two URLs from string resources for viewing. The toolbar becomes the action bar with Up
 * enabled, and onOptionsItemSelected turns that Up press into finishing the activity.
 */
package com.renbevo.sclib.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.renbevo.sclib.R;
import com.renbevo.sclib.databinding.ScAboutusBinding;

/**
 * About screen: the app version, the about text, and rows that open mail, the Twitter page and the
 * web site.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScAboutusBinding binding = ScAboutusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Looked up only after setContentView, since findViewById searches the content view that
        // call installed.
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only once setSupportActionBar has run, so these
        // two lines must keep their order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Flags 0 asks for the basic package info. If the lookup fails, the trace is printed and
        // scVersion keeps its layout text.
        try {
            binding.scVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        binding.scText.setText(R.string.about_text);

        binding.scEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail
                // addresses.
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + getString(R.string.about_email)));
                startActivity(intent);
            }
        });

        binding.scTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.about_twitter_url)));
                startActivity(intent);
            }
        });

        binding.scWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.about_web_url)));
                startActivity(intent);
            }
        });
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
}
