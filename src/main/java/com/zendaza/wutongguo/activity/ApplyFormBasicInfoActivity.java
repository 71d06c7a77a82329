/*
 * Collects an applicant's basic profile and saves it through ApiClient.saveBasicInfo. School,
 * household region and major come back from other screens through onActivityResult, keyed by
 * request codes 1 to 3. Dates and education level are picked in dialogs whose listeners write both
 * the visible text and the raw field sent to the server. The confirm button runs
 * validateAndSubmit, which stops at the first missing or invalid field. Only when every field
 * passes does submitApplication run the save off the main thread, behind a loading dialog with a
 * ten-second timeout.
 */
package com.zendaza.wutongguo.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.LoadingDialog;
import com.zendaza.wutongguo.widget.WheelView;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class ApplyFormBasicInfoActivity extends BaseActivity{
	private TitleNormalLayout titleLayout;
	private RelativeLayout schoolLayout,accountPlaceLayout,birthdayLayout,majorLayout,eduLayout,gradateLayout;
	private TextView schoolText,accountPlaceText,birthdayText,majorText,eduText,gradateText;
	private EditText nameEdit,mobileEdit;
	private RadioButton boyRadio;
	private Button confirmButton;
	
	/**
	 * Raw values sent to the server. Each stays null until its picker or result handler sets it,
	 * and validateAndSubmit treats null as not yet chosen.
	 */
	private String name,gender="0",birthday,mobile,schoolId,majorId,eduLevel,regionId,graduateDate;
	/**
	 * A 1-based index into the education list. The default 2 maps to eduStrings[1], "本科", and the
	 * wheel opens at position eduSelection-1.
	 */
	private int eduSelection=2;
	
	private LoadingDialog loadingDialog;
	/**
	 * Reassigned each time a date dialog opens, so it refers only to the most recently opened
	 * birthday or graduation picker.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener;
	
	private void initViews()
	{
		schoolLayout=(RelativeLayout)findViewById(R.id.rl_basicinfo_school);
		schoolLayout.setOnClickListener(clickListener);
		accountPlaceLayout=(RelativeLayout)findViewById(R.id.rl_basicinfo_accountplace);
		accountPlaceLayout.setOnClickListener(clickListener);
		birthdayLayout=(RelativeLayout)findViewById(R.id.rl_basicinfo_birthday);
		birthdayLayout.setOnClickListener(clickListener);
		majorLayout=(RelativeLayout)findViewById(R.id.rl_basicinfo_major);
		majorLayout.setOnClickListener(clickListener);
		eduLayout=(RelativeLayout)findViewById(R.id.rl_basicinfo_edu);
		eduLayout.setOnClickListener(clickListener);
		gradateLayout=(RelativeLayout)findViewById(R.id.rl_basicinfo_gradate);
		gradateLayout.setOnClickListener(clickListener);
		titleLayout=(TitleNormalLayout)findViewById(R.id.titlenormal_applyformbasicinfo);
		titleLayout.setTitle("基本信息");
		schoolText=(TextView)findViewById(R.id.tv_basicinfo_school);
		accountPlaceText=(TextView)findViewById(R.id.tv_basicinfo_accountplace);
		birthdayText=(TextView)findViewById(R.id.tv_basicinfo_birthday);
		majorText=(TextView)findViewById(R.id.tv_basicinfo_major);
		eduText=(TextView)findViewById(R.id.tv_basicinfo_edu);
		gradateText=(TextView)findViewById(R.id.tv_basicinfo_gradate);
		nameEdit=(EditText)findViewById(R.id.et_basicinfo_name);
		mobileEdit=(EditText)findViewById(R.id.et_basicinfo_mobile);
		boyRadio=(RadioButton)findViewById(R.id.rb_basicinfo_boy);
		confirmButton=(Button)findViewById(R.id.btn_applyformbasicinfo_confirm);
		confirmButton.setOnClickListener(clickListener);
	}
	
	/**
	 * One listener routes every clickable row and the confirm button by view id. A picker row
	 * either opens a dialog here or starts another activity, whose request code onActivityResult
	 * matches.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DatePickerDialog dialog;
			switch (v.getId()) {
			case R.id.btn_applyformbasicinfo_confirm:
				validateAndSubmit();
				break;
			case R.id.rl_basicinfo_accountplace:
				Intent accountPalceIntent=new Intent(ApplyFormBasicInfoActivity.this,RegionSelectActivity.class);
				accountPalceIntent.putExtra("IsSingle", "true");
				startActivityForResult(accountPalceIntent, 2);
				break;
			case R.id.rl_basicinfo_birthday:
				String birthdayString=birthdayText.getText().toString();
				int birthdayYear;
				int birthdayMonth;
				int birthdayDay;
				
				// When a date was already picked, the picker reopens at it. The display text
				// "yyyy年MM月dd日" loses its 年, 月 and 日 to become "yyyyMMdd", and characters 0-4, 4-6
				// and 6-8 are parsed as year, month and day. With no prior pick, the picker starts
				// at January 1 of the year twenty years before now.
				if(birthdayString.indexOf("年")>-1)
				{
					birthdayString=birthdayString.replace("年", "").replace("月", "").replace("日", "");
					birthdayYear=Integer.parseInt(birthdayString.substring(0,4));
					birthdayMonth=Integer.parseInt(birthdayString.substring(4,6));
					birthdayDay=Integer.parseInt(birthdayString.substring(6,8));
				}
				else
				{
					Time time=new Time();
					time.setToNow();
					birthdayYear=time.year-20;
					birthdayMonth=1;
					birthdayDay=1;
				}
				dateSetListener=new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// DatePicker months are 0-based, so monthOfYear+1 is shown and stored. The
						// display form is what the branch above parses back, while birthday gets
						// the same digits without separators, as "yyyyMMdd".
						String dateString=year+"年"+String.format("%02d", monthOfYear+1)+"月"+String.format("%02d", dayOfMonth)+"日";
						birthdayText.setText(dateString);
						birthday=year+String.format("%02d", monthOfYear+1)+String.format("%02d", dayOfMonth);						
					}
				};
				
				// birthdayMonth is 1-based at this point, so it is shifted back to the picker's
				// 0-based month.
				dialog=new DatePickerDialog(ApplyFormBasicInfoActivity.this, dateSetListener, birthdayYear, birthdayMonth-1, birthdayDay);
				dialog.setCancelable(true);
				dialog.show();
				break;
			case R.id.rl_basicinfo_major:
				Intent majorIntent=new Intent(ApplyFormBasicInfoActivity.this,MajorKeyWordSearchActivity.class);
				majorIntent.putExtra("FillData", 1);
				startActivityForResult(majorIntent, 3);
				break;
			case R.id.rl_basicinfo_edu:
				String[] eduStrings={"大专","本科","双学士","硕士研究生","博士研究生"};
				View wheelVLayout= LayoutInflater.from(ApplyFormBasicInfoActivity.this).inflate(R.layout.layout_wheel_view, null);
		    	WheelView wheelView=(WheelView)wheelVLayout.findViewById(R.id.wheel_view_wv);
				wheelView.setOffset(1);
				wheelView.setItems(Arrays.asList(eduStrings));
				wheelView.setSeletion(eduSelection-1);
				wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
					@Override
					public void onSelected(int selectedIndex, String item) {
						// Only the wheel position is recorded here. eduLevel and the label change
						// only when the confirm button is pressed, so cancelling keeps the
						// previous choice shown and sent. eduSelection itself keeps the scrolled
						// value for the next opening.
						eduSelection=selectedIndex;	
					}
				});
				
				new AlertDialog.Builder(ApplyFormBasicInfoActivity.this)
	            .setTitle("选择学历")
	            .setView(wheelVLayout)
						
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("EduType", which+"");
						// eduLevel is the 1-based index as text. For example, selection 4 sends
						// "4" and shows eduStrings[3], "硕士研究生".
						eduLevel=eduSelection+"";
						eduText.setText(eduStrings[eduSelection-1]);
					}
				}).show();
				break;
			case R.id.rl_basicinfo_gradate:
				String graditeString=gradateText.getText().toString();
				int graditeYear;
				int graditeMonth;
				int graditeDay;
				
				// Same reopen logic as the birthday row, but with no prior pick the picker opens
				// at June 1 of the current year.
				if(graditeString.indexOf("年")>-1)
				{
					graditeString=graditeString.replace("年", "").replace("月", "").replace("日", "");
					graditeYear=Integer.parseInt(graditeString.substring(0,4));
					graditeMonth=Integer.parseInt(graditeString.substring(4,6));
					graditeDay=Integer.parseInt(graditeString.substring(6,8));
				}
				else
				{
					Time time=new Time();
					time.setToNow();
					graditeYear=time.year;
					graditeMonth=6;
					graditeDay=1;
				}
				dateSetListener=new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						String dateString=year+"年"+String.format("%02d", monthOfYear+1)+"月"+String.format("%02d",dayOfMonth)+"日";
						gradateText.setText(dateString);	
						// Unlike birthday, the graduation date is stored with dashes, as
						// "yyyy-MM-dd".
						graduateDate=year+"-"+String.format("%02d", monthOfYear+1)+"-"+String.format("%02d",dayOfMonth);
					}
				};
				
				dialog=new DatePickerDialog(ApplyFormBasicInfoActivity.this, dateSetListener, graditeYear, graditeMonth-1, graditeDay);
				dialog.setCancelable(true);
				dialog.show();
				break;
			case R.id.rl_basicinfo_school:
				Intent schoolIntent=new Intent(ApplyFormBasicInfoActivity.this,SchoolSelectActivity.class);
				startActivityForResult(schoolIntent, 1);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent, as when the picked screen is left without choosing, leaves the current
		// values untouched. resultCode is not consulted.
		if(data==null)
			return;
		// These request codes match the ones used in clickListener: 1 for school, 2 for household
		// region and 3 for major.
		switch (requestCode) {
		case 1:
			schoolText.setText(data.getStringExtra("SchoolName"));
			schoolId=data.getStringExtra("SchoolID");
			break;
		case 2:
			accountPlaceText.setText(data.getStringExtra("RegionName"));
			regionId=data.getStringExtra("RegionID");
			break;
		case 3:
			majorText.setText(data.getStringExtra("MajorName"));
			majorId=data.getStringExtra("MajorID");
			break;
		}
	}
	
	private void validateAndSubmit()
	{
		name=nameEdit.getText().toString();
		mobile=mobileEdit.getText().toString();
		
		// Gender is re-derived on every submit from the boy radio: checked gives "0", anything
		// else gives "1".
		gender="0";
		if(!boyRadio.isChecked())
			gender="1";
		
		String msg=null;
		
		// Checks run in form order, and the first failure sets msg. Only when every check passes
		// is submitApplication called, and the method then returns before the toast.
		if(name.trim().length()==0){
			msg="请填写姓名！";
		}
		else{
			if(birthday==null)
				msg="请选择出生日期！";
			else{
				if(regionId==null)
					msg="请选择户口所在地！";
				else
				{
					if(schoolId==null)
						msg="请选择毕业院校！";
					else {
						if (graduateDate==null) {
							msg="请选择毕业时间！";
						}
						else {
							if(eduLevel==null)
								msg="请选择学历！";
							else{
								if(majorId==null)
									msg="请选择您的专业！";
								else{
									if(mobile.trim().length()==0){
										msg="请填写手机号码！";
									}
									else{
										if(!AppUtils.isMobileNumber(mobile.trim())){
											msg="手机号码格式不正确！";
										}
										else{
											submitApplication();
											return;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	private void submitApplication()
	{
		new AsyncTask<Void, Void, Integer>()
				{
			// onPostExecute sets finished, so the timeout task on the Timer thread can tell
			// whether the save has already completed.
			boolean finished=false;
			
			Timer timer;

			// Schedules a one-shot task ten seconds out. If the save has not finished by then, the
			// task hides the loading dialog, cancels itself and shows a timeout toast. The save
			// keeps running, and onPostExecute still handles its result.
			private void startTimeout()
			{
				timer=new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						if(!finished)
						{
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							cancel();
							// The timer thread has no message queue of its own, so the toast is
							// posted to the main thread.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ApplyFormBasicInfoActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}, 10*1000);
			}
			
			protected void onPreExecute() {
				// The loading dialog is created once and reused by later submits. Making it
				// non-cancelable keeps the form from being edited while the request runs.
				if(loadingDialog==null){
					loadingDialog=LoadingDialog.createDialog(ApplyFormBasicInfoActivity.this);
				}
				loadingDialog.setCancelable(false);
				loadingDialog.show();
				super.onPreExecute();
			};
			
			protected Integer doInBackground(Void... params) {
				// The timeout clock starts when the background work begins, not when the dialog
				// appears.
				startTimeout();
				SharedPreferences settings=getSharedPreferences("settings", MODE_PRIVATE);
				Boolean beLogined=settings.getBoolean("BeLogined", false);
				// Session values come from the "settings" preferences. With nothing stored, the
				// server gets user id 0 and an empty code.
				int userId=settings.getInt("UserID", 0);
				String code=settings.getString("Code", "");
								
				return ApiClient.saveBasicInfo(userId,name, gender, birthday, mobile, schoolId, majorId, eduLevel, code,regionId,graduateDate);
			};
			
			protected void onPostExecute(Integer result) {
				finished=true;
				// Stopping the timer before dismissing the dialog keeps the timeout toast from
				// appearing after a result has arrived.
				if(timer!=null){
					timer.cancel();
				}
				loadingDialog.dismiss();
				// A positive result means the save succeeded: IsLoginAsk is written and the
				// activity finishes. Any other result shows the failure and keeps the form open.
				if(result>0){
					Toast.makeText(ApplyFormBasicInfoActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
					finish();
				}
				else{
					Toast.makeText(ApplyFormBasicInfoActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
					return;
				}
				SharedPreferences.Editor editor=getSharedPreferences("settings", MODE_PRIVATE).edit();
				editor.putBoolean("IsLoginAsk", true);
				editor.commit();
				finish();
				super.onPostExecute(result);
			};
				}.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews looks up views in the inflated layout, so it must come after setContentView.
		setContentView(R.layout.activity_apply_form_basic_info);
		initViews();
	}

}
