// Stand-in for Muti-Barrage (com.orient.tea.barragephoto, not served): a barrage item; its type is passed to onCreateViewHolder.
package com.orient.tea.barragephoto.model;

public interface DataSource {
    int getType();
}
