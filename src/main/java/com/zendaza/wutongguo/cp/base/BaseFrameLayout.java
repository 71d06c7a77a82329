/*
 * Frame layout base that inflates a subclass layout into itself and binds its widgets during
 * construction, with read-only helpers for the shared "settings" preferences.
 */
package com.zendaza.wutongguo.cp.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseFrameLayout extends FrameLayout {
   public BaseFrameLayout(@NonNull Context context) {
      super(context);
      this.inflateLayout();
      // These hooks run inside this constructor, before any subclass field initializers, so they
      // must not depend on the subclass's own fields.
      this.bindWidgets(this.createClickListener());
   }

   private void inflateLayout() {
      // Inflating with a null parent means the layout_ attributes of the XML root are not applied
      // here.
      this.addView(LayoutInflater.from(this.getContext()).inflate(this.getLayoutResId(), null));
   }

   protected abstract int getLayoutResId();
   protected abstract View.OnClickListener createClickListener();
   protected abstract void bindWidgets(View.OnClickListener listener);

    public String getStringPreference(String key) {
       return preferences.getString(key, "");
    }

    public int getIntPreference(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * Runs after super(context) and before the constructor body, so preferences is ready before
     * the hooks are called.
     */
    private SharedPreferences preferences = getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
}
