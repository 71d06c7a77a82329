/*
 * Lets the user turn seven push and notification options on or off, each kept as a boolean under
 * its own key in the settings preferences file. onCreate finds the checkboxes and attaches one
 * shared listener, then loadSettings opens the preferences and sets each box from its stored
 * value, true when the key is missing. Every later toggle writes that box's key and commits at
 * once.
 */
package com.zendaza.wutongguo.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.TitleNormalLayout;

public class PushSetActivity extends BaseActivity{
	private CheckBox applyLogCheckBox, applyNoticeCheckBox, attentionCheckBox,
	 pushNewsCheckBox, shakeCheckBox, voiceCheckBox, noDisturbCheckBox;
	
	private Boolean applyLogOn, applyNoticeOn, attentionOn,
						pushNewsOn, shakeNoticeOn, voiceNoticeOn, noDisturbOn;
	
	private SharedPreferences prefs;
	
	/**
	 * One editor is reused for every commit; it must exist before any box changes state, because
	 * the listener writes through it.
	 */
	private SharedPreferences.Editor prefsEditor;
	
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		public void onCheckedChanged(CompoundButton view, boolean checked) {
			// Key names here must match those read in loadSettings exactly, including the spelling
			// isNoDistrubOn.
			switch(view.getId()) {
			case R.id.chk_pushset_applylog:
				prefsEditor.putBoolean("isApplyLogOn", view.isChecked()); 
				break;
			case R.id.chk_pushset_applynotice:
				prefsEditor.putBoolean("isApplyNoticeOn", view.isChecked()); 
				break;
			case R.id.chk_pushset_myattation:
				prefsEditor.putBoolean("isAttentionOn", view.isChecked()); 
				break;
			case R.id.chk_pushset_noticeshake:
				prefsEditor.putBoolean("isShakeNoticeOn", view.isChecked()); 
				break;
			case R.id.chk_pushset_noticevoice:
				prefsEditor.putBoolean("isVoiceNoticeOn", view.isChecked()); 
				break;
			case R.id.chk_pushset_nodisturb:
				prefsEditor.putBoolean("isNoDistrubOn", view.isChecked()); 
				break;
			case R.id.chk_pushset_webinfo:
				prefsEditor.putBoolean("isPushNewsOn", view.isChecked()); 
				break;
			}			
			// Committed on each toggle, so a change is saved even if the screen closes right
			// after.
			prefsEditor.commit();
		}
	};
	
	private void loadSettings() {
		prefs = this.getSharedPreferences("settings", MODE_PRIVATE);
		// The editor is made before the setChecked calls below: listeners are already attached, so
		// a call that changes a box runs onCheckedChanged, which uses this editor and writes the
		// same value back.
		prefsEditor = prefs.edit();
		
		// Every option defaults to true when its key has never been written, no-disturb included.
		applyLogOn = prefs.getBoolean("isApplyLogOn", true);
		if (applyLogOn) {
			applyLogCheckBox.setChecked(true);
		} else {
			applyLogCheckBox.setChecked(false);
		}
		
		applyNoticeOn = prefs.getBoolean("isApplyNoticeOn", true);
		if (applyNoticeOn) {
			applyNoticeCheckBox.setChecked(true);
		} else {
			applyNoticeCheckBox.setChecked(false);
		}
		
		attentionOn = prefs.getBoolean("isAttentionOn", true);
		if (attentionOn) {
			attentionCheckBox.setChecked(true);
		} else {
			attentionCheckBox.setChecked(false);
		}
		
		pushNewsOn = prefs.getBoolean("isPushNewsOn", true);
		if (pushNewsOn) {
			pushNewsCheckBox.setChecked(true);
		} else {
			pushNewsCheckBox.setChecked(false);
		}
		
		shakeNoticeOn = prefs.getBoolean("isShakeNoticeOn", true);
		if (shakeNoticeOn) {
			shakeCheckBox.setChecked(true);
		} else {
			shakeCheckBox.setChecked(false);
		}
		
		voiceNoticeOn = prefs.getBoolean("isVoiceNoticeOn", true);
		if (voiceNoticeOn) {
			voiceCheckBox.setChecked(true);
		} else {
			voiceCheckBox.setChecked(false);
		}
		
		noDisturbOn = prefs.getBoolean("isNoDistrubOn", true);
		if (noDisturbOn) {
			noDisturbCheckBox.setChecked(true);
		} else {
			noDisturbCheckBox.setChecked(false);
		}
	}
	
	private void initViews() {
		applyLogCheckBox = (CheckBox) findViewById(R.id.chk_pushset_applylog);
		applyNoticeCheckBox = (CheckBox) findViewById(R.id.chk_pushset_applynotice);
		attentionCheckBox = (CheckBox) findViewById(R.id.chk_pushset_myattation);
		pushNewsCheckBox = (CheckBox) findViewById(R.id.chk_pushset_webinfo);
		shakeCheckBox = (CheckBox) findViewById(R.id.chk_pushset_noticeshake);
		voiceCheckBox = (CheckBox) findViewById(R.id.chk_pushset_noticevoice);
		noDisturbCheckBox = (CheckBox) findViewById(R.id.chk_pushset_nodisturb);
		
		// Listeners go on before loadSettings sets the boxes, so its setChecked calls also pass
		// through the listener.
		applyLogCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		applyNoticeCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		attentionCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		pushNewsCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		shakeCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		voiceCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		noDisturbCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		
		TitleNormalLayout titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_push_set);
		titleLayout.setTitle("推送设置");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_set); 
		initViews();
		
		loadSettings();
	}
	
}
