/*
 * Shows one song full screen as a set of swipeable pages built from intent extras. onCreate hides
 * the system bars, reads the lyrics, number and both titles, and applies the keep-screen-on
 * preference. It then hands the page list from songVerseExtract to a FullScreenAdapter on the
 * ViewPager. songVerseExtract splits the lyrics into verse blocks and, for the numbers listed in
 * hasChorus, repeats the second block after each later verse.
 */
package com.nortavel.tenzizarohoni;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class FullScreen extends BaseActivity {
    private String songlyrics;
    private FullScreenAdapter fullScreenAdapter;
    private ViewPager viewPager;
    private ImageView favimage;
    private static final String TAG = "Tenzi za rohoni";
    private int song_number;
    private String songtitle;
    private String songtitleEnglish;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // API levels above KitKat get sticky immersive mode; older ones get only the
        // hide-navigation and fullscreen flags.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            hideSystemUI();
        } else {
            clearNavFlag(getWindow().getDecorView());
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen);
        viewPager = findViewById(R.id.pager);
        Bundle extras = getIntent().getExtras();
        // The extras must be read before songVerseExtract runs, because its header page reads
        // song_number, songtitle and songtitleEnglish from these fields.
        if(extras != null){
            songlyrics = extras.getString("LYRICS");
            song_number = extras.getInt("SONG_NO");
            songtitle = extras.getString("TITLE");
            songtitleEnglish = extras.getString("TITLE_EN");
        }
        SharedPreferences myScreenPreference = getApplicationContext().getSharedPreferences("myScreenPreference",Context.MODE_PRIVATE);
        // The screen is kept on by default when the screenOn preference has never been set.
        if(myScreenPreference.getBoolean("screenOn",true)){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page's fragment; the
        // other pages stay started.
        fullScreenAdapter = new FullScreenAdapter(getSupportFragmentManager(),FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,songVerseExtract(songlyrics,song_number));
        viewPager.setAdapter(fullScreenAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    public void clearNavFlag(View currentView) {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Builds the HTML pages: first a header with the number and title in bold and the English
     * title in italics, then one bold page for each block of lyrics separated by a blank line. For
     * a chorus song with blocks [V1, C, V2, V3], the pages are header, V1, C, V2, C, V3, C. Block
     * 1 is taken as the chorus and repeated after every block from index 2 on.
     */
    private List songVerseExtract(String lyrics, int songNo){
        String[] versegroup = lyrics.split("\n\n");
        List<String> lyricslist = new ArrayList<>();
        lyricslist.add("<b>"+song_number+". "+songtitle+"</b><br/><i>"+songtitleEnglish+"</i>");

        String chorus = null;
        boolean hascho = hasChorus(songNo);

        for(int i = 0; i< versegroup.length;i++){
            String verse = versegroup[i];
            // Song 148 gets four leading line breaks instead of two.
            if(songNo == 148){
                lyricslist.add("<br/><br/><br/><br/><b>"+verse+"</b>");
            }else{
                lyricslist.add("<br/> <br/><b>"+verse+"</b>");
            }
            
                if(hascho) {
                    //the chorus will be the second verse
                    if(chorus == null){
                        chorus = versegroup[1];
                    }
                    //repeat the chorus after every later verse
                    if(i>1){
                        lyricslist.add("<br/> <br/><b>"+chorus+"</b>");
                    }
                }

        }//end of the for loop
        return lyricslist;
    }

    //this are the only songs with the chorus that
    //that we have to consider and divide the content
    public boolean hasChorus(int songNumber){
        // Scans the whole table without stopping early and reports whether songNumber appears in
        // it. Numbers outside the table, including 0 and negatives, give false.
        int[] songsWithChorus = {1,2,7,10,11,15,16,17,18,19,21,22,23,24,25,27,
                            28,29,32,33,36,37,38,40,42,43,44,45,47,
                            52,54,56,57,60,63,64,65,66,69,78,80,82,87,89,92,
                            94,96,101,102,105,106,107,108,114,117,118,121,122,
                            123,125,133,134,137,138,141,143,144,154,155,157,159};

        boolean hasChorus = false;

        for (int i = 0; i < songsWithChorus.length;i++){
            if(songNumber == songsWithChorus[i]){
                hasChorus = true;
            }
        }
        return hasChorus;
       }
}
