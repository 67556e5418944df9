/*
 * Holds one remote string value, cached in SharedPreferences and refreshed over HTTP. getConfig
 * looks first at the in-memory copy, then at the cached JSON, and starts a background download
 * only when both are empty. The download thread writes only to SharedPreferences, never to the
 * in-memory field. So the call that starts it returns an empty string, and a later call picks the
 * value up from the cache.
 */
package android.core.support.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.core.support.ads.utils.AdConfig;
import android.text.TextUtils;

import com.ralvovo.livevideo.chat.StringDecoder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

    private static final RemoteConfig instance = new RemoteConfig();
    /**
     * In-memory copy, set only from the cache; once it has a non-empty value, getConfig stops
     * reading SharedPreferences.
     */
    private ConfigValue config;

    /**
     * 具体配置项值
     */
    public class ConfigValue{

        public String value;
    }

    /**
     * 获取实例
     */
    public static RemoteConfig getInstance(){
        return  instance;
    }

    private RemoteConfig(){}

    /**
     * 广告是否开启：取自已加载的广告配置
     */
    public static boolean isAdEnabled(){
        // Delegates to AdConfig's interstitial flag and does not read this class's remote value.
        return AdConfig.getInstance().isInterstitialEnabled();
    }

    /**
     * 获取配置项
     */
    public String getConfig(final Context context){
        if(config == null || TextUtils.isEmpty(config.value)) {
            ConfigValue cached = loadCachedConfig(context);
            if(cached != null && !TextUtils.isEmpty(cached.value)) {
                config = cached;
            } else {
                // 从io读取配置文件失败，从网络找
                fetchAndCacheConfig(context);
            }
        }

        // Still empty after a cache miss, since the fetch runs asynchronously.
        return config == null? "" : config.value;
    }

    /**
     * 加载缓存中的config
     */
    private ConfigValue loadCachedConfig(Context context){
        SharedPreferences shared = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        String json = shared.getString(StringDecoder.decode(""), "");
        // Returns null when nothing is cached or the JSON is malformed. A missing key makes
        // optString give an empty value, which getConfig treats like a miss.
        if(!TextUtils.isEmpty(json)){
            try {
                JSONObject jsonObject = new JSONObject(json);
                ConfigValue config = new ConfigValue();
                jsonObject.optString(StringDecoder.decode(""));
                config.value = jsonObject.optString(StringDecoder.decode(""));
                return config;
            } catch (JSONException e){
                e.printStackTrace();
            }
        } else {
            // 缓存中没有，请求网络获取一次
            fetchAndCacheConfig(context);
        }

        return null;
    }

    /**
     * 刷新一次缓存
     */
    public void refresh(Context context){
        fetchAndCacheConfig(context);
    }

    /**
     * 网络获取config，并缓存到本地
     **/
    public void fetchAndCacheConfig(final Context context){
        // Each call starts its own thread; the body is cached only when non-empty, so a failed
        // request leaves the previous cache in place.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String config = downloadUrl(StringDecoder.decode(""));
                if(!TextUtils.isEmpty(config)){
                    SharedPreferences shared = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
                    // apply writes to disk asynchronously; the raw response text is stored as is
                    // and parsed later by loadCachedConfig.
                    shared.edit().putString(StringDecoder.decode(""), config).apply();
                }
            }
        }).start();
    }

    private String downloadUrl(String myUrl){
        HttpURLConnection conn = null;
        InputStream is = null;
        try{
            URL url = new URL(myUrl);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod(StringDecoder.decode(""));
            // Waits at most 5 seconds to connect and 30 seconds per read.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(30 * 1000);
            int code = conn.getResponseCode();
            // Any status other than 200, and any exception, yield an empty string, which
            // fetchAndCacheConfig treats as nothing to store.
            if(code == HttpURLConnection.HTTP_OK){
                is = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, StringDecoder.decode("")));
                StringBuffer sb = new StringBuffer();
                String line = "";
                while((line = reader.readLine()) != null){
                    // readLine strips line breaks, so a multi-line body is joined without
                    // separators; JSON parsing is unaffected.
                    sb.append(line);
                }
                reader.close();
                is.close();
                return sb.toString();
            }else{
                return "";
            }
        }catch(Exception ex){
            return "";
        }finally{
            if(conn != null){
                // Disconnects on every path, including the early returns.
                conn.disconnect();
            }
        }
    }
}
