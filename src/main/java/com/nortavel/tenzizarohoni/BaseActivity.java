/*
 * Applies the user's saved colour theme to every activity that extends this class. onCreate reads
 * the theme name stored under "selectedTheme" in the "myPreferenceTheme" preferences, defaulting
 * to "Blue", and maps it to one of eight styles with setTheme.
 */
package com.nortavel.tenzizarohoni;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    private String chosenTheme;
    private SharedPreferences themeChoice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses should call super.onCreate before inflating their layout, since the theme is
        // set here.
        super.onCreate(savedInstanceState);
        themeChoice = getApplicationContext().getSharedPreferences("myPreferenceTheme", Context.MODE_PRIVATE);
        // A name outside the eight cases matches nothing, so no setTheme call is made and the
        // activity keeps its declared theme.
        chosenTheme = themeChoice.getString("selectedTheme", "Blue");

        switch (chosenTheme) {
            case "Blue":
                setTheme(R.style.Theme_App_Blue);
                break;
            case "Dark":
                setTheme(R.style.Theme_App_Dark);
                break;
            case "Purple":
                setTheme(R.style.Theme_App_Purple);
                break;
            case "Green":
                setTheme(R.style.Theme_App_Green);
                break;
            case "Red":
                setTheme(R.style.Theme_App_Red);
                break;
            case "Cyan":
                setTheme(R.style.Theme_App_Cyan);
                break;
            case "Brown":
                setTheme(R.style.Theme_App_Brown);
                break;
            case "Pink":
                setTheme(R.style.Theme_App_Pink);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
