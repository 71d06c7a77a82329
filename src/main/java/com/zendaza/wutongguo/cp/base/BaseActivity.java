/*
 * Base for screens that share the private "settings" preferences file and a fixed start-up order.
 * onCreate opens preferences, drops the title bar, sets the subclass's layout, passes
 * createClickListener's result to bindWidgets, and then calls initData. The preference helpers
 * work only after onCreate has assigned preferences.
 */
package com.zendaza.wutongguo.cp.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseActivity extends AppCompatActivity {
   public String getStringPreference(String key) {
      // A missing key returns an empty string.
      return this.preferences.getString(key, "");
   }

   public void putIntPreference(String key, int value) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putInt(key, value);
      // commit writes synchronously and blocks until the write completes.
      editor.commit();
   }

   public void putStringPreference(String key, String value) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putString(key, value);
      editor.commit();
   }

   public int getIntPreference(String key) {
      // A missing key returns 0.
      return this.preferences.getInt(key, 0);
   }

   protected abstract int getLayoutId();
   protected abstract void initData();
   protected abstract void bindWidgets(View.OnClickListener listener);
   protected abstract View.OnClickListener createClickListener();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Assigned before any subclass hook runs, so bindWidgets and initData can use the preference
      // helpers.
      preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);

      // Window features must be requested before content is set.
      this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
      this.setContentView(this.getLayoutId());

      // The first child of the content frame is the root of the inflated layout.
      View contentView = ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
      // setFitsSystemWindows exists only from API 14.
      if(contentView != null && Build.VERSION.SDK_INT >= 14) {
         contentView.setFitsSystemWindows(true);
      }

      // Widgets are bound before initData, so initData can rely on listeners and views being
      // ready.
      this.bindWidgets(this.createClickListener());
      this.initData();
   }

   private SharedPreferences preferences;
}
