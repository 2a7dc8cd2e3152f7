/*
 * Shows a photo and its note, both taken from intent extras in onCreate: ImageLoaderHelper puts
 * the image at the "image_path" address into the image view, and the note text is set unchanged.
 */
package com.hy.lovemanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.lovemanager.R;

import unnamed.ImageLoaderHelper;

/**
 * Shows a time segment's photo ("image_path" extra, a URL) with its note ("log_text" extra).
 */
public class PhotoDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_details);
		ImageView photoView = (ImageView) findViewById(R.id.photo_details_image);
		TextView logView = (TextView) findViewById(R.id.photo_details_log);
		ImageLoaderHelper.displayImage(getIntent().getStringExtra("image_path"), photoView);
		// A missing "log_text" extra yields null, which leaves the view empty.
		logView.setText(getIntent().getStringExtra("log_text"));
	}
}
