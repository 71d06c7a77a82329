/*
 * Shows one company's detail page inside a FrameLayout that inflates a scrollable layout and looks
 * up its child views once at construction. setCpId starts a background load through
 * ApiClient.getCpMain, and setResultView then fills the name, badges, address, follow button,
 * details and up to five sibling companies. The follow button toggles between a followed and an
 * unfollowed state: follow and unfollow each call ApiClient off the UI thread and, when the reply
 * is 1, rebind the button to the opposite action. Each background task arms a 10-second Timer that
 * posts a timeout toast through the shared handler unless onPostExecute has run first.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.CompanyBrief;
import com.zendaza.wutongguo.model.CompanyInfo;
import com.zendaza.wutongguo.activity.BrandMainActivity;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.activity.MapViewActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.widget.ActionDialog;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CpMainInfoLayout extends FrameLayout {
	
	private Context context;
	private String cpId;	
	/**
	 * Written by LogoLoaderThread on its own thread and applied to logoView by logoRefresher,
	 * which runs through handler.
	 */
	private Bitmap logoBitmap;
	/**
	 * Created without a Looper argument, so it posts to the thread that constructed this view; the
	 * timer tasks and the logo thread rely on it to reach that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Set at the start of setResultView, before LogoLoaderThread starts, so the thread can read
	 * the id and logo file name from it.
	 */
	private CompanyInfo cpDetail; 
	private View.OnClickListener moreClickListener;
	private LoadingDialog loadingDialog;
	private TextView nameView,addressView,typeView,sizeView,industryView,descriptionView,
	followStatusView,deptListTitleView,homesiteView;
	private LinearLayout descriptionMoreLayout,otherCpLayout,otherCpMainLayout,otherCpMoreLayout;
	private ImageView logoView;
	private ActionDialog popup;
	/**
	 * Becomes true only in getCpMain's onPostExecute, whether or not a result came back; setCpId
	 * checks it to skip further loads.
	 */
	private boolean cpLoaded=false;
	
	/**
	 * initLayout must run before initViews, because findViewById only finds views once the
	 * inflated layout has been added as a child.
	 */
	public CpMainInfoLayout(Context context) {
		super(context);
		this.context = context;
		initLayout();
		initViews();
	}
	   
	   @SuppressWarnings("deprecation")
	   private void initViews(){
		   
			// Only the description "show more" id is handled; a click from any other view that
			// shares this listener passes through the switch with no effect.
			moreClickListener = new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					switch(v.getId()){
					case R.id.ll_cpinfo_cpdescriptionshowmore:
						// Setting the max lines to the current line count lets the description
						// grow to its full length, after which the "more" row and its divider are
						// hidden for good.
						descriptionView.setMaxLines(descriptionView.getLineCount());
						descriptionMoreLayout.setVisibility(View.GONE);
						findViewById(R.id.view_cpinfo_cpdescriptionshowmore_hr).setVisibility(View.GONE);
						break;
					}				
				}
			};			
			
		   followStatusView = (TextView) findViewById(R.id.tv_cpinfo_attationstatus);
		   nameView = (TextView) findViewById(R.id.tv_cpinfo_cpname);		 
		   addressView = (TextView) findViewById(R.id.tv_cpinfo_address);
		   
		   typeView = (TextView) findViewById(R.id.tv_cpinfo_cptype); 
		   sizeView = (TextView) findViewById(R.id.tv_cpinfo_cpsize);
		   industryView = (TextView) findViewById(R.id.tv_cpinfo_cpindustry);
		   homesiteView = (TextView) findViewById(R.id.tv_cpinfo_homesite);		   
		   descriptionView = (TextView) findViewById(R.id.tv_cpinfo_cpdescription);	   
		   deptListTitleView = (TextView) findViewById(R.id.tv_cpmaininfo_cpdeptlisttitle);
		   
		   logoView = (ImageView) findViewById(R.id.iv_cpinfo_logo);
		   descriptionMoreLayout = (LinearLayout) findViewById(R.id.ll_cpinfo_cpdescriptionshowmore);
		   otherCpLayout = (LinearLayout) findViewById(R.id.ll_cpmaininfo_othercp);
		   otherCpMoreLayout = (LinearLayout) findViewById(R.id.ll_cpmaininfo_othercpshowmore);
		   otherCpMainLayout = (LinearLayout) findViewById(R.id.ll_cpmaininfo_othercp_main);
		   descriptionMoreLayout.setOnClickListener(moreClickListener);
		   otherCpMoreLayout.setOnClickListener(moreClickListener);
	   }

	/**
	 * cpId is final so the anonymous task and the listener set on success can capture it; the task
	 * is created and executed each time the user taps follow.
	 */
	private void follow(final String cpId) {
		new AsyncTask<Void, Integer, Integer>() { 
			boolean done=false;
			Timer timer;
			// Called from doInBackground, so the Timer is armed on the worker thread just before
			// the network call.
			private void startTimeout(){
				   timer = new Timer();
				   timer.schedule(new TimerTask(){
					   @Override
					   public void run(){
						   // done is set in onPostExecute; if the reply has not arrived after 10
						   // seconds the task cancels itself and a timeout toast is posted, but
						   // the request itself keeps running and its result is still handled.
						   if(!done){
				    		   this.cancel();
				    		   // Toast needs a Looper on the calling thread. The Timer thread has
				    		   // none, so the timeout message is posted through handler.
				    		   handler.post(new Runnable() {
				    		   	@Override
				    		   	public void run() {
				    		   		Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
				    		   	}
				    		   });
						   }
					   }
				   },10*1000);
			   }
			
            protected void onPostExecute(Integer code)
            {
            	super.onPostExecute(code);
            	done=true;
            	if(timer!=null){
            		timer.cancel();
            	}
				// Only 0, -3 and 1 are handled: 0 and -3 show an error toast, 1 switches the
				// button to the followed style, and any other code leaves the view unchanged.
				if (code == 0) {
					Toast.makeText(context,"关注失败，您可能已经关注过此学校！", Toast.LENGTH_SHORT).show(); 
				}
				else if (code == -3) {
					Toast.makeText(context, "网络连接失败，请稍候重试！",Toast.LENGTH_SHORT).show();
				}
				else if (code == 1) {
					followStatusView.setText("已关注");
					followStatusView.setTextColor(CpMainInfoLayout.this.getResources().getColor(R.color.fontColorPurple));
					Drawable drawable= getResources().getDrawable(R.drawable.ico_heart_purple);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					followStatusView.setCompoundDrawables(null, drawable, null, null);
					// After a successful follow the same button is rebound to unfollow, so each
					// tap alternates between the two calls.
					followStatusView.setOnClickListener(new View.OnClickListener() {@Override
					public void onClick(View v) {unfollow(cpId);}});
				}
            }
            @Override
                    protected void onPreExecute() {
            	   // An ActionDialog is shown anchored to this layout while the follow request is
            	   // in flight.
            	   popup = new ActionDialog(context);
            	   popup.showAt(CpMainInfoLayout.this);
            	   super.onPreExecute();	
                }

            @Override
                    protected Integer doInBackground(Void... params)
                    {
            	startTimeout();
					// The user id and code are read from the "settings" preferences, falling back
					// to 0 and an empty string when missing.
					SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
					int uid = preferences.getInt("UserID",0);
					String code = preferences.getString("Code", "");
					// The second argument, 1, is passed as given; unfollow passes the same value
					// to cancelAttention.
					return ApiClient.addAttention(uid, 1, cpId, code);
			}            
        }.execute();

	}
	
	private void initLayout() { 
		LayoutInflater inflater = LayoutInflater.from(getContext());   	
		      // The layout's root must be a ScrollView, since the inflated view is cast to one
		      // before it is added.
		      View mainView =inflater.inflate(R.layout.layout_cpmain_info, null); 
		      addView((ScrollView)mainView);
	}
		
	/**
	 * Mirrors follow but shows no dialog beforehand and reacts only to a reply of 1; any other
	 * code leaves the button as it was, with no message.
	 */
	private void unfollow(final String cpId) {
		new AsyncTask<Void, Integer, Integer>() { 
			boolean done=false;
			Timer timer;
			private void startTimeout(){
				   timer = new Timer();
				   timer.schedule(new TimerTask(){
					   @Override
					   public void run(){
						   if(!done){
				    		   this.cancel();
				    		   handler.post(new Runnable() {
				    		   	@Override
				    		   	public void run() {
				    		   		Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
				    		   	}
				    		   });
						   }
					   }
				   },10*1000);
			   }
			
            protected void onPostExecute(Integer code)
            {
            	super.onPostExecute(code);
            	done=true;
            	if(timer!=null){
            		timer.cancel();
            	}
				// On success the button is switched back to the unfollowed style and rebound to a
				// listener that follows again.
				if (code == 1) {
					followStatusView.setText("关注");	
					followStatusView.setTextColor(CpMainInfoLayout.this.getResources().getColor(R.color.fontColorGreen));
					Drawable drawable = getResources().getDrawable(R.drawable.ico_heart_green);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					followStatusView.setCompoundDrawables(null, drawable, null, null);
					followStatusView.setOnClickListener(new View.OnClickListener() {@Override
					public void onClick(View v) {
						SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
						// Following needs a logged-in user: when the "BeLogined" flag is false the
						// tap opens LoginActivity instead of calling follow.
						if (Boolean.valueOf(preferences.getBoolean("BeLogined", false))) 
							follow(cpId);
						else {							
							Intent intent = new Intent(context, LoginActivity.class);
							context.startActivity(intent);
						}
					}});
				}
                }

            @Override
                    protected void onPreExecute() {
                    	super.onPreExecute();	
                }

            @Override
                    protected Integer doInBackground(Void... params)
                    {
            	startTimeout();
					SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
					int uid = preferences.getInt("UserID",0);
					String code = preferences.getString("Code", "");
					return ApiClient.cancelAttention(uid, 1, cpId, code);					
			}            
        }.execute();
	}	

	   /**
	    * Reads cpId when doInBackground runs, so setCpId must assign the id before starting this
	    * task, as it does.
	    */
	   private void getCpMain(){		
			new AsyncTask<Void, Integer, CompanyInfo>() { 	
				boolean done = false;
				Timer timer;
				private void startTimeout(){					
					   timer = new Timer();
					   timer.schedule(new TimerTask(){
						   @Override
						   public void run(){
							   if(!done){
								   // The timeout path dismisses the loading dialog itself, so a
								   // slow load does not leave a dialog that cannot be cancelled
								   // blocking the screen.
								   if(loadingDialog.isShowing())
									   loadingDialog.dismiss();
					    		   this.cancel();
					    		   handler.post(new Runnable() {
					    		   	@Override
					    		   	public void run() {
					    		   		Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
					    		   	}
					    		   });
							   }
						   }
					   },10*1000);
				   }
               protected void onPostExecute(CompanyInfo result)
               {
            	   done=true;
            	   if(timer!=null){
            	   	timer.cancel();
            	   }
            	   cpLoaded=true;
            	   // The dialog is dismissed on both outcomes; a null result only produces a
            	   // network-error toast and leaves the views unfilled.
            	   loadingDialog.dismiss();
                       if (null != result) {
                    	   setResultView(result);
                       }else{
                    	   Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
                       }
               	super.onPostExecute(result);
               }
               @Override
                       protected void onPreExecute() {
	            	   // The dialog is created once and reused on later loads; making it
	            	   // non-cancelable means only onPostExecute or the timeout can close it.
	            	   if(loadingDialog==null){
	            		   loadingDialog = LoadingDialog.create(context); 
	            	   }				    
	                   loadingDialog.setCancelable(false);
	            	   loadingDialog.show();
	   				   super.onPreExecute();
                   }

               @Override
                       protected CompanyInfo doInBackground(Void... params)
                       {
            	   		startTimeout();
	                   	SharedPreferences pre = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	                   	Boolean bl = pre.getBoolean("BeLogined", false);
	                   	int uid = pre.getInt("UserID", 0);
	                   	String code = pre.getString("Code", "");
	                   	// A logged-out user is sent as uid 0 with an empty code even if stale
	                   	// values remain in preferences, so the server answers as for an anonymous
	                   	// visitor.
	                   	if (!bl) { 
	                   		uid = 0;
	                   		code = "";
	                   	}
	                   	CompanyInfo companyInfo = ApiClient.getCpMain(cpId, uid, code);
	                   		   return companyInfo;
				}            
	       }.execute();		
		}
	   
	   /**
	    * Runs on the UI thread from onPostExecute; removeAllViews further down keeps a repeated
	    * call from duplicating the sibling-company rows.
	    */
	   private void setResultView(final CompanyInfo info) {
		   cpDetail = info;
		   String cpName = info.getName();
		   Html.ImageGetter imgGetter = new Html.ImageGetter() {
	               @Override
	               public Drawable getDrawable(String source) {
						// Each img source in the HTML is parsed as a decimal integer and used
						// directly as a drawable resource id, so every src must be numeric.
						int id = Integer.parseInt(source);
						Drawable drawable = CpMainInfoLayout.this.getResources().getDrawable(id);
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	                   return drawable;
	               }
	           };
	           ImageView topImg = (ImageView) findViewById(R.id.iv_cpinfo_topimg);
	           TextView brandView = (TextView) findViewById(R.id.tv_cpinfo_brand);
				// The world badge takes precedence over the China badge; when neither flag is set
				// the top image's visibility is left as the layout defines it.
				if (info.isWorld500()) {
					topImg.setVisibility(View.VISIBLE);
					topImg.setImageResource(R.drawable.pic_brand500_world_text);
				}
				else {
					if (info.isChina500()) {
						topImg.setVisibility(View.VISIBLE); 
						topImg.setImageResource(R.drawable.pic_brand500_china_text);
					}
				}

				// The brand line appears only when the brand name is non-empty and the brand level
				// is above 4, for example level 5 but not level 4.
				if (info.getBrandName().length() > 0 && info.getBrandLevel() > 4)
					brandView.setText(info.getBrandName() + " 旗下");
	           nameView.setText(Html.fromHtml(cpName, imgGetter, null)); 	   
	           // The logo is fetched only when a logo file name is present; otherwise logoView
	           // keeps whatever the layout shows.
	           if (info.getLogoFile().length() > 0) {
				new LogoLoaderThread().start();
			   }
			   
			// The initial follow state comes from the server reply and is wired the same way as in
			// follow and unfollow, so all three paths must keep the same styling.
			if (info.isFollowed()) {  
				followStatusView.setText("已关注");
				followStatusView.setTextColor(CpMainInfoLayout.this.getResources().getColor(R.color.fontColorPurple));
				Drawable drawable = getResources().getDrawable(R.drawable.ico_heart_purple);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				followStatusView.setCompoundDrawables(null, drawable, null, null);
				followStatusView.setOnClickListener(new View.OnClickListener() {@Override
				public void onClick(View v) {unfollow(info.getId());}});
				}
			else { 
   				followStatusView.setText("关注");
   				followStatusView.setTextColor(CpMainInfoLayout.this.getResources().getColor(R.color.fontColorGreen));
				Drawable drawable = getResources().getDrawable(R.drawable.ico_heart_green);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				followStatusView.setCompoundDrawables(null, drawable, null, null);
				followStatusView.setOnClickListener(new View.OnClickListener() {@Override
					public void onClick(View v) {
						SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
						if (Boolean.valueOf(preferences.getBoolean("BeLogined", false))) 
							follow(info.getId());
						else {							
							Intent intent = new Intent(context, LoginActivity.class);
							context.startActivity(intent);
						}
					}});
				}  
	           
	           // An inline img tag is appended so the address line ends with an icon drawn by
	           // imgGetter; tapping it opens MapViewActivity with the company name and
	           // coordinates.
	           String address = info.getAddress() + " <img src='2131231035' />";	           
	           addressView.setText(Html.fromHtml(address, imgGetter, null));
	           addressView.setOnClickListener(new View.OnClickListener() {@Override
            public void onClick(View v) {
            	Intent intent = new Intent(context,MapViewActivity.class);
            	intent.putExtra("PlaceName",info.getName());
            	intent.putExtra("Lat", info.getLat());
            	intent.putExtra("Lng", info.getLng());
            	context.startActivity(intent);
            }});

	           descriptionView.setText(info.getDescription());	           
	           industryView.setText(info.getIndustry());  
	           sizeView.setText(info.getSize());
	           typeView.setText(info.getType());
	           // An empty homepage hides its whole row rather than showing a blank value.
	           if (info.getHomesite().length() > 0)
				homesiteView.setText(info.getHomesite());
	           else
				findViewById(R.id.ll_cpinfo_homesite).setVisibility(View.GONE);
				deptListTitleView.setText(info.getBrandName() + "旗下其他企业");
	           ArrayList<CompanyBrief> cpList = info.getOtherCompanies();
	           LayoutInflater inflater = LayoutInflater.from(getContext());
	           // Clearing first keeps only the rows for this result.
	           otherCpLayout.removeAllViews();
	           // The sibling section is made visible and its "more" row rebound to
	           // BrandMainActivity only when at least one sibling exists; this listener replaces
	           // the one set in initViews.
	           if (cpList.size() > 0) {
			   	otherCpMainLayout.setVisibility(View.VISIBLE);
				   otherCpMoreLayout.setOnClickListener(new View.OnClickListener() {@Override
	            public void onClick(View v) {
	            	Intent intent = new Intent(context,BrandMainActivity.class);
					intent.putExtra("BrandID", info.getBrandId());
	            	intent.putExtra("ComeFrom",0);
	            	context.startActivity(intent);
	            }});
	           }
	           for (int i = 0; i < cpList.size(); i++) {
				   // Breaking once i exceeds 4 limits the list to indices 0 through 4, so at most
				   // five siblings are shown; for a list of 8, rows 0 to 4 appear.
				   if (i > 4)
					   break;
	            	final CompanyBrief item = cpList.get(i);
	            	RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.items_listtext, null);
	            	TextView textView = (TextView) layout.findViewById(R.id.tv_itemslisttext);
	            	textView.setCompoundDrawables(null, null, null, null);
					String brandName = cpList.get(i).getName();
					// A status of 1 appends an icon to the sibling's name through the same img-tag
					// mechanism.
					if ( cpList.get(i).getStatus()==1) {
						brandName += " <img src='2131230908' />";
					}
	            	textView.setText(Html.fromHtml(brandName, imgGetter, null)); 
	            	otherCpLayout.addView(layout);
						layout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, CompanyActivity.class);
								intent.putExtra("CpMainID", item.getId());
								intent.putExtra("SelectTab", 0);
						   	context.startActivity(intent);
							}
						});
				}		   	
	   }
	   
		   /**
		    * Posted by LogoLoaderThread through handler so that the bitmap is set on the handler's
		    * thread rather than on the download thread.
		    */
		   Runnable logoRefresher = new Runnable() {
		   @Override
		   public void run() {
			   logoView.setImageBitmap(logoBitmap);
			}};
		   
		/**
		 * Builds the logo address from cpDetail and downloads it on a plain Thread, then hands the
		 * bitmap over through logoBitmap and logoRefresher.
		 */
		private class LogoLoaderThread extends Thread {			
			@Override
			public void run() {
				
		           // The company id must be a decimal integer, because it is parsed to find the
		           // logo's folder block.
		           int code=Integer.parseInt(cpDetail.getId());
		           String photoPath;
		           int folderId=0;
		           int gap=10000;
		           String folderIdStr="";
		       	   String folder;
		           // logos are stored in folders per block of 10000 ids, named "L" plus the zero-padded block end
		           folderId=(code/gap+1)*gap;
		           folderIdStr=String.valueOf(folderId);
		           // Pads to six digits: id 12345 gives 12345/10000 = 1, so (1+1)*10000 = 20000,
		           // padded to "020000" and folder "L020000"; id 9999 gives "010000"; a folderId
		           // of seven digits or more gets no padding.
		           for(int i=1;i<=6-String.valueOf(folderId).length();i++)
		        	   folderIdStr="0"+folderIdStr;
		           folder="L"+folderIdStr;
		           photoPath="http://cdn.example/imagefolder/wutongguo/Cp/Logo/"+folder+"/"+cpDetail.getLogoFile();
		           Log.i("photoPath", photoPath);
					// The result may be null when the download or decoding fails, and it is still
					// posted to logoView.
					logoBitmap = downloadBitmap(photoPath);
					handler.post(logoRefresher);
				
			}

			/**
			 * Opens a connection, decodes the response stream into a bitmap and closes the stream;
			 * I/O errors are printed and yield null.
			 */
			private Bitmap downloadBitmap(String src) {

				URL url = null;
				Bitmap mBitmap = null;
				try {
					url = new URL(src);
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}

				try {
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					mBitmap = BitmapFactory.decodeStream(is);
					is.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
				return mBitmap;
			}
	   } 

	/**
	 * The id is stored before getCpMain runs because the background task reads the field; once a
	 * load has completed, later calls only replace the id.
	 */
	public void setCpId(String cpId) {
		this.cpId = cpId;
		if (!cpLoaded) {
			getCpMain();
		}
	}
}
