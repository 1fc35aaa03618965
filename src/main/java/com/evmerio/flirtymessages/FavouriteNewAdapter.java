/*
 * Shows a list of saved messages as cards in a RecyclerView. Each card shows the message over a
 * background image and lets the user toggle it as a favourite, copy it, save it as a JPEG, or
 * share it as an image or as text. Row data comes from parallel lists passed in by the caller and
 * read by adapter position, so they must stay aligned and be at least as long as the message list
 * that sets the item count. Each bind attaches click listeners that capture that position. Saving
 * and sharing an image first call checkAndRequestPermissions, then draw the card's letter layout
 * into a bitmap.
 */
package com.evmerio.flirtymessages;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavouriteNewAdapter extends RecyclerView.Adapter<FavouriteNewAdapter.ViewHolder> {
    int nooftimes_resultviewd = 0;
    Context context;
    TextView noFavText;
    Activity activity;
    ArrayList<Integer> ran_img;
    ArrayList<String> favmsgs = new ArrayList<>();
    ArrayList<Integer> favmsgid = new ArrayList<>();
    ArrayList<String> pageurl = new ArrayList<>();
    /**
     * File most recently written by the share-image action; its FileProvider URI becomes the
     * stream attached to the share intent.
     */
    File shfile;
    /**
     * URI of the most recently saved image: a MediaStore row on Android Q and later, or a
     * FileProvider URI for the file on older versions.
     */
    Uri link;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Bitmap drawn for the most recent save-image action, replaced on each save.
     */
    Bitmap bitmap;


    ArrayList<Integer> favourites = new ArrayList<>();
    ArrayList<Integer> favimages = new ArrayList<>();
    /**
     * Message records read by position during binding; their letter_desc supplies the HTML shown
     * on each card.
     */
    List<Msg_Item> msg_items;

    /**
     * Request code passed to ActivityCompat.requestPermissions, so the activity's permission
     * callback receives the answer under code 1.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * The lists are kept by reference, not copied. Writes such as favourites.set in the heart
     * listener are seen by the caller, and the caller's changes show up on the next bind. The
     * analytics instance is fetched from the given context, and collection is switched on once per
     * adapter.
     */
    public FavouriteNewAdapter(Context context, ArrayList<Integer> ran_img, List<Msg_Item> msg_items, ArrayList<String> favmsgs, ArrayList<Integer> favmsgid, ArrayList<Integer> favourites, ArrayList<Integer> favimages, ArrayList<String> pageurl, TextView noFavText, Activity activity) {
        this.favmsgs = favmsgs;
        this.favmsgid = favmsgid;
        this.pageurl = pageurl;
        this.context = context;
        this.favimages = favimages;
        this.favourites = favourites;
        this.ran_img = ran_img;
        this.msg_items = msg_items;
        this.activity = activity;
        this.noFavText=noFavText;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Holds the views of one message_layout card. Views not found in that layout stay null, so
     * only the fields assigned in the constructor are safe to use in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel;
        RelativeLayout rela;
        TextView txt;
        ImageView img, tail1, tail2, save_img, share_img,sharetxt_img, copy_img;
        FrameLayout rel2;
        RelativeLayout relativeLayoutLock;
        LinearLayout linear;
        RelativeLayout v;
        TextView msg;
        TextView copyText;
        TextView saveImage;
        TextView sharetxt;
        TextView shareimage;
        ImageView imgfav;
        RelativeLayout save;
        RelativeLayout copy;
        RelativeLayout share;
        RelativeLayout shareText;
        LinearLayout saveShareImageLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            msg = (TextView) itemView.findViewById(R.id.msgnew);
            shareimage = (TextView) itemView.findViewById(R.id.shareimagenew);
            share = (RelativeLayout) itemView.findViewById(R.id.sharenew);
            copyText = (TextView) itemView.findViewById(R.id.copy_textnew);
            copy = (RelativeLayout) itemView.findViewById(R.id.copynew);
            saveImage = (TextView) itemView.findViewById(R.id.save_imagenew);
            save = (RelativeLayout) itemView.findViewById(R.id.savenew);
            sharetxt = (TextView) itemView.findViewById(R.id.sharetxtnew);
            shareText = (RelativeLayout) itemView.findViewById(R.id.share_textnew);
            copy_img = (ImageView) itemView.findViewById(R.id.copy_imgnew);
            save_img = (ImageView) itemView.findViewById(R.id.saveimgnew);
            share_img = (ImageView) itemView.findViewById(R.id.share_imgnew);
            sharetxt_img = (ImageView) itemView.findViewById(R.id.share_txtnew);
            relativeLayoutLock = (RelativeLayout) itemView.findViewById(R.id.premium_locknew);
            imgfav = (ImageView) itemView.findViewById(R.id.imgfavnew);
            linear = (LinearLayout) itemView.findViewById(R.id.linear);
            // This letter layout is the region drawn into the saved or shared image, so changes to
            // its children change what those images contain.
            v = (RelativeLayout) itemView.findViewById(R.id.linearLetterLayout);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.message_layout, parent, false);
        Log.e("LLLLl", "onCreateViewHolder");
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The check is on the decimal text of the value. Any value whose digits include a zero,
        // such as 0, 10 or 205, gives type 0. A value like 7 gives type 1.
        if (favimages.get(position).toString().contains("0")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Fonts come from static fields on DisplayActivity, so they must be set before this
        // adapter binds any row.
        holder.msg.setTypeface(DisplayActivity.face1);
        holder.copyText.setTypeface(DisplayActivity.face2);
        holder.saveImage.setTypeface(DisplayActivity.face2);
        holder.shareimage.setTypeface(DisplayActivity.face2);
        holder.sharetxt.setTypeface(DisplayActivity.face2);

        // The message text is captured here for the share listeners. The copy listener reads
        // favmsgs again when clicked instead.
        final String m = favmsgs.get(position);
        Log.e("sssssssssss", "m" + m);

        // ran_img supplies a drawable resource id per position, so it needs an entry for every
        // bound row.
        holder.msg.setBackgroundResource(ran_img.get(position));
        final Msg_Item temp = msg_items.get(position);

        // letter_desc is parsed as HTML, so tags in the stored text become styling and are not
        // shown as raw markup.
        holder.msg.setText(Html.fromHtml(temp.getLetter_desc()));

        // The length counts raw characters, HTML tags included. Short texts get more top and
        // bottom padding: 45dp instead of 30dp. Sides are always 15dp.
        if (temp.getLetter_desc().length() < 550) {
            final float scale = context.getResources().getDisplayMetrics().density;

            // Converts dp to pixels, with +0.5 rounding before the int cast truncates. At density
            // 2.0: 45 * 2 + 0.5 = 90.5, giving 90px; 15 * 2 + 0.5 = 30.5, giving 30px.
            int paddingDp = (int) (45 * scale + 0.5f);
            int paddingDpSide = (int) (15 * scale + 0.5f);
            holder.msg.setPadding(paddingDpSide, paddingDp, paddingDpSide, paddingDp);
        } else {
            final float scale = context.getResources().getDisplayMetrics().density;

            int paddingDp = (int) (30 * scale + 0.5f);
            int paddingDpSide = (int) (15 * scale + 0.5f);
            holder.msg.setPadding(paddingDpSide, paddingDp, paddingDpSide, paddingDp);
        }

        // 0 means not a favourite and shows the empty heart. Any other value shows the filled
        // heart.
        if (favourites.get(position) == 0) {
            holder.imgfav.setImageResource(R.drawable.inactiveheart);
        } else {
            holder.imgfav.setImageResource(R.drawable.fav);
        }
        // The empty-state label is shared by every row, so its visibility is set again on each
        // bind from the current size of favmsgs.
        if(favmsgs.size()==0){
            noFavText.setVisibility(View.VISIBLE);
        }
        else noFavText.setVisibility(View.INVISIBLE);

        holder.imgfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position was fixed at bind time. The listener reads and flips the in-memory flag
                // for that slot, so repeated taps alternate between the two branches.
                if (favourites.get(position) == 0) {
                    holder.imgfav.setImageResource(R.drawable.fav);

                    // Writes the new flag to the database by message id before updating the list,
                    // so the stored state and the in-memory flag agree after the tap.
                    FavouriteActivity.db.updateFavorite(1, favmsgid.get(position));
                    favourites.set(position, 1);
                    holder.imgfav.invalidate();
                    Toast.makeText(context, context.getResources().getString(R.string.favmarked), Toast.LENGTH_SHORT).show();
                } else {
                    holder.imgfav.setImageResource(R.drawable.inactiveheart);

                    // Unmarking only sets the flag to 0 and swaps the icon. The row is not removed
                    // from any list, so the card stays until the caller rebuilds the data.
                    FavouriteActivity.db.updateFavorite(0, favmsgid.get(position));
                    favourites.set(position, 0);
                    holder.imgfav.invalidate();
                    Toast.makeText(context, context.getResources().getString(R.string.favunmarked), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Favourites are shown without the premium lock overlay, so it is hidden on every bind,
        // including for recycled views.
        holder.relativeLayoutLock.setVisibility(View.INVISIBLE);
        holder.save_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<String, String>();
                Bundle bundle = new Bundle();
                String eventType;
                params.put("save", "Favorites");
                params.put("category", "Save_Image_Favorite");
                bundle.putString("save", "Favorites");
                bundle.putString("category", "Save_Image_Favorite");

                eventType = "save";
                // The event label joins the current page title and message id, for example
                // "Love_12" for title Love and id 12.
                MyApplication.eventAnalytics.trackEvent("New_Option_Buttons_msgs", eventType, DisplayActivity.pgtitle + "_" + String.valueOf(favmsgid.get(position)), false, false);


                ContextCompat.checkSelfPermission(context,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // On versions before Q this may open the permission dialog and return false. The
                // save then does nothing on this tap, and the user must tap again after granting.
                if (checkAndRequestPermissions()) {
                    RelativeLayout v = holder.v;
                    try {
                        v.setDrawingCacheEnabled(true);
                        // Draws the letter layout at its current size. The row must be laid out,
                        // with non-zero width and height, when the user taps.
                        bitmap = loadBitmapFromView(v);

                        // Name used on Q and later: app name plus message id, for example
                        // "<app_name>12.jpg". Saving the same message again asks MediaStore for
                        // the same name.
                        String fileName = context.getResources().getString(R.string.app_name) + String.valueOf(favmsgid.get(position)) + ".jpg";
                        String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + context.getResources().getString(R.string.app_name);
                        Uri imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativeLocation);

                        ContentResolver resolver = context.getContentResolver();
                        OutputStream stream = null;

                        // From Android Q, images go through a MediaStore insert under
                        // Pictures/<app_name>. This needs no storage permission, which matches
                        // checkAndRequestPermissions returning true there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                            // insert returns the content URI of the new row. The JPEG bytes are
                            // then written through an output stream opened on that URI.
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

                            // Quality 95 of 100 for the saved file. The share path uses 100.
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
                            // The success toast is shown once the stream has been closed.
                            Toast.makeText(context, context.getString(R.string.imagesavedmsg), Toast.LENGTH_LONG).show();

                        } else {



                            // Before Q the folder is the public Pictures/<app_name> path with the
                            // app name added again, giving Pictures/<app_name>/<app_name>. Missing
                            // folders are created first.
                            relativeLocation = Environment.getExternalStoragePublicDirectory(relativeLocation).getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name);
                            File file = new File(relativeLocation);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // Before Q the file name is only the message id, for example "12.jpg",
                            // unlike the name used on Q and later.
                            File image = new File(file, String.valueOf(favmsgid.get(position)) + ".jpg");
                            // The authority must match the FileProvider declared in the app
                            // manifest, or getUriForFile throws IllegalArgumentException.
                            link = FileProvider.getUriForFile(context, "com.evmerio.flirtymessages.provider", image);
                            try {
                                FileOutputStream out = new FileOutputStream(image);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                                out.flush();
                                out.close();
                                // Scanning the finished file makes it show up in gallery apps on
                                // versions that do not use the MediaStore insert. The callback
                                // only logs.
                                MediaScannerConnection.scanFile(context, new String[]{image.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.d("appname", "image is saved in gallery and gallery is refreshed.");
                                    }
                                });
                                Toast.makeText(context,

                                        context.getString(R.string.imagesavedmsg), Toast.LENGTH_LONG).show();


                            } catch (Exception e) {
                                Log.e("Error", e.toString());
                            }
                        }

                        HashMap<String, String> params1 = new HashMap<String, String>();
                        params1.put("SaveImage", DisplayActivity.category);

                        Log.e("Flurry", context.getResources().getString(R.string.saveimg) + "   " + DisplayActivity.category);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        });

        holder.copy_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<String, String>();
                Bundle bundle = new Bundle();
                String eventType;
                params.put("copy", "Favorites");
                params.put("category", "Copy_Favorite");
                bundle.putString("copy", "Favorites");
                bundle.putString("category", "Copy_Favorite");

                eventType = "copy"; MyApplication.eventAnalytics.trackEvent("New_Option_Buttons_msgs", eventType, DisplayActivity.pgtitle + "_" + String.valueOf(favmsgid.get(position)),false,false);




                // HONEYCOMB is API 11. At or above it the content clipboard and ClipData are used;
                // below it, the older text clipboard that takes plain text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copied text is the message, a blank line, the share line from resources, a
                    // line break, then the store link. Html.fromHtml turns the br tags into line
                    // breaks and drops any other markup.
                    android.content.ClipData clip = ClipData.newPlainText("label", Html.fromHtml(favmsgs.get(position) + "<br><br>" + context.getResources().getString(R.string.sharemsg) + "<br>"

                            + "https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages"));
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, context.getResources().getString(R.string.txtcopied), Toast.LENGTH_SHORT).show();
                } else {

                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Sets the value of the clipboard to plain text
                    clipboard.setText(Html.fromHtml((

                            favmsgs.get(position) + "<br><br>" + context.getResources().getString(R.string.sharemsg) + "<br>"

                                    + "https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages")));
                    Toast.makeText(context, context.getResources().getString(R.string.txtcopied), Toast.LENGTH_SHORT).show();

                }

            }
        });

        holder.share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> params = new HashMap<String, String>();
                Bundle bundle = new Bundle();
                String eventType;
                params.put("FavShareImage", pageurl.get(position).replace("-", " "));


                params.put("share_image", "Favorites");
                params.put("category", "Share_Image_Favorite");
                bundle.putString("share_image", "Favorites");
                bundle.putString("category", "Share_Image_Favorite");
                eventType = "share_image"; MyApplication.eventAnalytics.trackEvent("New_Option_Buttons_msgs", eventType, DisplayActivity.pgtitle + "_" + String.valueOf(favmsgid.get(position)),false,false);


                ContextCompat.checkSelfPermission(context,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // Same permission gate as saving: before Q, a tap made while the permission is
                // missing only asks for it.
                if (checkAndRequestPermissions()) {

                    RelativeLayout v = holder.v;
                    v.setDrawingCacheEnabled(true);
                    // The image comes from the view's drawing cache, not from loadBitmapFromView,
                    // so it reflects the layout as last cached.
                    Bitmap bitmap = v.getDrawingCache();
                    FileOutputStream fos = null;
                    // Writes to the app's own external Pictures folder. The file name is app name
                    // plus message id, so sharing the same message again overwrites the same file.
                    File file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    shfile = new File(file, context.getResources().getString(R.string.app_name) + String.valueOf(favmsgid.get(position)) + ".jpg");
                    try {
                        try {
                            fos = new FileOutputStream(shfile);
                        } catch (FileNotFoundException | SecurityException e) {
                            e.printStackTrace();
                        }
                        Log.e("DisplayActivity", "ShareImg - FileOutputStream: " + fos);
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

                    // Share text is the HTML-rendered message plus the share line, followed by a
                    // space and the store link.
                    String body = String.valueOf(Html.fromHtml(m + "<br><br>" + context.getResources().getString(R.string.sharemsg) + "<br>"));
                    String share = body + " " + "https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages";

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // A content URI with a read grant lets the receiving app open the image
                    // without direct access to the file path.
                    Uri uri = FileProvider.getUriForFile(context, "com.evmerio.flirtymessages.provider", shfile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));

                    shareIntent.putExtra(Intent.EXTRA_TEXT, share);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.sharevia)));
                    // Rebinds every visible row and reattaches all listeners.
                    notifyDataSetChanged();
                    // Counts this share toward FavouriteActivity's rating prompt. The share-text
                    // action does the same.
                    FavouriteActivity.AddRateClicks();
                }
            }
        });

        holder.sharetxt_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.gc();

                HashMap<String, String> params = new HashMap<String, String>();
                Bundle bundle = new Bundle();
                String eventType;
                params.put("share_text", "Favorites");
                params.put("category", "Share_Text_Favorite");
                bundle.putString("share_text", "Favorites");
                bundle.putString("category", "Share_Text_Favorite");
                eventType = "share_text"; MyApplication.eventAnalytics.trackEvent("New_Option_Buttons_msgs", eventType, DisplayActivity.pgtitle + "_" + String.valueOf(favmsgid.get(position)),false,false);


                FavouriteActivity.AddRateClicks();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Same message, share line and link as the image share, but with text/plain type
                // and no attached stream.
                String shareBody = String.valueOf(Html.fromHtml((
                        m + "<br><br>" + context.getResources().getString(R.string.sharemsg)))) + " " + "https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.sharevia)));

                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("FavShareText", pageurl.get(position).replace("-", " "));
                Log.e("Flurry", context.getResources().getString(R.string.favsharetext) + "   " + pageurl.get(position).replace("-", " "));
            }
        });
        // Logs the remote image URL for this message. If image_url contains ".com" but not
        // "amazonaws", the path is urladd + "/uploads/" + id + "-" + pageurl + ".jpg". Otherwise
        // the "/uploads" part is left out. For id 12 and pageurl "good-morning" the first form
        // ends in "/uploads/12-good-morning.jpg".
        Log.e("URL.............", (FirstActivity.image_url.contains(".com") && !FirstActivity.image_url.contains("amazonaws")) ? FirstActivity.image_url + (context.getResources().getString(R.string.urladd)) + "/uploads/" + String.valueOf(favmsgid.get(position)) + "-" + pageurl.get(position) + ".jpg" : FirstActivity.image_url + (context.getResources().getString(R.string.urladd)) + "/" + String.valueOf(favmsgid.get(position)) + "-" + pageurl.get(position) + ".jpg");


    }

    /**
     * Returns whether saving may go ahead now. From Q it is always true, since MediaStore inserts
     * need no write permission. Before Q it is true only if WRITE_EXTERNAL_STORAGE is already
     * granted; otherwise it asks the activity for it, with the answer going to that activity's
     * permission callback, and returns false.
     */
    private boolean checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        } else {
            int writeExternalPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (writeExternalPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                return false;
            }
            return true;
        }
    }

    /**
     * The cast means only a RelativeLayout can be passed. The ARGB_8888 bitmap takes 4 bytes per
     * pixel, so a 1080 x 1200 card uses about 5.2 MB. A zero width or height makes createBitmap
     * throw.
     */
    public Bitmap loadBitmapFromView(View view) {
        RelativeLayout v = (RelativeLayout) view;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    @Override
    public int getItemCount() {
        // Logs both sizes so a mismatch between message texts and ids can be seen in the log.
        Log.e("LLLLl", "getitemcount   " + favmsgs.size() + "         " + favmsgid.size());

        // The row count comes from favmsgs alone. Every other per-position list must be at least
        // this long, or binding throws IndexOutOfBoundsException.
        return favmsgs.size();
    }
}
