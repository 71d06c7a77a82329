/*
 * Shows a paged list of recruitment brochures that can be narrowed by region, industry, major and
 * a set of extra filters, each picked from a drop-down popup. A second mode shows a guess-like
 * list of jobs instead. The host configures the screen through setJobType, setTodayJobs,
 * setKeywordJobs or loadByType. Each of these fills searchParams and starts an AsyncTask. The task
 * fetches through ApiClient, appends results to jobs or practiceJobs, and refreshes the attached
 * adapter. Scrolling to the footer raises the page index and loads again until checkLoadComplete
 * sees 30 items per page cover totalCount, while each popup choice comes back through a listener
 * method that clears the list and reloads from page 1.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.IndustryItem;
import com.zendaza.wutongguo.model.ApplyLogItem;
import com.zendaza.wutongguo.model.SearchType;
import com.zendaza.wutongguo.model.MajorItem;
import com.zendaza.wutongguo.model.FilterParams;
import com.zendaza.wutongguo.model.RegionItem;
import com.zendaza.wutongguo.model.Job;
import com.zendaza.wutongguo.model.EmployeeTypes;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.activity.JobMainActivity;
import com.zendaza.wutongguo.activity.KeyWordSearchActivity;
import com.zendaza.wutongguo.base.ShareHelper;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acting as the callback for all four popup layouts lets each popup write its choice straight into
 * searchParams; the two onItemSelected and two onItemSelect overloads are told apart only by their
 * parameter type.
 */
public class MainApplyLayout extends FrameLayout implements IndustryPopupSelectLayout.ItemSelectListener, MajorSelectPopupLayout.OnItemSelectListener, MorePopupSelectLayout.OnItemSelectListener, RegionPopupSelectLayout.OnItemSelectListener {
    private LinearLayout rootLayout;
    private Context context;
    private ListView jobListView;
    /**
     * Backing list for JobListAdapter; each loaded page is appended to it, and any filter change
     * or mode switch clears it.
     */
    private ArrayList<Job> jobs = new ArrayList<>();
    /**
     * Query sent to ApiClient.getApplyJobs, carrying the filters and the page index; setJobType
     * and setKeywordJobs replace it with a new object, which drops every earlier filter.
     */
    private EmployeeTypes searchParams = new EmployeeTypes();
    /**
     * Starts as an empty window made in initViews so isShowing() can be asked before the first
     * popup; showPopup replaces it with a new window each time.
     */
    private PopupWindow popupWindow;
    private TextView regionText, industryText, majorText;
    private LinearLayout regionSelectLayout, industrySelectLayout, majorSelectLayout, moreSelectLayout, topLayout;
    /**
     * Set by checkLoadComplete once the loaded pages cover totalCount; while true the scroll
     * listener asks for no further page, and filter changes and setJobType clear it.
     */
    private Boolean noMoreData = false;
    private JobListAdapter jobAdapter;
    /**
     * Keeps a second page request from starting while one is running: the scroll listener clears
     * it when it acts, and each task's onPostExecute sets it again.
     */
    private Boolean canLoadMore = true;
    private LoadingDialog loadingDialog;
    private LinearLayout loadMoreLayout;
    /**
     * Total result count as reported on each returned item; stays 0 after an empty or failed first
     * load, which makes checkLoadComplete end paging.
     */
    private int totalCount = 0, pageType;
    /**
     * Last choice from the "more" popup, kept whole so reopening that popup shows it again;
     * searchParams holds copies of its individual fields.
     */
    private FilterParams moreFilter = new FilterParams();
    private TitleNormalLayout titleLayout;
    /**
     * 0 means no popup; 1 region, 2 industry, 3 major and 4 more, the same numbering showPopup
     * takes.
     */
    private int selectedPopupType = 0;
    private PracticeListAdapter practiceAdapter;
    /**
     * Handed to MorePopupSelectLayout.setFilter; setJobType(3) sets it.
     */
    private Boolean governmentOnly = false;
    /**
     * Backing list for PracticeListAdapter, filled only by the guess-like load.
     */
    private ArrayList<ApplyLogItem> practiceJobs = new ArrayList<>();

    public MainApplyLayout(Context context) {
        super(context);
        this.context = context;
        // inflateLayout must run before initViews, because initViews looks up views inside the
        // inflated layout and would get null without it.
        inflateLayout();
        initViews();
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes header and footer rows, so the last visible position equal to
            // count - 1 means the footer is on screen. Example: 30 jobs plus the footer gives
            // count 31; last visible position 30 triggers a load. The flag check allows one
            // request per settled scroll until onPostExecute resets it.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && canLoadMore) {
                // Cleared even when noMoreData makes the next line return, so later scrolls stay
                // idle until some load finishes.
                canLoadMore = false;
                if (noMoreData) {
                    return;
                }
                // The page index is raised before the task starts because JobLoadTask reads it
                // from searchParams; a failed load steps it back in onPostExecute.
                searchParams.setPageIndex(searchParams.getPageIndex() + 1);
                loadJobs();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * One listener serves the four filter tabs and the two title buttons, switching on the clicked
     * view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_mainapply_industryselect:
                    // Every tab case follows the same toggle. An open popup is dismissed and keeps
                    // selectedPopupType, while a closed one resets it to 0; then this tab's popup
                    // opens unless it is the one just closed. Traced: industry open (2), tap
                    // industry: dismiss, 2 equals 2, reset to 0, stays closed. Region open (1),
                    // tap industry: dismiss, 1 differs, showPopup(2). Nothing open: 0 differs, the
                    // popup opens.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        selectedPopupType = 0;
                    }
                    if (selectedPopupType != 2) {
                        showPopup(2);
                    } else {
                        selectedPopupType = 0;
                    }
                    break;
                case R.id.ll_mainapply_regionselect:
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        selectedPopupType = 0;
                    }
                    if (selectedPopupType != 1) {
                        showPopup(1);
                    } else {
                        selectedPopupType = 0;
                    }
                    break;
                case R.id.ll_mainapply_majorselect:
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        selectedPopupType = 0;
                    }
                    if (selectedPopupType != 3) {
                        showPopup(3);
                    } else {
                        selectedPopupType = 0;
                    }
                    break;
                case R.id.ll_mainapply_moreselect:
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        selectedPopupType = 0;
                    }
                    if (selectedPopupType != 4) {
                        showPopup(4);
                    } else {
                        selectedPopupType = 0;
                    }
                    break;
                // The share address and id depend on the employee type: types 2 and 3 each pick
                // their own pair, and every other value keeps the first pair with id 101.
                case R.id.btn_titlenormal_options:
                    ShareHelper helper = new ShareHelper();
                    String webUrl = "http://m.jobportal.example/wangshen/";
                    int urlId = 101;
                    if (searchParams.getEmployeeType() == 2) {
                        webUrl = "http://m.jobportal.example/shixi/";
                        urlId = 105;
                    } else if (searchParams.getEmployeeType() == 3) {
                        webUrl = "http://m.jobportal.example/gongwuyuan/";
                        urlId = 103;
                    }

                    // Joins eight filters into one tagged string. Example: region 3, industry 7,
                    // major "12", T 0, C 0, E 0, empty keyword and D 0 give
                    // "r3_i7_m12_t0_c0_e0_q_d0"; an empty keyword leaves "_q" directly followed by
                    // "_d".
                    String moreParams = "r" + searchParams.getRegionId() + "_i" + searchParams.getIndustryId() + "_m" + searchParams.getMajorId() + "_t" + searchParams.getFilterT() + "_c" + searchParams.getFilterC() + "_e" + searchParams.getFilterE() + "_q" + searchParams.getKeyword() + "_d" + searchParams.getFilterD();
                    // The same string is appended to the address and also passed on its own as the
                    // last argument.
                    helper.share(context, webUrl + moreParams, urlId, moreParams);
                    break;
                case R.id.btn_titlenormal_options2:
                    // Opens keyword search in brochure mode and passes the current employee type,
                    // so the search covers the same kind of listing.
                    Intent intent = new Intent(context, KeyWordSearchActivity.class);
                    intent.putExtra("SearchType", SearchType.BROCHURE);
                    intent.putExtra("EmployeeType", searchParams.getEmployeeType());
                    context.startActivity(intent);
                    break;

            }
        }
    };

    private void inflateLayout() {
        // With a null parent the inflated root's layout attributes are not applied; addView then
        // gives it FrameLayout's default params, which match this view in both directions.
        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_main_apply, null);
        addView(rootLayout);
    }

    private void initViews() {
        jobListView = (ListView) findViewById(R.id.lv_mainapply_joblist);
        regionSelectLayout = (LinearLayout) findViewById(R.id.ll_mainapply_regionselect);
        regionSelectLayout.setOnClickListener(clickListener);
        industrySelectLayout = (LinearLayout) findViewById(R.id.ll_mainapply_industryselect);
        industrySelectLayout.setOnClickListener(clickListener);
        majorSelectLayout = (LinearLayout) findViewById(R.id.ll_mainapply_majorselect);
        majorSelectLayout.setOnClickListener(clickListener);
        moreSelectLayout = (LinearLayout) findViewById(R.id.ll_mainapply_moreselect);
        moreSelectLayout.setOnClickListener(clickListener);
        topLayout = (LinearLayout) findViewById(R.id.ll_mainapply_top);
        regionText = (TextView) findViewById(R.id.tv_mainapply_regionselect);
        industryText = (TextView) findViewById(R.id.tv_mainapply_industryselect);
        majorText = (TextView) findViewById(R.id.tv_mainapply_majorselect);
        titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_mainapply);
        // Default title and buttons; setJobType, setTodayJobs, setKeywordJobs and loadByType later
        // change them.
        titleLayout.setTitle("招聘简章");
        titleLayout.showOptions2Button(clickListener, R.drawable.ico_title_search);
        titleLayout.showOptionsButton(clickListener, R.drawable.ico_title_share);
        titleLayout.hideReturnButton();

        jobListView.setOnScrollListener(scrollListener);

        // The footer starts hidden. Task onPostExecute shows it, and checkLoadComplete hides it
        // once no page remains.
        loadMoreLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_loadmore, null);
        loadMoreLayout.setVisibility(GONE);

        // Added before any setAdapter call, which ListView requires on Android versions before API
        // 19.
        jobListView.addFooterView(loadMoreLayout);

        // Both adapters are created here but not attached; nothing is listed until one of the
        // public setup methods calls setAdapter.
        jobAdapter = new JobListAdapter();
        practiceAdapter = new PracticeListAdapter();

        popupWindow = new PopupWindow(context);

    }

    /**
     * Renders jobs; an item id is simply its position.
     */
    private class JobListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return jobs.size();
        }

        @Override
        public Object getItem(int i) {
            return jobs.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            JobViewHolder viewHolder;
            final Job job = jobs.get(i);
            // A new row is inflated and its child views looked up once, then kept in the tag;
            // recycled rows reuse the stored holder.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.items_apply_joblist, null);
                viewHolder = new JobViewHolder();
                viewHolder.typeText = (TextView) view.findViewById(R.id.tv_items_applyjoblist_type);
                viewHolder.jobLayout = (RelativeLayout) view.findViewById(R.id.rl_items_applyjoblist_job);
                viewHolder.brochureNameText = (TextView) view.findViewById(R.id.tv_items_applyjoblist_brochurename);
                viewHolder.jobDetailText = (TextView) view.findViewById(R.id.tv_items_applyjoblist_jobdetail);
                viewHolder.dateText = (TextView) view.findViewById(R.id.tv_items_applyjoblist_date);
                viewHolder.locationText = (TextView) view.findViewById(R.id.tv_items_applyjoblist_location);

                view.setTag(viewHolder);
            } else {
                viewHolder = (JobViewHolder) view.getTag();
            }

            // the img src of the html text is a drawable resource id
            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                // Parses the src as an int and loads that drawable; bounds are set to its
                // intrinsic size because an image span draws and measures the drawable by its
                // bounds. A src that is not a number would throw NumberFormatException.
                @Override
                public Drawable getDrawable(String s) {
                    int iconId = Integer.parseInt(s);
                    Drawable drawable = getResources().getDrawable(iconId);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }
            };

            viewHolder.brochureNameText.setText(job.getBrochureName());
            // Recruit type 1 or 2 picks one of two icons, other values give none; a tagged job
            // gets one more icon after a space, so an untagged job of another type shows empty
            // text.
            String typeHtml = "";
            if (job.getRecruitType() == 1) {
                typeHtml = "<img src='2131230944' />";
            } else if (job.getRecruitType() == 2) {
                typeHtml = "<img src='2131230945' />";
            }

            if (job.isTagged()) {
                typeHtml += " <img src='2131230943' />";
            }

            viewHolder.typeText.setText(Html.fromHtml(typeHtml, imageGetter, null));
            String content = job.getJobDetail();

            // Formatting today's date and parsing it back drops the time of day, leaving midnight;
            // if parsing fails, today keeps the current time.
            Date today = new Date();
            Date beginDate = job.getUpdateDate();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateTodayStr = dateFormat.format(today);
            try {
                today = dateFormat.parse(dateTodayStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The hot icon is prepended first and the recent-update icon second, so a job with
            // both shows the update icon leftmost.
            if (job.isHot()) {
                content = "<img src='2131230914' /> " + content;
            }

            // Window is strictly after today's midnight up to 24 hours later. Example: an update
            // at 09:30 today is 34,200,000 ms past midnight and gets the icon; one at exactly
            // 00:00 gives 0 and is excluded; yesterday's is negative and excluded.
            if (beginDate.getTime() - today.getTime() > 0 && beginDate.getTime() - today.getTime() <= 86400000) {
                content = "<img src='2131230993' /> " + content;
            }

            viewHolder.jobDetailText.setText(Html.fromHtml(content, imageGetter, null));
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM月dd日");
            viewHolder.dateText.setText(dateFormat2.format(job.getStartDate()) + "-" + dateFormat2.format(job.getEndDate()));
            // Status 3 shows the date range gray, every other status green.
            if (job.getStatus() == 3) {
                viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.fontColorGray3));
            } else {
                viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
            }

            // Set on every bind because a recycled row must open the job it now shows;
            // CompanyActivity receives the brochure and company ids and opens on tab 0.
            viewHolder.jobLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CompanyActivity.class);
                    intent.putExtra("BrochureID", job.getBrochureId());
                    intent.putExtra("CpMainID", job.getCpMainId());
                    intent.putExtra("SelectTab", 0);
                    context.startActivity(intent);
                }
            });

            viewHolder.locationText.setText(job.getLocation());

            return view;
        }

        private class JobViewHolder {
            public TextView brochureNameText, typeText, jobDetailText, dateText, locationText;
            public RelativeLayout jobLayout;
        }
    }

    /**
     * Renders practiceJobs; loadByType attaches it for type 1 only.
     */
    private class PracticeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return practiceJobs.size();
        }

        @Override
        public Object getItem(int position) {
            return practiceJobs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            PracticeViewHolder viewHolder;
            final ApplyLogItem item = practiceJobs.get(position);
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.items_apply_joblist_pratice, null);
                viewHolder = new PracticeViewHolder();
                viewHolder.jobItemLayout = (RelativeLayout) view.findViewById(R.id.rl_items_applyjoblist_job);
                viewHolder.brochureLayout = (LinearLayout) view.findViewById(R.id.ll_items_applyjoblist_brochure);
                viewHolder.jobLayout = (LinearLayout) view.findViewById(R.id.ll_items_applyjoblist_job);
                viewHolder.brochureNameText = (TextView) view.findViewById(R.id.tv_items_applyjoblist_brochurename);
                viewHolder.jobNameText = (TextView) view.findViewById(R.id.tv_items_applyjoblist_jobname);
                viewHolder.jobDetailText = (TextView) view.findViewById(R.id.tv_items_applyjoblist_jobdetail);
                viewHolder.dateText = (TextView) view.findViewById(R.id.tv_items_applyjoblist_date);

                view.setTag(viewHolder);
            } else {
                viewHolder = (PracticeViewHolder) view.getTag();
            }

            // the img src of the html text is a drawable resource id
            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String s) {
                    int iconId = Integer.parseInt(s);
                    Drawable drawable = getResources().getDrawable(iconId);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }
            };

            String title = item.getBrochureTitle();
            Date today = new Date(System.currentTimeMillis());
            Drawable iconBeInvalid;
            // Status 3 gets the stop icon; otherwise a start date still in the future gets the
            // begin icon; otherwise the icon is cleared, which a recycled row needs to drop an old
            // icon. setCompoundDrawables uses bounds as given, so they are set from the minimum
            // size first.
            if (item.getStatus() == 3) {
                iconBeInvalid = getResources().getDrawable(R.drawable.ico_jobstatus_stop);
                iconBeInvalid.setBounds(0, 0, iconBeInvalid.getMinimumWidth(), iconBeInvalid.getMinimumHeight());
                viewHolder.brochureNameText.setCompoundDrawables(null, null, iconBeInvalid, null);
            } else if (item.getStartDate().getTime() > today.getTime()) {
                iconBeInvalid = getResources().getDrawable(R.drawable.ico_jobstatus_begin);
                iconBeInvalid.setBounds(0, 0, iconBeInvalid.getMinimumWidth(), iconBeInvalid.getMinimumHeight());
                viewHolder.brochureNameText.setCompoundDrawables(null, null, iconBeInvalid, null);
            } else {
                viewHolder.brochureNameText.setCompoundDrawables(null, null, null, null);
            }

            // The title goes through Html.fromHtml with the same getter, so an img tag inside it
            // is drawn as a drawable.
            viewHolder.brochureNameText.setText(Html.fromHtml(title, imageGetter, null));

            viewHolder.jobNameText.setText(item.getJobName());

            String jobDetail = "";
            // The first character is dropped before splitting on "、". Up to two places are shown
            // whole and more are cut to the first two. Example: "、A、B、C" gives "A、B". An empty
            // string shows the fixed fallback text.
            if (item.getWorkPlaces().length() > 0) {
                String[] workPlaces = item.getWorkPlaces().substring(1).split("、");
                if (workPlaces.length <= 2) {
                    jobDetail += item.getWorkPlaces().substring(1);
                } else {
                    jobDetail += workPlaces[0] + "、" + workPlaces[1];
                }
            } else {
                jobDetail += "全国";
            }
            // Degree and major parts are joined with " | " only when present. Example: no places,
            // degree "D" and major "、X、Y、Z" give "全国 | D以上 | X、Y".
            if (item.getDegree().length() > 0) {
                jobDetail += " | " + item.getDegree() + "以上";
            }
            if (item.getJobMajor().length() > 0) {
                String[] professions = item.getJobMajor().substring(1).split("、");

                jobDetail += " | ";
                if (professions.length <= 2) {
                    jobDetail += item.getJobMajor().substring(1);
                } else {
                    jobDetail += professions[0] + "、" + professions[1];
                }
            }
            viewHolder.jobDetailText.setText(jobDetail);

            SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM月dd日");
            viewHolder.dateText.setText(dateFormat2.format(item.getStartDate()) + "-" + dateFormat2.format(item.getEndDate()));
            if (item.getStatus() == 3) {
                viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.fontColorGray3));
            } else {
                viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
            }

            // Only the inner job area opens JobMainActivity, with the item's job id.
            viewHolder.jobLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, JobMainActivity.class);
                    intent.putExtra("JobId", item.getJobId());
                    context.startActivity(intent);
                }
            });

            return view;
        }

        private class PracticeViewHolder {
            public LinearLayout jobLayout, brochureLayout;
            public TextView brochureNameText, jobNameText, jobDetailText, dateText;
            public RelativeLayout jobItemLayout;
        }
    }

    /**
     * Runs however the popup closes (tab, hide area or a filter choice), so every tab arrow points
     * down again.
     */
    private class MyOnDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            resetArrows();
        }
    }

    /**
     * Loads one page for the current searchParams and appends it to jobs.
     */
    private class JobLoadTask extends AsyncTask<Void, Void, ArrayList<Job>> {

        /**
         * Written by onPostExecute on the main thread and read by the timer thread.
         */
        boolean loaded = false;
        Timer timer;

        /**
         * Runs on a Timer thread 10000 ms (10 s) after doInBackground starts. It acts only if
         * onPostExecute has not yet set loaded. The cancel() inside is the TimerTask's own, so the
         * request keeps running and onPostExecute still applies a late result. The Toast is posted
         * to the main thread because a Toast needs a Looper on the thread that creates it.
         */
        private void startTimeout() {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (loaded == false) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        cancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }
            }, 10000L);
        }

        @Override
        protected void onPreExecute() {
            // One dialog is created lazily and shared by all three tasks; making it not cancelable
            // keeps it up until the load ends or the timeout dismisses it.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(context);
            }
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Job> doInBackground(Void... voids) {
            // The timeout starts inside the background work, just before the blocking network
            // call.
            startTimeout();
            // searchParams is read at run time, so the page index and filters must be set before
            // execute.
            return ApiClient.getApplyJobs(searchParams);
        }

        @Override
        protected void onPostExecute(ArrayList<Job> result) {
            // Marking loaded and cancelling the timer keep the timeout from closing the dialog or
            // showing its message after a result arrives.
            loaded = true;
            if (timer != null) {
                timer.cancel();
            }
            // Footer and flag are reset first; checkLoadComplete below may hide the footer again.
            loadMoreLayout.setVisibility(VISIBLE);
            canLoadMore = true;
            loadingDialog.dismiss();
            // Drops a no-data header left by an earlier empty result, so only one such header is
            // shown at a time.
            if (jobListView.getHeaderViewsCount() > 0) {
                jobListView.removeHeaderView(jobListView.getChildAt(0));
            }
            if (result != null) {
                // An empty result adds the no-data header and sets totalCount to 0, so
                // checkLoadComplete hides the footer and sets noMoreData.
                if (result.size() == 0) {
                    NoDataLayout layout = new NoDataLayout(context);
                    layout.showMessage(true, "当前搜索条件下没有找到您想要的信息");
                    jobListView.addHeaderView(layout);
                    totalCount = 0;
                } else {
                    // setResultView calls checkLoadComplete itself; the later call gives the same
                    // result.
                    setResultView(result);
                }
                checkLoadComplete();
            } else {
                // A failed later page is asked for again by the next scroll. A first page that
                // fails as the list opens leaves totalCount 0, so paging stops until a filter
                // change or setJobType (a tab switch back) loads page 1 again.
                if (searchParams.getPageIndex() > 1) searchParams.setPageIndex(searchParams.getPageIndex() - 1);
                Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
                checkLoadComplete();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Loads the first page filtered by one major; loadByType uses it for type 2.
     */
    private class JobsLoadByMajorTask extends AsyncTask<Void, Void, ArrayList<Job>> {

        boolean loaded = false;
        Timer timer;
        private String majorId;

        public JobsLoadByMajorTask(String majorId) {
            this.majorId = majorId;
        }

        private void startTimeout() {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (loaded == false) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        cancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }
            }, 10000L);
        }

        @Override
        protected void onPreExecute() {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(context);
            }
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Job> doInBackground(Void... voids) {
            startTimeout();
            if (true) {
                SharedPreferences loginInfo = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                // The major is written into the shared searchParams, so page loads started later
                // by scrolling keep the same major.
                searchParams.setMajorId(majorId);
            }
            return ApiClient.getApplyJobs(searchParams);
        }

        @Override
        protected void onPostExecute(ArrayList<Job> result) {
            loaded = true;
            if (timer != null) {
                timer.cancel();
            }
            loadMoreLayout.setVisibility(VISIBLE);
            canLoadMore = true;
            loadingDialog.dismiss();
            // No no-data header here; an empty list leaves totalCount as it was and only refreshes
            // the adapter.
            if (result != null) {
                setResultView(result);
            } else {
                Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
                // A first page that fails leaves totalCount 0, so paging stops.
                checkLoadComplete();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Points all four tab arrows down; showPopup then turns one up.
     */
    private void resetArrows() {
        ((ImageView) findViewById(R.id.iv_mainapply_regionselect)).setImageResource(R.drawable.ico_pointer_down_gray);
        ((ImageView) findViewById(R.id.iv_mainapply_industryselect)).setImageResource(R.drawable.ico_pointer_down_gray);
        ((ImageView) findViewById(R.id.iv_mainapply_majorselect)).setImageResource(R.drawable.ico_pointer_down_gray);
        ((ImageView) findViewById(R.id.iv_mainapply_moreselect)).setImageResource(R.drawable.ico_pointer_down_gray);
    }

    private void showPopup(int type) {
        // Recorded so the click handler can tell whether a tap repeats the tab whose popup is
        // open.
        selectedPopupType = type;
        switch (type) {
            case 1:
                ((ImageView) findViewById(R.id.iv_mainapply_regionselect)).setImageResource(R.drawable.ico_pointer_up_gray);
                break;
            case 2:
                ((ImageView) findViewById(R.id.iv_mainapply_industryselect)).setImageResource(R.drawable.ico_pointer_up_gray);
                break;
            case 3:
                ((ImageView) findViewById(R.id.iv_mainapply_majorselect)).setImageResource(R.drawable.ico_pointer_up_gray);
                break;
            case 4:
                ((ImageView) findViewById(R.id.iv_mainapply_moreselect)).setImageResource(R.drawable.ico_pointer_up_gray);
                break;
        }

        // The popup view and its content are rebuilt on each call, so they always reflect the
        // current filters.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(R.layout.layout_popup_window, null);
        // Tapping the hide area closes the popup, which also resets the arrows through the dismiss
        // listener.
        rootLayout.findViewById(R.id.ll_popupwindow_hide).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        ImageView topImage = (ImageView) rootLayout.findViewById(R.id.iv_popupwindow_top);

        // place the arrow under the middle of the selected one of the four tabs
        float size = AppUtils.getScreenWidth(context) / 8;
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margin is an odd multiple of an eighth of the width. Example: width 1080 gives size 135;
        // type 3 gives 135 × 5 = 675, the middle of the third quarter (540 to 810).
        topParams.setMargins((int) (size * (type * 2 - 1)), 0, 0, 0);
        topImage.setLayoutParams(topParams);

        LinearLayout mainLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_popupwindow_main);

        FrameLayout contentLayout;
        if (type == 1) {
            contentLayout = new RegionPopupSelectLayout(context);
            ((RegionPopupSelectLayout) contentLayout).loadRegions(searchParams.getRegionId(), true);
            ((RegionPopupSelectLayout) contentLayout).setItemsSelect(MainApplyLayout.this);
            // Each branch hands the new popup the current value so it can mark it, and registers
            // this layout for the choice callback.
            mainLayout.addView(contentLayout);

        } else if (type == 2) {
            contentLayout = new IndustryPopupSelectLayout(context);
            ((IndustryPopupSelectLayout) contentLayout).loadIndustries(searchParams.getIndustryId());
            ((IndustryPopupSelectLayout) contentLayout).setItemsSelect(MainApplyLayout.this);
            mainLayout.addView(contentLayout);

        } else if (type == 3) {
            contentLayout = new MajorSelectPopupLayout(context);
            ((MajorSelectPopupLayout) contentLayout).loadHistory();
            ((MajorSelectPopupLayout) contentLayout).setItemsSelect(MainApplyLayout.this);
            mainLayout.addView(contentLayout);
        } else if (type == 4) {
            contentLayout = new MorePopupSelectLayout(context);
            ((MorePopupSelectLayout) contentLayout).setFilter(moreFilter, governmentOnly);
            ((MorePopupSelectLayout) contentLayout).setItemsSelect(MainApplyLayout.this);
            mainLayout.addView(contentLayout);
        }

        // The new window fills the screen and replaces the field's old one; ADJUST_RESIZE shrinks
        // it when a soft keyboard appears.
        popupWindow = new PopupWindow(rootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new MyOnDismissListener());

        // The popup hangs below the first child of the region tab whatever tab opened it.
        View parentView = regionSelectLayout.getChildAt(0);
        // From API 24 the height is set explicitly to the space below the anchor. Example:
        // heightPixels 1920 and anchor bottom 400 give a height of 1520.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            parentView.getGlobalVisibleRect(visibleFrame);
            int height = parentView.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
        }

        popupWindow.showAsDropDown(parentView, 0, 0);

    }

    @Override
    public void onItemSelected(IndustryItem item) {
        searchParams.setIndustryId(item.getId());
        // The entry named 不限 clears the filter in effect, and the tab shows its default label
        // instead of that name.
        if (item.getName().equals("不限")) {
            industryText.setText("所属行业");
        } else {
            industryText.setText(item.getName());
        }
        popupWindow.dismiss();
        jobs.clear();
        practiceJobs.clear();
        // Page 1 must be set before loadJobs because the task reads the index; the flags and
        // footer are reset so paging can start again, and setSelection(0) moves the list back to
        // the top.
        searchParams.setPageIndex(1);
        canLoadMore = true;
        noMoreData = false;
        loadMoreLayout.setVisibility(VISIBLE);

        loadJobs();
        jobListView.setSelection(0);

    }

    @Override
    public void onItemSelected(MajorItem item) {
        // Same reset-and-reload flow as the industry choice; setMajorFromIntent also arrives here.
        searchParams.setMajorId(item.getId());
        if (item.getName().equals("不限")) {
            majorText.setText("专业要求");
        } else {
            majorText.setText(item.getName());
        }
        popupWindow.dismiss();
        jobs.clear();
        practiceJobs.clear();
        searchParams.setPageIndex(1);
        canLoadMore = true;
        noMoreData = false;
        loadMoreLayout.setVisibility(VISIBLE);

        loadJobs();
        jobListView.setSelection(0);

    }

    @Override
    public void onItemSelect(FilterParams filter) {
        // All five filter fields are copied into searchParams, and the whole object is kept for
        // reopening the popup.
        moreFilter = filter;
        searchParams.setFilterT(filter.getFilterT());
        searchParams.setFilterC(filter.getFilterC());
        searchParams.setFilterD(filter.getFilterD());
        searchParams.setFilterE(filter.getFilterE());
        searchParams.setFilterExtra(filter.getFilterExtra());
        popupWindow.dismiss();
        jobs.clear();
        practiceJobs.clear();
        searchParams.setPageIndex(1);
        canLoadMore = true;
        noMoreData = false;
        loadMoreLayout.setVisibility(VISIBLE);

        loadJobs();
        jobListView.setSelection(0);

    }

    @Override
    public void onItemSelect(RegionItem item) {
        // Same reset-and-reload flow as the other tabs, for the region.
        searchParams.setRegionId(item.getId());
        if (item.getName().equals("不限")) {
            regionText.setText("工作地点");
        } else {
            regionText.setText(item.getName());
        }
        popupWindow.dismiss();

        jobs.clear();
        practiceJobs.clear();
        searchParams.setPageIndex(1);
        canLoadMore = true;
        noMoreData = false;
        loadMoreLayout.setVisibility(VISIBLE);

        loadJobs();
        jobListView.setSelection(0);
    }

    private void loadJobs() {
        // Each call starts a new task; only the scroll path is held back by canLoadMore.
        new JobLoadTask().execute();
    }

    /**
     * Returns true when it closed a popup, so a caller can treat the triggering event as handled.
     */
    public Boolean hidePopupIfShowing() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }

    public void setJobType(int jobType) {
        // A new EmployeeTypes drops all earlier filters, and the lists and noMoreData are reset
        // along with it.
        searchParams = new EmployeeTypes();
        jobs.clear();
        practiceJobs.clear();
        noMoreData = false;
        searchParams.setEmployeeType(jobType);
        // Only type 1 keeps the return button hidden.
        if (jobType != 1) {
            titleLayout.showReturnButton();
        }
        pageType = jobType;
        switch (jobType) {
            case 1:
                titleLayout.setTitle("招聘简章");
                break;
            case 2:
                titleLayout.setTitle("实习");
                break;
            case 3:
                governmentOnly = true;
                titleLayout.setTitle("政府招考");
                break;
        }

        // A new adapter is attached and a load starts with the fresh searchParams.
        jobAdapter = new JobListAdapter();
        jobListView.setAdapter(jobAdapter);
        loadJobs();
    }

    public void setTodayJobs(int type, String keyword) {
        // Returns at once when jobs already holds results, so a second call leaves the list as it
        // is.
        if (jobs.size() > 0) {
            return;
        }

        if (keyword == null) {
            // A null keyword becomes empty so the length checks below can run.
            keyword = "";
        }
        jobs.clear();
        practiceJobs.clear();
        // Employee type 0 with filterC holding the today type selects the today listing.
        searchParams.setEmployeeType(0);
        searchParams.setFilterC(type);

        // The user id is sent only when the stored login flag is set; otherwise 0 is sent.
        SharedPreferences loginInfo = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        Boolean logined = loginInfo.getBoolean("BeLogined", false);
        int userId = loginInfo.getInt("UserID", 0);
        if (logined) {
            searchParams.setUserId(userId);
        } else {
            searchParams.setUserId(0);
        }

        titleLayout.showReturnButton();
        if (keyword.length() > 0) {
            searchParams.setKeyword(keyword);
        }

        // Types 1 and 2 each get their own title, search mode, share address and share id (210 and
        // 211); any other type keeps the buttons set in initViews.
        if (type == 1) {
            titleLayout.setTitle("今日发布" + (keyword.length() > 0 ? "-" + keyword : ""));
            titleLayout.showOptions2Button(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, KeyWordSearchActivity.class);
                    intent.putExtra("SearchType", SearchType.TODAY_PUBLISHED);
                    intent.putExtra("EmployeeType", searchParams.getEmployeeType());
                    context.startActivity(intent);
                }
            }, R.drawable.ico_title_search);

            titleLayout.showOptionsButton(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareHelper helper = new ShareHelper();
                    String moreParams = "r" + searchParams.getRegionId() + "_i" + searchParams.getIndustryId() + "_m" + searchParams.getMajorId() + "_t" + searchParams.getFilterT() + "_c" + searchParams.getFilterC() + "_e" + searchParams.getFilterE() + "_q" + searchParams.getKeyword() + "_d" + searchParams.getFilterD();
                    helper.share(context, "http://m.jobportal.example/wangshentoday/" + moreParams, 210, moreParams);
                }
            }, R.drawable.ico_title_share);
        } else if (type == 2) {
            titleLayout.setTitle("今日截止" + (keyword.length() > 0 ? "-" + keyword : ""));
            titleLayout.showOptions2Button(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, KeyWordSearchActivity.class);
                    intent.putExtra("SearchType", SearchType.TODAY_DEADLINE);
                    intent.putExtra("EmployeeType", searchParams.getEmployeeType());
                    context.startActivity(intent);
                }
            }, R.drawable.ico_title_search);

            titleLayout.showOptionsButton(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareHelper helper = new ShareHelper();
                    String moreParams = "r" + searchParams.getRegionId() + "_i" + searchParams.getIndustryId() + "_m" + searchParams.getMajorId() + "_t" + searchParams.getFilterT() + "_c" + searchParams.getFilterC() + "_e" + searchParams.getFilterE() + "_q" + searchParams.getKeyword() + "_d" + searchParams.getFilterD();
                    helper.share(context, "http://m.jobportal.example/wangshentodayend/" + moreParams, 211, moreParams);
                }
            }, R.drawable.ico_title_share);
        }

        // A new adapter is attached before the load so the results land in it.
        jobAdapter = new JobListAdapter();
        jobListView.setAdapter(jobAdapter);
        loadJobs();
    }

    /**
     * Appends every returned item and takes totalCount from each, so the last item's value wins.
     * Example: 30 items each reporting 75 set totalCount to 75; an empty list leaves it unchanged.
     */
    private void setResultView(ArrayList<Job> jobs) {
        for (int i = 0; i < jobs.size(); i++) {
            this.jobs.add(jobs.get(i));
            totalCount = jobs.get(i).getTotalCount();
        }
        checkLoadComplete();
        jobAdapter.notifyDataSetChanged();

    }

    // 30 items are loaded per page
    private void checkLoadComplete() {
        // Example with totalCount 75: page 1 gives 30 and page 2 gives 60, both below, so paging
        // goes on; page 3 gives 90 and ends it. A totalCount of 0 ends paging at once.
        if (searchParams.getPageIndex() * 30 >= totalCount) {
            loadMoreLayout.setVisibility(GONE);
            noMoreData = true;
        }
    }

    /**
     * Builds a major from the intent extras and routes it through onItemSelected, so the label and
     * reload match a choice made in the popup.
     */
    public void setMajorFromIntent(Intent intent) {
        MajorItem item = new MajorItem(intent.getStringExtra("MajorID"), intent.getStringExtra("MajorName"));
        onItemSelected(item);
    }

    private void loadJobsByMajor(String majorId) {
        // Starts a first-page load filtered by the given major id.
        new JobsLoadByMajorTask(majorId).execute();
    }

    /**
     * The keyword must not be null, because its length is read below; the new searchParams drops
     * earlier filters.
     */
    public void setKeywordJobs(String keyword, int jobType) {
        searchParams = new EmployeeTypes();
        searchParams.setKeyword(keyword);
        searchParams.setEmployeeType(jobType);
        titleLayout.showReturnButton();
        // The search button here closes the hosting activity, so context must be an Activity or
        // the cast throws.
        titleLayout.showOptions2Button(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        }, R.drawable.ico_title_search);
        // The shared click listener picks the share address from the employee type set above.
        titleLayout.showOptionsButton(clickListener, R.drawable.ico_title_share);
        pageType = jobType;
        switch (jobType) {
            case 1:
                if (keyword.length() > 0) {
                    titleLayout.setTitle("招聘简章" + "-" + keyword);
                } else {
                    titleLayout.setTitle("招聘简章");
                }
                break;
            case 2:
                if (keyword.length() > 0) {
                    titleLayout.setTitle("实习" + "-" + keyword);
                } else {
                    titleLayout.setTitle("实习");
                }
                break;
            case 3:
                if (keyword.length() > 0) {
                    titleLayout.setTitle("政府招考" + "-" + keyword);
                } else {
                    titleLayout.setTitle("政府招考");
                }
                break;
        }
        // Reuses the existing adapter, and jobs is not cleared here.
        jobListView.setAdapter(jobAdapter);
        loadJobs();
    }

    public void setGreenTitle() {
        titleLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.greenDark));
    }

    /**
     * Clears both lists and switches to a reduced screen without the filter bar or option buttons;
     * a type other than 1 or 2 loads nothing.
     */
    public void loadByType(String id, int type) {
        jobs.clear();
        practiceJobs.clear();

        titleLayout.showReturnButton();
        topLayout.setVisibility(GONE);
        titleLayout.hideOptionsButtons();
        switch (type) {
            case 1:
                titleLayout.setTitle("猜你喜欢");
                // Type 1 lists guess-like jobs through the practice adapter, and type 2 lists jobs
                // for the given major through the job adapter.
                jobListView.setAdapter(practiceAdapter);
                loadPracticeJobs();
                break;
            case 2:
                titleLayout.setTitle("按专业找工作");
                jobListView.setAdapter(jobAdapter);
                loadJobsByMajor(id);
                break;
        }
    }

    private void loadPracticeJobs() {
        new JobLoadPracticeTask().execute();
    }

    /**
     * Loads the guess-like list into practiceJobs; it follows the same dialog, timeout and header
     * steps as JobLoadTask.
     */
    private class JobLoadPracticeTask extends AsyncTask<Void, Void, ArrayList<ApplyLogItem>> {

        boolean loaded = false;
        Timer timer;

        private void startTimeout() {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (loaded == false) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        cancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }
            }, 10000L);
        }

        @Override
        protected void onPreExecute() {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(context);
            }
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ApplyLogItem> doInBackground(Void... voids) {
            startTimeout();
            SharedPreferences loginInfo = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            Boolean canApply = loginInfo.getBoolean("BeLogined", false);

            // The user id and code come from the settings preferences and default to 0 and an
            // empty string when absent.
            return ApiClient.getGuessLikeJobs("0", loginInfo.getInt("UserID", 0), loginInfo.getString("Code", ""));
        }

        @Override
        protected void onPostExecute(ArrayList<ApplyLogItem> result) {
            loaded = true;
            if (timer != null) {
                timer.cancel();
            }
            canLoadMore = true;
            loadMoreLayout.setVisibility(VISIBLE);
            loadingDialog.dismiss();
            // Drops a no-data header left by an earlier empty result before deciding whether to
            // add one again.
            if (jobListView.getHeaderViewsCount() > 0) {
                jobListView.removeHeaderView(jobListView.getChildAt(0));
            }
            if (result != null) {
                if (result.size() == 0) {
                    NoDataLayout layout = new NoDataLayout(context);
                    layout.showMessage(true, "当前搜索条件下没有找到您想要的信息");
                    jobListView.addHeaderView(layout);
                    totalCount = 0;
                } else {
                    setResultViewPratice(result);
                }
                checkLoadComplete();
            } else {
                Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
                // The guess-like list has no further pages: a failed load leaves totalCount 0,
                // so paging stops and a scroll asks for no job page.
                checkLoadComplete();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Same append rule as setResultView, but for practiceJobs and the practice adapter; the last
     * item's total count wins.
     */
    private void setResultViewPratice(ArrayList<ApplyLogItem> joblogList) {
        for (int i = 0; i < joblogList.size(); i++) {
            practiceJobs.add(joblogList.get(i));
            totalCount = joblogList.get(i).getTotalCount();
        }
        checkLoadComplete();
        practiceAdapter.notifyDataSetChanged();
    }
}
