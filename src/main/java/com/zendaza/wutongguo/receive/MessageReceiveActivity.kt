/*
 * Shows an in-app banner for a push that arrived while the app was in front, using the title,
 * content and chat keys from its starting intent. Tapping the banner opens PaMessageDetailActivity
 * with those keys, and tapping the bottom area simply closes it.
 */
package com.zendaza.wutongguo.receive

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.XStatusBarHelper

class MessageReceiveActivity : AppCompatActivity() {
    private var title = ""
    private var content = ""
    private var CpMainID = ""
    private var mCompanyName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XStatusBarHelper.forceFitsSystemWindows(this)
        XStatusBarHelper.immersiveStatusBar(this,0f)
        setContentView(R.layout.activity_message_receive)
        // Full width with the height wrapped to the content, so the banner shows as a strip
        // instead of filling the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        title = intent.getStringExtra("title").toString()
        content = intent.getStringExtra("content").toString()
        CpMainID = intent.getStringExtra("CpMainID").toString()
        mCompanyName = intent.getStringExtra("mCompanyName").toString()

        findViewById<TextView>(R.id.view_top_msg_website_tv).text = title
        findViewById<TextView>(R.id.view_top_msg_detail_tv).text = content

        // The chat keys are kept in fields so this click handler can pass them on.
        findViewById<LinearLayout>(R.id.view_click_parent_ll).setOnClickListener {
            val intent = Intent(this, PaMessageDetailActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

            intent.putExtra("CpMainID", CpMainID)
            intent.putExtra("mCompanyName", mCompanyName)
            startActivity(intent)
            // Closes the banner after starting the detail screen so it does not stay in the back
            // stack.
            finish()
        }

        findViewById<LinearLayout>(R.id.view_click_bottom_ll).setOnClickListener {
            finish()
        }
    }

}
