/*
 * Shows a settings screen as a two-row list: one row opens a privacy web page, the other opens a
 * dialog for choosing personalised or non-personalised ads. onCreate prepares the row labels,
 * typeface, screen width, consent SDK handle and preferences editor, and the inner adapter reads
 * all of these fields when it binds rows and builds the dialog. A consent choice is first applied
 * to the consent SDK, then a consent-info update is requested, and only the success callback
 * writes the two consent flags to shared preferences. Those stored flags decide which dialog
 * button is highlighted the next time the dialog opens. The lifecycle callbacks pair IronSource
 * resume and pause, and Flurry session start and end, with the activity's own callbacks.
 */
package com.evmerio.flirtymessages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Holds this activity so the anonymous click listeners inside the adapter can start intents
     * and build dialogs against it.
     */
    Activity activity;
    Typeface typeface;
    /**
     * Width in raw pixels, filled in onCreate from the display metrics; the consent dialog derives
     * its button padding from it.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Row labels. The adapter holds this same list, and a click is routed by the row's index
     * rather than its text, so index 0 must stay the privacy row and index 1 the consent row.
     */
    public ArrayList<String> v;
    ConsentInformation consentInformation;
    /**
     * Passed to every consent-info update request made from the dialog.
     */
    String[] publisherIds;
    SharedPreferences sharedPreferences;
    /**
     * Created once and shared by both consent success callbacks, each of which commits
     * synchronously after every put.
     */
    SharedPreferences.Editor editor;
    FirebaseAnalytics mFirebaseAnalytics;
    private RecyclerView recyclerView;

    private MoviesAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        activity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // This check passes on every API level above Gingerbread. It installs a main-thread policy
        // that permits everything, so StrictMode flags no disk or network work on this thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        v = new ArrayList<String>();
        v.add("Privacy Policy");
        v.add("Update Consent Status");
        Log.e("AAAAAAAAAAAA", "" + v);
        // Opened in private mode. The consent flags stored here are read back each time the
        // consent dialog opens.
        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Lora-Regular.ttf");


        // Filled by the default display; only widthPixels and heightPixels are kept, at the
        // screenWidth and screenHeight assignments below.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The custom title view is inflated with no parent and shows the app name. Both the custom
        // view and the standard title are enabled, with the home-as-up arrow beside them.
        LayoutInflater lf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = lf.inflate(R.layout.titleview, null);
        getSupportActionBar().setCustomView(view);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        TextView titletxt = view.findViewById(R.id.titletxt);
        titletxt.setText(getString(R.string.app_name));

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        consentInformation = ConsentInformation.getInstance(getApplicationContext());
        // Makes the consent SDK treat this device as located in the EEA; the log line below prints
        // the resulting location check.
        consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        publisherIds = new String[]{"pub-XXXXXXXXXXXXXXXX"};

        Log.e("AAAAAAAAAAAA", "***********" + consentInformation.isRequestLocationInEeaOrUnknown());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The adapter gets the same list object as v, so the two stay in step.
        mAdapter = new MoviesAdapter(v);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // Draws a divider between the vertically stacked rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onResume() {
        // IronSource is resumed after the activity's own resume; onPause pauses it before the
        // activity's pause, keeping the two calls mirrored.
        super.onResume();
        // Resume SDK session
        IronSource.onResume(this);

    }

    @Override
    public void onPause() {
        // Pause SDK session
        IronSource.onPause(this);
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onStart() {
        // A new Flurry configuration is built on every start, before the session opens; onStop
        // ends that session before the activity's own stop.
        super.onStart();
        // configure Flurry
        new FlurryAgent.Builder()
                .build(this, MyApplication.Flurry_APIKEY);

        // start Flurry
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        // stop Flurry
        FlurryAgent.onEndSession(this);
        super.onStop();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow is handled like the back key. The call still falls through to
        // super and returns its result.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each label to a text row and attaches that row's click action. The action is chosen by
     * position, and the consent branch builds and shows the dialog.
     */
    public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

        private ArrayList<String> arrlist;

        public MoviesAdapter(
                ArrayList<String> arrlist) {
            this.arrlist = arrlist;
        }

        @Override
        public MoviesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.settings_items, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // The typeface and size applied next depend only on the screen size class, not on the
            // row.
            holder.list.setText(arrlist.get(position));

            // Masking screenLayout gives the size class. For example, a tablet reporting XLARGE
            // gets 34sp text, LARGE gets 26sp, and every other class, including small, normal and
            // undefined, gets 18sp.
            if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

                holder.list.setTypeface(typeface);
                holder.list.setTextSize(34);

            } else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                holder.list.setTypeface(typeface);
                holder.list.setTextSize(26);
            } else {
                holder.list.setTypeface(typeface);
                holder.list.setTextSize(18);
            }

            // A new listener replaces the old one on every bind. Because it captures the bind-time
            // position, a recycled holder always acts for the row it currently shows.
            holder.list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Position 0 opens the privacy page in whatever app handles ACTION_VIEW for
                    // the URI; the analytics event is sent after the intent is started.
                    if (position == 0) {

                        HashMap<String, String> params = new HashMap<String, String>();
                        Bundle bundle = new Bundle();
                        params.put("clicked", "Privacy_Policy");
                        bundle.putString("clicked", "Privacy_Policy");
                        Intent intent;
                        Uri uri = Uri.parse("http://www.appmaker.example/privacy/");
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);

                        EventAnalytics.trackEvent("New_Settings", "clicked", "Privacy_Policy", false, false);

                    } else if (position == 1) {

                        HashMap<String, String> params = new HashMap<String, String>();
                        Bundle bundle = new Bundle();
                        params.put("clicked", "Update_Consent");
                        bundle.putString("clicked", "Update_Consent");

                        View curView = View.inflate(activity, R.layout.consent_dialog, null);
                        final Dialog dialog = new Dialog(activity);
                        Window window = dialog.getWindow();
                        // The title feature must be removed before setContentView, because window
                        // features cannot be requested after content is added.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(curView);
                        dialog.setCancelable(true);
                        TextView mTvTitle = (TextView) dialog.findViewById(R.id.displayads_text);
                        mTvTitle.setTextColor(Color.BLACK);
                        // The title text is hidden. The learn-more button below is also set to
                        // GONE after its listener is attached, so the dialog shows only the two
                        // consent buttons.
                        mTvTitle.setVisibility(View.GONE);
                        Button btn_lmore = dialog.findViewById(R.id.btn_lmore);
                        btn_lmore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                HashMap<String, String> params1 = new HashMap<String, String>();
                                Bundle bundle1 = new Bundle();
                                params1.put("clicked", "Privacy_Policy");
                                bundle1.putString("clicked", "Privacy_Policy");
                                Intent intent;
                                Uri uri = Uri.parse("http://www.appmaker.example/privacy/");
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                activity.startActivity(intent);

                                EventAnalytics.trackEvent("New_Settings", "clicked", "Update_Consent", false, false);
                            }
                        });
                        btn_lmore.setVisibility(View.GONE);
                        Button btn_np = dialog.findViewById(R.id.btn_np);
                        btn_np.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("admobadsconsent", "Non-Personalised");
                                HashMap<String, String> params2 = new HashMap<String, String>();
                                Bundle bundle = new Bundle();
                                params2.put("clicked", "Update_Consent_Non-Personalised");
                                bundle.putString("clicked", "Update_Consent_Non-Personalised");
                                EventAnalytics.trackEvent("New_Settings", "clicked", "Update_Consent_Non-Personalised", false, false);
                                // The status is applied to the SDK before the network update. If
                                // that update fails, only a toast is shown and the dialog closes,
                                // leaving the stored preferences at their previous values even
                                // though this status is already set.
                                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                Log.e("AAAAAAAAAAAA", "" + consentInformation.getConsentStatus());
                                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                                    @Override
                                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                                        Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus);

                                        // On success the non-personalised choice stores both
                                        // googleads_consent and googleads_consent_np as true, then
                                        // closes the dialog.
                                        editor.putBoolean("googleads_consent_np", true);
                                        editor.commit();

                                        editor.putBoolean("googleads_consent", true);
                                        editor.commit();

                                        dialog.cancel();
                                    }

                                    @Override
                                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                                        Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_LONG).show();
                                        dialog.cancel();
                                    }
                                });

                            }
                        });
                        Button btn_p = dialog.findViewById(R.id.btn_p);
                        btn_p.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                HashMap<String, String> params2 = new HashMap<String, String>();
                                Bundle bundle = new Bundle();
                                params2.put("clicked", "Update_Consent_Personalised");
                                bundle.putString("clicked", "Update_Consent_Personalised");
                                EventAnalytics.trackEvent("New_Settings", "clicked", "Update_Consent_Personalised", false, false);
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("admobadsconsent", "Personalised");
                                // Mirrors the non-personalised branch with PERSONALIZED. On
                                // success it stores googleads_consent as true and
                                // googleads_consent_np as false.
                                consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                                Log.e("AAAAAAAAAAAA", "" + consentInformation.getConsentStatus());
                                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                                    @Override
                                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                                        Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus);

                                        editor.putBoolean("googleads_consent", true);
                                        editor.commit();
                                        editor.putBoolean("googleads_consent_np", false);
                                        editor.commit();
                                        dialog.cancel();
                                    }

                                    @Override
                                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                                        Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_LONG).show();
                                        dialog.cancel();
                                    }
                                });
                            }
                        });

                        // Button text follows the same size-class test as the rows, with slightly
                        // different sizes: 32sp, 24sp, or 18sp otherwise.
                        if ((getResources().getConfiguration().screenLayout &
                                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

                            btn_np.setTypeface(typeface);
                            btn_np.setTextSize(32);

                            btn_p.setTypeface(typeface);
                            btn_p.setTextSize(32);

                        } else if ((getResources().getConfiguration().screenLayout &
                                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                            btn_np.setTypeface(typeface);
                            btn_np.setTextSize(24);

                            btn_p.setTypeface(typeface);
                            btn_p.setTextSize(24);

                        } else {
                            btn_np.setTypeface(typeface);
                            btn_np.setTextSize(18);

                            btn_p.setTypeface(typeface);
                            btn_p.setTextSize(18);

                        }
                        // Each side gets 7% of the screen width, cast down to an int; for example,
                        // a 1080-pixel-wide screen gives 75.6, which becomes 75 pixels on every
                        // side of both buttons.
                        btn_p.setPadding((int) (screenWidth * 0.07), (int) (screenWidth * 0.07), (int) (screenWidth * 0.07), (int) (screenWidth * 0.07));
                        btn_np.setPadding((int) (screenWidth * 0.07), (int) (screenWidth * 0.07), (int) (screenWidth * 0.07), (int) (screenWidth * 0.07));

                        // Highlight the currently stored consent choice
                        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
                            btn_p.setBackgroundResource(R.drawable.bgsettingsconsentads);
                        } else {
                            btn_np.setBackgroundResource(R.drawable.bgsettingsconsentads);
                        }

                        // The dialog is shown only if the activity is not finishing, so no window
                        // is attached to an activity that is being torn down.
                        if (!activity.isFinishing()) {
                            //show dialog
                            dialog.show();
                        }

                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Logs the list size on every call; RecyclerView calls this often during layout.
            Log.e("AAAAAAAAAAAA", "" + arrlist.size());
            return arrlist.size();
        }

        /**
         * Caches the single TextView of each row so binding does not look it up again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView list;


            public MyViewHolder(View view) {
                super(view);
                list = view.findViewById(R.id.textsettings);


            }
        }
    }


}
