/*
 * Runs under NATIVE graphics mode so drawing the decor view yields real pixels. It waits for the
 * more-apps panel before the splash picture, then follows the Start tap to whichever menu activity
 * opened and settles. It prints every attached child of the two menu lists before the second
 * picture is taken.
 */
package com.evmerio.flirtymessages;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): launches the app, taps Start, prints the main menu's titles and writes
 * pictures of both screens to target/screens/. Not a test: it asserts nothing, and Surefire's
 * name patterns leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        SplashActivity splash = AppRun.launch();
        // The result is not checked, so after the wait gives up the picture is taken anyway.
        AppRun.until(() -> splash.findViewById(R.id.moreappsview).getVisibility() == View.VISIBLE);
        picture(splash, "splash");
        splash.findViewById(R.id.startbtn).performClick();
        Activity menu = AppRun.follow(splash);
        AppRun.settle();
        System.out.println("Main menu: " + menu.getClass().getSimpleName());
        for (int id : new int[]{R.id.horiscroll, R.id.firstgrid}) {
            RecyclerView list = menu.findViewById(id);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.title);
                // A child without R.id.title is printed as "(more apps)".
                System.out.println("  " + (title == null ? "(more apps)" : title.getText()));
            }
        }
        picture(menu, "menu");
    }

    private static void picture(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; createBitmap throws IllegalArgumentException
        // for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs is a no-op when the folder
        // exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + new File(dir, name + ".png"));
    }
}
