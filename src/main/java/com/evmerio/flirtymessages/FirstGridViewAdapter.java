/*
 * Shows a grid of categories, taking each cell's title and id from two parallel lists. getView
 * inflates or reuses a cell and its cached view lookups. It sizes the picture by the screen size
 * bucket and shows a "new" badge until a shared preference marks that id as seen. It then loads
 * the picture with Glide: an animated GIF for the first cell, a fixed drawable for the second, and
 * a drawable found by title for the rest.
 */
package com.evmerio.flirtymessages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FirstGridViewAdapter extends BaseAdapter {

	SharedPreferences prefs;
	
	/**
	 * Indexed in step with pgtitle; getCount uses this list's size, so pgtitle needs at least as
	 * many entries.
	 */
	ArrayList<Integer> pgid;
	ArrayList<String> pgtitle;
	
	ViewHolder holder;
	float imagescaling;
	Activity activity;
	private Context context1;
	
	public FirstGridViewAdapter(Activity ac, Context context, ArrayList<Integer> id, ArrayList<String> title) 
	   {
		     this.context1 = context;
	        this.pgid = id;
	        this.pgtitle = title;
	        this.activity = ac;
	   }
	
	    @Override
	    public int getCount() {
	        return pgid.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        // Returns the position itself, not the id or title stored there.
	        return position;  
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	    
	    static SharedPreferences.Editor editor1 ;
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	
		  
		  if (convertView == null) 
	        {
			    holder = new ViewHolder();
			    LayoutInflater inflater = (LayoutInflater) context1.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			    convertView = inflater.inflate(R.layout.firstgriditems, parent, false);
	            holder.iv = (ImageView) convertView.findViewById(R.id.img);
	            holder.t = (TextView)convertView.findViewById(R.id.title);
			    holder.listnew = (ImageView) convertView.findViewById(R.id.listnew);
	            
	            // Set holder on tag so we can use this later.
			    holder.t.setTypeface(FirstActivity.face1);
			    holder.t.setTag(position);
			    convertView.setTag(holder);
		   }
		   else
		   {
			holder = (ViewHolder) convertView.getTag();
		        
		   }
			    // Set again on every bind, so a reused cell also gets the typeface.
			    holder.t.setTypeface(FirstActivity.face1);
		   if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				 imagescaling = 0.3f;
				 holder.t.setTextSize(35);
				    // The width ratio is 1 for any non-zero width, so a height of 1600 gives 1600
				    // * 0.30 * 0.75 = 360 px. The other buckets give 1600 * 0.20 = 320 px.
				    holder.iv.getLayoutParams().height = (int) (FirstActivity.height*0.30*(FirstActivity.width/FirstActivity.width)*0.75);
			} else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				 imagescaling = 0.23f;
				 holder.t.setTextSize(25);
			     holder.iv.getLayoutParams().height = (int) (FirstActivity.height*0.20);
			     
			} else 
			{
				 imagescaling = 0.23f;
				 holder.t.setTextSize(18);
			    holder.iv.getLayoutParams().height = (int) (FirstActivity.height*0.20);
			}
		   
		   // The preference defaults to false, so an id with no stored key shows the badge. For id
		   // 7 the key is NewKey followed by "7".
		   if (!FirstActivity.sharedPreferences.getBoolean(FirstActivity.NewKey + String.valueOf(pgid.get(position)), false)) {
	    		 holder.listnew.setVisibility(View.VISIBLE);
	    	 } else {
	    		 holder.listnew.setVisibility(View.GONE);
	    	 }
	    	
		   if(position == 0 ){
			 holder.t.setText(pgtitle.get(position));
			 Glide.with(context1).asGif().load(R.drawable.flirtygif).into(holder.iv);
		}else if(position == 1){
		  holder.t.setText(pgtitle.get(position));
		  Glide.with(context1).load(R.drawable.top50messages).into(holder.iv);
		  
		  FirstActivity.prefs.getBoolean("RatedthisApp", false);
		 
		}
	 	
	 	else
		  {
			  // the drawable is named after the title without spaces, in lower case
			  holder.t.setText(pgtitle.get(position));
	    	  String drawable = pgtitle.get(position).replace(" ","").toLowerCase();
	    	  // getIdentifier returns 0 when no drawable has that name. For example, "Sweet Love"
	    	  // is looked up as "sweetlove".
	    	  int resource = context1.getResources().getIdentifier(drawable, "drawable", context1.getPackageName());
			  Glide.with(context1).load(resource).into(holder.iv);
		  }
		
		return convertView;
	    }

   /**
    * Caches the three child views per cell so that a recycled cell skips its findViewById calls.
    */
   private class ViewHolder {
       ImageView iv;
       ImageView listnew;
       TextView t;     
   }
   
}
