/*
 * Runs on the UI thread after QrCodeTask succeeds, decoding the written QR file into the
 * activity's QR image view.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.hy.lovemanager.activity.QRCodeActivity;

class QrImageSetter implements Runnable {

	final QrCodeTask task;
	private final String filePath;

	QrImageSetter(QrCodeTask task, String filePath) {
		super();
		this.task = task;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		QRCodeActivity.getQrImageView(task.activity).setImageBitmap(
				BitmapFactory.decodeFile(filePath));
	}
}
