/*
 * Binds a mixed list of message rows, native ad rows and more-apps banners, taking the row kind
 * from the runtime class of each mRecyclerViewItems entry. A message row reads its text,
 * background and favourite flag from parallel lists at the adapter position. It reads the
 * database, the unlock preferences and the typefaces from static DisplayActivity state, and it
 * wires favourite, unlock, save, copy and two kinds of share. Save and image share both turn the
 * row's letter layout into a JPEG: save writes it to the gallery (a MediaStore insert from Q on, a
 * file plus media scan below), and share writes an app-private file handed out through
 * FileProvider. The two static holders and bindMoreApps are shared with the gif list.
 */
package com.evmerio.flirtymessages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The message list of DisplayActivity. mRecyclerViewItems decides each row's kind: a String
 * placeholder is a message, a NativeAd an ad row and a HashMap a more-apps banner. The activity
 * keeps top50_msgs, top50_msg_id, top50favourite, ran_img and pgurl aligned with it (blank entries
 * at ad and more-apps rows), so every list is read at the adapter position.
 */
public class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values returned by getItemViewType and compared in onCreateViewHolder and onBindViewHolder;
     * they only need to be distinct.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int NATIVE_AD_TYPE = 1;
    private static final int MORE_APPS_TYPE = 2;

    Context context;
    Activity activity;
    /**
     * Read only when onBindViewHolder logs the page url, to choose between pgurl and pgurl1.
     */
    int v1;
    ArrayList<Integer> ran_img;
    List<Msg_Item> msg_items;
    ArrayList<String> top50_msgs;
    int pgid;
    ArrayList<String> top50_msg_id;
    String pgurl1;
    ArrayList<Integer> top50favourite;
    ArrayList<String> pgurl;
    int categoryPosition;
    private final List<Object> mRecyclerViewItems;
    /**
     * Rewritten by every image-share tap and read back right away for its FileProvider Uri, so it
     * always names the last shared file.
     */
    File shfile;
    Uri link;
    Bitmap bitmap;

    /**
     * Keeps the activity's lists by reference, so rows inserted by insertAdsInMenu and
     * DisplayPopupAds show up after notifyDataSetChanged. v1 is 50 in top-50 mode and 0 for a
     * category.
     */
    public MessagesAdapter(Context context, int v1, ArrayList<Integer> ran_img, List<Msg_Item> msg_items, ArrayList<String> top50_msgs, int pgid, ArrayList<String> top50_msg_id, String pgurl1, ArrayList<Integer> top50favourite, ArrayList<String> pgurl, int categoryPosition, List<Object> mRecyclerViewItems, Activity activity) {
        this.context = context;
        this.v1 = v1;
        this.ran_img = ran_img;
        this.msg_items = msg_items;
        this.top50_msgs = top50_msgs;
        this.pgid = pgid;
        this.top50_msg_id = top50_msg_id;
        this.pgurl1 = pgurl1;
        this.top50favourite = top50favourite;
        this.pgurl = pgurl;
        this.categoryPosition = categoryPosition;
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.activity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView msg;
        TextView copyText;
        TextView saveImage;
        TextView sharetxt;
        TextView shareimage;
        ImageView imgfav, save_img, share_img, sharetxt_img, copy_img;
        RelativeLayout relativeLayoutLock;
        RelativeLayout copy, save, share, shareText;
        RelativeLayout v;

        public ViewHolder(View itemView) {
            super(itemView);
            msg = (TextView) itemView.findViewById(R.id.msgnew);
            shareimage = (TextView) itemView.findViewById(R.id.shareimagenew);
            copyText = (TextView) itemView.findViewById(R.id.copy_textnew);
            saveImage = (TextView) itemView.findViewById(R.id.save_imagenew);
            sharetxt = (TextView) itemView.findViewById(R.id.sharetxtnew);
            copy_img = (ImageView) itemView.findViewById(R.id.copy_imgnew);
            save_img = (ImageView) itemView.findViewById(R.id.saveimgnew);
            share_img = (ImageView) itemView.findViewById(R.id.share_imgnew);
            sharetxt_img = (ImageView) itemView.findViewById(R.id.share_txtnew);
            relativeLayoutLock = (RelativeLayout) itemView.findViewById(R.id.premium_locknew);
            copy = (RelativeLayout) itemView.findViewById(R.id.copynew);
            save = (RelativeLayout) itemView.findViewById(R.id.savenew);
            share = (RelativeLayout) itemView.findViewById(R.id.sharenew);
            shareText = (RelativeLayout) itemView.findViewById(R.id.share_textnew);
            imgfav = (ImageView) itemView.findViewById(R.id.imgfavnew);
            // v is the area both image actions draw into a bitmap, so what it contains is exactly
            // what gets saved or shared.
            v = (RelativeLayout) itemView.findViewById(R.id.linearLetterLayout);
        }
    }

    /**
     * The row root is the NativeAdView that holds the appinstall_* views. GifViewAdapter uses it
     * too.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        NativeAdView adView;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            // The cast requires native_ad_row's root to be a NativeAdView; any other root fails
            // with ClassCastException when the holder is created.
            adView = (NativeAdView) itemView;
        }
    }

    /**
     * Reuses the category tile layout: the banner goes in img and the app name in title.
     * GifViewAdapter uses it too.
     */
    public static class MoreAppsViewHolder extends RecyclerView.ViewHolder {
        ImageView moreappsImage, listnew;
        TextView moreAppsName;

        public MoreAppsViewHolder(View itemView) {
            super(itemView);
            moreappsImage = (ImageView) itemView.findViewById(R.id.img);
            moreAppsName = (TextView) itemView.findViewById(R.id.title);
            listnew = (ImageView) itemView.findViewById(R.id.listnew);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the class counts: a NativeAd is checked first, then any HashMap; everything else,
        // such as a String placeholder, becomes a message row.
        Object item = mRecyclerViewItems.get(position);
        if (item instanceof NativeAd) {
            return NATIVE_AD_TYPE;
        } else if (item instanceof HashMap) {
            return MORE_APPS_TYPE;
        } else {
            return CONTENT_TYPE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NATIVE_AD_TYPE) {
            return new NativeAdViewHolder(inflater.inflate(R.layout.native_ad_row, parent, false));
        } else if (viewType == MORE_APPS_TYPE) {
            return new MoreAppsViewHolder(inflater.inflate(R.layout.firstgriditems, parent, false));
        }
        // Every type except the ad and more-apps types, CONTENT_TYPE included, gets the message
        // layout.
        return new ViewHolder(inflater.inflate(R.layout.message_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // The type is read again from mRecyclerViewItems, and the casts below rely on the holder
        // having been created for that same type.
        int viewType = getItemViewType(position);
        if (viewType == NATIVE_AD_TYPE) {
            DisplayActivity.populateNativeAdView_Banner((NativeAd) mRecyclerViewItems.get(position), ((NativeAdViewHolder) viewHolder).adView);
            return;
        }
        if (viewType == MORE_APPS_TYPE) {
            bindMoreApps(activity, (MoreAppsViewHolder) viewHolder, (HashMap<String, Object>) mRecyclerViewItems.get(position));
            return;
        }

        final ViewHolder holder = (ViewHolder) viewHolder;
        // These typefaces are static fields of DisplayActivity, so that activity must set them
        // before the first bind.
        holder.msg.setTypeface(DisplayActivity.face1);
        holder.copyText.setTypeface(DisplayActivity.face2);
        holder.saveImage.setTypeface(DisplayActivity.face2);
        holder.shareimage.setTypeface(DisplayActivity.face2);
        holder.sharetxt.setTypeface(DisplayActivity.face2);

        // Both lists are read at the adapter position, so a content row needs real entries there,
        // not the blanks kept at ad rows.
        final String m = top50_msgs.get(position);
        // The id stays a string here and is parsed with Integer.parseInt in the favourite and
        // unlock taps; a non-numeric id throws NumberFormatException there.
        final String msg_id = top50_msg_id.get(position);

        // Each ran_img entry is a drawable resource id used as the message background.
        holder.msg.setBackgroundResource(ran_img.get(position));
        // Only the displayed text is rendered from HTML; m stays raw for the length check, the
        // copy and the shares.
        holder.msg.setText(Html.fromHtml(m));

        // Same padding rule as the favourites list: the 550 limit counts the raw HTML, and longer
        // texts get less vertical padding.
        final float scale = context.getResources().getDisplayMetrics().density;
        int paddingDp;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.0 a
        // 400-character message gets 45*2+0.5 = 90.5, so 90 px, and a 600-character one gets 60
        // px; the sides get 30 px.
        if (m.length() < 550) {
            paddingDp = (int) (45 * scale + 0.5f);
        } else {
            paddingDp = (int) (30 * scale + 0.5f);
        }
        int paddingDpSide = (int) (15 * scale + 0.5f);
        holder.msg.setPadding(paddingDpSide, paddingDp, paddingDpSide, paddingDp);

        // Any nonzero flag shows the filled heart, and the click handler below likewise treats
        // only 0 as not favourite.
        if (top50favourite.get(position) == 0) {
            holder.imgfav.setImageResource(R.drawable.inactiveheart);
        } else {
            holder.imgfav.setImageResource(R.drawable.fav);
        }

        // The listeners capture position at bind time, so after rows are inserted the list must be
        // rebound before a tap reads the parallel lists at the right index.
        holder.imgfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database row is updated before the in-memory flag, as in the favourites
                // list.
                if (top50favourite.get(position) == 0) {
                    holder.imgfav.setImageResource(R.drawable.fav);
                    DisplayActivity.db.updateFavorite(1, Integer.parseInt(msg_id));
                    top50favourite.set(position, 1);
                    holder.imgfav.invalidate();
                    Toast.makeText(context, context.getResources().getString(R.string.favmarked), Toast.LENGTH_SHORT).show();
                } else {
                    holder.imgfav.setImageResource(R.drawable.inactiveheart);
                    DisplayActivity.db.updateFavorite(0, Integer.parseInt(msg_id));
                    top50favourite.set(position, 0);
                    holder.imgfav.invalidate();
                    Toast.makeText(context, context.getResources().getString(R.string.favunmarked), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A message is locked until DisplayActivity stores "premium" + its id as true, either in
        // onCreate or in onResume after the rewarded ad. A locked row hides its four actions, as
        // the GIF lists hide a locked GIF's save and share.
        if (DisplayActivity.sharedPreferences.getBoolean("premium" + msg_id, false)) {
            holder.relativeLayoutLock.setVisibility(View.INVISIBLE);
            holder.copy.setVisibility(View.VISIBLE);
            holder.save.setVisibility(View.VISIBLE);
            holder.share.setVisibility(View.VISIBLE);
            holder.shareText.setVisibility(View.VISIBLE);
        } else {
            holder.relativeLayoutLock.setVisibility(View.VISIBLE);
            holder.copy.setVisibility(View.INVISIBLE);
            holder.save.setVisibility(View.INVISIBLE);
            holder.share.setVisibility(View.INVISIBLE);
            holder.shareText.setVisibility(View.INVISIBLE);
        }
        holder.relativeLayoutLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showRewardedAd takes the message id, which onResume stores as unlocked after
                // the reward.
                DisplayActivity.showRewardedAd(activity, Integer.parseInt(msg_id));
            }
        });

        holder.save_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event label is the page title, an underscore and the message id.
                MyApplication.eventAnalytics.trackEvent("New_Option_Buttons_msgs", "save", DisplayActivity.pgtitle + "_" + msg_id, false, false);

                // When this returns false, the tap does nothing more and has to be repeated after
                // the permission is granted.
                if (DisplayActivity.CheckPermisson(activity)) {
                    RelativeLayout v = holder.v;
                    try {
                        v.setDrawingCacheEnabled(true);
                        // Draws the letter layout at its current size into a new bitmap kept in
                        // the bitmap field.
                        bitmap = loadBitmapFromView(v);

                        // The Q branch names the file with the app name followed by the id, so id
                        // 12 gives "<app_name>12.jpg"; the branch below names it by the id alone.
                        String fileName = context.getResources().getString(R.string.app_name) + msg_id + ".jpg";
                        // This gives Pictures/<app_name> as the MediaStore relative path; the
                        // pre-Q branch reuses the same string as a directory name.
                        String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + context.getResources().getString(R.string.app_name);

                        // The RELATIVE_PATH column only exists from Q on, so only that branch
                        // saves through a MediaStore insert.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativeLocation);

                            ContentResolver resolver = context.getContentResolver();
                            OutputStream stream = null;
                            // The insert creates the gallery row and returns its content Uri,
                            // which the JPEG is then streamed into.
                            link = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            if (link == null) {
                                try {
                                    throw new IOException("Failed .............");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                stream = resolver.openOutputStream(link);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (stream == null) {
                                Log.e("Stream", "Stream is null");
                                try {
                                    throw new IOException("Failed .............");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // compress returns false when nothing was written; that result is only
                            // logged here.
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream)) {
                                Log.e("Stream", "reached false");
                                try {
                                    throw new IOException("Failed .............");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(context, context.getString(R.string.imagesavedmsg), Toast.LENGTH_LONG).show();
                        } else {
                            // Tracing this:
                            // getExternalStoragePublicDirectory("Pictures/<app_name>") plus "/"
                            // plus the app name gives .../Pictures/<app_name>/<app_name>.
                            relativeLocation = Environment.getExternalStoragePublicDirectory(relativeLocation).getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name);
                            File file = new File(relativeLocation);
                            if (!file.exists()) {
                                // mkdirs also creates any missing parent directories.
                                file.mkdirs();
                            }
                            File image = new File(file, msg_id + ".jpg");
                            // getUriForFile throws IllegalArgumentException when no path
                            // configured for this provider authority covers the file; the outer
                            // catch then ends the save before anything is written.
                            link = FileProvider.getUriForFile(context, "com.evmerio.flirtymessages.provider", image);
                            try {
                                FileOutputStream out = new FileOutputStream(image);
                                // Quality 95 matches the Q branch.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                                out.flush();
                                out.close();
                                // Below Q no MediaStore row is inserted, so the media scan makes
                                // the file appear in the gallery.
                                MediaScannerConnection.scanFile(context, new String[]{image.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.d("appname", "image is saved in gallery and gallery is refreshed.");
                                    }
                                });
                                Toast.makeText(context, context.getString(R.string.imagesavedmsg), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Log.e("Error", e.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder.copy_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.eventAnalytics.trackEvent("New_Option_Buttons_msgs", "copy", DisplayActivity.pgtitle + "_" + msg_id, false, false);

                // Copied text is the message, a blank line, the share message, a line break and
                // the store link, flattened to plain text by fromHtml.
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", Html.fromHtml(m + "<br><br>" + context.getResources().getString(R.string.sharemsg) + "<br>"
                        + "https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages"));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, context.getResources().getString(R.string.txtcopied), Toast.LENGTH_SHORT).show();
            }
        });

        holder.share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.eventAnalytics.trackEvent("New_Option_Buttons_msgs", "share_image", DisplayActivity.pgtitle + "_" + msg_id, false, false);

                if (DisplayActivity.CheckPermisson(activity)) {
                    RelativeLayout v = holder.v;
                    // Unlike save, image share takes the view's drawing cache instead of calling
                    // loadBitmapFromView.
                    v.setDrawingCacheEnabled(true);
                    Bitmap bitmap = v.getDrawingCache();
                    FileOutputStream fos = null;
                    // The app-specific Pictures folder; sharing the same message again overwrites
                    // its file.
                    File file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    shfile = new File(file, context.getResources().getString(R.string.app_name) + msg_id + ".jpg");
                    try {
                        try {
                            fos = new FileOutputStream(shfile);
                        } catch (FileNotFoundException | SecurityException e) {
                            e.printStackTrace();
                        }
                        // Shared images use quality 100, against 95 for saved ones.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(view.getContext(), context.getResources().getString(R.string.go_to_settings_and_allow_permission) + " " + context.getResources().getString(R.string.app_name), Toast.LENGTH_LONG).show();
                    }

                    // The share message keeps a trailing line break, and the store link follows
                    // after a space.
                    String body = String.valueOf(Html.fromHtml(m + "<br><br>" + context.getResources().getString(R.string.sharemsg) + "<br>"));
                    String share = body + " " + "https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages";

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The file is in app-specific storage, so it goes out as a FileProvider
                    // content Uri, and the read-grant flag lets the chosen app open it.
                    Uri uri = FileProvider.getUriForFile(context, "com.evmerio.flirtymessages.provider", shfile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, share);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Started from context, which works without FLAG_ACTIVITY_NEW_TASK only when
                    // that context is an Activity.
                    context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.sharevia)));
                    notifyDataSetChanged();
                    DisplayActivity.AddRateClicks();
                }
            }
        });

        holder.sharetxt_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.eventAnalytics.trackEvent("New_Option_Buttons_msgs", "share_text", DisplayActivity.pgtitle + "_" + msg_id, false, false);

                // The text share is counted before its intent is built, while the image share is
                // counted after the chooser starts.
                DisplayActivity.AddRateClicks();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Unlike the image share, no trailing line break is added, so the link follows the
                // share message after a single space.
                String shareBody = String.valueOf(Html.fromHtml(m + "<br><br>" + context.getResources().getString(R.string.sharemsg))) + " " + "https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.sharevia)));
            }
        });

        // Logging only: the image name of this message on the image host. A category has one page
        // url (pgurl1); the top-50 list (v1 == 50) has one per message.
        String pageurl = (v1 == 50) ? pgurl.get(position) : pgurl1;
        // Hosts that contain ".com" but not "amazonaws" get an "/uploads/" segment; for id 12 and
        // page url "love" the name ends in "/uploads/12-love.jpg", and otherwise in
        // "/12-love.jpg".
        Log.e("URL.............", (FirstActivity.image_url.contains(".com") && !FirstActivity.image_url.contains("amazonaws")) ? FirstActivity.image_url + (context.getResources().getString(R.string.urladd)) + "/uploads/" + msg_id + "-" + pageurl + ".jpg" : FirstActivity.image_url + (context.getResources().getString(R.string.urladd)) + "/" + msg_id + "-" + pageurl + ".jpg");
    }

    /**
     * Shows the banner named by AppBigBanName from the files directory and the app name; a tap on
     * the banner opens AppLink.
     */
    static void bindMoreApps(final Activity activity, final MoreAppsViewHolder holder, final HashMap<String, Object> moreApps_map) {
        try {
            // The banner is a file in the app's internal files directory; if it is missing, the
            // exception is caught and the recycled view keeps whatever bitmap it showed before.
            File path = new File(activity.getFilesDir().getAbsolutePath(), (String) moreApps_map.get("AppBigBanName"));
            FileInputStream fis = new FileInputStream(path);
            // decodeStream returns null for data it cannot decode, and that null clears the image.
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            holder.moreappsImage.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The "new" badge belongs to category tiles only.
        holder.listnew.setVisibility(View.GONE);
        holder.moreAppsName.setText((String) moreApps_map.get("AppName"));
        holder.moreappsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets the system choose the app that handles AppLink, such as a
                // browser for a web link.
                Uri uri = Uri.parse((String) moreApps_map.get("AppLink"));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * The view must already be laid out, because createBitmap throws on a zero width or height.
     */
    public Bitmap loadBitmapFromView(View view) {
        // Callers pass holder.v, and any view that is not a RelativeLayout fails this cast.
        RelativeLayout v = (RelativeLayout) view;
        // Each ARGB_8888 pixel takes 4 bytes, so a 1080 by 400 layout needs 1080*400*4 = 1,728,000
        // bytes.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Draws the view and its children as they are now, independent of the drawing cache.
        v.draw(c);
        return b;
    }

    @Override
    public int getItemCount() {
        // The count covers every row, ad and more-apps rows included, because all kinds share the
        // one list.
        return mRecyclerViewItems.size();
    }
}
