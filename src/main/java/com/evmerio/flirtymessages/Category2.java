/*
 * Binds a second grid RecyclerView to a mixed list, following the same pattern as Category but
 * reading FirstActivity2's statics and inflating firstgriditems1. HashMap entries become more-apps
 * tiles with a banner from internal storage and a hidden name; other entries become category tiles
 * titled from pgtitle and keyed by pgid at the same position. Sizing uses smaller text and a 0.24
 * height factor. Tapping a category stops FirstActivity2's more-apps work and closes its parsers,
 * marks the category seen, then routes by title first and position second.
 */
package com.evmerio.flirtymessages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Category2 extends RecyclerView.Adapter<Category2.ViewHolder> {
SharedPreferences prefs;
    private final Context context1;
    ArrayList<Integer> pgid;
    ArrayList<String> pgtitle;
    ViewHolder viewHolder;
    float imagescaling;
    static SharedPreferences.Editor editor1;
    Activity activity;
    public static String category="";
    /**
     * Set to the tapped category title on each click; being static, it keeps the last tapped title
     * after this adapter is gone.
     */
    public static String catname1="";
    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 0;
    /**
     * The caller's list object itself; its size is the item count and its entry class at each
     * position picks the view type.
     */
    private final List<Object> mRecyclerViewItems_v;

    /**
     * pgtitle and pgid are read by adapter position, so each must have an entry at every category
     * position of the mixed list.
     */
    public Category2(Activity activity, Context context1,
                     ArrayList<Integer> pgid, ArrayList<String> pgtitle, List<Object> mRecyclerViewItems_v) {
        this.context1 = context1;
        this.pgid = pgid;
        this.pgtitle = pgtitle;
        this.activity=activity;
        this.mRecyclerViewItems_v=mRecyclerViewItems_v;
        Log.e("titleadap",String.valueOf(pgtitle));
    }

    @Override
    public int getItemViewType(int position) {
        // Also called from onBindViewHolder, so both log lines run on every bind as well as when
        // RecyclerView asks for the type.
        Object item = mRecyclerViewItems_v.get(position);
        Log.e("recyclersize",String.valueOf(mRecyclerViewItems_v.size()));
        Log.e("recyclers",String.valueOf(mRecyclerViewItems_v.get(position)));
        // more-apps entries are stored as maps, categories as other objects
        if (item instanceof HashMap) {
            return AD_TYPE;
        } else {

            return CONTENT_TYPE;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout;
        TextView t;
        ImageView iv;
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

    /**
     * Looks up the same ids as ViewHolder, so moreAppsName is the same view as t and moreappsImage
     * the same as iv; the subclass mainly lets onBindViewHolder cast to it.
     */
    public class MoreAppsViewHolder extends ViewHolder {

        ImageView moreappsImage, ad_app_img;
        TextView moreAppsName;

        public MoreAppsViewHolder(View itemView) {
            super(itemView);
            moreAppsName = (TextView) itemView.findViewById(R.id.title);
            moreappsImage = (ImageView) itemView.findViewById(R.id.img);
            ad_app_img = (ImageView) itemView.findViewById(R.id.ad);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both types inflate firstgriditems1; only the holder class differs, picked by
        // getItemViewType's 0 or 1.
        ViewHolder holder = null;
        View view = null;
        if (viewType == CONTENT_TYPE) {
            view = LayoutInflater.from(context1).inflate(R.layout.firstgriditems1, parent, false);
            holder = new ViewHolder(view);
        } else if (viewType == AD_TYPE) {
            view = LayoutInflater.from(context1).inflate(R.layout.firstgriditems1, parent, false);
            holder = new MoreAppsViewHolder(view);
        }
        return holder;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) != AD_TYPE) {
            holder.t.setTypeface(FirstActivity2.face2);
            holder.t.setText(pgtitle.get(position));
            Log.e("titleadap",String.valueOf(pgtitle));
            // The masked size bucket sets category text to 33sp on extra-large screens, 23sp on
            // large and 16sp otherwise.
            if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                imagescaling = (float) 0.3;
                holder.t.setTextSize(33);
                final ViewGroup.LayoutParams layoutParams = holder.iv.getLayoutParams();
                // The width terms cancel to 0.75 when width is nonzero, giving 0.225 of
                // FirstActivity2.height: 1600 * 0.3 = 480, times 0.75 is 360.
                layoutParams.height = (int) ((FirstActivity2.height * 0.3) * (75.0 * FirstActivity2.width / (100 * FirstActivity2.width)));
            } else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                imagescaling = 23 / 100f;
                holder.t.setTextSize(23);
                final ViewGroup.LayoutParams layoutParams = holder.iv.getLayoutParams();
                // Large and smaller screens take 0.24 of the stored height, e.g. 1600 * 0.24 = 384
                // after truncation to int.
                layoutParams.height = (int) (FirstActivity2.height * 0.24);

            } else {
                imagescaling = 23 / 100f;
                holder.t.setTextSize(16);
                final ViewGroup.LayoutParams layoutParams = holder.iv.getLayoutParams();
                layoutParams.height = (int) (FirstActivity2.height * 0.24);

            }

            holder.adsImage.setVisibility(View.GONE);
            // The badge shows until NewKey plus the category id is stored as true in
            // FirstActivity2's preferences; a missing key counts as false.
            if (!FirstActivity2.sharedPreferences.getBoolean(FirstActivity2.NewKey + String.valueOf(pgid.get(position)), false)) {
                holder.listnew.setVisibility(View.VISIBLE);
            } else {
                holder.listnew.setVisibility(View.GONE);
            }
            // Only position 0 has a fixed image, loaded as an animated GIF; every other tile loads
            // a drawable named after its title.
            if (position == 0){
                Glide.with(context1).asGif().load(R.drawable.flirtygif).into(holder.iv);
            } else {
                // The name is the title without spaces in lower case, e.g. "Sweet Texts" becomes
                // "sweettexts"; getIdentifier gives 0 when no drawable has that name.
                String drawable = pgtitle.get(position).replace(" ", "").toLowerCase();
                int resource = context1.getResources().getIdentifier(drawable, "drawable", context1.getPackageName());
                Glide.with(context1).load(resource).into(holder.iv);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirstActivity2.s_popupads = false;
                    // Before navigating, the tap closes the more-apps parser only when one exists,
                    // stops the more-apps runnable, clears showIconAds and closes the main parser.
                    if (FirstActivity2.parser != null) {
                        FirstActivity2.parser.CloseParserMA();
                    }
                    FirstActivity2.stopRunnableMoreapps();
                    FirstActivity2.showIconAds = false;
                    System.gc();
                    FirstActivity2.closeParser();
                    System.gc();
                    HashMap<String, String> params = new HashMap<>();
                    Bundle bundle = new Bundle();
                      params.put("category", pgtitle.get(position));
                   bundle.putString("category", pgtitle.get(position));
                    catname1 = pgtitle.get(position);
                    MyApplication.eventAnalytics.trackEvent("New_Category", "category", pgtitle.get(position), false, false);
                    // Marks the category seen under the key the badge check reads; commit stores
                    // it synchronously before the next screen starts.
                    FirstActivity2.editor.putBoolean(FirstActivity2.NewKey + String.valueOf(pgid.get(position)), true);
                    FirstActivity2.editor.commit();

                    // The title test runs before the position test, so a "Photo Collage" tile at
                    // position 0 opens the named class and never the GIF subcategory screen.
                    if (pgtitle.get(position).equals("Photo Collage")) {
                        try {
                            // The class is resolved by name at run time; if absent, the exception
                            // is printed and the tap opens nothing.
                            Intent intent = new Intent(context1, Class.forName("com.tz.photo.collage.filter.editor.StartActivity"));
                            activity.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (position == 0) {
                        // Any other title at position 0 opens the GIF subcategory screen; an exact
                        // "Love Gifs" title elsewhere opens the GIF viewer, and the rest go to
                        // DisplayActivity.
                        Intent intent = new Intent(context1.getApplicationContext(), GifSubCategoryActivity.class);
                        activity.startActivity(intent);
                    } else if (pgtitle.get(position).equals("Love Gifs")) {
                        Intent intent = new Intent(context1.getApplicationContext(), GifViewActivity.class);
                        intent.putExtra("lovegifs", "Love Gifs");
                        activity.startActivity(intent);
                    } else {
                        Bundle extras = new Bundle();
                        Intent intent = new Intent(context1.getApplicationContext(), DisplayActivity.class);
                        extras.putInt("position", position);
                        extras.putString("title", pgtitle.get(position));
                        extras.putInt("pgid", pgid.get(position));
                        // DisplayActivity gets the position, title and id; istop50 is a substring
                        // test of the title against the top50msg string resource.
                        extras.putBoolean("istop50", pgtitle.get(position).contains(context1.getResources().getString(R.string.top50msg)));
                        intent.putExtras(extras);
                        activity.startActivity(intent);
                    }
                }
            });
        } else {

            Log.e("position More Apps: ", "++++++++++"+position);
            final Category2.MoreAppsViewHolder moreAppsViewHolder = (Category2.MoreAppsViewHolder) holder;
            // The map supplies AppBigBanName for the banner file, AppName for the label and
            // AppLink for the link.
            final HashMap<String,String> moreApps_map =(HashMap<String, String>) mRecyclerViewItems_v.get(position);
            FileInputStream fis = null;
            try {
                // The banner is read by name from the app's internal files directory, so the
                // AppBigBanName entry must be present.
                File path = new File(context1.getFilesDir().getAbsolutePath(), moreApps_map.get("AppBigBanName"));
                fis = new FileInputStream(path);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                fis.close();
                moreAppsViewHolder.moreappsImage.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                // A missing banner file is logged and the tile shows no banner, not one a
                // recycled row left in it.
                e.printStackTrace();
                moreAppsViewHolder.moreappsImage.setImageBitmap(null);
            } catch (IOException e) {
                // Only close can raise this here; the decoded banner is then not set and the view
                // keeps its earlier image.
                e.printStackTrace();
            }
            // INVISIBLE keeps the name's space in the layout; the text is still set because the
            // click handler reads it back as the analytics label.
            moreAppsViewHolder.moreAppsName.setVisibility(View.INVISIBLE);
            moreAppsViewHolder.moreAppsName.setText(moreApps_map.get("AppName"));
            // Only the banner image takes the tap, opening AppLink with ACTION_VIEW and logging
            // the name plus "_splashscreen".
            moreAppsViewHolder.moreappsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(moreApps_map.get("AppLink"));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("New_MoreApps", "icon", moreAppsViewHolder.moreAppsName.getText().toString()+"_"+"splashscreen", false, false);

                }
            });
            // The hidden name still gets the bucket's text size and FirstActivity2.face2, and the
            // banner gets the same heights as category tiles in this adapter.
            if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                imagescaling = (float) 0.3;
                moreAppsViewHolder.moreAppsName.setTextSize(35);
                moreAppsViewHolder.moreAppsName.setTypeface(FirstActivity2.face2);
                final ViewGroup.LayoutParams layoutParams = moreAppsViewHolder.moreappsImage.getLayoutParams();
                layoutParams.height = (int) ((FirstActivity2.height * 0.3) * (75.0 * FirstActivity2.width / (100 * FirstActivity2.width)));
            } else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                imagescaling = 23 / 100f;
                moreAppsViewHolder.moreAppsName.setTextSize(25);
                moreAppsViewHolder.moreAppsName.setTypeface(FirstActivity2.face2);
                final ViewGroup.LayoutParams layoutParams = moreAppsViewHolder.moreappsImage.getLayoutParams();
                layoutParams.height = (int) (FirstActivity2.height * 0.24);

            } else {
                imagescaling = 23 / 100f;
                moreAppsViewHolder.moreAppsName.setTextSize(18);
                moreAppsViewHolder.moreAppsName.setTypeface(FirstActivity2.face2);
                final ViewGroup.LayoutParams layoutParams = moreAppsViewHolder.moreappsImage.getLayoutParams();
                layoutParams.height = (int) (FirstActivity2.height * 0.24);

            }

        }
    }



    @Override
    public int getItemCount() {
        // Counts every entry of the mixed list, category and more-apps tiles alike.
        return mRecyclerViewItems_v.size();
    }
}
