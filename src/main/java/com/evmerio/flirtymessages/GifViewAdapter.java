package com.evmerio.flirtymessages;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The gif list of GifViewActivity. mRecyclerViewItems decides each row's kind: a String
 * placeholder is a gif, a NativeAd an ad row and a HashMap a more-apps banner. messages, url, mid
 * and favorite are kept aligned with it by the activity (blank entries at ad and more-apps rows),
 * so they are read at the adapter position.
 */
public class GifViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int CONTENT_TYPE = 0;
    private static final int NATIVE_AD_TYPE = 1;
    private static final int MORE_APPS_TYPE = 2;

    Activity activity;
    Context mContext;
    ArrayList<String> messages;
    ArrayList<String> url;
    ArrayList<Integer> mid;
    ArrayList<Integer> favorite;
    String lovegifs = "";
    Integer gifnew;
    private final List<Object> mRecyclerViewItems;
    GifDataBaseHelper db;
    // The favourites list: its gif row, and how it saves and shares a downloaded gif.
    GifFavoriteViewAdapter favoriteAdapter;

    /**
     * The lists are the activity's own, so rows it inserts later show up after
     * notifyDataSetChanged. gifnew is 1 for a new-style category (newlovegifs table).
     */
    public GifViewAdapter(Activity activity, Context mContext, ArrayList<String> messages, ArrayList<String> url, ArrayList<Integer> mid, ArrayList<Integer> favorite, String lovegifs, Integer gifnew, List<Object> mRecyclerViewItems) {
        this.activity = activity;
        this.mContext = mContext;
        this.messages = messages;
        this.url = url;
        this.mid = mid;
        this.favorite = favorite;
        this.lovegifs = lovegifs;
        this.gifnew = gifnew;
        this.mRecyclerViewItems = mRecyclerViewItems;
        db = new GifDataBaseHelper(this.mContext);
        favoriteAdapter = new GifFavoriteViewAdapter(activity, mContext, messages, url, mid, favorite, null, null);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mRecyclerViewItems.get(position);
        if (item instanceof NativeAd) {
            return NATIVE_AD_TYPE;
        } else if (item instanceof HashMap) {
            return MORE_APPS_TYPE;
        } else {
            return CONTENT_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NATIVE_AD_TYPE) {
            return new MessagesAdapter.NativeAdViewHolder(inflater.inflate(R.layout.native_ad_row, parent, false));
        } else if (viewType == MORE_APPS_TYPE) {
            return new MessagesAdapter.MoreAppsViewHolder(inflater.inflate(R.layout.firstgriditems, parent, false));
        }
        // The gif row of the favourites list.
        return favoriteAdapter.new GifViewHolder(inflater.inflate(R.layout.gifcard_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == NATIVE_AD_TYPE) {
            DisplayActivity.populateNativeAdView_Banner((NativeAd) mRecyclerViewItems.get(position), ((MessagesAdapter.NativeAdViewHolder) viewHolder).adView);
            return;
        }
        if (viewType == MORE_APPS_TYPE) {
            MessagesAdapter.bindMoreApps(activity, (MessagesAdapter.MoreAppsViewHolder) viewHolder, (HashMap<String, Object>) mRecyclerViewItems.get(position));
            return;
        }

        final GifFavoriteViewAdapter.GifViewHolder holder = (GifFavoriteViewAdapter.GifViewHolder) viewHolder;
        final int gifid = mid.get(position);
        Glide.with(mContext).
                asGif().
                load(url.get(position)).
                into(holder.gif_imageView);
        // A gif is unlocked when "gif_<id>" is true; GifViewActivity writes these flags in
        // onCreate and again in onResume after a reward.
        if (GifViewActivity.sharedPreferencesgif.getBoolean("gif_" + String.valueOf(gifid), false)) {
            holder.gif_lock.setVisibility(View.INVISIBLE);
            holder.download_imageView.setVisibility(View.VISIBLE);
            holder.share_imageView.setVisibility(View.VISIBLE);
            holder.relativeLayoutShareImage.setVisibility(View.VISIBLE);
            holder.relativeLayoutSaveImage.setVisibility(View.VISIBLE);
        } else {
            holder.gif_lock.setVisibility(View.VISIBLE);
            holder.download_imageView.setVisibility(View.INVISIBLE);
            holder.share_imageView.setVisibility(View.INVISIBLE);
            holder.relativeLayoutShareImage.setVisibility(View.INVISIBLE);
            holder.relativeLayoutSaveImage.setVisibility(View.INVISIBLE);
        }
        if (favorite.get(position) == 1) {
            holder.favorite_imageView.setImageResource(R.drawable.ic_favorite_black_large);
        } else {
            holder.favorite_imageView.setImageResource(R.drawable.ic_favorite_border_black_large);
        }
        Log.e("URL", "" + url.get(position));

        // Only gifs with a caption (the old-style categories) offer copying.
        if (messages.get(position).trim().length() > 0) {
            holder.copyGifText.setVisibility(View.VISIBLE);
        } else {
            holder.copyGifText.setVisibility(View.GONE);
        }

        holder.copy_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("New_Option_Buttons_gifs", "copy", GifSubCategoryAdapter.subcatname + " " + gifid, false, false);
                // The caption, a blank line, the share message and the store link, as plain text.
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", Html.fromHtml(messages.get(position) + "<br><br>" + mContext.getResources().getString(R.string.sharemsg) + "<br>"
                        + "https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages"));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.txtcopied), Toast.LENGTH_SHORT).show();
            }
        });

        holder.download_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 29 this may open the permission dialog and return false; the tap then
                // has to be repeated.
                if (GifFavoriteViewAdapter.CheckPermisson(mContext)) {
                    MyApplication.eventAnalytics.trackEvent("New_Option_Buttons_gifs", "save", GifSubCategoryAdapter.subcatname + " " + gifid, false, false);
                    downloadGif(holder, position, "", "save");
                }
            }
        });

        holder.share_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GifFavoriteViewAdapter.CheckPermisson(mContext)) {
                    MyApplication.eventAnalytics.trackEvent("New_Option_Buttons_gifs", "share_image", GifSubCategoryAdapter.subcatname + " " + gifid, false, false);
                    // The caption leads the shared text.
                    downloadGif(holder, position, messages.get(position), "share");
                }
            }
        });

        holder.gif_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RewardLockAds grants the gif reward only while rewardads_gif is set; onResume
                // then stores "gif_<id>" as unlocked.
                GifViewActivity.rewardads_gif = true;
                GifViewActivity.showRewardedVideoAd(activity, gifid);
            }
        });

        holder.favorite_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles in place: the database first (newlovegifs for gifnew 1, message
                // otherwise), then the list and the icon.
                int fav = (favorite.get(position) == 1) ? 0 : 1;
                if (gifnew == 1) {
                    db.updatenewFavorite(fav, gifid);
                } else {
                    db.updateFavorite(fav, gifid);
                }
                favorite.set(position, fav);
                if (fav == 1) {
                    holder.favorite_imageView.setImageResource(R.drawable.ic_favorite_black_large);
                } else {
                    holder.favorite_imageView.setImageResource(R.drawable.ic_favorite_border_black_large);
                }
                holder.favorite_imageView.invalidate();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    /**
     * Downloads the gif of the row and hands it to the favourites' saveGifImage, which saves it
     * ("save") or shares it with titlename leading the text.
     */
    private void downloadGif(final GifFavoriteViewAdapter.GifViewHolder holder, final int position, final String titlename, final String imageFor) {
        favoriteAdapter.giflayout = holder.gifactionlayout;
        Glide.with(mContext)
                .download(url.get(position))
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        favoriteAdapter.ShowSnackBar(favoriteAdapter.giflayout, mContext.getResources().getString(R.string.errortitle));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            favoriteAdapter.saveGifImage(mContext, favoriteAdapter.getBytesFromFile(resource), favoriteAdapter.createName(url.get(position)), titlename, imageFor);
                        } catch (IOException exception) {
                            exception.printStackTrace();
                        }
                        return true;
                    }
                })
                .submit();
        GifViewActivity.AddRateClicks();
    }
}
