package com.zendaza.wutongguo.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder in the background and reports its progress. The listener is
 * called on the download thread, so it must switch to the main thread to touch views.
 */
public class FileDownloadUtil {

    private static OkHttpClient okHttpClient;

    public FileDownloadUtil() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
    }

    /**
     * Downloads url to saveDir/fileName (the folder is made if missing). Progress is reported in
     * whole percent, each value once, when the server gives the file's length; 100 means all of
     * it has arrived. A failed request, an error reply or a write error ends in onDownloadFailed.
     */
    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed(new IOException("下载失败: HTTP " + response.code()));
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                byte[] buf = new byte[4096];
                int lastProgress = -1;
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    long total = body.contentLength();
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onDownloading(progress);
                            }
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                    return;
                } finally {
                    response.close();
                }
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /**
         * @param progress how much has arrived, in percent
         */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
