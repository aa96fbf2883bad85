/*
 * Shows one song's Swahili and English titles, number, doh and HTML lyrics, all read from the
 * argument Bundle that ContentPagerAdapter.getItem fills. The options menu offers a text-size
 * dialog and a share action. Lyric size is kept in the "songLyric_size" preferences under "size"
 * as an offset from 14 sp; onCreateView applies it, the dialog previews and saves it, then
 * restarts Contents so the new size takes effect. The fragment must be attached to a Contents
 * activity.
 */
package com.nortavel.tenzizarohoni;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ContentFragment extends Fragment {
    private View view;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private TextView sliderText;
    /**
     * Favourite flag and song id copied from the arguments in onCreateView.
     */
    private int id,fauvorite;
    private Toolbar toolbar;
    private MediaPlayer mp;
    private SharedPreferences sharedPreferences;
    private TextView englishSongTitle,songLyrics,songNumber,mysongDohView,swahiliSongTitle;
    /**
     * Argument strings kept so the share action can rebuild the text without rereading the Bundle.
     */
    private String sw_title,en_title,songlyrics,DisplayedSongNo,songDoh;
    ContentPagerAdapter contentPagerAdapter;
    MyViewModel model;
    LinearLayoutCompat linearLayoutCompat;
    TopSheetDialog topSheetDialog;
    ViewPager viewPager;
    int tempSongTextSize;
        @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    Float translationY=100f;

    Boolean isMenuOpen=false;

    OvershootInterpolator interpolator =new OvershootInterpolator();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewContainer, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_content,viewContainer,false);
        contentPagerAdapter =new ContentPagerAdapter(getActivity().getSupportFragmentManager(),FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        toolbar = getActivity().findViewById(R.id.ContentToolbar);

        swahiliSongTitle = view.findViewById(R.id.headingSwahili);
        collapsingToolbarLayout = getActivity().findViewById(R.id.collapsing_tbr);
        mysongDohView = view.findViewById(R.id.doh);
        englishSongTitle = view.findViewById(R.id.headingEnglish);
        songLyrics = view.findViewById(R.id.songLyrics);

        songNumber = view.findViewById(R.id.headingSongNumber);
        sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("songLyric_size", Context.MODE_PRIVATE);


        // Calls the factory's create directly, which builds a new MyViewModel each time rather
        // than reusing one held by a ViewModelStore.
        model = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()).create(MyViewModel.class);
        // Song details passed in the fragment arguments
        Bundle bundle = getArguments();
        // Stored value is an offset: the default 2 gives 2 + 14 = 16 sp.
        songLyrics.setTextSize(sharedPreferences.getInt("size", 2)+14);


        //swahili Title
        sw_title = bundle.getString("sn_swTitle");
        swahiliSongTitle.setText(sw_title);

        //english Title, shown only up to the first '*'
        en_title = bundle.getString("sn_enTitle");
        // For an English title "Holy, Holy*" the index is 10, so only "Holy, Holy" is shown; with
        // no asterisk the full title is used.
        int indexOfAsterisk= en_title.indexOf('*');

        if (indexOfAsterisk != -1){
            englishSongTitle.setText(en_title.substring(0,indexOfAsterisk));
        }
        else {
            englishSongTitle.setText(en_title);
        }

        // song lyrics
        songlyrics = bundle.getString("sn_lyricsTitle");
        // Lyrics are stored with HTML markup, so they are rendered as styled text rather than
        // shown raw.
        Spanned spannedSongLyrics = Html.fromHtml(songlyrics);
        songLyrics.setText(spannedSongLyrics);


        //song number
        int songNo = bundle.getInt("sn_number");
        // Kept as a string because the share text reuses it.
        DisplayedSongNo= String.valueOf(songNo);
        songNumber.setText(DisplayedSongNo);

        // Song doh
        songDoh = bundle.getString("bdle_doh");
        mysongDohView.setText( "Doh is " + songDoh);


        fauvorite = bundle.getInt("bdle_songFavourite");
        id = bundle.getInt("bdle_songId");

        return view;
    }

    /**
     * Applies the size in sp as given, without the 14 offset and without saving it, and echoes the
     * value in a toast.
     */
    public void setTextSize(int size){
        Toast.makeText(getContext(),""+size,Toast.LENGTH_SHORT).show();
        songLyrics.setTextSize(size);

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host other than Contents makes attachment fail with a RuntimeException.
        if (context instanceof Contents){

        }else {
            throw new RuntimeException(context.toString() + " must implement communicateWithContentActivity interface");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Text-size dialog: a seek bar previews the lyric size and the choice is saved only when
        // the positive button is pressed.
        if (item.getItemId() == R.id.item_textSize){

        MaterialAlertDialogBuilder  builder = new MaterialAlertDialogBuilder(getContext(), R.style.AlertDialogTheme);

        builder.setIcon(R.drawable.ic_build_black_36dp);
        builder.setCancelable(false);

            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view=layoutInflater.inflate( R.layout.sliderlayout,linearLayoutCompat);

            final TextView sliderText = view.findViewById(R.id.seekbar_textSize);
            final SeekBar seekBar = view.findViewById(R.id.seekbar);
            final int savedSize = sharedPreferences.getInt("size", 2);
            // Progress 0 to 30 maps to 14 to 44 sp through the constant offset.
            seekBar.setMax(30);

            int textSize= savedSize + 14;
            seekBar.setProgress(savedSize);
            sliderText.setText(String.valueOf(textSize));
            sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("songLyric_size", Context.MODE_PRIVATE);

            // One editor collects every slider move; its puts reach storage only through apply in
            // the positive button, so cancelling leaves the saved size unchanged.
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    sliderText.setText(String.valueOf(progress+ 14));
                    // Live preview on the lyrics behind the dialog; progress 10 shows 24 sp.
                    songLyrics.setTextSize(progress + 14);
                    // Saves the offset, not the sp value, matching how onCreateView and the dialog
                    // read it back.
                    editor.putInt("size", progress);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            builder.setView(view);


            builder.setPositiveButton("Sawa", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Persists the staged size asynchronously before the activity is restarted.
                    editor.apply();

                    // reopen the song so the new size takes effect
                    Intent intent= new Intent(getContext(), Contents.class);
                    // Passes the current song number to the restarted Contents as
                    // "bdle_songNumber".
                    Bundle bundle= getArguments();
                    int songNumber = bundle.getInt("sn_number");
                    intent.putExtra("bdle_songNumber",songNumber);
                    // Finishing first removes the current Contents from the back stack, so Back
                    // does not return to the old size.
                    getActivity().finish();
                    startActivity(intent);
                }
            });

            builder.setNegativeButton("Ghairi", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // restore the saved text size
                    songLyrics.setTextSize(sharedPreferences.getInt("size", 2)+14);
                }
            });
            builder.show();
            return true;
        }
        // Share action: builds a plain-text message with number, both titles and lyrics and offers
        // it through the system chooser.
        if (item.getItemId()== R.id.shareSong){
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            // Truncates the en_title field itself at the first asterisk, so later shares reuse the
            // shortened title.
            int indexOfAsterisk= en_title.indexOf('*');

            if (indexOfAsterisk != -1){
               en_title = en_title.substring(0,indexOfAsterisk);
            }

            Spanned spannedSongLyrics = Html.fromHtml(songlyrics);

            // Concatenating the Spanned keeps only its plain text; the non-greedy pattern then
            // deletes each remaining <...> tag, so "<b>x</b>" becomes "x".
            sendIntent.putExtra(Intent.EXTRA_TEXT,
              (DisplayedSongNo+"."+ sw_title + "\n" + "   (" + en_title+")" + "\n" + " " + "\n" + spannedSongLyrics + "\n" + " " + "\n" +  " Shared from Tenzi za Rohoni app "+"\n"+" Developed by Sample Studio "+"\n"+" " +
              "@SampleStudio"+"\n"+" Click this link to download "+"\n"+" https://play.google.com/store/apps/details?id=com.example.hymnapp").replaceAll("\\<.*?\\>", ""));
            startActivity(Intent.createChooser(sendIntent,"Tuma Wimbo kwa kutumia..."));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            mp.stop();
            mp.release();
        }catch (Exception e){

        }

    }
}
