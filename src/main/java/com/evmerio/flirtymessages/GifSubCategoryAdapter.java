/*
 * Shows one row for each GIF subcategory, with its display title and its count, both set in the
 * Lora Regular font. The lists are parallel and read by row position, and the item count comes
 * from the raw-name list, so the other lists must be at least that long. Tapping a title logs an
 * analytics event, stores the raw name in the static subcatname, and opens GifViewActivity with
 * the raw name, title and new flag for that row.
 */
package com.evmerio.flirtymessages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

public class GifSubCategoryAdapter extends RecyclerView.Adapter<GifSubCategoryAdapter.SubCategoryViewHolder> {
    Context mContext;
    FirebaseAnalytics mFirebaseAnalytics;
    ArrayList<String > subcategory;
    ArrayList<String> subcategorycount;
    public static String subcatname="";
    ArrayList<String > title;
    ArrayList<Integer > gifNew;
    Typeface typeface;
    public GifSubCategoryAdapter(Context context, ArrayList<String> subcategories, ArrayList<String> subcategorycount,ArrayList<String> title,ArrayList<Integer> gifnew) {
        this.subcategory = subcategories;
        this.subcategorycount = subcategorycount;
        this.mContext = context;
        this.title=title;
        this.gifNew=gifnew;
        // Turns analytics collection on every time an adapter is constructed.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // The typeface is loaded once here and applied in every view holder, because
        // SubCategoryViewHolder is an inner class and can read this field.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Lora-Regular.ttf" );
    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.gifsubcategory_view,parent,false);
        return new SubCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubCategoryViewHolder holder, final int position) {
        holder.subcategory_textView.setText(title.get(position));
        holder.subcategorycount_textView.setText(subcategorycount.get(position));
        // Only the title text responds to taps, not the whole row or the count.
        holder.subcategory_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Subcategory", subcategory.get(position));
                HashMap<String, String> timingParams = new HashMap<String, String>();
                Bundle bundle = new Bundle();
                timingParams.put("subcategory", subcategory.get(position));
                bundle.putString( "subcategory",subcategory.get(position));
                // Logs a "New_Gif_Subcategory" event carrying the raw subcategory name, which
                // still includes "Gifs".
                MyApplication.eventAnalytics.trackEvent("New_Gif_Subcategory", "subcategory", subcategory.get(position),false,false);

                // Static, so it keeps the most recently tapped subcategory after this adapter is
                // gone.
                subcatname= subcategory.get(position);
                Intent intent=new Intent(mContext, GifViewActivity.class);
                intent.putExtra("subcategory",subcategory.get(position));
                intent.putExtra("lovegifs","Gifs");
                intent.putExtra("title",title.get(position));
                // The gifnew flag travels with the intent so that GifViewActivity receives the
                // row's table choice.
                intent.putExtra("gifnew",gifNew.get(position));
                Log.e("SubCategory is......","..........////////////...........//////////........."+subcategory.get(position));
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the raw-name list; position indexes into title, subcategorycount and
        // gifNew too.
        return subcategory.size();
    }

    public class SubCategoryViewHolder extends RecyclerView.ViewHolder{
        public TextView subcategory_textView;
        public TextView subcategorycount_textView;

        public SubCategoryViewHolder(View itemView) {
            super(itemView);
            subcategory_textView=(TextView)itemView.findViewById(R.id.subcategory_textview);
            subcategorycount_textView=(TextView)itemView.findViewById(R.id.subcategorycount_textview);
            subcategory_textView.setTypeface(typeface);
            subcategorycount_textView.setTypeface(typeface);

        }
    }
}
