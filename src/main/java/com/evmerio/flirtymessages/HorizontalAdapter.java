/*
 * Shows the main categories as cards, each with a title in FirstActivity2's typeface and an image
 * whose height depends on the screen size class. Position 1 shows an animated GIF and opens
 * GifSubCategoryActivity. Every other position loads the drawable named after its title and opens
 * DisplayActivity with the category details. A tap also clears FirstActivity2's popup and icon ad
 * state, closes its parsers, logs an analytics event and stores a seen flag for the category.
 * Binding and clicking read static fields of FirstActivity2, so those fields must already be set.
 */
package com.evmerio.flirtymessages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {
    /**
     * Parallel lists: pgid1 holds category ids and pgtitle1 holds titles at the same positions;
     * the item count comes from pgid1.
     */
    ArrayList<Integer> pgid1;
    ArrayList<String> pgtitle1;
    private final Context context1;
    SharedPreferences prefs;
    static SharedPreferences.Editor editor1;
    ViewHolder viewHolder;
    public static String category = "";
    float imagescaling;
    final Activity activity;
    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 0;

    public HorizontalAdapter(final Activity activity, final Context context, ArrayList<Integer> pgid, ArrayList<String> pgtitle) {
        this.context1 = context;
        this.pgid1 = pgid;
        this.pgtitle1 = pgtitle;
        this.activity = activity;

        Log.e("titleadap", String.valueOf(pgtitle));
    }

    @Override
    public HorizontalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context1).inflate(R.layout.horizontalscrollitems, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        viewHolder.t.setTypeface(FirstActivity2.face2);
        viewHolder.t.setText(pgtitle1.get(i));
        Log.e("titleadap", String.valueOf(pgtitle1));
        if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            imagescaling = 0.3f;
            viewHolder.t.setTextSize(35);
            ViewGroup.LayoutParams layoutParams = viewHolder.iv.getLayoutParams();
            // On xlarge screens the image height is derived from 30% of FirstActivity2.height.
            double h = FirstActivity2.height * 0.3;
            double w = FirstActivity2.width / FirstActivity2.width * 0.75;
            layoutParams.height = (int) (h * w);
        } else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            imagescaling = 0.23f;
            viewHolder.t.setTextSize(25);
            ViewGroup.LayoutParams layoutParams = viewHolder.iv.getLayoutParams();
            // On large and smaller screens the image is 20% of FirstActivity2.height tall; for
            // example, 1920 gives 384 px.
            layoutParams.height = (int) (FirstActivity2.height * 0.2);
        } else {
            imagescaling = 0.23f;
            viewHolder.t.setTextSize(18);
            ViewGroup.LayoutParams layoutParams = viewHolder.iv.getLayoutParams();
            layoutParams.height = (int) (FirstActivity2.height * 0.2);
        }
            // The ad badge is hidden on every row.
            viewHolder.adsImage.setVisibility(View.GONE);

        if (FirstActivity2.sharedPreferences.getBoolean( FirstActivity2.NewKey + String.valueOf(pgid1.get(i)), false) == false) {
            viewHolder.listnew.setVisibility(View.GONE);
        } else
            viewHolder.listnew.setVisibility(View.GONE);

        // The second item shows the animated gif category
        if (i == 1) {
            Glide.with(context1).asGif().load(R.drawable.flirtygif).into(viewHolder.iv);
        } else {
            // Example: the title "Love Quotes" looks up the drawable "lovequotes"; getIdentifier
            // returns 0 when no drawable has that name.
            String drawable = pgtitle1.get(i).replace(" ", "").toLowerCase();
            int image = context1.getResources().getIdentifier( drawable, "drawable", context1.getPackageName());
            Glide.with(context1).load(image).into(viewHolder.iv);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Turns off the popup and icon ads, stops the more-apps runnable and closes both
                // parsers before leaving the home screen.
                FirstActivity2.s_popupads = false;
                if (FirstActivity2.parser != null)
                    FirstActivity2.parser.CloseParserMA();
                FirstActivity2.stopRunnableMoreapps();
                FirstActivity2.showIconAds = false;
                System.gc();
                FirstActivity2.closeParser();
                System.gc();

                HashMap<String, String> params = new HashMap<String, String>();
                Bundle bundle = new Bundle();
                params.put("category", pgtitle1.get(i) );
                bundle.putString( "category",pgtitle1.get(i));
                MyApplication.eventAnalytics.trackEvent("New_Category", "category", pgtitle1.get(i),false,false);


                // Stores a flag under NewKey plus the category id, which the check above reads on
                // later binds; commit writes it synchronously.
                FirstActivity2.editor.putBoolean( FirstActivity2.NewKey + String.valueOf(pgid1.get(i)), true);
                FirstActivity2.editor.commit();

                // Position 1 is the GIF category and opens the subcategory list; all other
                // positions open DisplayActivity.
                if (i== 1) {
                    intent = new Intent(context1.getApplicationContext(), GifSubCategoryActivity.class);
                    activity.startActivity(intent);
                } else {
            Bundle bundle1 = new Bundle();
                    intent = new Intent(context1.getApplicationContext(), DisplayActivity.class);
            bundle1.putInt("position", i);
            bundle1.putString("title", pgtitle1.get(i));
                    bundle1.putInt("pgid", pgid1.get(i));
                    bundle1.putString("catname", pgtitle1.get(i));
                    // istop50 is true when the title contains the top50msg string resource.
                    bundle1.putBoolean("istop50", pgtitle1.get(i).contains(context1.getResources().getString(R.string.top50msg)));
            intent.putExtras(bundle1);
                    activity.startActivity(intent);
            }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pgid1.size();
    }

    @Override
    public long getItemId(int i) {
        // Returns the position as the id.
        return i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout;
        ImageView iv;
        TextView t;
        ImageView listnew;
        ImageView adsImage;

        public ViewHolder(View v) {
            super(v);
            iv = (ImageView) v.findViewById(R.id.img);
            t = (TextView) v.findViewById(R.id.title);
            listnew = (ImageView) v.findViewById(R.id.listnew);
            adsImage = (ImageView) v.findViewById(R.id.ad);
        }
    }
}
