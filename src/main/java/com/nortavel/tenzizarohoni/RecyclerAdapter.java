/*
 * Binds a list of SongEntity rows into list_row cards. Each card shows the Swahili title, the
 * English title cut at its first '*', and the song number. It also shows a tone icon when R.raw
 * holds a field named "s" plus that number, a filled heart for favourite == 1, and a highlight for
 * the song whose id equals the stored lastViewed preference. A short tap hands the row's position
 * and song to the OnItemClickListener and then rebinds every row. A long press opens a lyrics
 * preview dialog whose text forwards to that same listener. The preferences read during binding
 * are fetched in the ViewHolder constructor, which RecyclerView runs before a holder's first bind.
 */
package com.nortavel.tenzizarohoni;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Rows currently shown; intilizeSongs or updateData replace it, and every bind, tap and
     * preview reads songs from it by adapter position.
     */
    private List<SongEntity> allSongs = new ArrayList<>();
    /**
     * Refilled with the R.raw field names on each isSongPresent call; nothing else reads it.
     */
    private List<String> allmp3 = new ArrayList<>();
    /**
     * Stays null until a ViewHolder constructor assigns it; onBindViewHolder can read it because a
     * holder is always built before it is bound.
     */
    private SharedPreferences myLastViewedSong;
    static MediaPlayer mp;

    ImageView vicon;
    CardView mycard;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.textViewTitle.setText(allSongs.get(position).getSongTitleSwahili());

        String englishTitle = allSongs.get(position).getSongTitleEnglish();

        // Everything from the first '*' onward is hidden: "Holy Night*2" shows "Holy Night", and a
        // title that starts with '*' shows as empty.
        int firstStar = englishTitle.indexOf('*');

        if (firstStar != -1) {
            String result = englishTitle.substring(0, firstStar);
            holder.textViewDescription.setText(result);
        } else {
            holder.textViewDescription.setText(englishTitle);
        }


        holder.textViewSongNumber.setText(String.valueOf(allSongs.get(position).getSongNumber()));

        // The tone icon rests on a reflection scan, so song 12 is looked up as a field named
        // "s12".
        if (isSongPresent(allSongs.get(position).getSongNumber())) {
            holder.toneimage.setImageResource(R.drawable.music_note_img);

        } else {
            holder.toneimage.setImageResource(R.drawable.ic_baseline_music_off_24);
        }


        // Only the value 1 draws the filled heart; any other value, 2 included, gets the outline.
        if (allSongs.get(position).getFavourite() == 1) {
            holder.favimage.setImageResource(R.drawable.ic_baseline_favorite_12dp);
        } else {
            holder.favimage.setImageResource(R.drawable.ic_baseline_favorite_border_12dp);

        }


        // A missing lastViewed key yields -1, so then only a row whose id is -1 is highlighted;
        // the other rows take the theme's colorPrimaryDark.
        if (allSongs.get(position).getId() == myLastViewedSong.getInt("lastViewed", -1)) {
            holder.mycard.setCardBackgroundColor(context.getResources().getColor(R.color.lastViewed));

        } else {

            holder.mycard.setCardBackgroundColor(getColorFromAttrs(R.attr.colorPrimaryDark));
        }
    }


    @Override
    public int getItemCount() {
        return allSongs.size();
    }

    /**
     * Keeps the caller's list object, so later changes to that list appear here. No notify call is
     * made, so the rows redraw only after the caller notifies.
     */
    public void intilizeSongs(List<SongEntity> songs) {
        allSongs = songs;
    }

    /**
     * Copies data into a fresh list, so the caller can change its own list afterwards without
     * touching the rows; like intilizeSongs, it does not notify.
     */
    public void updateData(List<SongEntity> data) {
        allSongs = new ArrayList<>();
        allSongs.addAll(data);
    }

    /**
     * The song of the row at position: one of the filtered rows while a search shows.
     */
    public SongEntity getSong(int position) {
        return allSongs.get(position);
    }

    /**
     * Pixel size of the default display, reached through the dialog's window manager; the long
     * press sizes the preview from it.
     */
    public static int getScreenWidth(Dialog dialog) {
        Point size = new Point();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }


    public static int getScreenHeight(Dialog dialog) {
        Point size = new Point();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }

    /**
     * Receives the tapped row's position together with its song, so callers need not look the song
     * up again.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, SongEntity songEntity);
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewTitle;
        private TextView textViewDescription;
        private TextView textViewSongNumber;
        private ImageView toneButton;
        private ImageView toneimage;
        private ImageView favimage;
        private CardView mycard;


        ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.listtitle);
            textViewDescription = itemView.findViewById(R.id.listdescription);
            textViewSongNumber = itemView.findViewById(R.id.listSongNumber);
            toneimage = itemView.findViewById(R.id.isToneRow);
            favimage = itemView.findViewById(R.id.favimage);
            mycard = itemView.findViewById(R.id.myCardHome);

            // Every holder reassigns this same adapter field with the default preferences of
            // context.
            myLastViewedSong = PreferenceManager.getDefaultSharedPreferences(context);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A holder that is no longer bound returns NO_POSITION (-1). allSongs.get then
                    // throws, and the catch below only prints the trace.
                    int position = getAdapterPosition();

                    if (onItemClickListener != null) {
                        try {
                            onItemClickListener.onItemClick(position, allSongs.get(position));
                            // Rebinds all rows after the listener runs, so the icons and the
                            // lastViewed highlight are re-read from current data and preferences.
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    // An unbound holder has no song to preview.
                    if (position == RecyclerView.NO_POSITION) {
                        return true;
                    }
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.fragment_content);
                    // The preview takes 90% of display width and 75% of height, truncated to int:
                    // a 1080 x 1920 display gives 972 x 1440.
                    int width = (int) (RecyclerAdapter.getScreenWidth(dialog) * 0.90);
                    int height = (int) (RecyclerAdapter.getScreenHeight(dialog) * 0.75);
                    dialog.getWindow().setLayout(width, height);


                    // The rounded background is resolved from a theme attribute and applied once
                    // the dialog is shown by show() below.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            dialog.getWindow().setBackgroundDrawable(getDrawableFromAttrs(R.attr.dialog_rounded_content));
                        }
                    });
                    // Tapping the lyrics dismisses the preview and opens the song the way a short
                    // tap would, using the position captured at the long press.
                    dialog.getWindow().findViewById(R.id.contents).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (onItemClickListener != null) {
                                try {
                                    onItemClickListener.onItemClick(position, allSongs.get(position));
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    // A second tap target with the same dismiss-and-forward steps, so a tap
                    // anywhere in the scroll area also opens the song.
                    dialog.getWindow().findViewById(R.id.scrollLinear).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (onItemClickListener != null) {
                                try {
                                    onItemClickListener.onItemClick(position, allSongs.get(position));
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });


                    TextView songNo = dialog.findViewById(R.id.headingSongNumber);
                    TextView doh = dialog.findViewById(R.id.doh);
                    TextView headSwahili = dialog.findViewById(R.id.headingSwahili);
                    TextView headEng = dialog.findViewById(R.id.headingEnglish);
                    TextView lyrics = dialog.findViewById(R.id.songLyrics);

                    // The heading is filled from the same row, and the English heading gets the
                    // same '*' cut as the list.
                    songNo.setText("" + allSongs.get(position).getSongNumber());
                    doh.setText("Doh is " + allSongs.get(position).getSongDoh());
                    headSwahili.setText(allSongs.get(position).getSongTitleSwahili());

                    String englishTitle = allSongs.get(position).getSongTitleEnglish();

                    int firstStar = englishTitle.indexOf('*');

                    if (firstStar != -1) {
                        String result = englishTitle.substring(0, firstStar);
                        headEng.setText(result);
                    } else {
                        headEng.setText(allSongs.get(position).getSongTitleEnglish());
                    }

                    // Lyrics go through Html.fromHtml, so any HTML tags in them are rendered
                    // instead of shown as text.
                    lyrics.setText(Html.fromHtml(allSongs.get(position).getSongLyrics()));

                    dialog.show();

                    // Returning true consumes the long press, so the ordinary click listener does
                    // not fire as well.
                    return true;
                }
            });

        }
    }


    /**
     * Builds "s" plus the number and compares it with every name from allRawFiles. Song 7 counts
     * as present only if a field named exactly "s7" exists, so "s70" does not match.
     */
    public boolean isSongPresent(int song_number) {
        boolean isSongThere = false;
        String songs = "s" + song_number;
        allmp3 = allRawFiles();
        for (int i = 0; i < allmp3.size(); i++) {
            if (songs.equals(allmp3.get(i))) {
                isSongThere = true;
            }
        }
        return isSongThere;
    }


    /**
     * Collects the names of R.raw's public fields by reflection, in whatever order getFields
     * returns them.
     */
    public static List<String> allRawFiles() {
        List<String> res = new ArrayList<>();
        for (Field f : R.raw.class.getFields()) {
            try {
                res.add(f.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Resolves a theme attribute with references followed and returns its raw data, which for a
     * color attribute is the ARGB value.
     */
    public int getColorFromAttrs(int colorAttr) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(colorAttr, outValue, true);
        return outValue.data;
    }

    /**
     * Reads the attribute from the AppTheme style rather than from the context's current theme,
     * then recycles the TypedArray before loading the drawable; an unresolved attribute gives
     * resource id 0.
     */
    public Drawable getDrawableFromAttrs(int drawableAttr) {
        int[] attrs = {drawableAttr};
        TypedArray ta = context.getTheme().obtainStyledAttributes(R.style.AppTheme, attrs);
        int resourceId = ta.getResourceId(0, 0);
        ta.recycle();
        return context.getResources().getDrawable(resourceId);
    }

   
}
