/*
 * Shows a popup panel for picking a major from three sources. The first is search history read
 * from the "settings" preferences. The second is up to three server recommendations, fetched only
 * for logged-in users. The third is a fixed "不限" entry with id "0". A search row opens the keyword
 * search activity for a result instead of choosing directly. Every choice goes to the single
 * OnItemSelectListener given to setItemsSelect. The click handlers call it directly, so it must be
 * set before the user can tap. Callers run loadHistory after construction to fill the lists; the
 * constructor only inflates and binds the views.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.MajorItem;
import com.zendaza.wutongguo.activity.MajorKeyWordSearchActivity;
import com.zendaza.wutongguo.base.ApiClient;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MajorSelectPopupLayout extends FrameLayout{
    /**
     * Holds the six history slots in display order, so slot i shows history entry i. Both this
     * list and recommendViews are filled once in bindViews.
     */
    private ArrayList<TextView> historyViews = new ArrayList<>();
    private ArrayList<TextView> recommendViews = new ArrayList<>();

    private LinearLayout historyLayout;
    private LinearLayout recommendLayout;
    private LinearLayout searchLayout;
    private TextView clearHistoryLabel;
    private ImageButton clearHistoryButton;
    private TextView historyItem1,historyItem2,historyItem3,historyItem4,historyItem5,historyItem6;
    private TextView recommendItem1,recommendItem2,recommendItem3;

    private Context context;
    private OnItemSelectListener itemSelectListener;
    /**
     * Keeps the split result of the last loadHistory call. Its length also decides which history
     * slots are hidden.
     */
    private String [] historyItems;


    public MajorSelectPopupLayout(Context c)
    {
        super(c);
        context = c;
        inflateLayout();
        bindViews();
    }
    private void inflateLayout()
    {
        // Inflates with a null parent and then adds the root here, so the root's own layout params
        // from the XML are not applied.
        LinearLayout rootview = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.layout_major_popup_select, null);
        this.addView(rootview);
    }
    private void bindViews()
    {
        historyLayout=(LinearLayout)this.findViewById(R.id.ll_majorpopupselect_history);
        recommendLayout=(LinearLayout)this.findViewById(R.id.ll_majorpopupselect_recommend);
        searchLayout=(LinearLayout)this.findViewById(R.id.ll_majorpopupselect_search);
        historyItem1=(TextView)this.findViewById(R.id.tv_majorpopupselect_history1);
        historyItem2=(TextView)this.findViewById(R.id.tv_majorpopupselect_history2);
        historyItem3=(TextView)this.findViewById(R.id.tv_majorpopupselect_history3);
        historyItem4=(TextView)this.findViewById(R.id.tv_majorpopupselect_history4);
        historyItem5=(TextView)this.findViewById(R.id.tv_majorpopupselect_history5);
        historyItem6=(TextView)this.findViewById(R.id.tv_majorpopupselect_history6);
        recommendItem1=(TextView)this.findViewById(R.id.tv_majorpopupselect_recommend1);
        recommendItem2=(TextView)this.findViewById(R.id.tv_majorpopupselect_recommend2);
        recommendItem3=(TextView)this.findViewById(R.id.tv_majorpopupselect_recommend3);
        clearHistoryLabel=(TextView)this.findViewById(R.id.tv_majorpopupselect_clear);
        clearHistoryButton=(ImageButton)this.findViewById(R.id.ib_majorpopupselect_clear);
        historyViews.add(historyItem1);
        historyViews.add(historyItem2);
        historyViews.add(historyItem3);
        historyViews.add(historyItem4);
        historyViews.add(historyItem5);
        historyViews.add(historyItem6);
        recommendViews.add(recommendItem1);
        recommendViews.add(recommendItem2);
        recommendViews.add(recommendItem3);
        // Picking the "不限" label sends a fixed item with id "0" rather than anything from history.
        clearHistoryLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MajorItem item=new MajorItem("0","不限");
                itemSelectListener.onItemSelected(item);

            }
        });
        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result comes back to the host Activity's onActivityResult under request code
                // 4001, not to this view. The context must be an Activity for this cast to work.
                Intent toKeyword=new Intent(context, MajorKeyWordSearchActivity.class);
                ((Activity)context).startActivityForResult(toKeyword, 4001);
            }
        });
        clearHistoryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sp = context.getSharedPreferences("settings", context.MODE_PRIVATE);
                SharedPreferences.Editor spEditor = sp.edit();
                // Writes an empty string rather than removing the key. loadHistory treats an empty
                // value as no history and then leaves the history layout's visibility unchanged.
                spEditor.putString("MajorSearchHistory", "");
                spEditor.commit();
                historyLayout.setVisibility(View.GONE);
            }
        });


    }

    public interface  OnItemSelectListener{
        public void onItemSelected(MajorItem item);
    }
    /**
     * Stored history is one string: entries are separated by "$$##" and each entry is
     * "id@@$$name". For example, "12@@$$Math$$##7@@$$Law" splits into two entries. Slots 0 and 1
     * show Math and Law, and slots 2 to 5 are hidden.
     */
    public void loadHistory()
    {
        //加载历史记录
        SharedPreferences sp=context.getSharedPreferences("settings",context.MODE_PRIVATE);
        String history=sp.getString("MajorSearchHistory","");
        historyItems=history.split("\\$\\$##");
        Log.e("123123",history);
        if(history.length()>0)
        {
            historyLayout.setVisibility(View.VISIBLE);
            Log.e("123123",""+historyItems.length);
            // Stops at index 5 because there are six slots. Entries beyond the sixth are ignored.
            for(int i=0;i<historyItems.length&&i<=5;i++)
            {
                String arrMajor[]=historyItems[i].split("@@\\$\\$");
                Log.e("arrMajor.length",""+arrMajor.length);
                // An entry that does not split into exactly two parts is skipped, and its slot
                // keeps whatever text and listener it had before.
                if(arrMajor.length==2)
                {
                    final MajorItem item=new MajorItem(arrMajor[0],arrMajor[1]);
                    historyViews.get(i).setVisibility(View.VISIBLE);
                    historyViews.get(i).setText(item.getName());
                    historyViews.get(i).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemSelectListener.onItemSelected(item);
                        }
                    });
                }
            }
            // Hides the slots after the last entry. When there are six or more entries the start
            // index reaches the list size, so nothing is hidden.
            for(int i=historyItems.length;i<historyViews.size();i++)
            {
                historyViews.get(i).setVisibility(View.GONE);
            }
        }
        // Recommendations are requested only when the stored BeLogined flag is true. Otherwise the
        // recommend layout keeps its inflated visibility.
        if(Boolean.valueOf(sp.getBoolean("BeLogined",false)))
        {
            loadRecommendations();
        }

    }
    private void loadRecommendations()
    {

        new AsyncTask<Void,Void,ArrayList<MajorItem>>()
        {
            // Written in onPostExecute and read by the timer thread. It tells the timeout whether
            // the result already arrived.
            boolean finished=false;
            private void startTimeout(){
                // This one-shot timer fires after 10 seconds and cancels itself either way. If no
                // result has arrived by then, it cancels the task with interruption. A cancelled
                // AsyncTask skips onPostExecute, so no list update and no error toast follow.
                final Timer timer=new Timer();
                final AsyncTask<Void,Void,ArrayList<MajorItem>> task=this;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(!finished){
                            task.cancel(true);
                        }
                        timer.cancel();
                    }
                },10000);
            }
            @Override
            protected ArrayList<MajorItem> doInBackground(Void... params) {
                startTimeout();
                SharedPreferences sp=context.getSharedPreferences("settings",context.MODE_PRIVATE);
                // Sends the stored user id and code, falling back to 0 and an empty string when
                // they are absent.
                int userid=sp.getInt("UserID",0);
                String code=sp.getString("Code","");

               return ApiClient.getRecommendedMajors(userid,code);
            }


            @Override
            protected void onPostExecute(ArrayList<MajorItem> majors) {

                finished=true;

                // A null list means the request failed and produces the toast. An empty list
                // changes nothing on screen.
                if(majors!=null){
                    if(majors.size()>0) {
                        recommendLayout.setVisibility(View.VISIBLE);
                        // Shows at most three recommendations, one per slot in recommendViews.
                        for (int i = 0; i < majors.size() &&i<=2; i++) {
                            final MajorItem major = majors.get(i);
                            recommendViews.get(i).setVisibility(View.VISIBLE);
                            recommendViews.get(i).setText(major.getName());
                            recommendViews.get(i).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    itemSelectListener.onItemSelected(major);
                                }
                            });
                        }
                        // Hides the unused slots. For example, with one major, slots 1 and 2 are
                        // hidden. With three or more majors the loop does not run.
                        for (int i = majors.size(); i < recommendViews.size(); i++) {
                            recommendViews.get(i).setVisibility(View.GONE);
                        }
                    }
                }else
                {
                    Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
                }




                super.onPostExecute(majors);
            }

            @Override
            protected void onPreExecute() {


                super.onPreExecute();
            }
        }.execute();

    }

    public void setItemsSelect(OnItemSelectListener l )
    {
        this.itemSelectListener=l;
    }
}
