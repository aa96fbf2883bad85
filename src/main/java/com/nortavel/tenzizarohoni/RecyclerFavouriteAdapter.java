/*
 * Shows favourite songs in favourite_list_row cards, using the main list's binding rules. Each
 * card shows the number, the Swahili title, the English title cut at the first '*', a tone icon
 * when R.raw has a field "s" plus the number, a filled heart for favourite == 1, and a highlight
 * for the stored lastViewed id. A short tap passes the position and song to the
 * RecyclerClickListerner, rebinds every row, and saves that position under "position" in the
 * fromWhichList preferences. A long press opens the same lyrics preview dialog, whose text also
 * forwards to the listener. Preferences are fetched in each ViewHolder constructor, which runs
 * before the holder's first bind.
 */
package com.nortavel.tenzizarohoni;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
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

public class RecyclerFavouriteAdapter extends RecyclerView.Adapter<RecyclerFavouriteAdapter.ViewHolder> {
    private Context context;
    /**
     * Rows shown; setFavouriteSong, intilizeSongs or updateData replace it, and binds, taps and
     * previews index it by adapter position.
     */
    private List<SongEntity> fvSongs = new ArrayList<>();
    RecyclerClickListerner recyclerClickLister;

    /**
     * Refilled with R.raw field names on each isSongPresent call and read nowhere else.
     */
    private List<String> allmp3 = new ArrayList<>();


    /**
     * Null until the first ViewHolder constructor runs; binding reads it only after that.
     */
    private SharedPreferences myLastViewedSong;

    public RecyclerFavouriteAdapter(Context context) {
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.favourite_list_row, parent, false);
        RecyclerFavouriteAdapter.ViewHolder holder = new RecyclerFavouriteAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerFavouriteAdapter.ViewHolder holder, int position) {
        holder.fvListNumber.setText(String.valueOf(fvSongs.get(position).getSongNumber()));
        holder.fvListTitleSw.setText(fvSongs.get(position).getSongTitleSwahili());
        String englishTitle = fvSongs.get(position).getSongTitleEnglish();

        // Cuts the English title at its first '*': "Holy Night*2" becomes "Holy Night", and a
        // leading '*' leaves it empty.
        int firstStar = englishTitle.indexOf('*');

        if (firstStar != -1) {
            String result = englishTitle.substring(0, firstStar);
            holder.fvlistTitleEng.setText(result);
        } else {
            holder.fvlistTitleEng.setText(englishTitle);
        }

        // Song 12 shows the note icon only if R.raw has a field named "s12".
        if (isSongPresent(fvSongs.get(position).getSongNumber())) {
            holder.toneimage.setImageResource(R.drawable.music_note_img);

        } else {
            holder.toneimage.setImageResource(R.drawable.ic_baseline_music_off_24);
        }


        // Only favourite == 1 draws the filled heart; other values get the outline.
        if (fvSongs.get(position).getFavourite() == 1) {
            holder.favimage.setImageResource(R.drawable.ic_baseline_favorite_12dp);
        } else {
            holder.favimage.setImageResource(R.drawable.ic_baseline_favorite_border_12dp);

        }


        // With no stored lastViewed the default -1 matches no ordinary id, so every card keeps
        // colorPrimaryDark.
        if (fvSongs.get(position).getId() == myLastViewedSong.getInt("lastViewed", -1)) {
            holder.mycardfav.setCardBackgroundColor(context.getResources().getColor(R.color.lastViewed));

        } else {

            holder.mycardfav.setCardBackgroundColor(getColorFromAttrs(R.attr.colorPrimaryDark));
        }

    }

    /**
     * Keeps the given list object itself and does not notify; the caller must trigger a redraw.
     */
    public void setFavouriteSong(List<SongEntity> fvSongs) {
        this.fvSongs = fvSongs;
    }

    @Override
    public int getItemCount() {
        return fvSongs.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView fvListNumber;
        private TextView fvListTitleSw;
        private TextView fvlistTitleEng;
        private ImageView favimage;
        private ImageView toneimage;
        private CardView mycardfav;

        ViewHolder(View itemView) {
            super(itemView);

            fvListNumber = itemView.findViewById(R.id.fvlistSongNumber);
            fvListTitleSw = itemView.findViewById(R.id.fvlisttitle);
            fvlistTitleEng = itemView.findViewById(R.id.fvlistdescription);
            toneimage = itemView.findViewById(R.id.isToneFavRow);
            favimage = itemView.findViewById(R.id.favimage);
            mycardfav = itemView.findViewById(R.id.myCardfav);


            // Reassigned by every holder with the default preferences of context.
            myLastViewedSong = PreferenceManager.getDefaultSharedPreferences(context);
            // A private preferences file separate from the default one; its editor is created once
            // per holder and reused on every tap.
            final SharedPreferences fromWhichList = context.getSharedPreferences("fromWhichList", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = fromWhichList.edit();


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The listener is called without a null test: with none set, or with -1
                        // from an unbound holder, the call throws, the catch prints the trace, and
                        // the lines below are skipped.
                        int position = getAdapterPosition();
                        recyclerClickLister.rowClicked(position, fvSongs.get(position));
                        // Rebinds all rows so the heart, tone icon and lastViewed highlight
                        // reflect current state.
                        notifyDataSetChanged();
                        // Written after the rebind with apply(), which saves asynchronously; it is
                        // the index within the favourites list, so the fourth row stores 3.
                        editor.putInt("position", position).apply();

                    } catch (Exception e) {
                        e.printStackTrace();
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
                    // The preview shows fragment_content in a dialog without a title bar.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.fragment_content);
                    // Sized to 90% of display width and 75% of height, truncated: a 720 x 1280
                    // display gives 648 x 960.
                    int width = (int) (RecyclerFavouriteAdapter.getScreenWidth(dialog) * 0.90);
                    int height = (int) (RecyclerFavouriteAdapter.getScreenHeight(dialog) * 0.75);
                    dialog.getWindow().setLayout(width, height);


                    // The rounded background from the theme attribute is applied once show() below
                    // displays the dialog.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            dialog.getWindow().setBackgroundDrawable(getDrawableFromAttrs(R.attr.dialog_rounded_content));
                        }
                    });
                    // Tapping the lyrics dismisses the preview and forwards the position captured
                    // at the long press. Unlike the short tap, this skips the listener when it is
                    // null and does not write fromWhichList.
                    dialog.getWindow().findViewById(R.id.contents).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (recyclerClickLister != null) {
                                try {
                                    recyclerClickLister.rowClicked(position, fvSongs.get(position));
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // Same dismiss-and-forward steps for the scrolling container, so a tap
                    // anywhere in it opens the song.
                    dialog.getWindow().findViewById(R.id.scrollLinear).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (recyclerClickLister != null) {
                                try {
                                    recyclerClickLister.rowClicked(position, fvSongs.get(position));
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

                    // The heading repeats the row's number and titles, with the same '*' cut for
                    // English.
                    songNo.setText("" + fvSongs.get(position).getSongNumber());
                    doh.setText("Doh is " + fvSongs.get(position).getSongDoh());
                    headSwahili.setText(fvSongs.get(position).getSongTitleSwahili());

                    String englishTitle = fvSongs.get(position).getSongTitleEnglish();
                    int firstStar = englishTitle.indexOf('*');
                    if (firstStar != -1) {
                        String result = englishTitle.substring(0, firstStar);
                        headEng.setText(result);
                    } else {
                        headEng.setText(fvSongs.get(position).getSongTitleEnglish());
                    }

                    // Html.fromHtml renders any HTML tags in the lyrics instead of showing them
                    // literally.
                    lyrics.setText(Html.fromHtml(fvSongs.get(position).getSongLyrics()));

                    dialog.show();
                    // Consuming the long press keeps the short-tap listener from firing too.
                    return true;
                }
            });
        }
    }

    /**
     * Display width in pixels, read through the dialog's window manager.
     */
    public static int getScreenWidth(Dialog dialog) {
        Point size = new Point();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }


    /**
     * Display height, from the same display size as getScreenWidth.
     */
    public static int getScreenHeight(Dialog dialog) {
        Point size = new Point();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }


    /**
     * Gets the tapped position together with its song from fvSongs.
     */
    interface RecyclerClickListerner {
        void rowClicked(int position, SongEntity fvSongs);
    }

    public void setOnRecyclerClickLister(RecyclerClickListerner clickLister) {
        this.recyclerClickLister = clickLister;
    }

    /**
     * Same effect as setFavouriteSong: keeps the caller's list and does not notify.
     */
    public void intilizeSongs(List<SongEntity> songs) {
        this.fvSongs = songs;
    }

    /**
     * Copies data into a new list so the caller's list stays independent; no notify call is made.
     */
    public void updateData(List<SongEntity> data) {
        fvSongs = new ArrayList<>();
        fvSongs.addAll(data);
    }

    /**
     * The song of the row at position: one of the filtered rows while a search shows.
     */
    public SongEntity getSong(int position) {
        return fvSongs.get(position);
    }


    /**
     * Matches "s" plus the number against every R.raw field name; song 7 needs exactly "s7", so
     * "s70" does not count.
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
     * R.raw's public field names gathered by reflection, in getFields order.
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
     * Resolves the theme attribute with references followed; for a color attribute, data holds the
     * ARGB value.
     */
    public int getColorFromAttrs(int colorAttr) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(colorAttr, outValue, true);
        return outValue.data;
    }

    /**
     * Looks up the attribute in the AppTheme style rather than the context's current theme and
     * recycles the TypedArray first; an unresolved attribute yields id 0.
     */
    public Drawable getDrawableFromAttrs(int drawableAttr) {
        int[] attrs = {drawableAttr};
        TypedArray ta = context.getTheme().obtainStyledAttributes(R.style.AppTheme, attrs);
        int resourceId = ta.getResourceId(0, 0);
        ta.recycle();
        return context.getResources().getDrawable(resourceId);
    }

   
}
