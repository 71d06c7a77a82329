/*
 * Shows one brand's detail page. The brand id and origin come from the launching intent, and the
 * brand is fetched in the background behind a loading dialog with a 10-second timeout toast. The
 * page then shows the name with badge icons, the industry, the logo and a list of companies. The
 * logo is downloaded on its own thread and handed back to the UI thread through the shared
 * handler. Each list row can follow or unfollow its company through ApiClient, which updates that
 * row's flag in cpItems and refreshes the adapter. Login state and credentials are read from the
 * "settings" shared preferences.
 */
package com.zendaza.wutongguo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.ShareHelper;
import com.zendaza.wutongguo.model.BrandDetail;
import com.zendaza.wutongguo.model.CpItem;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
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

public class BrandMainActivity extends BaseActivity {

    /**
     * Read from the "BrandID" extra in initTitle. It is used in the share link and the detail
     * request.
     */
    private String brandId;

    private int comeFrom; // 来自 0：名企 ; 1：500强。

    private ImageView logoView;
    private TextView brandNameView;
    private TextView industryView;
    private ListView cpListView;

    private TitleNormalLayout titleLayout;

    private LoadingDialog loadingDialog;

    /**
     * Set by showBrand once the load succeeds. ImageLoadThread reads it later, so the logo thread
     * must only start after this is assigned.
     */
    private BrandDetail brandInfo;

    /**
     * Written by ImageLoadThread on its worker thread and read on the UI thread by
     * setLogoRunnable, which the worker posts only after writing it.
     */
    private Bitmap logoBitmap;

    /**
     * The rows shown by CpListAdapter, taken from the loaded brand. The follow and unfollow tasks
     * change the attention flag of one entry in place.
     */
    private ArrayList<CpItem> cpItems;
    private CpListAdapter adapter;

    /**
     * Holds the most recent dialog opened by a follow request, so that onStop can close it.
     */
    private ActionDialog attentionDialog;

    /**
     * Built during field initialisation while the activity is constructed on the main thread, so
     * it is bound to the main Looper. Runnables posted from timer or worker threads therefore run
     * on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_main);
        // initViews must run first, because initTitle uses titleLayout and starts the network
        // load, whose result fills the other views.
        initViews();
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title background colour is set again on every resume, not just once in onCreate.
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.greenDark));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog exists only after a follow has been started, hence the null check.
        if (attentionDialog != null) {
            attentionDialog.close();
        }
    }

    private void initViews() {
        cpListView = (ListView) findViewById(R.id.lv_brandmain_cplist);
        logoView = (ImageView) findViewById(R.id.iv_brandmain_logo);
        brandNameView = (TextView) findViewById(R.id.tv_brandmain_brandname);
        industryView = (TextView) findViewById(R.id.tv_brandmain_industry);

        titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_brandmain);
    }

    /**
     * Sets up the title from the intent extras, adds the share button and then starts the brand
     * load. A missing "ComeFrom" extra counts as 0, and any non-zero value selects the second
     * title.
     */
    private void initTitle() {
        Intent intent = getIntent();
        brandId = intent.getStringExtra("BrandID");
        comeFrom = intent.getIntExtra("ComeFrom", 0);

        if (comeFrom == 0) {
            titleLayout.setTitle("名企");
        } else {
            titleLayout.setTitle("500强");
        }
        titleLayout.showOptionsButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share Brand.
                String link = "http://m.brandsite.example/brand" + brandId + ".html";
                // The share link is built by appending brandId directly after the path, with no
                // separator.
                ShareHelper shareHelper = new ShareHelper();
                shareHelper.share(BrandMainActivity.this, link, 206, brandId);
            }
        }, R.drawable.ico_title_share);

        loadBrandFromServer();
    }

    /**
     * Runs the detail request on an AsyncTask with its own watchdog timer. onPreExecute shows the
     * dialog, doInBackground starts the timer and calls the API, and onPostExecute marks the task
     * finished, stops the timer and shows the result or an error toast.
     */
    private void loadBrandFromServer() {
        new AsyncTask<Void, Void, BrandDetail>() {

            // Set only in onPostExecute on the UI thread. The timer thread checks it to decide
            // whether the timeout has already been beaten.
            boolean finished = false;

            Timer timer;

            // One-shot check 10000 ms after the request starts. If no result has arrived, it hides
            // the loading dialog and posts a timeout toast. The request itself is not stopped, so
            // a later result is still shown.
            private void startTimeout() {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!finished) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // Inside the TimerTask this resolves to TimerTask.cancel, so it only
                            // cancels this timer task, not the AsyncTask.
                            cancel();
                            // The Timer thread has no Looper and Toast needs one, so the toast is
                            // posted to the main thread through handler.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BrandMainActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, 10000);
            }

            @Override
            protected BrandDetail doInBackground(Void... voids) {
                startTimeout();
                SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
                Boolean beLogined = prefs.getBoolean("BeLogined", false);
                Integer userId = prefs.getInt("UserID", 0);
                String code = prefs.getString("Code", "");
                // When the user is not logged in, the stored user id and code are replaced with
                // the defaults, so the request is made as a guest.
                if (!beLogined) {
                    userId = 0;
                    code = "";
                }
                BrandDetail brandItem = ApiClient.getBrandDetail(brandId, userId, code);
                return brandItem;
            }

            @Override
            protected void onPreExecute() {
                // The dialog is created only once and reused by later loads.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(BrandMainActivity.this);
                }
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(BrandDetail result) {
                finished = true;
                // The timer is stopped so that a result arriving in time never triggers the
                // timeout toast. After 10 s the timer has already fired, and the toast will have
                // appeared as well as the result.
                if (timer != null) {
                    timer.cancel();
                }
                loadingDialog.dismiss();
                if (result != null) {
                    showBrand(result);
                } else {
                    Toast.makeText(BrandMainActivity.this, "网络连接错误！", Toast.LENGTH_SHORT).show();
                }

                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * Fills the header and the company list from the loaded brand. The name is turned into HTML
     * with up to four inline badge images, one for each badge flag above 0, and then rendered
     * through an ImageGetter.
     */
    private void showBrand(BrandDetail brand) {
        brandInfo = brand;

        // Each img src is parsed as an integer drawable resource id. Bounds are set to the
        // intrinsic size because Html draws nothing for a drawable with empty bounds. A src that
        // is not a number would throw NumberFormatException.
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String s) {
                Integer iId = Integer.parseInt(s);
                Drawable drawable = getResources().getDrawable(iId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        String brandName = brandInfo.getBrandName();
        if (brandInfo.getFirstBadgeFlag() > 0) {
            brandName += " <img src='2131231082' />";
        }
        if (brandInfo.getSecondBadgeFlag() > 0) {
            brandName += " <img src='2131231080' />";
        }
        if (brandInfo.getThirdBadgeFlag() > 0) {
            brandName += " <img src='2131231042' />";
        }
        if (brandInfo.getFourthBadgeFlag() > 0) {
            brandName += " <img src='2131230992' />";
        }
        brandNameView.setText(Html.fromHtml(brandName, imageGetter, null));
        industryView.setText(brandInfo.getIndustry());

        // The logo thread is started only when a logo file name is present. Otherwise logoView
        // keeps whatever the layout gives it.
        if (brandInfo.getLogoFile().length() > 0) {
            new ImageLoadThread().start();
        }


        // A new adapter is created on each call, so a reload replaces the whole list.
        cpItems = brand.getCompanyList();
        adapter = new CpListAdapter();
        cpListView.setAdapter(adapter);
    }

    /**
     * Works out the logo URL from the brand id and logo file name, downloads it off the UI thread
     * and posts setLogoRunnable to show it.
     */
    private class ImageLoadThread extends Thread {

        /**
         * Opens a plain HTTP GET and decodes the stream into a Bitmap. An IOException is printed
         * and the method returns null, so a failed download hands a null bitmap to the view.
         */
        private Bitmap downloadBitmap(String imgUrl) {
            URL url = null;
            try {
                url = new URL(imgUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();

                InputStream inputStream = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(inputStream);

                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        public void run() {
            int folderId = Integer.parseInt(brandInfo.getId());
            // Rounds the id down to a multiple of 10000 and adds one step. Example: id 12345 gives
            // 12345/10000 = 1, then 2, then 20000, and id 19999 also gives 20000. The id string
            // must parse as an int.
            folderId = (folderId / 10000 + 1) * 10000;
            String fdId = String.valueOf(folderId);
            // Left-pads the folder number with zeros to six digits. Example: 20000 has 5 digits,
            // so one zero is added, giving "020000" and the folder "L020000". Numbers with six or
            // more digits are not padded.
            int zeroCnt = 6 - String.valueOf(folderId).length();
            for (int i = 1; i <= zeroCnt; i++) {
                fdId = "0" + fdId;
            }
            String fId = "L" + fdId;

            String image_url = "http://images.example/imagefolder/app/CpBrand/" + fId + "/" + brandInfo.getLogoFile();

            // The bitmap goes through the field rather than the runnable, because setLogoRunnable
            // is a single shared instance.
            logoBitmap = downloadBitmap(image_url);
            handler.post(setLogoRunnable);
        }
    }

    Runnable setLogoRunnable = new Runnable() {
        @Override
        public void run() {
            logoView.setImageBitmap(logoBitmap);
        }
    };

    /**
     * Binds cpItems to rows and owns the follow and unfollow requests, which update cpItems and
     * call notifyDataSetChanged. Its methods rely on showBrand having set cpItems before the
     * adapter is attached.
     */
    private class CpListAdapter extends BaseAdapter {

        /**
         * Sends a follow request for one company id using the stored user id and code. Callers
         * only reach it after checking the login flag. Its timeout only posts a toast and leaves
         * the request running.
         */
        private void followBrand(final String cpMainId) {
            new AsyncTask<Void, Void, Integer>() {

                boolean finished = false;

                Timer timer;

                private void startTimeout() {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!finished) {
                                cancel();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(BrandMainActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }, 10000);
                }

                @Override
                protected Integer doInBackground(Void... voids) {
                    startTimeout();
                    SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
                    Integer userId = prefs.getInt("UserID", 0);
                    String code = prefs.getString("Code", "");
                    Integer result = ApiClient.addAttention(userId, 1, cpMainId, code);

                    return result;
                }

                @Override
                protected void onPreExecute() {
                    // A new ActionDialog is shown, anchored to brandNameView, for each follow. The
                    // field keeps the latest one so onStop can close it. Nothing in this task
                    // closes it when the request finishes.
                    attentionDialog = new ActionDialog(BrandMainActivity.this);
                    attentionDialog.display(brandNameView);
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(Integer result) {
                    super.onPostExecute(result);
                    finished = true;
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Result 0 is reported as a failed follow, possibly because the company is
                    // already followed, and -3 as a network failure. Any other value apart from 1
                    // changes nothing and shows no message.
                    if (result == 0) {
                        Toast.makeText(BrandMainActivity.this, "关注失败，您可能已经关注过此企业！", Toast.LENGTH_SHORT).show();
                    } else if (result == -3) {
                        Toast.makeText(BrandMainActivity.this, "网络连接失败，请稍候重试！", Toast.LENGTH_SHORT).show();
                    } else if (result == 1) {

                        // Only the first row whose company id matches is updated. The list view
                        // redraws it after notifyDataSetChanged.
                        for (int i = 0; i < cpItems.size(); i++) {
                            if (cpItems.get(i).getCompanyId().equals(cpMainId)) {
                                CpItem cpItem = cpItems.get(i);
                                cpItem.setAttention(true);
                                cpItems.set(i, cpItem);
                                break;
                            }
                        }

                        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Records in preferences that a follow succeeded. The key is written here
                        // but never read in this class.
                        editor.putInt("LastAttention", 1);
                        editor.commit();
                        CpListAdapter.this.notifyDataSetChanged();
                    }
                }
            }.execute();
        }

        /**
         * Mirrors followBrand for unfollowing: same preferences, same timeout and the same
         * in-place update of cpItems. It shows no dialog and no error toast, and it does not check
         * the login flag first.
         */
        private void unfollowBrand(final String cpMainId) {
            new AsyncTask<Void, Void, Integer>() {

                boolean finished = false;

                Timer timer;

                private void startTimeout() {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!finished) {
                                cancel();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(BrandMainActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }, 10000);
                }

                @Override
                protected Integer doInBackground(Void... voids) {
                    startTimeout();
                    SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
                    Integer userId = prefs.getInt("UserID", 0);
                    String code = prefs.getString("Code", "");
                    Integer result = ApiClient.cancelAttention(userId, 1, cpMainId, code);

                    return result;
                }

                @Override
                protected void onPreExecute() {

                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(Integer result) {
                    super.onPostExecute(result);
                    finished = true;
                    if (timer != null) {
                        timer.cancel();
                    }
                    // cancelAttention gives 1 for an accepted unfollow, which clears the row's
                    // attention flag. The list is refreshed whatever the result.
                    if (result == 1) {

                        for (int i = 0; i < cpItems.size(); i++) {
                            if (cpItems.get(i).getCompanyId().equals(cpMainId)) {
                                CpItem cpItem = cpItems.get(i);
                                cpItem.setAttention(false);
                                cpItems.set(i, cpItem);
                                break;
                            }
                        }

                    }
                    CpListAdapter.this.notifyDataSetChanged();
                }

            }.execute();
        }

        /**
         * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
         */
        private class ViewHolder {
            public TextView attentionView;
            public TextView companyNameView;
            public TextView brochureCountView;
            public TextView preachCountView;
            public TextView shenView;
            public TextView xuanView;
            public RelativeLayout cpNameLayout;
            public LinearLayout brochureLayout;
            public LinearLayout preachLayout;
        }

        /**
         * The count comes straight from cpItems, so the adapter must not be used before showBrand
         * has assigned the list.
         */
        @Override
        public int getCount() {
            return cpItems.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Binds one CpItem to a row, reusing the recycled view when one is given. Every listener
         * and every visibility is set again on each bind because a recycled row still holds the
         * previous item's state. Listeners capture the final cpItem of this position.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            final CpItem cpItem = cpItems.get(i);

            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(BrandMainActivity.this).inflate(R.layout.items_brandmain_cplist, null);
                holder = new ViewHolder();
                holder.attentionView = (TextView) view.findViewById(R.id.tv_items_brandmaincplist_attation);
                holder.companyNameView = (TextView) view.findViewById(R.id.tv_items_brandmaincplist_deptname);
                holder.cpNameLayout = (RelativeLayout) view.findViewById(R.id.rl_items_brandmaincplist_cpname);
                holder.brochureCountView = (TextView) view.findViewById(R.id.tv_itembrandmain_cplist_brochurcnt);
                holder.preachCountView = (TextView) view.findViewById(R.id.tv_itembrandmain_cplist_preachcnt);
                holder.shenView = (TextView) view.findViewById(R.id.tv_itembrandmain_cplist_shen);
                holder.xuanView = (TextView) view.findViewById(R.id.tv_itembrandmain_cplist_xuan);

                holder.brochureLayout = (LinearLayout) view.findViewById(R.id.ll_itemsbrandmaincplist_brochure);
                holder.preachLayout = (LinearLayout) view.findViewById(R.id.ll_itemsbrandmaincplist_preach);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.companyNameView.setText(cpItem.getDeptName());
            holder.brochureCountView.setText("" + cpItem.getBrochureCount());
            holder.preachCountView.setText("" + cpItem.getPreachCount());

            // The brochure and preach areas both open CompanyActivity for this company's main id,
            // with SelectTab 0 and 2 respectively. The name area further down also uses tab 0.
            holder.brochureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BrandMainActivity.this, CompanyActivity.class);
                    intent.putExtra("CpMainID", cpItem.getCpMainId());
                    intent.putExtra("SelectTab", 0);
                    startActivity(intent);
                }
            });
            holder.preachLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BrandMainActivity.this, CompanyActivity.class);
                    intent.putExtra("CpMainID", cpItem.getCpMainId());
                    intent.putExtra("SelectTab", 2);
                    startActivity(intent);
                }
            });
            // Both branches set visibility so that a recycled row never keeps a badge that
            // belonged to the row it was before.
            if (cpItem.hasShen()) {
                holder.shenView.setVisibility(View.VISIBLE);
            } else {
                holder.shenView.setVisibility(View.GONE);
            }

            if (cpItem.hasXuan()) {
                holder.xuanView.setVisibility(View.VISIBLE);
            } else {
                holder.xuanView.setVisibility(View.GONE);
            }

            holder.cpNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BrandMainActivity.this, CompanyActivity.class);
                    intent.putExtra("CpMainID", cpItem.getCpMainId());
                    intent.putExtra("SelectTab", 0);
                    startActivity(intent);
                }
            });

            // Bounds are set by hand because setCompoundDrawables uses the drawable's existing
            // bounds. Without them the heart icons would have empty bounds and not show.
            Drawable icoHeartPurple = getResources().getDrawable(R.drawable.ico_heart_purple);
            icoHeartPurple.setBounds(0, 0, icoHeartPurple.getMinimumWidth(), icoHeartPurple.getMinimumHeight());

            Drawable icoHeartLine =  getResources().getDrawable(R.drawable.ico_heart_green);
            icoHeartLine.setBounds(0, 0, icoHeartLine.getMinimumWidth(), icoHeartLine.getMinimumHeight());

            // The label, colour and icon come only from the current isAttention flag, so after a
            // follow or unfollow changes the flag, notifyDataSetChanged is enough to redraw them.
            if (cpItem.isAttention()) {

                holder.attentionView.setText("已关注");
                holder.attentionView.setTextColor(getResources().getColor(R.color.fontColorPurple));
                holder.attentionView.setCompoundDrawables(icoHeartPurple, null, null, null);
            } else {

                holder.attentionView.setText("关注");
                holder.attentionView.setTextColor(getResources().getColor(R.color.fontColorGreen));
                holder.attentionView.setCompoundDrawables(icoHeartLine, null, null, null);
            }

            // The flag is read at click time, not at bind time, so it reflects any update made
            // since the row was bound. Follow and unfollow are both keyed by company id, which is
            // also what the tasks match on in cpItems.
            holder.attentionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cpItem.isAttention()) {
                        // 取消关注
                        unfollowBrand(cpItem.getCompanyId());
                    } else {
                        // 关注此企业

                        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
                        // A user who is not logged in is sent to LoginActivity instead, and no
                        // follow request is sent.
                        Boolean beLoggined = prefs.getBoolean("BeLogined", false);
                        if (!beLoggined) {
                            Intent intent = new Intent(BrandMainActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            followBrand(cpItem.getCompanyId());
                        }
                    }
                }
            });

            return view;
        }
    }
}
