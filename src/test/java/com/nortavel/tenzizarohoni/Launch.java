package com.nortavel.tenzizarohoni;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, not a test (surefire's test run leaves it out by its name): Robolectric stands
 * in for the phone. MainActivity is started as the launcher starts it, its splash thread hands over
 * to NavigationActivity, and a screenshot of that main screen is saved as target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final MainActivity splash = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        final NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        final RecyclerView songs = main.findViewById(R.id.recyclerView);
        waitFor(() -> songs.getChildCount() > 0);

        // The rows' fall-down animation would keep its first frame in a drawing made by hand.
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        for (int i = 0; i < songs.getChildCount(); i++) {
            songs.getChildAt(i).clearAnimation();
        }
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Main screen saved as target/main-screen.png");
    }
}
