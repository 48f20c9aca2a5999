/*
 * Runs the app's home screen as one Robolectric test against the API replacement, with native
 * graphics so that drawing produces real pixels. MainActivity is built through its full start
 * lifecycle, and the test waits until the home list has items. It then prints the add-ad label and
 * each laid-out ad's title, and draws the window into a PNG.
 */
package com.cyrilio.watch2buy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on this machine (README: `mvn -q test -Dtest=AppStart`): launches MainActivity as
 * the launcher would, against the API replacement, prints what the home screen shows and saves a
 * screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView ads = activity.findViewById(R.id.recyclerView);
        // The list is filled by a background server answer, so the test idles until the adapter
        // has items.
        Host.idleUntil(() -> ads.getAdapter().getItemCount() > 0);

        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.textView_addAd)).getText());
        // Only rows already laid out are printed, which may be fewer than the adapter's items.
        for (int i = 0; i < ads.getChildCount(); i++)
            System.out.println("Ad: " + ((TextView) ads.getChildAt(i).findViewById(R.id.textView_title)).getText());

        View window = activity.getWindow().getDecorView();
        // The bitmap is the decor view's laid-out size, so the image covers the whole window.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
