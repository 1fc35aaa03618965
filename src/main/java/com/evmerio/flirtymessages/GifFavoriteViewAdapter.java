/*
 * Shows the user's favorite GIFs as RecyclerView rows built from five parallel lists (text, URL,
 * id, favorite flag, new flag) that share one index per row. Each row is locked or unlocked by a
 * shared-preferences flag; a locked row starts a rewarded ad through GifFavoriteActivity, and an
 * unlocked row offers save and share. Save and share both download the GIF through Glide, read the
 * cached file into bytes with getBytesFromFile and hand them to saveGifImage, which writes to the
 * gallery or to app storage and opens a share chooser. Unfavoriting clears the flag in the
 * database and removes the row from all five lists before notifying the adapter. The giflayout
 * field is shared: each click sets it, and the later download callbacks use it as the snackbar
 * anchor.
 */
package com.evmerio.flirtymessages;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GifFavoriteViewAdapter extends RecyclerView.Adapter<GifFavoriteViewAdapter.GifViewHolder> {
    Context mContext;
    /**
     * Row i reads index i of giftext, gifurl, gifid, favorite and gifnew, so all five lists must
     * keep the same length and order; getItemCount counts gifid alone.
     */
    ArrayList<String> giftext;
    ArrayList<String> gifurl;
    /**
     * Snackbar anchor for download results; each save, share or unfavorite click overwrites it,
     * and the asynchronous Glide callbacks read whatever value it holds when they finish.
     */
    CoordinatorLayout giflayout;
    ArrayList<Integer> gifid;
    /**
     * A value of 1 draws the filled heart; any other value draws the outline.
     */
    ArrayList<Integer> favorite;
    /**
     * Placeholder shown when giftext is empty and hidden otherwise; updated on bind and after each
     * removal.
     */
    TextView nogifFavText;
    /**
     * A value of 1 routes unfavoriting to updatenewFavorite instead of updateFavorite.
     */
    ArrayList<Integer> gifnew;
    Typeface typeface;
    GifDataBaseHelper db;
    Activity activity;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Request code used by checkAndRequestPermissions; the grant result comes back through the
     * activity's onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    String lovegifs = "";
    /**
     * File last written for sharing; replaced on every share click.
     */
    File shfile;

    /**
     * The lists are held by reference, so removals made by the unfavorite click also change the
     * caller's lists.
     */
    public GifFavoriteViewAdapter(Activity activity, Context mContext, ArrayList<String> giftext, ArrayList<String> gifurl, ArrayList<Integer> gifid, ArrayList<Integer> favorite, ArrayList<Integer> gifnew, TextView nogifFavText) {
        this.activity = activity;
        this.mContext = mContext;
        this.giftext = giftext;
        this.gifurl = gifurl;
        this.gifid = gifid;
        this.favorite = favorite;
        this.nogifFavText = nogifFavText;
        this.gifnew = gifnew;
        // Loaded once here so that ShowSnackBar can reuse the font without reading the asset
        // again.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Lora-Regular.ttf");
        db = new GifDataBaseHelper(this.mContext);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.mContext);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    @Override
    public GifViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gifcard_view, parent, false);
        return new GifViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GifViewHolder holder, final int position) {
        Glide.with(mContext).
                asGif().
                load(gifurl.get(position)).
                into(holder.gif_imageView);
        // Unlock key is "gif_" plus the id, e.g. id 42 gives "gif_42"; a missing key defaults to
        // false, so the row shows as locked.
        if (GifFavoriteActivity.sharedPreferencesgif.getBoolean("gif_" + String.valueOf(gifid.get(position)), false)) {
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
        Log.e("URL", "" + gifurl.get(position));

        // Rows in this list never offer copying text, so that control is removed from the layout
        // entirely.
        holder.copyGifText.setVisibility(View.GONE);

        holder.download_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On Android 10 and later this always passes; below that it stays false until the
                // permission is granted, so the first tap only shows the permission dialog and the
                // user must tap again.
                if (CheckPermisson(mContext)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("MessageId", gifid.get(position).toString());
                    Map<String, String> map1 = new HashMap<>();
                    Bundle params1 = new Bundle();
                    map1.put("save", "Gifs_Favorites");
                    map1.put("category", "Save_Gif_Favorite");

                    params1.putString("save", "Gifs_Favorites");
                    params1.putString("category", "Save_Gif_Favorite");

                    // The event label joins the static subcategory name with the row id, e.g.
                    // "Sweet 42".
                    MyApplication.eventAnalytics.trackEvent("New_Option_Buttons_gifs", "save", GifSubCategoryAdapter.subcatname + " " + gifid.get(position), false, false);
                    Log.e("testting", GifSubCategoryAdapter.subcatname);

                    // Set before the download starts so the callbacks show their snackbar in this
                    // row.
                    giflayout = holder.gifactionlayout;
                    // download() fetches the GIF into Glide's cache and hands back the File;
                    // submit() runs it asynchronously, so saving happens in onResourceReady rather
                    // than here.
                    Glide.with(mContext)
                            .download(gifurl.get(position))
                            .listener(new RequestListener<File>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                    // Returning false lets Glide go on with its normal failure
                                    // handling after the snackbar.
                                    ShowSnackBar(giflayout, mContext.getResources().getString(R.string.errortitle));
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                    try {
                                        // The display name is the last URL segment, e.g.
                                        // ".../abc.gif" gives "abc.gif"; the empty title and
                                        // "save" select the gallery branch of saveGifImage.
                                        saveGifImage(mContext, getBytesFromFile(resource), createName(gifurl.get(position)), "", "save");
                                    } catch (IOException exception) {
                                        exception.printStackTrace();
                                    }
                                    // Returning true marks the result as handled, so Glide does
                                    // not pass it on to the target.
                                    return true;
                                }
                            })
                            .submit();
                    // Counted as soon as the download is queued, not when it completes.
                    GifFavoriteActivity.AddRateClicks();
                }
            }
        });

        holder.share_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CheckPermisson(mContext)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("MessageId", gifid.get(position).toString());
                    Map<String, String> map1 = new HashMap<>();
                    Bundle params1 = new Bundle();
                    map1.put("share_image", "Gifs_Favorites");
                    map1.put("category", "Share_Gif_Favorite");

                    params1.putString("share_image", "Gifs_Favorites");
                    params1.putString("category", "Share_Gif_Favorite");

                    MyApplication.eventAnalytics.trackEvent("New_Option_Buttons_gifs", "share_image", GifSubCategoryAdapter.subcatname + " " + gifid.get(position), false, false);
                    giflayout = holder.gifactionlayout;
                    Glide.with(mContext)
                            .download(gifurl.get(position))
                            .listener(new RequestListener<File>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                    ShowSnackBar(giflayout, mContext.getResources().getString(R.string.errortitle));
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                    try {
                                        // Unlike save, this passes the row text, which becomes the
                                        // text of the share intent.
                                        saveGifImage(mContext, getBytesFromFile(resource), createName(gifurl.get(position)), giftext.get(position), "share");
                                    } catch (IOException exception) {
                                        exception.printStackTrace();
                                    }
                                    return true;
                                }
                            })
                            .submit();
                    GifFavoriteActivity.AddRateClicks();
                }
            }
        });

        // Sets the activity's static reward state before showing the ad so that the reward handler
        // knows which id to unlock.
        holder.gif_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("MessageId", gifid.get(position).toString());
                // As in the GIF list: the "favgif" reward sets show_gifF, and onResume stores
                // "gif_<id>" of gifID_toshow as unlocked.
                GifFavoriteActivity.rewardads_gifF = true;
                GifFavoriteActivity.gifID_toshow = gifid.get(position);
                // The "favgif" tag and the id string travel with the ad request.
                GifFavoriteActivity.mAdF.showRewardedAd(activity, "favgif", String.valueOf(gifid.get(position)), "MYPREFERENCE", MyApplication.AD_UNIT_ID_REWARDS);
            }
        });
        if (giftext.size()==0)
        {
            nogifFavText.setVisibility(View.VISIBLE);
        }
        else {
            nogifFavText.setVisibility(View.INVISIBLE);
        }

        holder.favorite_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's place now, not at bind: a second tap before the rebind finds the row gone.
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("MessageId", gifid.get(position).toString());
                giflayout = holder.gifactionlayout;
                // Value 0 clears the favorite flag; new and regular GIFs are stored through
                // different update methods.
                if (gifnew.get(position) == 1) {
                    db.updatenewFavorite(0, gifid.get(position));
                } else {
                    db.updateFavorite(0, gifid.get(position));
                }
                holder.favorite_imageView.invalidate();
                // All five lists lose the same index before any notify call, so getItemCount
                // already reports the new size when RecyclerView asks.
                giftext.remove(position);
                gifurl.remove(position);
                gifid.remove(position);
                favorite.remove(position);
                gifnew.remove(position);
                if (giftext.size()==0)
                {
                    nogifFavText.setVisibility(View.VISIBLE);
                }
                else {
                    nogifFavText.setVisibility(View.INVISIBLE);
                }
                // notifyItemRemoved animates the removal. notifyItemRangeChanged rebinds the rows
                // after it.
                notifyItemRemoved(position);
                // Rows after the removed one shift down, and their save, share and lock listeners
                // still hold the old bind position; rebinding them refreshes it. For example, with
                // 5 rows, tapping row 1 leaves 4 rows, and rows from 1 onward are rebound.
                notifyItemRangeChanged(position, gifid.size());
            }
        });
    }

    /**
     * Returns true when write storage is already granted; otherwise it asks for it with
     * REQUEST_ID_MULTIPLE_PERMISSIONS and returns false, with the answer arriving later in the
     * activity.
     */
    private boolean checkAndRequestPermissions() {
        int WExtstorePermission = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (WExtstorePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty())
        {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // Counts gifid; the other four lists must match its size.
        return gifid.size();
    }

    /**
     * Caches the row's child views once per inflated layout so binding does not repeat
     * findViewById.
     */
    public class GifViewHolder extends RecyclerView.ViewHolder {

        public ImageView gif_imageView;
        public RelativeLayout gif_lock;
        public TextView gif_textView;
        public ImageView share_imageView;
        public ImageView copy_imageView;
        public ImageView download_imageView;
        public RelativeLayout copyGifText;
        public RelativeLayout relativeLayoutShareImage;
        public RelativeLayout relativeLayoutSaveImage;
        public ImageView favorite_imageView;
        public CoordinatorLayout gifactionlayout;

        public GifViewHolder(View itemView) {
            super(itemView);
            gif_imageView = itemView.findViewById(R.id.gif_imageview);
            gif_lock = itemView.findViewById(R.id.gif_lock);
            relativeLayoutSaveImage = itemView.findViewById(R.id.save_image_relative);
            relativeLayoutShareImage = itemView.findViewById(R.id.share_image_relative);
            copyGifText = itemView.findViewById(R.id.copy_text_relativelayout);
            download_imageView = itemView.findViewById(R.id.gif_download);
            share_imageView = itemView.findViewById(R.id.gif_share);
            copy_imageView = itemView.findViewById(R.id.gif_copy);
            favorite_imageView = itemView.findViewById(R.id.gif_favorite);
            // The row's own coordinator layout, passed to ShowSnackBar as the anchor.
            gifactionlayout = itemView.findViewById(R.id.snackbar_messageview);
        }
    }

    /**
     * Below Android 10, when write storage is missing, it shows a non-cancelable dialog whose OK
     * button requests the permission with code 111. The dialog does not block, so the second check
     * runs at once and returns false on that tap.
     */
    public static boolean CheckPermisson(final Context context)
    {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        // From Android 10 on the gifs are saved through MediaStore without the storage permission
        if(currentAPIVersion>= Build.VERSION_CODES.Q)
        {
            return true;
        }
        else
        {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setTitle(context.getString(R.string.permissionrequest));
                alertBuilder.setMessage(context.getString(R.string.permissiondialogtext));
                alertBuilder.setCancelable(false).setPositiveButton(context.getString(R.string.okaybtn), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast requires the passed context to be an Activity whenever this
                        // branch runs.
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                    }
                })
                        .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = alertBuilder.create();
                alert.show();
            }

            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            else
                return true;
        }
    }
    /**
     * imageFor "save" writes to the public gallery; any other value writes to app storage and
     * opens a share chooser with titlename as text.
     */
    public void saveGifImage(Context inContext, byte[] inImage, String displayname, String titlename, String imageFor) {
        if (imageFor.equals("save")) {
            // Saved GIFs go to Pictures/FlirtyGifs_TZ in both branches.
            String relativeLocation = Environment.DIRECTORY_PICTURES + "/FlirtyGifs_TZ";
            ContentValues image = new ContentValues();
            image.put(MediaStore.MediaColumns.DISPLAY_NAME, displayname);
            image.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
            image.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
            ContentResolver resolver = inContext.getContentResolver();
            OutputStream stream = null;
            // Android 10 and later: MediaStore creates the entry and gives a URI to write to, so
            // no file path or storage permission is involved.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
                try {
                    stream = resolver.openOutputStream(uri);
                    stream.write(inImage);
                    stream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // stream stays null when opening it failed, so the success snackbar appears only
                // when both the URI and the stream were obtained.
                if (uri != null) {
                    if (stream != null) {
                        ShowSnackBar(giflayout, mContext.getResources().getString(R.string.gifsaved));
                    } else {
                        Log.e("Stream", "Stream is null");
                        try {
                            throw new IOException("Failed .............");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        throw new IOException("Failed .............");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Before Android 10: the file is written straight into the public Pictures folder
                // and then registered with MediaStore by its path so that gallery apps can list
                // it.
                File imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file = new File(imagesDir, "FlirtyGifs_TZ");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // A GIF with the same URL name overwrites the earlier file.
                File image1 = new File(file, displayname);

                try {
                    FileOutputStream fos = new FileOutputStream(image1);
                    try {
                        fos.write(inImage);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("GIf", "file path = " + image1.getAbsolutePath());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, image1.getName());
                values.put(MediaStore.Images.Media.DISPLAY_NAME, image1.getName());
                values.put(MediaStore.Images.Media.DESCRIPTION, "");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
                // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, as MediaStore defines
                // those columns.
                values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.MediaColumns.DATA, image1.getAbsolutePath());
                inContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                ShowSnackBar(giflayout, mContext.getResources().getString(R.string.gifsaved));
            }
        }
        else {
            // App-specific external Pictures folder; FileProvider can expose files here only if
            // the authority below matches a manifest provider whose paths include this folder.
            File gifshare = inContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            shfile = new File(gifshare, displayname);
            try {
                OutputStream fos = new FileOutputStream(shfile);
                fos.write(inImage);
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Shown when the share file cannot be opened for writing.
                Toast.makeText(inContext.getApplicationContext(), "Go to settings and allow storage permission for this app \"Flirty Messages\"", Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Uri imageuri = FileProvider.getUriForFile(inContext,
                    "com.evmerio.flirtymessages.provider", shfile);

            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setType below clears the data set here, so the receiving app gets the file through
            // EXTRA_STREAM, and the read-grant flag lets it open the URI.
            i.setDataAndType(imageuri, mContext.getContentResolver().getType(imageuri));
            i.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.app_name));
            i.putExtra(Intent.EXTRA_TITLE, mContext.getResources().getString(R.string.gif));
            i.putExtra(Intent.EXTRA_STREAM, imageuri);
            // The text is the row text followed by two line breaks, the share message and the
            // store link; fromHtml turns the br tags into line breaks.
            i.putExtra(Intent.EXTRA_TEXT, titlename + Html.fromHtml("<br><br>" + mContext.getResources().getString(R.string.sharemsg) + "<br>https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages"));
            i.setType("image/gif");
            mContext.startActivity(Intent.createChooser(i, mContext.getResources().getString(R.string.sharemsg)));

        }
    }
    /**
     * Reads the whole file into an array sized to the file length. The loop is needed because read
     * may return fewer bytes than asked, e.g. a 3000-byte file read as 1024, 1024 and 952, ending
     * at offset 3000. A read returning -1 stops the loop early, and the short offset then raises
     * an IOException.
     */
    public byte[] getBytesFromFile(File file) throws IOException {
        long length = file.length();
        // A Java array can't hold more than Integer.MAX_VALUE bytes, so larger files are rejected
        // before allocating.
        if (length > Integer.MAX_VALUE)
        {
            throw new IOException("File is too large!");
        }
        byte[] bytes = new byte[(int)length];
        int offset = 0, numRead = 0;
        InputStream is = new FileInputStream(file);
        try
        {
            while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0)
            {
                offset += numRead;
            }
        }
        finally
        {
            is.close();
        }
        if (offset < bytes.length)
        {
            throw new IOException("Could not completely read file " + file.getName());
        }
        return bytes;
    }
    /**
     * Keeps everything after the last '/', e.g. "a/b.gif?x=1" gives "b.gif?x=1"; with no slash,
     * lastIndexOf returns -1 and the whole string is kept.
     */
    public String createName(String path) {
        String name = path.substring(
                path.lastIndexOf('/') + 1, path.length()
        );
        return name;
    }

    /**
     * Shows a short snackbar in the shared font, spanning the full width. Text size follows the
     * screen size class: 24 for xlarge, 20 for large, 14 otherwise, in scaled pixels.
     */
    public void ShowSnackBar(View view, String text) {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        TextView tv = layout.findViewById(R.id.snackbar_text);
        tv.setTypeface(typeface);
        if ((mContext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            tv.setTextSize(24);
        } else if ((mContext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            tv.setTextSize(20);
        } else {
            tv.setTextSize(14);
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view1 = layout.getChildAt(i);
            if (view1 instanceof LinearLayout) {
                break;
            }
        }
        snackbar.show();
    }

}
