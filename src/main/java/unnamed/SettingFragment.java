/*
 * Presents four settings rows and carries out their actions through confirm dialogs, activities
 * and server requests. SettingClickListener picks an action by row position, and each dialog gets
 * confirm and cancel listeners that call back into the package-visible methods here. Every request
 * goes through ApiClient with the shared params map, this fragment's tag and a result callback
 * paired with NetworkErrorCallback; trackPageEnd cancels them by tag. fetchLatestRecords and
 * fetchLatestChecks send the ids captured by the last verifyNewDevice.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hy.lovemanager.MainApplication;
import com.hy.lovemanager.R;
import com.hy.lovemanager.activity.LoveCheckActivity;
import com.hy.lovemanager.activity.QRCodeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SettingFragment extends Fragment {

	/**
	 * Created on the first showProgress and reused afterward; package-visible so other listeners,
	 * such as the back-key listener, can hide it.
	 */
	LoadingDialog progressDialog;
	/**
	 * Snapshots taken in verifyNewDevice and sent as the latest value by fetchLatestRecords and
	 * fetchLatestChecks; both are 0 until a verification has run.
	 */
	int latestLoveId;
	int latestSyncId;
	private ListView listView;
	private SettingAdapter adapter;
	private List<SettingItem> items;
	/**
	 * One map reused by every request; each sender clears it first so keys from an earlier request
	 * are not sent again.
	 */
	private Map<String, String> params;
	LoveDao dataStore;
	final String tag = getClass().getSimpleName();

	MainApplication app;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setting_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = (MainApplication) getActivity().getApplication();
		dataStore = new LoveDao(getActivity());
		listView = (ListView) getView().findViewById(R.id.setting_list);
		items = new ArrayList<SettingItem>();
		params = new HashMap<String, String>();
		adapter = new SettingAdapter(getActivity(), items);
		listView.setDivider(getResources().getDrawable(R.drawable.table_divider));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SettingClickListener(this));
		refreshItems();
	}

	public void refreshItems() {
		items.clear();
		// The trailing icon reflects isBound only when this runs, so a change in bind state needs
		// another refreshItems to show. Row order must match the positions handled in
		// SettingClickListener.
		items.add(new SettingItem(R.drawable.setting_love_add, "绑定恋人设备", app.isBound() ? R.drawable.setting_love_added : R.drawable.setting_not_sure));
		items.add(new SettingItem(R.drawable.setting_new_phone, "新设备身份验证", R.drawable.setting_item_more));
		items.add(new SettingItem(R.drawable.setting_td, "我的恋爱密钥", R.drawable.setting_item_more));
		items.add(new SettingItem(R.drawable.setting_upgrade, "版本升级", R.drawable.setting_item_more));
		adapter.notifyDataSetChanged();
	}

	final void showBindDialog() {
		CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity(), "要确立恋爱关系?", "每个设备只能有一次机会确立恋爱关系，点击确定与恋人绑定。");
		dialog.setConfirmListener(new ConfirmClickListener(this, dialog));
		dialog.setCancelListener(new BindCancelClickListener(this, dialog));
		dialog.show();
	}

	final void showUnbindDialog() {
		CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity(), "要断开恋爱关系?", "恋爱不易，且行且珍惜。");
		dialog.setConfirmListener(new UnbindConfirmClickListener(this, dialog));
		dialog.setCancelListener(new DismissClickListener(this, dialog));
		dialog.show();
	}

	final void showNewDeviceDialog() {
		CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity(), "要进行新设备设备验证?", "新设备身份验证之后将获取旧设备的恋爱数据，点击确认并扫描对方二维码。");
		dialog.setConfirmListener(new SecondConfirmClickListener(this, dialog));
		dialog.setCancelListener(new DismissSecondClickListener(this, dialog));
		dialog.show();
	}

	public void checkUpdate() {
		showProgress("检查更新");
		UpgradeChecker upgrader = new UpgradeChecker(getActivity());
		// checkForUpdate returns its answer directly, so the progress dialog covers only that
		// call; hide keeps the instance for reuse by showProgress.
		boolean hasUpdate = upgrader.checkForUpdate();
		progressDialog.hide();
		if (hasUpdate) {
			// The version name is read from UpgradeChecker's static field after the check has run.
			CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity(), "检测到新版本" + UpgradeChecker.versionName + ",是否现在更新?", upgrader.getVersionDesc());
			dialog.setConfirmListener(new UpgradeClickListener(this, dialog));
			dialog.setCancelListener(new DismissUpgradeClickListener(this, dialog));
			dialog.show();
		} else {
			showMessage("该版本已是最新版本。");
		}
	}

	void openQrCode(String pwd) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), QRCodeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putString("pwd", pwd);
		intent.putExtras(bundle);
		// Request code 0; onActivityResult ignores the code and looks only at the returned result
		// extra.
		startActivityForResult(intent, 0);
	}

	final void fetchPersonalPassword() {
		showProgress("获取个人口令");
		params.clear();
		ApiClient.sendPwdRequest(personalPwdCallback(), errorCallback(), params, tag);
	}

	void showMessage(String message) {
		CommonAlertDialog dialog = new CommonAlertDialog(getActivity(), null, message);
		dialog.setOnConfirmListener(new SettingDialogClickListener(this, dialog));
		dialog.show();
	}

	void openLoveCheck(int index) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), LoveCheckActivity.class);
		intent.putExtra("index", index);
		// The row index doubles as the request code.
		startActivityForResult(intent, index);
	}

	final void verifyNewDevice() {
		latestLoveId = dataStore.loadLatestLoveDataId();
		latestSyncId = dataStore.loadLatestTimeSegId();
		// Local latest ids are captured before the login so later fetches ask for data newer than
		// what is already stored; the device's ANDROID_ID is sent as phone_id.
		String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		params.clear();
		params.put("phone_id", deviceId);
		ApiClient.sendLogin(verifyCallback(), errorCallback(), params, tag);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent is ignored, and verification runs only when the result extra is true,
		// whichever activity or request code returned it.
		if (data != null) {
			if (data.getBooleanExtra("result", false))
				verifyNewDevice();
		}
	}

	final void unbindDevice() {
		params.clear();
		ApiClient.sendUnbindRequest(unbindCallback(), errorCallback(), params, tag);
	}

	final void fetchLatestRecords() {
		params.clear();
		params.put("latest", String.valueOf(latestLoveId));
		ApiClient.sendLoveDataRequest(latestRecordsCallback(), errorCallback(), params, tag);
	}

	final void fetchLatestChecks() {
		params.clear();
		params.put("latest", String.valueOf(latestSyncId));
		ApiClient.sendTimeSegRequest(latestChecksCallback(), errorCallback(), params, tag);
	}

	final void fetchTimeSegStatuses() {
		params.clear();
		ApiClient.sendTimeSegStatusRequest(statusesCallback(), errorCallback(), params, tag);
	}

	public void trackPageEnd() {
		ApiClient.cancelAll(tag);
	}

	void showProgress(String message) {
		// The back-key listener is attached only when the dialog is created; later calls just
		// change the message.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(getActivity(), message);
			progressDialog.setOnKeyListener(new SettingKeyListener(this));
		} else {
			progressDialog.updateMessage(message);
		}
		progressDialog.show();
	}

	private Callback<JSONObject> personalPwdCallback() {
		return new PwdResultCallback(this);
	}

	private Callback<LoveData> verifyCallback() {
		return new StatusResultCallback(this);
	}

	final Callback<AllData> saveCallback() {
		return new SaveResultCallback(this);
	}

	private Callback<LatestRecords> latestRecordsCallback() {
		return new PageListCallback(this);
	}

	private Callback<LatestChecks> latestChecksCallback() {
		return new MessageListCallback(this);
	}

	private Callback<SettingsResult> statusesCallback() {
		return new ItemListCallback(this);
	}

	private Callback<JSONObject> unbindCallback() {
		return new BreakUpCallback(this);
	}

	final ErrorCallback errorCallback() {
		return new NetworkErrorCallback(this);
	}
}
