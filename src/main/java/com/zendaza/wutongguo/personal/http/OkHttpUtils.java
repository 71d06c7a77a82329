/*
 * Wraps OkHttp for the app's HTTP calls: static get, post, put and delete methods fetch a lazily
 * created singleton, build a request with Client, DeviceInfo and, when a token is stored,
 * Authorization headers, and hand it to deliveryRequest. deliveryRequest enqueues the call on
 * OkHttp's worker threads and sorts the reply into login expiry, a server error message, a plain
 * string or a Gson-parsed object. Every outcome except login expiry reaches a ResultCallback on
 * the main thread through one shared Handler. Each ResultCallback records its generic type T when
 * constructed, and that type decides whether the body is returned as text or parsed into a bean.
 * Token lookup and logout are protected methods that a subclass can override.
 */
package com.zendaza.wutongguo.personal.http;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendaza.wutongguo.IdentitySelectActivity;
import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.application.MyApplication;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.LogUtils;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.json.JSONObject;

public class OkHttpUtils {

    private static final String TAG = "OkHttpUtils";
    private static OkHttpUtils mInstance;
    /**
     * The constructor overwrites this with a client whose connect, read and write timeouts are
     * each 15 seconds.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Handler on the main looper; every success and failure callback is posted through it, so
     * callback code may touch views.
     */
    private Handler mDelivery;

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Content type declared by the raw byte upload in postRequest(String, ResultCallback, byte[]).
     */
    private static final MediaType BYTE = MediaType.parse("text/x-markdown; charset=utf-8");

    /**
     * Content type declared by the file upload in postRequest(String, ResultCallback, String,
     * File).
     */
    private static final MediaType JPG = MediaType.parse("image/jpg; charset=utf-8");

    /**
     * Protected, so instances come only from getmInstance or a subclass.
     */
    protected OkHttpUtils() {
        mOkHttpClient = new OkHttpClient().newBuilder().connectTimeout(15, TimeUnit.SECONDS) //设置连接超时时间
                .readTimeout(15, TimeUnit.SECONDS) //设置读取超时时间
                .writeTimeout(15, TimeUnit.SECONDS) //设置写的超时时间
                .build();

        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so that first calls arriving at the same time from different threads cannot
     * create two instances, each with its own client.
     */
    private synchronized static OkHttpUtils getmInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    /**
     * The login token sent as "Bearer <token>"; the recruiter side's OkHttpUtils sends its own.
     */
    protected String token() {
        return SharePreferenceManager.getInstance().getPaToken();
    }

    /**
     * Clears the login whose token the server refused (401).
     */
    protected void loginExpired() {
        AppUtils.exitPaLogin();
    }

    /**
     * Sends the request asynchronously; both OkHttp callbacks run on a worker thread, so every
     * result is passed on through sendSucessCallback or sendFailCallback, which post to the main
     * thread.
     */
    private void deliveryRequest(final ResultCallback callback, final Request request) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Reached only when no HTTP response arrived (timeout, refused connection and so
                // on); the message shown depends on whether the device currently has a network.
                LogUtils.INSTANCE.logE(TAG,"数据请求失败："+call.request().toString()+",error="+e.toString());
                if (AppUtils.isNetworkAvailable(MyApplication.instance().getmBaseContext())) {
                    sendFailCallback(callback, MyApplication.instance().getmBaseContext().getResources().getString(R.string.request_error));
                } else {
                    sendFailCallback(callback, MyApplication.instance().getmBaseContext().getResources().getString(R.string.network_error));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //登陆过期处理
                if(response.code() == 401) { //登陆过期
                    response.close();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyApplication.instance().getmBaseContext(), "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
                        }
                    });
                    loginExpired();
                    Intent intent = new Intent(MyApplication.mBaseContext, IdentitySelectActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.mBaseContext.startActivity(intent);
                }else {
                    try {
                        // string() consumes the body, so it is read exactly once here and the
                        // local copy is used for logging, parsing and delivery.
                        String string = response.body().string();
                        LogUtils.INSTANCE.logELength(TAG,"接口："+request.url()+",接口请求的数据："+string+",状态码="+response.code());
                        // This endpoint skips all error and type handling and always gets the raw
                        // body text as its success value.
                        if (request.url().toString().contains("/json/servicetelephone")) {
                            sendSucessCallback(callback, string);
                        } else {
                            String errorMsg = "";
                            // Any body containing '[' or ']' anywhere, including an object with a
                            // nested array, skips the error-field check; a body of exactly "[]"
                            // becomes "" so later steps treat it as empty.
                            if(string.contains("[") || string.contains("]")){
                                if("[]".equals(string)) {
                                    string = "";
                                }
                            }else {
                                // A body that is neither an array nor a JSON object throws here
                                // and ends in the generic failure of the catch block.
                                JSONObject jsonObject = new JSONObject(string);
                                if (jsonObject.has("errorMessage")) {
                                    errorMsg = jsonObject.getString("errorMessage");
                                }
                                // A non-empty "Error" field overrides any errorMessage with a
                                // fixed generic text; an empty errorMessage counts as no error.
                                if (jsonObject.has("Error") && !TextUtils.isEmpty(jsonObject.getString("Error"))) {
                                    errorMsg = "请求失败，请稍后重试";
                                }
                            }

                            if ("".equals(errorMsg)) {//没有错误信息
                                // mType is String when the callback was declared as
                                // ResultCallback<String>. In that case, if the text "result"
                                // appears anywhere, the body is parsed as an object and only its
                                // "result" value is delivered, e.g. {"result":"ok"} gives "ok". If
                                // the key itself is missing, "" is delivered.
                                if (callback.mType == String.class) {//value非键值对形式，直接返回字符串即可
                                    if (string.contains("result")) {
                                        JSONObject jsonObject = new JSONObject(string);
                                        String jsonString = "";
                                        if (jsonObject.has("result")) {
                                            jsonString = jsonObject.getString("result");
                                        }
                                        sendSucessCallback(callback, jsonString);
                                    } else {
                                        sendSucessCallback(callback, string);
                                    }

                                } else {//value为键值对形式，则需Gson转为bean后返回

                                    // An empty body here can only come from "[]", and for
                                    // non-String types it is reported as a failure whose message
                                    // is the literal "[]", so callers can tell an empty list from
                                    // a real error. Gson errors fall into the catch below.
                                    if (!string.isEmpty()) {
                                        Gson gson = new Gson();
                                        Object o = gson.fromJson(string, callback.mType);
                                        sendSucessCallback(callback, o);
                                    } else {
                                        sendFailCallback(callback, "[]");
                                    }


                                }
                            } else {//有错误信息，则提示错误信息
                                sendFailCallback(callback, errorMsg);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.INSTANCE.logE("######","接口返回数据解析失败="+e.toString());
                        sendFailCallback(callback, "请求失败，请检查重试");
                    }
                }
            }
        });
    }

    /**
     * A null callback is allowed: the request still runs and its result is simply dropped.
     */
    private void sendSucessCallback(final ResultCallback callback, final Object u) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback)
                    callback.onSuccess(u);
            }
        });
    }

    private void sendFailCallback(final ResultCallback callback, final String msg) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback)
                    callback.onFailure(msg);
            }
        });
    }

    public static void get(String url, ResultCallback callback) {
        LogUtils.INSTANCE.logE(TAG,"------GET请求-接口URL="+url);
        getmInstance().getRequest(url, callback);
    }

    /**
     * All four branches differ only in where DeviceInfo comes from and whether Authorization is
     * added. A stored DeviceInfo that is empty is replaced by AppUtils.appSystemInfo() only when
     * getPrivateRead() is true; otherwise the stored (possibly empty) value is sent. Uri.encode
     * leaves the listed punctuation and space unescaped and percent-encodes everything else, so
     * the header value stays ASCII, which OkHttp requires. An empty token means no Authorization
     * header.
     */
    protected void getRequest(String url, ResultCallback callback) {
        final Request request;
        if("".equals(token())){//非PA登陆
            if(TextUtils.isEmpty(SharePreferenceManager.getInstance().getDeviceInfo())
                    && SharePreferenceManager.getInstance().getPrivateRead()){
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(AppUtils.appSystemInfo(),"._-$,;~()/ ")).build();
            }else {
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(SharePreferenceManager.getInstance().getDeviceInfo(),"._-$,;~()/ ")).build();
            }
        }else {//PA登陆
            if(TextUtils.isEmpty(SharePreferenceManager.getInstance().getDeviceInfo())
                    && SharePreferenceManager.getInstance().getPrivateRead()){
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(AppUtils.appSystemInfo(),"._-$,;~()/ ")).addHeader("Authorization", "Bearer " + token()).build();
            }else {
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(SharePreferenceManager.getInstance().getDeviceInfo(),"._-$,;~()/ ")).addHeader("Authorization", "Bearer " + token()).build();
            }
        }

        deliveryRequest(callback, request);
    }


    public static void post(String url, ResultCallback callback, String param) {
        LogUtils.INSTANCE.logE(TAG,"------POST请求-接口URL="+url+",参数="+param);
        getmInstance().postRequest(url, callback, param);
    }


    /**
     * Sends param unchanged as a UTF-8 JSON body, with the same header choice as getRequest.
     */
    protected void postRequest(String url, final ResultCallback callback, String param) {

        RequestBody body = RequestBody.create(JSON, param);

        final Request request;
        if("".equals(token())){//非PA登陆
            if(TextUtils.isEmpty(SharePreferenceManager.getInstance().getDeviceInfo())
                    && SharePreferenceManager.getInstance().getPrivateRead()){
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(AppUtils.appSystemInfo(),"._-$,;~()/ ")).post(body).build();
            }else {
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(SharePreferenceManager.getInstance().getDeviceInfo(),"._-$,;~()/ ")).post(body).build();
            }
        }else {//PA登陆
            if(TextUtils.isEmpty(SharePreferenceManager.getInstance().getDeviceInfo())
                    && SharePreferenceManager.getInstance().getPrivateRead()){
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(AppUtils.appSystemInfo(),"._-$,;~()/ ")).addHeader("Authorization", "Bearer " + token()).post(body).build();
            }else {
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(SharePreferenceManager.getInstance().getDeviceInfo(),"._-$,;~()/ ")).addHeader("Authorization", "Bearer " + token()).post(body).build();
            }
        }

        deliveryRequest(callback, request);
    }


    public static void put(String url, ResultCallback callback, String param) {
        LogUtils.INSTANCE.logE(TAG,"------PUT请求-接口URL="+url+",参数="+param);
        getmInstance().putRequest(url, callback, param);
    }


    /**
     * Same as postRequest for JSON, but with the PUT method.
     */
    protected void putRequest(String url, final ResultCallback callback, String param) {

        RequestBody body = RequestBody.create(JSON, param);

        final Request request;
        if("".equals(token())){//非PA登陆
            if(TextUtils.isEmpty(SharePreferenceManager.getInstance().getDeviceInfo())
                    && SharePreferenceManager.getInstance().getPrivateRead()){
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(AppUtils.appSystemInfo(),"._-$,;~()/ ")).put(body).build();
            }else {
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(SharePreferenceManager.getInstance().getDeviceInfo(),"._-$,;~()/ ")).put(body).build();
            }
        }else {//PA登陆
            if(TextUtils.isEmpty(SharePreferenceManager.getInstance().getDeviceInfo())
                    && SharePreferenceManager.getInstance().getPrivateRead()){
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(AppUtils.appSystemInfo(),"._-$,;~()/ ")).addHeader("Authorization", "Bearer " + token()).put(body).build();
            }else {
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(SharePreferenceManager.getInstance().getDeviceInfo(),"._-$,;~()/ ")).addHeader("Authorization", "Bearer " + token()).put(body).build();
            }
        }

        deliveryRequest(callback, request);
    }


    public static void delete(String url, ResultCallback callback, String param) {
        LogUtils.INSTANCE.logE(TAG,"------DELETE请求-接口URL="+url+",参数="+param);
        getmInstance().deleteRequest(url, callback, param);
    }


    /**
     * Same header logic, sending param as a JSON body on a DELETE request.
     */
    protected void deleteRequest(String url, final ResultCallback callback, String param) {

        RequestBody body = RequestBody.create(JSON, param);

        final Request request;
        if("".equals(token())){//非PA登陆
            if(TextUtils.isEmpty(SharePreferenceManager.getInstance().getDeviceInfo())
                    && SharePreferenceManager.getInstance().getPrivateRead()){
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(AppUtils.appSystemInfo(),"._-$,;~()/ ")).delete(body).build();
            }else {
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(SharePreferenceManager.getInstance().getDeviceInfo(),"._-$,;~()/ ")).delete(body).build();
            }
        }else {//PA登陆
            if(TextUtils.isEmpty(SharePreferenceManager.getInstance().getDeviceInfo())
                    && SharePreferenceManager.getInstance().getPrivateRead()){
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(AppUtils.appSystemInfo(),"._-$,;~()/ ")).addHeader("Authorization", "Bearer " + token()).delete(body).build();
            }else {
                request = new Request.Builder().tag(url).url(url).addHeader("Client", "Android").addHeader("DeviceInfo", Uri.encode(SharePreferenceManager.getInstance().getDeviceInfo(),"._-$,;~()/ ")).addHeader("Authorization", "Bearer " + token()).delete(body).build();
            }
        }

        deliveryRequest(callback, request);
    }

    public static void post(String url, ResultCallback callback, String fileName, File file) {
        LogUtils.INSTANCE.logE(TAG,"------POST FILE请求-接口URL="+url+",文件名="+fileName);
        getmInstance().postRequest(url, callback, fileName, file);
    }


    /**
     * Uploads the file's bytes as the body under the JPG type; the name travels in a "fileName"
     * header. No Client, Authorization or tag is set, whatever the login state.
     */
    private void postRequest(String url, final ResultCallback callback, String fileName, File file) {

        RequestBody body = RequestBody.create(JPG, file);
        final Request request;
        if (TextUtils.isEmpty(SharePreferenceManager.getInstance().getDeviceInfo()) && SharePreferenceManager.getInstance().getPrivateRead()) {
            request = new Request.Builder().url(url).addHeader("fileName", fileName).addHeader("DeviceInfo", Uri.encode(AppUtils.appSystemInfo(),"._-$,;~()/ ")).post(body).build();
        } else {
            request = new Request.Builder().url(url).addHeader("fileName", fileName).addHeader("DeviceInfo", Uri.encode(SharePreferenceManager.getInstance().getDeviceInfo(),"._-$,;~()/ ")).post(body).build();
        }

        deliveryRequest(callback, request);
    }

    public static void post(String url, ResultCallback callback, byte[] bytes) {
        LogUtils.INSTANCE.logE(TAG,"------POST 数据流请求-接口URL="+url);
        getmInstance().postRequest(url, callback, bytes);
    }

    /**
     * Sends the array as-is with no headers at all. Because contentLength is not overridden,
     * OkHttp does not know the length in advance, so the body is sent chunked.
     */
    private void postRequest(String url, final ResultCallback callback, final byte[] bytes) {
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return BYTE;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(bytes);
            }

            private String factor(int n) {
                for (int i = 2; i < n; i++) {
                    int x = n / i;
                    if (x * i == n) return factor(x) + " × " + i;
                }
                return Integer.toString(n);
            }
        };

        final Request request = new Request.Builder().url(url).post(requestBody).build();

        deliveryRequest(callback, request);
    }


    public static class Param {

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        String key;
        String value;
    }

    /**
     * 注：（1）返回数据类型为 实体bean时，T为实体bean类型；
     * （2）返回数据类型为 键值 集合时， T为Map；
     * （3）返回数据类型为 简单字符串时， T为String；
     */

    public static abstract class ResultCallback<T> {

        /**
         * Type used by deliveryRequest both to pick between the String and Gson paths and as the
         * Gson target, e.g. a List of beans.
         */
        Type mType;

        public ResultCallback() {
            mType = getSuperclassTypeParameter(getClass());
        }

        /**
         * Reads T from the generic superclass of the concrete subclass, so callers must create a
         * subclass that names the type, typically new ResultCallback<Bean>(){}. A raw subclass has
         * a plain Class as its superclass and fails with "Missing type parameter.". canonicalize
         * turns the JDK type into the form Gson accepts.
         */
        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        /**
         * Receives either a String or the object Gson built for T, always on the main thread.
         */
        public abstract void onSuccess(T t);

        /**
         * Receives a localized network or request error, the server's errorMessage, a fixed
         * generic text, or "[]" for an empty list when T is not String.
         */
        public abstract void onFailure(String msg);

    }

}
