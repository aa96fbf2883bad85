/*
 * A splash screen that applies the stored night-mode setting, runs fullscreen without an action
 * bar, and then on a background thread waits two seconds, opens NavigationActivity unless the
 * splash is already finishing, and finishes itself.
 */
package com.nortavel.tenzizarohoni;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

public class MainActivity extends BaseActivity {

    private static final String TAG = "Tenzi za Rohoni";

    private ImageView favimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The immersive system UI flags are set only above KitKat, before super.onCreate and the
        // layout are applied.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            hideSystemUI();
        }

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("myPreference", Context.MODE_PRIVATE);

        super.onCreate(savedInstanceState);

        // Reads the night mode from the "myPreference" preferences under "theme"; when none is
        // stored, night mode is off.
        AppCompatDelegate.setDefaultNightMode(preferences.getInt("theme", AppCompatDelegate.MODE_NIGHT_NO));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        try {
            ActionBar actionBar = getSupportActionBar();
            // getSupportActionBar can return null, and the resulting exception is caught and
            // printed.
            actionBar.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }


        Thread splashThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Sleeping on this separate thread keeps the UI thread free while the splash
                    // is shown.
                    Thread.sleep(2000);
                    Intent intent = new Intent(getBaseContext(), NavigationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Nothing opens once the user has closed the splash, for example with back.
                    if (!isFinishing()) {
                        startActivity(intent);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

                // Runs whether or not the navigation screen was started, so the splash always
                // closes after the wait.
                finish(); //killing main activity
            }
        });
        splashThread.start();
    }

    private void checkAppReplacingState() {
        Log.d(TAG, "app start...");
        // Ends the whole process when resources are not available and logs both cases.
        if (getResources() == null) {
            Log.d(TAG, "app is replacing...kill");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void hideSystemUI() {
        // Enables regular immersive mode.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE

                        // Lay the content out behind the system bars
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }

}
