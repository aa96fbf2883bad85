/*
 * Displays one full-screen page of song text. onCreateView reads the HTML string that
 * FullScreenAdapter stored under the lyrics argument and renders it into the fullLyrics TextView
 * through Html.fromHtml.
 */
package com.nortavel.tenzizarohoni;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class FullScreenFragment extends Fragment {
    private String songlyrics;
    private FullScreenAdapter fullScreenAdapter;
    private TextView lyrics;
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fullscreen,container,false);
        lyrics = view.findViewById(R.id.fullLyrics);
        Bundle args = getArguments();
        if(args != null){
            songlyrics = args.getString("lyrics");
        }
        // Html.fromHtml turns the <b>, <i> and <br/> tags built by songVerseExtract into styled
        // text.
        lyrics.setText(Html.fromHtml(songlyrics));
        return view;
    }

}
