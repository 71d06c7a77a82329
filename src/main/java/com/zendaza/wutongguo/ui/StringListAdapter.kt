package com.zendaza.wutongguo.ui

import android.content.Context
import android.widget.ArrayAdapter

/**
 * A list of plain texts, one line a row, in the given order (the popups of the application settings).
 */
class StringListAdapter(context: Context, items: List<String>) :
        ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items)
