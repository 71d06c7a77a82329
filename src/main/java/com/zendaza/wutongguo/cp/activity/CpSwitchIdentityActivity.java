/*
 * Lets the user switch member type. A click on the matched view stores type 1 in preferences and
 * goes to MainActivity, and the toolbar's navigation closes the screen without any change. The
 * base class's onCreate inflates the layout, binds widgets with the listener from
 * createClickListener, and then calls initData, which is empty here. Views are looked up through a
 * lazily built id-to-view cache.
 */
package com.zendaza.wutongguo.cp.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.activity.MainActivity;
import com.zendaza.wutongguo.cp.base.BaseActivity;

import java.util.HashMap;

public final class CpSwitchIdentityActivity extends BaseActivity {
   @Override
   protected View.OnClickListener createClickListener() {
      return new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            // Only the one constant id acts; clicks on any other id do nothing.
            switch(v.getId()) {
            case 2131296295:
               // Written with commit, so the value is on disk before MainActivity starts and reads
               // it.
               putIntPreference("Memebertype", 1);
               Intent intent = new Intent(CpSwitchIdentityActivity.this, MainActivity.class);
               CpSwitchIdentityActivity.this.startActivity(intent);
               // Finishing removes this screen, so back from MainActivity does not return here.
               CpSwitchIdentityActivity.this.finish();
            default:
            }
         }
      };
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_cp_switch_identity;
   }

   @Override
   protected void initData() {
   }

   @Override
   protected void bindWidgets(View.OnClickListener listener) {
      ((Button)this.findCachedView(R.id.bt_switch_identity)).setOnClickListener(listener);
      ((Toolbar)this.findCachedView(R.id.tb_cpswitchidentity_title)).setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Closes without changing the stored member type.
            CpSwitchIdentityActivity.this.finish();
         }
      });
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   public View findCachedView(int id) {
      // The map is built on first use because bindWidgets runs from the base onCreate.
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      // A null lookup is stored but is repeated on the next call, since get returns null either
      // way.
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   private HashMap viewCache;
}
