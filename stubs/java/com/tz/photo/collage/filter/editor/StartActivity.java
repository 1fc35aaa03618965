// Stand-in for the maker's photo-collage editor (a whole other program): a plain screen titled "Photo Collage".
package com.tz.photo.collage.filter.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class StartActivity extends Activity {
    public static boolean unlock_photo, unlock_pip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Photo Collage");
        TextView title = new TextView(this);
        title.setText("Photo Collage");
        title.setGravity(Gravity.CENTER);
        setContentView(title);
    }
}
