/*
 * Runs off the UI thread to build an 800 by 800 QR image encoding a JSON object holding pwd. The
 * launcher icon is passed in and the image is written to filePath. A QrImageSetter is posted to
 * the UI thread only when createQrImage reports success.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.hy.lovemanager.R;
import com.hy.lovemanager.activity.QRCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeTask implements Runnable {

	final QRCodeActivity activity;
	private final String filePath;

	public QrCodeTask(QRCodeActivity activity, String filePath) {
		super();
		this.activity = activity;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		JSONObject json = new JSONObject();
		try {
			// If put fails, the object stays empty and "{}" is still encoded.
			json.put("pwd", QRCodeActivity.getPassword(activity));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (QrCodeUtil.createQrImage(json.toString(), 800, 800,
				BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.ic_launcher), filePath)) {
			activity.runOnUiThread(new QrImageSetter(this, filePath));
		}
	}
}
