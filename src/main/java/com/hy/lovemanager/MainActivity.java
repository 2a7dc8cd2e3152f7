/*
 * Hosts a navigation-drawer shell whose four menu entries each swap the content frame to a lazily
 * created fragment. onCreate wires the drawer and the menu. It also copies stored user data from
 * LoveDao into MainApplication and reports the device through ApiClient. It marks the message
 * named in the launch intent as read, checks for an upgrade and starts the background service.
 * Listener and callback objects are built with this activity and use the static accessors to read
 * or change its fields. currentTab and drawerOpen are the shared state that switchFragment and the
 * home button rely on.
 */
package com.hy.lovemanager;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DrawerToggleStyle;
import unnamed.DrawerToggleHelper;
import unnamed.ProfileCallback;
import unnamed.LoginCallback;
import unnamed.UpdateConfirmListener;
import unnamed.UpdateCancelListener;
import unnamed.InfoCallback;
import unnamed.BindConfirmListener;
import unnamed.BindCancelListener;
import unnamed.DrawerItemClickListener;
import unnamed.DrawerStateListener;
import unnamed.MenuAdapter;
import unnamed.ApiClient;
import unnamed.LoveDao;
import unnamed.ContentFragment;
import unnamed.HistoryFragment;
import unnamed.MessagesFragment;
import unnamed.SettingFragment;
import unnamed.TodayFragment;
import unnamed.AllData;
import unnamed.MenuItemModel;
import unnamed.LoveMessageItem;
import unnamed.LoveData;
import unnamed.UpgradeChecker;
import unnamed.ServiceStarter;
import unnamed.CommonConfirmDialog;
import unnamed.ErrorCallback;
import unnamed.Callback;

public class MainActivity extends FragmentActivity {

	/**
	 * The home button toggles the drawer only while this equals leftPanel; it can be changed from
	 * outside through setActiveView.
	 */
	private View activeView;
	private TodayFragment todayFragment;
	private HistoryFragment historyFragment;
	private SettingFragment settingFragment;
	private MessagesFragment messagesFragment;
	private DrawerLayout drawerLayout;
	private LinearLayout leftPanel;
	private ListView drawerList;
	private DrawerToggleHelper drawerToggle;
	private List<MenuItemModel> menuItems;
	private MenuAdapter menuAdapter;
	private LoveDao dataManager;
	private TextView dayCountText;
	private MainApplication app;
	private final String tag=getClass().getSimpleName();
	/**
	 * Starting at -1 makes the first switchFragment call always commit a transaction, with no
	 * earlier tab to release.
	 */
	private int currentTab = -1;
	/**
	 * It changes only through setDrawerOpen; onOptionsItemSelected reads it to decide whether to
	 * open or close the drawer.
	 */
	private boolean drawerOpen = false;

	public static String getTag(MainActivity activity) {
		return activity.tag;
	}

	public static MainApplication getApp(MainActivity activity) {
		return activity.app;
	}

	public static LoveDao getDataManager(MainActivity activity) {
		return activity.dataManager;
	}

	public static LinearLayout getLeftPanel(MainActivity activity) {
		return activity.leftPanel;
	}

	public static ListView getDrawerList(MainActivity activity) {
		return activity.drawerList;
	}

	public static DrawerToggleHelper getDrawerToggle(MainActivity activity) {
		return activity.drawerToggle;
	}

	public static void setActiveView(MainActivity activity, View view) {
		activity.activeView = view;
	}

	public static TodayFragment getTodayFragment(MainActivity activity) {
		return activity.todayFragment;
	}

	public static void setDrawerOpen(MainActivity activity, boolean drawerOpen) {
		activity.drawerOpen = drawerOpen;
	}

	public static boolean isDrawerOpen(MainActivity activity) {
		return activity.drawerOpen;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// app must be set before initMenu, which writes the user's state into it.
		app=(MainApplication)getApplication();
		setContentView(R.layout.activity_main);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		leftPanel = (LinearLayout) findViewById(R.id.left);
		drawerList = (ListView) leftPanel.findViewById(R.id.left_listview);
		dayCountText=(TextView) leftPanel.findViewById(R.id.day_cnt_textview);
		activeView = leftPanel;
		// initMenu must run before setAdapter because it creates menuAdapter, and before the
		// message lookup because it creates dataManager.
		initMenu();
		drawerList.setAdapter(menuAdapter);
		drawerList.setDivider(getResources().getDrawable(
				R.drawable.table_divider));
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		drawerToggle = new DrawerToggleHelper(this, -1,DrawerToggleStyle.THIN);
		drawerLayout.setDrawerListener(new DrawerStateListener(this));
		// Position 0 is shown only on a fresh start; after recreation the fragment manager
		// restores the fragment it had.
		if (savedInstanceState == null)
			switchFragment(0);
		// Without a messageId extra the id is 0; when loadMessage returns null, nothing is marked
		// as read.
		int messageId=getIntent().getIntExtra("messageId", 0);
		LoveMessageItem item=dataManager.loadMessage(messageId);
		if (item!=null) {
			item.setRead(true);
			dataManager.saveMessage(item);
		}
		checkUpdate();
		ServiceStarter.startLoveManagerService(this);
	}

	private void initMenu() {
		menuItems = new ArrayList<MenuItemModel>();
		// The order of entries must match the positions handled by switchFragment, and
		// updateHeader treats the last entry as the messages entry.
		menuItems.add(new MenuItemModel(R.drawable.today_icon, "爱在此刻"));
		menuItems.add(new MenuItemModel(R.drawable.history_icon, "过往数据"));
		menuItems.add(new MenuItemModel(R.drawable.setting_icon, "我的恋爱"));
		menuItems.add(new MenuItemModel(R.drawable.messages_icon, "我的消息"));
		menuAdapter = new MenuAdapter(this, menuItems);
		dataManager = new LoveDao(this);
		LoveData user=dataManager.loadUser();
		AllData data=dataManager.loadAllData();
		// The bound flag, partner name and day count are kept in the application so that other
		// screens can read them there.
		app.setBound(user.isBound());
		app.setPartnerName(user.getPartnerName());
		app.setDayCount(data.getDayCnt());
		updateHeader();
		reportDevice();
	}

	private void reportDevice() {
		Map<String,String> params=new HashMap<String,String>();
		// The ANDROID_ID is sent as phone_id, and the request carries this activity's tag so that
		// onStop can cancel it.
		params.put("phone_id", Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID));
		// ApiClient is initialised with this context before the login request is sent.
		ApiClient.init(this);
		ApiClient.sendLogin(createInfoCallback(), createLoginCallback(), params, tag);
	}

	public static void refreshHeader(MainActivity activity) {
		activity.updateHeader();
	}

	private void updateHeader() {
		// The last menu item is the messages entry; its icon shows whether any messages are still
		// unread.
		MenuItemModel item = menuItems.get(menuItems
				.size() - 1);
		if (dataManager.hasNoUnreadMessages())
			item.setIcon(R.drawable.messages_icon);
		else
			item.setIcon(R.drawable.messages_new_icon);
		// notifyDataSetChanged makes the drawer list redraw the changed icon.
		menuAdapter.notifyDataSetChanged();
		dayCountText.setText(String.valueOf(app.getDayCount()));
	}

	public static void switchFragmentFor(MainActivity activity, int position) {
		activity.switchFragment(position);
	}

	private void switchFragment(int position) {
		// The ContentFragment default remains only for a position outside 0 to 3.
		Fragment fragment = new ContentFragment();
		Bundle args = new Bundle();
		switch (position) {
		case 0: {
			// An existing fragment is refreshed instead of rebuilt, so a tab keeps its instance
			// across switches.
			if (todayFragment == null)
				todayFragment = new TodayFragment();
			else
				todayFragment.refresh();
			fragment = todayFragment;
			break;
		}
		case 1: {
			if (historyFragment == null)
				historyFragment = new HistoryFragment();
			else
				historyFragment.refreshHistory();
			fragment = historyFragment;
			break;
		}
		case 2:{
			if (settingFragment == null)
				settingFragment = new SettingFragment();
			else
				settingFragment.refreshItems();
			fragment = settingFragment;
			break;
		}
		case 3:{
			if (messagesFragment == null)
				messagesFragment = new MessagesFragment();
			else
				messagesFragment.refreshMessages();
			fragment = messagesFragment;
			break;
		}
		default:
			break;
		}
		// Choosing the current tab again only refreshes it and closes the drawer, with no
		// transaction. Switching from tab 1 to tab 3 calls historyFragment.trackPageEnd, replaces
		// the frame with messagesFragment, checks list row 3 and takes the title of menu item 3.
		if (currentTab != position) {
			// The tab being left is notified: the today tab is released and each other tab ends
			// page tracking. A currentTab of -1 matches no case.
			switch (currentTab) {
			case 0:
				todayFragment.release();
				break;
			case 1:
				historyFragment.trackPageEnd();
				break;
			case 2:
				settingFragment.trackPageEnd();
				break;
			case 3:
				messagesFragment.trackPageEnd();
				break;
			}
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,fragment).commit();
			drawerList.setItemChecked(position, true);
			setTitle(menuItems.get(position).getTitle());
			currentTab = position;
		}
		drawerLayout.closeDrawer(leftPanel);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button toggles the drawer only while the left panel is the active view;
			// either way the event still passes to super.
			if (activeView == leftPanel) {
				if (!drawerOpen)
					drawerLayout.openDrawer(leftPanel);
				else
					drawerLayout.closeDrawer(leftPanel);
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The drawer toggle's state is restored after onCreate from the same bundle that
		// onSaveInstanceState wrote.
		drawerToggle.restoreState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The toggle writes its state into the bundle before the superclass saves.
		drawerToggle.saveState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public void checkUpdate() {
		final UpgradeChecker checker = new UpgradeChecker(this);
		// A dialog appears only when the checker reports a newer version; its text uses
		// UpgradeChecker's static versionName.
		boolean hasUpdate=checker.checkForUpdate();
		if (hasUpdate) {
			String msg="检测到新版本"+UpgradeChecker.versionName+",是否现在更新?";
			final CommonConfirmDialog dialog = new CommonConfirmDialog(this,msg, checker.getVersionDesc());
			// Both listeners receive the dialog together with the activity.
			dialog.setConfirmListener(new UpdateConfirmListener(this,dialog));
			dialog.setCancelListener(new UpdateCancelListener(this,dialog));
			dialog.show();
		}
	}

	@Override
	protected void onStop() {
		// Calls cancelAll with this activity's tag every time the activity stops.
		ApiClient.cancelAll(tag);
		// The login request sent by reportDevice uses this same tag, so it is among the requests
		// cancelled here.
		super.onStop();
	}

	private Callback<LoveData> createInfoCallback() {
		return new InfoCallback(this);
	}

	/**
	 * The dialog offers binding to a partner, with a fixed title and text and its own confirm and
	 * cancel listeners.
	 */
	public void showBindDialog() {
		String title="还未与恋人绑定？";
		String desc="我们会吵架，会分别，也会拥抱，会陪伴，然而最浪漫的事，就是最爱的人在时光里相爱，在岁月里深情，直至白头。";
		final CommonConfirmDialog dialog = new CommonConfirmDialog(this,title, desc);
		dialog.setConfirmListener(new BindConfirmListener(this,dialog));
		dialog.setCancelListener(new BindCancelListener(this,dialog));
		dialog.show();
	}

	/**
	 * Each call returns a new callback bound to this activity.
	 */
	public static Callback getProfileCallback(MainActivity activity) {
		return activity.createProfileCallback();
	}

	private Callback<AllData> createProfileCallback() {
		return new ProfileCallback(this);
	}

	/**
	 * Each call returns a new login error callback bound to this activity.
	 */
	public static ErrorCallback getLoginCallback(MainActivity activity) {
		return activity.createLoginCallback();
	}

	private ErrorCallback createLoginCallback() {
		return new LoginCallback(this);
	}
}
