/*
 * Shows the stored member's site messages in a paged list. fetchNews runs an AsyncTask that reads
 * the member id and code from the "settings" preferences, asks ApiClient for the current page and
 * appends the result to newsList, which NewsAdapter renders. The fields page, noMoreData and
 * canLoadMore carry the paging state between the scroll listener and that task. Each row's look
 * and click action depend on the item's type, flag and link, and a click opens a job screen, a
 * company screen or a tab of MyAttationActivity. Row photos go through loadImage, which serves
 * bitmaps from a memory cache sized to a fifth of the heap or loads them in the background.
 */
package com.zendaza.wutongguo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.BrochureDetail;
import com.zendaza.wutongguo.model.NewsItem;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.BitmapLoadTask;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.LoadingDialog;
import com.zendaza.wutongguo.widget.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 站内消息
 */
public class SiteNewsActivity extends BaseActivity {

    private ListView listView;
    private ArrayList<NewsItem> newsList = new ArrayList<>();
    private NewsAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * 1-based number of the last requested page. It is raised before each scroll-triggered load
     * and lowered again when that load fails.
     */
    private int page = 1;
    private LinearLayout footerView;
    /**
     * Set once an empty page arrives after the first page; after that no further page is asked
     * for.
     */
    private Boolean noMoreData = false;
    /**
     * Prevents overlapping loads: it is cleared when a load starts and set again in onPostExecute.
     */
    private Boolean canLoadMore = true;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            // Runs only when the scroll state changes while the last row is visible; getCount here
            // includes the footer. The canLoadMore check stops a second request while one is still
            // running.
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1
                    && canLoadMore) {
                // This is cleared before the noMoreData check, so once all pages are loaded
                // canLoadMore stays false and every later scroll returns here at once.
                canLoadMore = false;
                if (noMoreData) {
                    return;
                }
                page += 1;
                loadMore();
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i2, int i3) {

        }
    };

    /**
     * Heap limit in kilobytes, capped at Integer.MAX_VALUE; the cache gets a fifth of it, so a
     * 262144 KB heap gives a 52428 KB cache.
     */
    private final int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024, Integer.MAX_VALUE);
    private final int cacheSize = maxMemory / 5;

    private LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>(cacheSize) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entries are weighed in kilobytes to match cacheSize: a bitmap 100 rows high with 400
            // bytes per row counts as 400 * 100 / 1024 = 39.
            return sizeOfBitmap(key, value);
        }

        protected int sizeOfBitmap(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight() / 1024;
        }

    };

    /**
     * The footer is added hidden, and fetchNews hides it again when an empty page arrives.
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_sitenews_main);
        adapter = new NewsAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_loadmore, null);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        ((TitleNormalLayout) findViewById(R.id.titlenormal_sitenews)).setTitle("网站消息");
    }

    /**
     * Builds every row from newsList on each call; convertView is not reused, so each row is
     * inflated anew.
     */
    private class NewsAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return newsList.size();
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
         * cpMainId and brochureId hold the ids of the last lookup for openCompanyRunnable, which
         * reads them only when it runs on the main thread.
         */
        private String cpMainId;

        private String brochureId;

        /**
         * Created along with the adapter in initViews, which runs on the main thread, so
         * everything posted to it runs there.
         */
        private Handler handler = new Handler();

        /**
         * Opens the company screen on tab 0, using the ids that resolveCompany left in the fields.
         */
        Runnable openCompanyRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SiteNewsActivity.this, CompanyActivity.class);
                intent.putExtra("BrochureID", brochureId);
                intent.putExtra("CpMainID", cpMainId);
                intent.putExtra("SelectTab", 0);
                startActivity(intent);
            }
        };

        private void resolveCompany(String brochureID) {

            brochureId = brochureID;
            // The brochure lookup is a network call, so it runs on a new thread. The handler was
            // created with the adapter on the main thread, so the company screen is started there,
            // or a failed lookup is reported there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BrochureDetail brochure = ApiClient.getBrochure(brochureID);
                    if (brochure == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SiteNewsActivity.this, "网络连接错误！", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // Stored before the post so that openCompanyRunnable sees it.
                    cpMainId = brochure.getCpMainId();
                    handler.post(openCompanyRunnable);
                }
            }).start();
        }

        private void openNewsLink(String link) {
            // Strips the host, the ".html" suffix and the section path, so a link ending
            // "/job123.html" yields id "123". Job links open the job and preach links open the
            // company on tab 2. Any other link is treated as a brochure id.
            String id = link.replace("http://m.campusjobs.example", "").replace(".html", "").replace("/preach", "").replace("/notice", "").replace("/job", "");
            Intent intent;
            if (link.toLowerCase().contains("/job")) {
                intent = new Intent(SiteNewsActivity.this, JobMainActivity.class);
                intent.putExtra("JobId", id);
            } else if (link.toLowerCase().contains("/preach")) {
                intent = new Intent(SiteNewsActivity.this, CompanyActivity.class);
                intent.putExtra("CpMainID", id);
                intent.putExtra("SelectTab", 2);
            } else {
                resolveCompany(id);
                return;
            }
            startActivity(intent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            final NewsItem item = newsList.get(position);
            LayoutInflater inflater = LayoutInflater.from(SiteNewsActivity.this);
            View view;
            ViewHolder holder = new ViewHolder();
            // Types 1 and 3 use the site layout and every other type uses the pa layout. Both fill
            // the same three holder views, so the code below does not depend on which layout was
            // inflated.
            if (item.getType() == 1 || item.getType() == 3) {
                view = inflater.inflate(R.layout.items_news_dialog_site, null);
                holder.askView = (ImageView) view.findViewById(R.id.iv_items_newsdialog_site_answer);
                holder.photoView = (ImageView) view.findViewById(R.id.iv_items_newsdialog_site_paphoto);
                holder.contentView = (TextView) view.findViewById(R.id.tv_items_newsdialog_site_textmain);
            } else {
                view = inflater.inflate(R.layout.items_news_dialog_pa, null);
                holder.askView = (ImageView) view.findViewById(R.id.iv_items_newsdialog_pa_ask);
                holder.photoView = (ImageView) view.findViewById(R.id.iv_items_newsdialog_pa_paphoto);
                holder.contentView = (TextView) view.findViewById(R.id.tv_items_newsdialog_pa_textmain);
            }
            // Only types 2 and 3 show the ask icon.
            holder.askView.setVisibility(item.getType() == 2
                    || item.getType() == 3 ? View.VISIBLE : View.GONE);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The row text is HTML: the title, then the date as yyyy-MM-dd in gray. Later steps
            // may append the item's content after two line breaks.
            String content = item.getTitle() + "   <font color='#A1A1A1'>" + dateFormat.format(item.getDate()) + "</font>";
            // Only type 2 items that have a photo name load a remote image; every other row shows
            // the default head picture.
            if (item.getPhoto().length() > 0 && item.getType() == 2) {
                // Rounds the id down to a multiple of 100000, adds one step, then left-pads the
                // result to nine digits. For example, id 123456 gives 200000, padded to 000200000,
                // so the folder is L000200000.
                int photoId = (Integer.parseInt(item.getId()) / 100000 + 1) * 100000;
                String photoIdString = String.valueOf(photoId);
                for (int i = 1; i <= 9 - String.valueOf(photoId).length(); i++) {
                    photoIdString = "0" + photoIdString;
                }
                String folder = "L" + photoIdString;
                String newsPhotoFullUrl = "http://down.jobfiles.example/imagefolder/campusjobs/Photo/" + folder + "/Processed/" + item.getPhoto();
                loadImage(newsPhotoFullUrl, holder.photoView);
            } else {
                holder.photoView.setImageResource(R.drawable.pic_login_head);
            }
            View.OnClickListener listener = null;

            // Flag 2 rows are shown in the link color and a click only opens a dialog telling the
            // user to view the notice on a computer; their content is not appended.
            if (item.getFlag() == 2) {
                holder.contentView.setTextColor(getResources().getColor(R.color.blueLink));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MessageDialog dialog = new MessageDialog(SiteNewsActivity.this);
                        dialog.showMessage("同学，需要去电脑端查看该条通知内容。");
                    }
                });
            } else {
                // Types above 1000 get their content appended and a click action: the link when
                // one is present, otherwise a MyAttationActivity tab chosen by type.
                if (item.getType() > 1000) {
                    if (item.getContent().length() > 0) {
                        content += "<br /><br />" + item.getContent();
                    }
                    // This no-op listener is kept when there is no link and the type falls outside
                    // 1001 to 1012.
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    };
                    if (item.getLink().length() > 0) {
                        listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openNewsLink(item.getLink());
                            }
                        };
                    } else {
                        // Types 1001–1004 open tab 0, 1005–1006 tab 1, 1007–1008 tab 2, 1009–1010
                        // tab 3 and 1011–1012 tab 4 of MyAttationActivity.
                        switch (item.getType()) {
                            case 1001:
                            case 1002:
                            case 1003:
                            case 1004:
                                listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(SiteNewsActivity.this, MyAttationActivity.class);
                                        intent.putExtra("SelectItem", 0);
                                        startActivity(intent);
                                    }
                                };
                                break;
                            case 1005:
                            case 1006:
                                listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(SiteNewsActivity.this, MyAttationActivity.class);
                                        intent.putExtra("SelectItem", 1);
                                        startActivity(intent);
                                    }
                                };
                                break;
                            case 1007:
                            case 1008:
                                listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(SiteNewsActivity.this, MyAttationActivity.class);
                                        intent.putExtra("SelectItem", 2);
                                        startActivity(intent);
                                    }
                                };
                                break;
                            case 1009:
                            case 1010:
                                listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(SiteNewsActivity.this, MyAttationActivity.class);
                                        intent.putExtra("SelectItem", 3);
                                        startActivity(intent);
                                    }
                                };
                                break;
                            case 1011:
                            case 1012:
                                listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(SiteNewsActivity.this, MyAttationActivity.class);
                                        intent.putExtra("SelectItem", 4);
                                        startActivity(intent);
                                    }
                                };
                                break;
                        }
                    }
                } else {
                    // Types up to 1000 only get their content appended, and listener stays null
                    // for them.
                    if (item.getContent().length() > 0) {
                        content += "<br /><br />" + item.getContent();
                    }
                }
                view.setOnClickListener(listener);
                holder.contentView.setTextColor(getResources().getColor(R.color.fontColorGray1));
            }
            holder.contentView.setText(Html.fromHtml(content));
            return view;
        }

        private class ViewHolder {
            public TextView contentView;
            public ImageView photoView;
            public ImageView askView;
        }
    }

    /**
     * A cache hit is shown at once. On a miss, the default picture is shown while BitmapLoadTask
     * loads the URL into the shared imageCache.
     */
    private void loadImage(String imgUrl, ImageView imageView) {
        BitmapLoadTask task = new BitmapLoadTask(imageView, imageCache, true, true, this);
        Bitmap bitmap = task.getCachedBitmap(imgUrl);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.pic_login_head);
            task.execute(imgUrl);

        }
    }

    /**
     * Both the first load and every scroll load go through fetchNews, which requests whatever
     * value page holds at that moment.
     */
    private void loadMore() {
        fetchNews();
    }

    private void fetchNews() {
        // The dialog is shown in onPreExecute and the request runs in doInBackground.
        // onPostExecute stops the timeout, restores canLoadMore and merges the page into the list.
        AsyncTask task = new AsyncTask<Void, Void, ArrayList<NewsItem>>() {


            // Set in onPostExecute; the timeout task checks it, so a result that has already
            // arrived suppresses the timeout toast.
            boolean finished = false;

            Timer timer;

            // If no result arrives within 10 seconds, the loading dialog is closed and a timeout
            // toast is shown. The Timer thread has no Looper, so the toast is posted to the main
            // thread.
            private void startTimeout() {
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        if (!finished) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            this.cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SiteNewsActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                };
                timer.schedule(task, 10000);
            }

            @Override
            protected ArrayList<NewsItem> doInBackground(Void... voids) {
                // Also cleared here for the first load, which does not pass through the scroll
                // listener.
                canLoadMore = false;
                // The timeout starts on the worker thread just before the request, so its 10
                // seconds cover the request itself.
                startTimeout();
                SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
                Boolean beLogined = sharedPreferences.getBoolean("BeLogined", false);
                int memberId = sharedPreferences.getInt("UserID", 0);
                String memberCode = sharedPreferences.getString("Code", "");
                // A null result means the request failed and an empty list means there are no more
                // items; onPostExecute handles the two cases differently.
                ArrayList<NewsItem> items = ApiClient.getNewsList(memberId, page, memberCode);
                return items;
            }

            @Override
            protected void onPostExecute(ArrayList<NewsItem> newsItems) {
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                loadingDialog.dismiss();
                canLoadMore = true;
                if (newsItems != null) {
                    if (newsItems.size() > 0) {
                        for (int i = 0; i < newsItems.size(); i++) {
                            newsList.add(newsItems.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty first page means there are no messages at all, so a no-data
                        // header is shown; an empty later page marks the end of the list.
                        if (page == 1) {
                            LayoutInflater inflater = LayoutInflater.from(SiteNewsActivity.this);
                            View noDataView = inflater.inflate(R.layout.layout_nodata_webnews, null);
                            // The adapter is detached, the header is added, and then the adapter
                            // is attached again, because ListView on older platform versions
                            // accepts header views only before an adapter is set.
                            listView.setAdapter(null);
                            listView.addHeaderView(noDataView);
                            listView.setAdapter(adapter);
                        } else {
                            noMoreData = true;
                        }
                        footerView.setVisibility(View.GONE);
                    }
                } else {
                    // The failed page is asked for again by the next scroll.
                    if (page > 1) page -= 1;
                    Toast.makeText(SiteNewsActivity.this, "网络连接错误！", Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(newsItems);
            }

            @Override
            protected void onPreExecute() {
                // The dialog is created once and reused by every later load.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(SiteNewsActivity.this);
                }
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }
        };
        task.execute(new Void[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_news);
        initViews();
        // The first page loads right away, with page still at 1.
        loadMore();
    }
}
