/*
 * Runs a four-page onboarding pager and, once its start button is used, records that onboarding is
 * done and opens MainActivity. onCreate inflates the four page layouts in order, hands them to the
 * pager adapter and finds the four indicator images and the start button. The page-change listener
 * and the click listener are built with this activity and reach its state through the static
 * accessors. The isFirstIn flag written here to the first_pref preferences is the one
 * SplashActivity reads, with true as its default, to set isFirstRun.
 */
package com.hy.lovemanager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.StartButtonClickListener;
import unnamed.GuidePageChangeListener;
import unnamed.ViewPagerAdapter;

public class GuideActivity extends Activity {
	private ViewPager viewPager;
	private ViewPagerAdapter vpAdapter;
	private ArrayList<View> pageViews;
	private int currentPage = 0;
	private View pageView0, pageView1, pageView2, pageView3;
	private ImageView pageIndicator0, pageIndicator1, pageIndicator2, pageIndicator3;
	private TextView startAppButton;

	/**
	 * Static accessors expose the four indicator images and the page index to any caller that
	 * holds the activity.
	 */
	public static ImageView getPageIndicator0(GuideActivity activity) {
		return activity.pageIndicator0;
	}

	public static ImageView getPageIndicator1(GuideActivity activity) {
		return activity.pageIndicator1;
	}

	public static ImageView getPageIndicator2(GuideActivity activity) {
		return activity.pageIndicator2;
	}

	public static ImageView getPageIndicator3(GuideActivity activity) {
		return activity.pageIndicator3;
	}

	public static void setCurrentPage(GuideActivity activity, int page) {
		activity.currentPage = page;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		// initViews must come first because initListeners dereferences viewPager, vpAdapter and
		// startAppButton, which would still be null.
		initViews();
		initListeners();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Pages are inflated with a null parent, so none of them is attached to a view here.
		pageView0 = inflater.inflate(R.layout.guide_view0, null);
		pageView1 = inflater.inflate(R.layout.guide_view1, null);
		pageView2 = inflater.inflate(R.layout.guide_view2, null);
		pageView3 = inflater.inflate(R.layout.guide_view3, null);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pageViews = new ArrayList<View>();
		// The order of insertion fixes the page positions, from 0 to 3, that the adapter receives.
		pageViews.add(pageView0);
		pageViews.add(pageView1);
		pageViews.add(pageView2);
		pageViews.add(pageView3);
		vpAdapter = new ViewPagerAdapter(pageViews);

		pageIndicator0 = (ImageView) findViewById(R.id.page0);
		pageIndicator1 = (ImageView) findViewById(R.id.page1);
		pageIndicator2 = (ImageView) findViewById(R.id.page2);
		pageIndicator3 = (ImageView) findViewById(R.id.page3);

		// The start button is searched in the last page's own layout because that page is not part
		// of the activity's view tree yet.
		startAppButton = (TextView) pageView3.findViewById(R.id.start_app);
	}

	private void initListeners() {
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		viewPager.setAdapter(vpAdapter);
		startAppButton.setOnClickListener(new StartButtonClickListener(this));
	}

	public static void enterMainActivity(GuideActivity activity) {
		activity.markFirstRunAndEnterMain();
	}

	private void markFirstRunAndEnterMain() {
		// commit writes the flag synchronously before MainActivity starts, and finish keeps Back
		// from returning to the guide.
		SharedPreferences preferences = getSharedPreferences("first_pref",MODE_PRIVATE);  
        SharedPreferences.Editor editor = preferences.edit();  
        editor.putBoolean("isFirstIn", false);  
        editor.commit();  
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}


}
