/*
 * Shows download progress and failure as text on the given Button.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Handler
import android.os.Looper
import android.widget.Button

import com.zendaza.wutongguo.utils.FileDownloadUtil

import java.io.File

class DownloadProgressListener(private val mDownLoad: Button) : FileDownloadUtil.OnDownloadListener {
    /**
     * Completion is shown by onDownloading at 100 rather than here.
     */
    override fun onDownloadSuccess(file: File) {

    }

    override fun onDownloading(progress: Int) {
        // Posting to the main looper keeps the Button change on the UI thread whichever thread
        // reports progress. For example, 42 shows "已下载：42%".
        Handler(Looper.getMainLooper()).post {
            if (progress == 100) {
                mDownLoad.text = "下载完成，打开文件"
            } else {
                mDownLoad.text = "已下载：${progress}%"
            }
        }
    }

    override fun onDownloadFailed(e: Exception) {
        Handler(Looper.getMainLooper()).post {
            mDownLoad.text = "下载失败"
        }
    }
}
