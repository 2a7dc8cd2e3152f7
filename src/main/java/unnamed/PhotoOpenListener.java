/*
 * Opens the photo detail screen for a row, passing its photo path and log text as extras. Taps on
 * the row currently in edit mode are ignored, so its photo doesn't open while the note is being
 * edited.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.hy.lovemanager.activity.PhotoDetailsActivity;

class PhotoOpenListener implements View.OnClickListener {

    final TimeDetailAdapter adapter;

    PhotoOpenListener(TimeDetailAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        int position = ((Integer)view.getTag()).intValue();
        if (position != adapter.editingPosition) {
            Intent intent = new Intent(adapter.context, PhotoDetailsActivity.class);
            intent.putExtra("image_path", adapter.items.get(position).getPhotoPath());
            intent.putExtra("log_text", adapter.items.get(position).getLog());
            adapter.context.startActivity(intent);
        }
    }
}
