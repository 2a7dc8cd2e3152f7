/*
 * Asks the server's upgrade.php for the latest Android release and compares its version code with
 * the installed one. checkForUpdate runs fetchUpgradeInfo on a background thread through
 * UpdateCheckTask and blocks the caller until that thread sets checkFinished or dies. The result
 * travels back through the volatile static flags, and a newer version also fills the static apkUrl
 * and versionName that DownloadTask later uses.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.hy.lovemanager.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本升级检查器
 * 根据接口返回的JSON数据，解析程序的最新版本信息
 */
public class UpgradeChecker {
    static final String logTag = UpgradeChecker.class.getSimpleName();
	public static String apkUrl = "";
	public static String versionName = "";
    /**
     * Volatile because the check thread writes these and the calling thread reads them while
     * polling.
     */
    private static volatile boolean hasNewVersion = false;
    private static volatile boolean checkFinished = false;
    private String versionDesc;

    private Context context = null;

    public UpgradeChecker(Context ctx) {
        context = ctx;
    }

    /**
     * Returns 0 when the package lookup fails, so any server version code above 0 counts as newer.
     */
    public static int getVersionCode(Context context) {
        int verCode = 0;

        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag + " getVerCode", e.getMessage());
        }

        return verCode;
    }

    public static String getAppName(Context context) {
        return context.getResources().getString(R.string.app_name).toString();
    }

    public String getVersionDesc() {
        return this.versionDesc;
    }

    public boolean checkForUpdate() {
        // Reset first so a result from an earlier run can't carry into this one.
        hasNewVersion = false;
        Thread check = new Thread(new UpdateCheckTask(this));
        check.start();

        // waits until the check ends, which its connection's timeouts bound
        while (!checkFinished && check.isAlive()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Log.e(logTag + " isLatestVersion", e.getMessage());
            }
        }

        // Cleared so the next call waits again instead of returning at once.
        checkFinished = false;
        return hasNewVersion;
    }

    /**
     * 获取升级信息
     */
    final void fetchUpgradeInfo() throws IOException {
		JSONObject upgradeInfo = null;
		InputStream input = null;
		HttpURLConnection con = null;
		try {
			String path = ConfigManager.getInstance().getServerUrl() + "upgrade.php?type=Android";
			URL url = new URL(path);

			con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(10*1000);
			con.setReadTimeout(20*1000);

			con.connect();
			// Any response other than HTTP 200 leaves upgradeInfo null, so checkFinished stays
			// false and checkForUpdate returns once the thread exits, reporting no update.
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				input = con.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(input, "utf-8"));
				StringBuffer buffer = new StringBuffer();
				String line = "";
				// readLine drops line breaks, so the body is joined into one string before JSON
				// parsing.
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				Log.i(logTag, buffer.toString());
				upgradeInfo = new JSONObject(buffer.toString());
			}
		} catch (Exception e) {
			Log.e(logTag, (e.getMessage() != null) ? e.getMessage() : "error");
            Log.e(logTag, ConfigManager.getInstance().getServerUrl() + "upgrade.php " + " respCode: " + con.getResponseCode());
		} finally {
			if (con != null) {
				con.disconnect();
			}
			if (input != null) {
				input.close();
			}

		}

        if (upgradeInfo != null) {
            int code = 0;
            String errMessage = "";
            JSONObject dataJsonObj = null;
            try {
                code = upgradeInfo.getInt("code");
                // As the inline comments say, code 10000 marks success with a data object; other
                // codes carry a message that is only logged.
                if (code == 10000) {
                    // success
                    dataJsonObj = upgradeInfo.getJSONObject("data");
                }  else {
                    // fail
                    errMessage = upgradeInfo.getString("message");
                }
            } catch (JSONException e) {
                Log.e(logTag, (e.getMessage() != null) ? e.getMessage() : "error");
            }
            if (code == 10000) {
                try {
                    int verCode = dataJsonObj.getInt("version_code");
                    int appId = dataJsonObj.getInt("app_id");
                    versionDesc = dataJsonObj.getString("version_desc");
                    
                    int currentVerCode = getVersionCode(context);
                    // Example: an installed code of 12 and a server code of 13 set hasNewVersion
                    // and build apkUrl from app_id; an equal or lower server code leaves it false.
                    if (currentVerCode < verCode) {
                        hasNewVersion = true;
                        versionName = dataJsonObj.getString("version_name");
                        apkUrl = ConfigManager.getInstance().getServerUrl() + "get_file.php?action=getApp&&app_id="+appId;
                    } else {
                        hasNewVersion = false;
                    }

                    // Set only after a fully parsed success response; every other path relies on
                    // the thread ending to release checkForUpdate.
                    checkFinished = true;
                } catch (JSONException e) {
                    Log.e(logTag, (e.getMessage() != null) ? e.getMessage() : "error");
                }
            } else {
                Log.w(logTag, "检测更新失败: " + errMessage);
            }
        }
	}
}
