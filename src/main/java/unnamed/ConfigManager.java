/*
 * Holds the server base URL in an eagerly built singleton.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The server's base address (ends in "/"); every URL the app builds is this plus the endpoint's
 * file name. It comes from SharedPreferences file "config", key "server_url"; a run points the
 * app at another server by writing that key.
 */
public class ConfigManager {

    /**
     * Used until init runs, and also when the "server_url" key is absent.
     */
    private static final String DEFAULT_SERVER_URL = "http://203.0.113.10/loveManager/";

    private static final ConfigManager instance = new ConfigManager();

    private String serverUrl = DEFAULT_SERVER_URL;

    public static ConfigManager getInstance() {

        return instance;
    }

    /**
     * Call once with any Context before the first request. DataRequestSender reads getServerUrl on
     * every send, so later requests pick up the new value.
     */
    public void init(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        serverUrl = prefs.getString("server_url", DEFAULT_SERVER_URL);
    }

    public String getServerUrl() {

        return serverUrl;
    }
}
