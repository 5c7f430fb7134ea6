package com.brariro.qualitywallpapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brariro.qualitywallpapers.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here: MainActivity is created, started, resumed and
 * made visible as a phone would, and its screen is written to target/start.png. It is run by
 * `mvn -q test -Dtest=Start` and is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the decor view is laid
        // out and sized.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // An unlaid view would give 0 here and createBitmap would throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless; the quality 100 is ignored for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Prints the absolute path so the run shows where the image went.
        System.out.println(png);
    }
}
