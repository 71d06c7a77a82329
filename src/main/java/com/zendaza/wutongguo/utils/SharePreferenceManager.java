/*
 * Process-wide key-value store for login tokens, cached profile objects, search histories and
 * assorted flags, all kept in one private SharedPreferences file. init must run once with a
 * Context before any getInstance call, which otherwise throws; the instance, the preferences and a
 * single shared Editor are static. Every setter writes through that one Editor and then calls
 * apply. Bean values are Java-serialized, Base64-encoded and stored as strings, and their getters
 * reverse that, returning null when the key is missing or decoding fails. Search histories are
 * comma-joined strings split on read, and the workplace history is a Gson JSON array.
 */
package com.zendaza.wutongguo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.zendaza.wutongguo.base.Dictionary;
import com.zendaza.wutongguo.company.bean.CompanyInfoBean;
import com.zendaza.wutongguo.company.bean.CpMainInfoIndexBean;
import com.zendaza.wutongguo.personal.bean.ColleageAdBean;
import com.zendaza.wutongguo.personal.bean.LocationBean;
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharePreferenceManager {
    /**
     * Set only by init; getInstance hands out this one object.
     */
    private static SharePreferenceManager preferenceManager;
    /**
     * Created once in the constructor and reused by every setter, so any pending change, such as a
     * remove, is committed by whichever apply runs next.
     */
    private static SharedPreferences.Editor editor;
    public static final String PREFERENCE_NAME = "wtgSaveInfo";

    private static SharedPreferences sharedPreferences;
    /**
     * Each getter and setter pair below uses one of these keys; changing a key's text leaves
     * values saved under the old text unreadable through this class.
     */
    private static String SHAREKEY_PATOKEN = "SHAREKEY_PATOKEN";
    private static String SHAREKEY_PABASEINFO = "SHAREKEY_PABASEINFO";
    private static String SHAREKEY_CPBASEINFO = "SHAREKEY_CPBASEINFO";
    private static String SHARE_KEY_LOCATION = "SHARE_KEY_LOCATION";
    private static String SHARE_KEY_MOB_RESULT = "SHARE_KEY_MOB_RESULT";
    private static String SHARE_KEY_PROTOCOL_IS_READED = "SHARE_KEY_PROTOCOL_IS_READED";
    private static String SHARE_KEY_TESTCODE = "SHARE_KEY_TESTCODE";
    private static String SHARE_KEY_PAYORDER = "SHARE_KEY_PAYORDER";
    private static String SHARE_KEY_JIANZHANG_SEARCH = "SHARE_KEY_JIANZHANG_SEARCH";
    private static String SHARE_KEY_COMPANY_INFO = "SHARE_KEY_COMPANY_INFO";
    private static String SHARE_KEY_WORKPLACE_HISTORY = "SHARE_KEY_WORKPLACE_HISTORY";
    private static String SHARE_KEY_RECENT_LOGIN = "SHARE_KEY_RECENT_LOGIN";
    private static String SHARE_KEY_ACCOUNT = "SHARE_KEY_ACCOUNT";
    private static String SHARE_KEY_INDEX_HD_DATE = "SHARE_KEY_INDEX_HD_DATE";
    private static String SHARE_KEY_LAUNCH_IMAGE = "SHARE_KEY_LAUNCH_IMAGE";
    private static String SHARE_KEY_LAUNCHCLICK = "SHARE_KEY_LAUNCHCLICK";
    private static String SHAREKEY_CPTOKEN = "SHAREKEY_CPTOKEN";
    private static String SHARE_KEY_CPCV_SEARCH = "SHARE_KEY_CPCV_SEARCH";
    private static String SHARE_KEY_DEVICEINFO = "SHARE_KEY_DEVICEINFO";
    private static String SHARE_KEY_PRIVACYVERSION = "SHARE_KEY_PRIVACYVERSION";
    private static String SHARE_KEY_MOBPRIVACYVERSION = "SHARE_KEY_MOBPRIVACYVERSION";
    private static String SHARE_KEY_RECOMMEND_FLAG = "SHARE_KEY_RECOMMEND_FLAG";
    private static String SHARE_KEY_MY_MOBILE_INFO = "SHARE_KEY_MY_MOBILE_INFO";

    private static String SHARE_KEY_CP_LOGIN_ACCOUNT = "SHARE_KEY_CP_LOGIN_ACCOUNT";

    /**
     * Fills the static preferences and editor fields; private so construction happens only through
     * init.
     */
    private SharePreferenceManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * The null check under synchronized means only the first call builds the instance; later calls
     * do nothing, whatever Context they pass.
     */
    public static synchronized void init(Context context) {
        if (null == preferenceManager) {
            preferenceManager = new SharePreferenceManager(context);
        }
    }

    /**
     * Throws rather than returning null, so a missing init fails at the first access instead of at
     * a later null dereference.
     */
    public synchronized static SharePreferenceManager getInstance() {
        if (null == preferenceManager) {
            throw new RuntimeException("请先初始化preferenceManager");
        }
        return preferenceManager;
    }

    public void setPaToken(String token) {
        editor.putString(SHAREKEY_PATOKEN, token);
        // apply returns at once and writes the file in the background; the new value is visible to
        // the getters immediately.
        editor.apply();
    }

    public String getPaToken() {
        // Empty string, not null, when no token has been saved.
        return sharedPreferences.getString(SHAREKEY_PATOKEN, "");
    }

    /**
     * With a null bean, the putString below replaces the pending remove for the same key, so the
     * stored value is the Base64 of a serialized null, which getPaMain reads back as null.
     */
    public void setPaMain(PaBaseInfoBean list) {
        String base64 = "";
        if (list == null) {
            editor.remove(SHAREKEY_PABASEINFO);
        }
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // 创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            // 写入对象
            oos.writeObject(list);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 将字节流编码成base64的字符串
        base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.putString(SHAREKEY_PABASEINFO, base64);
        editor.apply();
    }

    /**
     * Returns null when the key is absent or empty, or when decoding fails, for example after the
     * bean class changes so that its serialVersionUID no longer matches the stored bytes
     * (InvalidClassException, an IOException).
     */
    public PaBaseInfoBean getPaMain() {
        PaBaseInfoBean m_list = null;
        String base64 = "";
        base64 = sharedPreferences.getString(SHAREKEY_PABASEINFO, null);
        try {
            if (TextUtils.isEmpty(base64)) {
                return null;
            }
            byte[] base64Bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            m_list = (PaBaseInfoBean) ois.readObject();
            bais.close();
            ois.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return m_list;
    }

    /**
     * Same serialize, encode and store steps as setPaMain, under the company key, including how a
     * null bean ends up stored.
     */
    public void setCpMain(CpMainInfoIndexBean list) {
        String base64 = "";
        if (list == null) {
            editor.remove(SHAREKEY_CPBASEINFO);
        }
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // 创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            // 写入对象
            oos.writeObject(list);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 将字节流编码成base64的字符串
        base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.putString(SHAREKEY_CPBASEINFO, base64);
        editor.apply();
    }

    /**
     * Same decode path and null results as getPaMain, cast to the company bean type.
     */
    public CpMainInfoIndexBean getCpMain() {
        CpMainInfoIndexBean m_list = null;
        String base64 = "";
        base64 = sharedPreferences.getString(SHAREKEY_CPBASEINFO, null);
        try {
            if (TextUtils.isEmpty(base64)) {
                return null;
            }
            byte[] base64Bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            m_list = (CpMainInfoIndexBean) ois.readObject();
            bais.close();
            ois.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return m_list;
    }

    public void setPrivateRead(boolean flag) {
        editor.putBoolean(SHARE_KEY_PROTOCOL_IS_READED, flag);
        editor.apply();
    }

    public boolean getPrivateRead() {
        // Defaults to false, so on a fresh install this reports not read.
        return sharedPreferences.getBoolean(SHARE_KEY_PROTOCOL_IS_READED, false);
    }

    public void setMobResult(boolean flag) {
        editor.putBoolean(SHARE_KEY_MOB_RESULT, flag);
        editor.apply();
    }

    public boolean getMobResult() {
        return sharedPreferences.getBoolean(SHARE_KEY_MOB_RESULT, false);
    }

    /**
     * Same serialize-and-store steps as setPaMain, for the saved location.
     */
    public void setLocMain(LocationBean list) {
        String base64 = "";
        if (list == null) {
            editor.remove(SHARE_KEY_LOCATION);
        }
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // 创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            // 写入对象
            oos.writeObject(list);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 将字节流编码成base64的字符串
        base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.putString(SHARE_KEY_LOCATION, base64);
        editor.apply();
    }

    /**
     * Null when no location has been saved or when it cannot be deserialized.
     */
    public LocationBean getLocMain() {
        LocationBean m_list = null;
        String base64 = "";
        base64 = sharedPreferences.getString(SHARE_KEY_LOCATION, null);
        try {
            if (TextUtils.isEmpty(base64)) {
                return null;
            }
            byte[] base64Bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            m_list = (LocationBean) ois.readObject();
            bais.close();
            ois.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return m_list;
    }

    public void setTestCode(String testcode) {
        editor.putString(SHARE_KEY_TESTCODE, testcode);
        editor.apply();
    }

    public String getTestCode() {
        return sharedPreferences.getString(SHARE_KEY_TESTCODE, "");
    }

    public void setPayOrder(String payorder) {
        editor.putString(SHARE_KEY_PAYORDER, payorder);
        editor.apply();
    }

    public String getPayOrder() {
        return sharedPreferences.getString(SHARE_KEY_PAYORDER, "");
    }

    /**
     * Stores the caller's already-joined string unchanged; getSearchHistory splits on commas, so
     * an entry that itself contains a comma comes back as two entries.
     */
    public void setSearchHistory(String searchData) {
        editor.putString(SHARE_KEY_JIANZHANG_SEARCH, searchData);
        editor.apply();
    }

    public ArrayList<String> getSearchHistory() {
        String Historys = sharedPreferences.getString(SHARE_KEY_JIANZHANG_SEARCH, "");
        ArrayList<String> data = new ArrayList<String>();
        if (!Historys.isEmpty()) {
            // split drops trailing empty strings but keeps leading ones: "a,b,," yields [a, b],
            // while ",a" yields ["", a].
            String[] datas = Historys.split(",");
            for (int i = 0; i < datas.length; i++) {
                data.add(datas[i]);
            }
        }
        // Caps the result at 20: with 25 stored entries, items 0 to 19 are copied into a new list
        // and returned, while the stored string keeps all 25.
        if (data.size() > 20)
            return new ArrayList<String>(data.subList(0, 20));
        else
            return data;
    }

    /**
     * Serialized like setPaMain; read back by getCpLoginInfo.
     */
    public void setCPLoginInfo(CompanyInfoBean list) {
        String base64 = "";
        if (list == null) {
            editor.remove(SHARE_KEY_COMPANY_INFO);
        }
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // 创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            // 写入对象
            oos.writeObject(list);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 将字节流编码成base64的字符串
        base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.putString(SHARE_KEY_COMPANY_INFO, base64);
        editor.apply();
    }

    /**
     * Null when nothing is saved or deserialization fails, as in getPaMain.
     */
    public CompanyInfoBean getCpLoginInfo() {
        CompanyInfoBean m_list = null;
        String base64 = "";
        base64 = sharedPreferences.getString(SHARE_KEY_COMPANY_INFO, null);
        try {
            if (TextUtils.isEmpty(base64)) {
                return null;
            }
            byte[] base64Bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            m_list = (CompanyInfoBean) ois.readObject();
            bais.close();
            ois.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return m_list;
    }

    /**
     * Whatever string the caller passes is stored; getWorkPlaceHistory expects it to be a JSON
     * array of Dictionary objects.
     */
    public void setWorkPlaceHistory(String history) {
        editor.putString(SHARE_KEY_WORKPLACE_HISTORY, history);
        editor.apply();
    }

    /**
     * An empty or missing value gives an empty list; malformed JSON makes Gson throw
     * JsonSyntaxException, which is not caught here.
     */
    public ArrayList<Dictionary> getWorkPlaceHistory() {
        String historys = sharedPreferences.getString(SHARE_KEY_WORKPLACE_HISTORY, "");
        ArrayList<Dictionary> data = new ArrayList<Dictionary>();
        if (!historys.isEmpty()) {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<Dictionary>, so
            // Gson builds Dictionary elements instead of generic maps.
            Type type = new TypeToken<ArrayList<Dictionary>>() {
            }.getType();
            data = new Gson().fromJson(historys, type);

        }

        return data;
    }

    public void setRecentLoginIden(int iden) {
        editor.putInt(SHARE_KEY_RECENT_LOGIN, iden);
        editor.apply();
    }

    public int getRecentLoginIden() {
        // 0 when no login identity has been recorded.
        return sharedPreferences.getInt(SHARE_KEY_RECENT_LOGIN, 0);
    }

    public void setLoginAccount(String account) {
        editor.putString(SHARE_KEY_ACCOUNT, account);
        editor.apply();
    }

    public String getLoginAccount() {
        return sharedPreferences.getString(SHARE_KEY_ACCOUNT, "");
    }

    public void setIndexHDDate(long date) {
        editor.putLong(SHARE_KEY_INDEX_HD_DATE, date);
        editor.apply();
    }

    public Long getIndexHDDate() {
        // The long from getLong is auto-boxed into the Long return type; 0 when never set.
        return sharedPreferences.getLong(SHARE_KEY_INDEX_HD_DATE, 0);
    }

    public void setLaunchImage(boolean flag) {
        editor.putBoolean(SHARE_KEY_LAUNCH_IMAGE, flag);
        editor.apply();
    }

    public boolean getLaunchImage() {
        // Set by SaveImageToRaw once the launch image file has been written; false until then and
        // after a failed write.
        return sharedPreferences.getBoolean(SHARE_KEY_LAUNCH_IMAGE, false);
    }

    /**
     * SaveImageToRaw calls this with null after a failed write; as in setPaMain, the putString
     * below replaces the pending remove, and the getter still returns null.
     */
    public void setFirstHDImgData(ColleageAdBean list) {
        String base64 = "";
        if (list == null) {
            editor.remove(SHARE_KEY_LAUNCHCLICK);
        }
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // 创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            // 写入对象
            oos.writeObject(list);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 将字节流编码成base64的字符串
        base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.putString(SHARE_KEY_LAUNCHCLICK, base64);
        editor.apply();
    }

    /**
     * Returns the ad bean saved alongside the launch image, or null when none is stored or it
     * cannot be deserialized.
     */
    public ColleageAdBean getFirstHDImgData() {
        ColleageAdBean m_list = null;
        String base64 = "";
        base64 = sharedPreferences.getString(SHARE_KEY_LAUNCHCLICK, null);
        try {
            if (TextUtils.isEmpty(base64)) {
                return null;
            }
            byte[] base64Bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            m_list = (ColleageAdBean) ois.readObject();
            bais.close();
            ois.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return m_list;
    }


    public void setCpToken(String token) {
        editor.putString(SHAREKEY_CPTOKEN, token);
        editor.apply();
    }

    public String getCpToken() {
        // Kept under its own key, separate from the token read by getPaToken.
        return sharedPreferences.getString(SHAREKEY_CPTOKEN, "");
    }

    public void setCpSearchHistory(String searchData) {
        editor.putString(SHARE_KEY_CPCV_SEARCH, searchData);
        editor.apply();
    }

    /**
     * Same comma split and 20-entry cap as getSearchHistory, on a separate key, so the two
     * histories never mix.
     */
    public ArrayList<String> getCpSearchHistory() {
        String Historys = sharedPreferences.getString(SHARE_KEY_CPCV_SEARCH, "");
        ArrayList<String> data = new ArrayList<String>();
        if (!Historys.isEmpty()) {
            String[] datas = Historys.split(",");
            for (int i = 0; i < datas.length; i++) {
                data.add(datas[i]);
            }
        }
        if (data.size() > 20)
            return new ArrayList<String>(data.subList(0, 20));
        else
            return data;
    }


    public void setCpLoginAccount(String account) {
        editor.putString(SHARE_KEY_CP_LOGIN_ACCOUNT, account);
        editor.apply();
    }

    public String getCpLoginAccount() {
        return sharedPreferences.getString(SHARE_KEY_CP_LOGIN_ACCOUNT, "");
    }


    public void setDeviceInfo(String deviceinfo) {
        editor.putString(SHARE_KEY_DEVICEINFO, deviceinfo);
        editor.apply();
    }

    public String getDeviceInfo() {
        return sharedPreferences.getString(SHARE_KEY_DEVICEINFO, "");
    }

    public void setPrivacyVersion(int version) {
        editor.putInt(SHARE_KEY_PRIVACYVERSION, version);
        editor.apply();
    }

    public int getPrivacyVersion() {
        // 0 when no privacy version has been recorded yet.
        return sharedPreferences.getInt(SHARE_KEY_PRIVACYVERSION, 0);
    }

    public void setMobPrivacyVersion(String version) {
        editor.putString(SHARE_KEY_MOBPRIVACYVERSION, version);
        editor.apply();
    }

    public String getMobPrivacyVersion() {
        return sharedPreferences.getString(SHARE_KEY_MOBPRIVACYVERSION, "");
    }


    /**
     * Takes a boxed Boolean; passing null throws NullPointerException when it is unboxed for
     * putBoolean.
     */
    public void setShareKeyRecommendFlag(Boolean flag) {
        editor.putBoolean(SHARE_KEY_RECOMMEND_FLAG, flag);
        editor.apply();
    }

    public Boolean getShareKeyRecommendFlag() {
        // Defaults to true, unlike the other flags here, so the flag counts as on until false is
        // explicitly saved.
        return sharedPreferences.getBoolean(SHARE_KEY_RECOMMEND_FLAG, true);
    }

    public void setMyMobileInfo(String mobileListInfo) {
        editor.putString(SHARE_KEY_MY_MOBILE_INFO, mobileListInfo);
        editor.apply();
    }

    public String getMyMobileInfo() {
        // Empty string when nothing has been saved.
        return sharedPreferences.getString(SHARE_KEY_MY_MOBILE_INFO, "");
    }
}
