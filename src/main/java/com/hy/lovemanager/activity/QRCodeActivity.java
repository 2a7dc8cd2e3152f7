/*
 * Renders the key as a QR code image. onCreate stores the key and the target view, then starts
 * QrCodeTask on a new thread with this activity and a fixed file in the app's cache directory.
 */
package com.hy.lovemanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.hy.lovemanager.R;

import unnamed.QrCodeTask;

/**
 * Shows the personal key ("pwd" extra) as a QR code, drawn off the main thread into a file.
 */
public class QRCodeActivity extends Activity {
	private String password;
	private ImageView qrImageView;

	/**
	 * The static getters expose the key and image view to code that holds the activity, such as
	 * that task.
	 */
	public static String getPassword(QRCodeActivity activity) {
		return activity.password;
	}

	public static ImageView getQrImageView(QRCodeActivity activity) {
		return activity.qrImageView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_activity);
		// Both fields are set before the thread starts, so the new thread sees them.
		password = getIntent().getStringExtra("pwd");
		qrImageView = (ImageView) findViewById(R.id.qrcode_imageview);
		String filePath = getCacheDir().getAbsolutePath() + "/qr_code.png";
		new Thread(new QrCodeTask(this, filePath)).start();
	}
}
