/*
 * Keeps one app-wide WebSocket session for the logged-in user and turns server pushes into
 * EventBus events. initWebSocket reads the most recent login identity (1 or 2), its token and its
 * user id from SharePreferenceManager, then calls connectSocket. connectSocket builds the
 * authorized URL, starts WebSocketHandler and attaches a SimpleListener. That listener parses each
 * text message as a SocketBean, dispatches on its send type and answers each ping or pong with a
 * heartbeat. The source chosen at connect time is kept in mSource for the listener to read.
 * destoryWebSocket detaches the listener, tears down the handler and drops the singleton.
 */
package com.zendaza.wutongguo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zendaza.wutongguo.application.MyApplication;
import com.zendaza.wutongguo.bean.SocketBean;
import com.zendaza.wutongguo.bean.SocketMessageBean;
import com.zendaza.wutongguo.event.MessageReceivedEvent;
import com.zendaza.wutongguo.event.VideoOrVoiceDestoryEvent;
import com.zendaza.wutongguo.http.ServerHost;
import com.zendaza.wutongguo.websocket.SimpleListener;
import com.zendaza.wutongguo.websocket.WebSocketHandler;
import com.zendaza.wutongguo.websocket.WebSocketSetting;
import com.zendaza.wutongguo.websocket.response.ErrorResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.framing.Framedata;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketManagerUtil {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     * destoryWebSocket resets it to null, so the next getInstance creates a new one.
     */
    private static volatile WebSocketManagerUtil mWebSocketManagerUtil = null;
    private SimpleListener mSimpleListener;

    public static WebSocketManagerUtil getInstance() {
        if (mWebSocketManagerUtil == null) {
            synchronized (WebSocketManagerUtil.class) {
                if (mWebSocketManagerUtil == null) {
                    mWebSocketManagerUtil = new WebSocketManagerUtil();
                }
            }
        }
        return mWebSocketManagerUtil;
    }

    private WebSocketManagerUtil() {
    }

    /**
     * 初始化socket
     */
    public void initWebSocket(Context context) {
        //第一次创建和连接socket
        if (WebSocketHandler.getDefault() == null) {
            // A session is opened only when the recent identity's token is non-empty and its user
            // id is neither empty nor the literal text "null". Otherwise nothing happens and no
            // socket is created. Identity 1 takes its id from getPaMain, identity 2 from
            // getCpMain.
            if (SharePreferenceManager.getInstance().getRecentLoginIden() == 1 &&
                    !TextUtils.isEmpty(SharePreferenceManager.getInstance().getPaToken())) {
                if (SharePreferenceManager.getInstance().getPaMain() != null &&
                        (!TextUtils.isEmpty(SharePreferenceManager.getInstance().getPaMain().getPaMain().getId()) &&
                                !"null".equalsIgnoreCase(SharePreferenceManager.getInstance().getPaMain().getPaMain().getId()))) {
                    connectSocket(context, 1, SharePreferenceManager.getInstance().getPaMain().getPaMain().getId());
                }
            } else if (SharePreferenceManager.getInstance().getRecentLoginIden() == 2 &&
                    !TextUtils.isEmpty(SharePreferenceManager.getInstance().getCpToken())) {
                if (SharePreferenceManager.getInstance().getCpMain() != null &&
                        SharePreferenceManager.getInstance().getCpMain().getCpMain() != null &&
                        (!TextUtils.isEmpty(SharePreferenceManager.getInstance().getCpMain().getCpMain().getId()) &&
                                !"null".equalsIgnoreCase(SharePreferenceManager.getInstance().getCpMain().getCpMain().getId()))) {
                    connectSocket(context, 2, SharePreferenceManager.getInstance().getCpMain().getCpMain().getId());
                }
            }
            //如果socket实例已经存在，则直接建立连接
        } else {
            // An existing handler is only reconnected; no new URL or listener is built on this
            // path.
            WebSocketHandler.getDefault().reconnect();
        }
    }

    /**
     * Identity of the current session. connectSocket writes it, and the listener reads it to
     * decide whether a type 1 message applies.
     */
    private int mSource = 1;

    /**
     * socket链接
     */
    private void connectSocket(Context context, int source, String userId) {
        mSource = source;
        WebSocketSetting wSetting = new WebSocketSetting();
        // 连接地址格式：authorize={source}_{userid}_{token}
        // token经过md5加密的 加密方式：md5("Bearer " + token)
        String mdStrToken = "";
        // With an empty token, mdStrToken stays empty and the URL ends in an underscore after the
        // user id.
        if (source == 1) {
            if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().getPaToken())) {
                mdStrToken = AppUtils.md5("Bearer " + SharePreferenceManager.getInstance().getPaToken());
            }

        } else if (source == 2) {
            if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().getCpToken())) {
                mdStrToken = AppUtils.md5("Bearer " + SharePreferenceManager.getInstance().getCpToken());
            }

        }
        // The logged URL stops after the user id and leaves out the hashed token. For source 2 and
        // user id 42, the connect URL ends in ?authorize=2_42_ followed by the md5 of "Bearer "
        // plus the token.
        LogUtils.INSTANCE.logE("socket",ServerHost.of("wss://chat.app.example/ws") + "?authorize=" + source + "_" + userId);
        wSetting.setConnectUrl(ServerHost.of("wss://chat.app.example/ws") + "?authorize=" + source + "_" + userId + "_" + mdStrToken);
        // The connect timeout is in milliseconds (15 s). The values 60 and 500 are passed to
        // WebSocketSetting unchanged.
        wSetting.setConnectTimeout(15 * 1000); // 设置连接超时时间
        wSetting.setConnectionLostTimeout(60); // 设置心跳间隔时间
        wSetting.setReconnectFrequency(500);  // 设置重连频率时间
        wSetting.setReconnectWithNetworkChanged(true);  // 设置设备网络状态改变时socket是否重连

        //WebSocket客户端的实例构造方法
        WebSocketHandler.init(wSetting).start();
        WebSocketHandler.registerNetworkChangedReceiver(MyApplication.mBaseContext);

        //添加监听
        mSimpleListener = new SimpleListener() {


            @Override
            public void onConnected() {
                super.onConnected();
                LogUtils.INSTANCE.logE("socket", "socket服务连接-成功:" + source + "_" + userId);
            }

            @Override
            public void onConnectFailed(Throwable e) {
                super.onConnectFailed(e);
                if (e != null) {
                    LogUtils.INSTANCE.logE("socket", "socket服务连接-失败：" + e.toString());
                } else {
                    LogUtils.INSTANCE.logE("socket", "socket服务连接-失败");
                }
            }

            @Override
            public void onDisconnect() {
                super.onDisconnect();
                LogUtils.INSTANCE.logE("socket", "socket服务连接-断开");
            }

            @Override
            public <T> void onMessage(String message, T data) {
                super.onMessage(message, data);
                LogUtils.INSTANCE.logE("socket", "socket服务-收到消息(String)：" + message);
                // Every text frame is read as one SocketBean JSON object. Of the send types listed
                // in the comment below, 2 (heartbeat) has no branch.
                if (!TextUtils.isEmpty(message.toString())) {
                    Gson gsonS =new Gson();
                    SocketBean socketBean = gsonS.fromJson(message.toString(),
                            new TypeToken<SocketBean>(){}.getType());
                    //接收收藏消息(type == 1)
                    if(socketBean.getSendType() == 1) {
                        // 发送类型：1收藏消息，2发送心跳包数据，3发送消息，4接受视频，5拒绝视频，6接受语音，7拒绝语音,8挂断
                            if(mSource == 1) {
                                    // A type 1 message posts MessageReceivedEvent(1) only while
                                    // the session was opened as identity 1 and the saved login is
                                    // still identity 1 with a non-empty id.
                                    if(SharePreferenceManager.getInstance().getRecentLoginIden() == 1 &&
                                            SharePreferenceManager.getInstance().getPaMain() != null &&
                                            !TextUtils.isEmpty(SharePreferenceManager.getInstance().getPaMain().getPaMain().getId())) {
                                        EventBus.getDefault().post(new MessageReceivedEvent(1));
                                    }
                            }
                    //接收消息(type == 3)
                    } else if (socketBean.getSendType() == 3) {
                        if(!TextUtils.isEmpty(socketBean.getMessage())){
                            // For type 3, the nested Message string is itself JSON and is parsed
                            // as a SocketMessageBean.
                            SocketMessageBean socketMessageBean = gsonS.fromJson(socketBean.getMessage(),
                                    new TypeToken<SocketMessageBean>(){}.getType());
                        }
                    }  else if (socketBean.getSendType() ==  4) {

                        // Types 4 to 8 each post a VideoOrVoiceDestoryEvent whose flag is the send
                        // type minus 3: 4 gives 1, 5 gives 2, and so on up to 8, which gives 5.
                        VideoOrVoiceDestoryEvent videoOrVoiceDestoryEvent = new VideoOrVoiceDestoryEvent();
                        videoOrVoiceDestoryEvent.setFlag(1);
                        EventBus.getDefault().post(videoOrVoiceDestoryEvent);
                    } else if (socketBean.getSendType() ==  5) {
                        VideoOrVoiceDestoryEvent videoOrVoiceDestoryEvent = new VideoOrVoiceDestoryEvent();
                        videoOrVoiceDestoryEvent.setFlag(2);
                        EventBus.getDefault().post(videoOrVoiceDestoryEvent);
                    } else if (socketBean.getSendType() ==  6) {
                        VideoOrVoiceDestoryEvent videoOrVoiceDestoryEvent = new VideoOrVoiceDestoryEvent();
                        videoOrVoiceDestoryEvent.setFlag(3);
                        EventBus.getDefault().post(videoOrVoiceDestoryEvent);
                    } else if (socketBean.getSendType() ==  7) {
                        VideoOrVoiceDestoryEvent videoOrVoiceDestoryEvent = new VideoOrVoiceDestoryEvent();
                        videoOrVoiceDestoryEvent.setFlag(4);
                        EventBus.getDefault().post(videoOrVoiceDestoryEvent);
                    } else if (socketBean.getSendType() ==  8) {
                        VideoOrVoiceDestoryEvent videoOrVoiceDestoryEvent = new VideoOrVoiceDestoryEvent();
                        videoOrVoiceDestoryEvent.setFlag(5);
                        EventBus.getDefault().post(videoOrVoiceDestoryEvent);
                    }
                }
            }

            @Override
            public void onSendDataError(ErrorResponse errorResponse) {
                super.onSendDataError(errorResponse);
                LogUtils.INSTANCE.logE("socket", "socket服务-发送消息失败：" + errorResponse.toString());
                // The error response is released after logging and is not touched afterwards.
                errorResponse.release();
            }

            @Override
            public <T> void onMessage(ByteBuffer bytes, T data) {
                super.onMessage(bytes, data);
                LogUtils.INSTANCE.logE("socket", "socket服务-收到消息(byte)：" + bytes);
            }

            // Pings and pongs from the server are both answered with a heartbeat text message
            // through sendHeartBeat.
            @Override
            public void onPing(Framedata framedata) {
                super.onPing(framedata);
                //收到服务端的心跳后发送心跳包
                sendHeartBeat();
                LogUtils.INSTANCE.logE("socket", "socket服务-onPing：" + framedata.toString());
            }


            @Override
            public void onPong(Framedata framedata) {
                super.onPong(framedata);
                //收到服务端的心跳后发送心跳包
                sendHeartBeat();
                LogUtils.INSTANCE.logE("socket", "socket服务-onPong：" + framedata.toString());
            }

        };

        // Added after start. destoryWebSocket later removes this same listener by reference.
        WebSocketHandler.getDefault().addListener(mSimpleListener);
    }

    /**
     * Builds a JSON body holding ChatId, VideoType and Nonce. If building fails, it returns an
     * empty string.
     */
    private String requestContactParams(String chatId, int videoType, String nonce) {
        JSONObject object = new JSONObject();
        try {
            object.put("ChatId", chatId);
            object.put("VideoType", videoType);
            object.put("Nonce", nonce);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The heartbeat is a JSON text frame with SendType 2 and empty ToUser and Message fields. It
     * is sent only while a handler exists.
     */
    private void sendHeartBeat() {
        JSONObject object = new JSONObject();
        try {
            object.put("ToUser", "");
            object.put("SendType", 2);
            object.put("Message", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (WebSocketHandler.getDefault() != null) {
            LogUtils.INSTANCE.logE("socket", "objectStr=" + object.toString());
            WebSocketHandler.getDefault().send(object.toString());
        }
    }


    /**
     * 主动断开
     */
    public void destoryWebSocket() {
        // The listener is removed before the handler is destroyed and the manager torn down. When
        // no handler exists, this step is skipped.
        if (WebSocketHandler.getDefault() != null) {
            if(mSimpleListener != null) {
                WebSocketHandler.getDefault().removeListener(mSimpleListener);
            }
            WebSocketHandler.getDefault().destroy();
            WebSocketHandler.destoryWebSocketManager();
        }
        if(mSimpleListener != null){
            mSimpleListener = null;
        }
        // Clearing the singleton means a later getInstance builds a fresh object with mSource back
        // at 1.
        if(mWebSocketManagerUtil != null){
            mWebSocketManagerUtil = null;
        }
    }
}
