/*
 * Saves the note, and optionally a picked photo, for the row in edit mode; taps on other rows do
 * nothing. The keyboard is hidden first, and if the text equals the stored log and no bitmap is
 * pending, edit mode simply closes. Otherwise editing is set and the shared params map is rebuilt.
 * A text-only change goes through ApiClient.sendTimeSegLog with the adapter's callbacks, while a
 * photo is written to a temp JPEG and handed to FileUploader along with uiHandler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class SubmitClickListener implements View.OnClickListener {

    private final ItemViewHolder holder;

    final TimeDetailAdapter adapter;

    SubmitClickListener(TimeDetailAdapter adapter, ItemViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        int position = (int) view.getTag();
        LoveTimeSlot item = adapter.items.get(position);
        if (adapter.editingPosition >= 0 && adapter.editingPosition == position) {

            holder.noteEdit.setFocusable(false);
            holder.noteEdit.setFocusableInTouchMode(false);
            InputMethodManager  imm = (InputMethodManager)adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // If noteTexts has no entry for the row, the submitted log is empty text.
            String noteText = "";
            if (adapter.noteTexts.get(adapter.editingPosition) != null) {
                noteText = adapter.noteTexts.get(adapter.editingPosition);
            }

            if (noteText.equals(item.getLog()) && adapter.pendingBitmap == null) {
                adapter.editingPosition = -1;
            } else {
                // EditClickListener and CancelClickListener refuse to act while this is true.
                adapter.editing = true;
                // Dropping keys left from an earlier request means only this save's fields are
                // sent.
                adapter.params.clear();
                adapter.params.put("time_seg_id", String.valueOf(item.getServerId()));
                adapter.params.put("log", noteText);

                if (adapter.pendingBitmap == null) {
                    ApiClient.sendTimeSegLog(adapter.createJsonCallback(),
                            adapter.createErrorCallback(),
                            adapter.params,
                            adapter.requestTag);
                } else {

                    // a new photo is uploaded together with the note as a multipart file
                    LoveData data = adapter.dataStore.loadUser();
                    // This path bypasses ApiClient, so the credentials come from the stored user
                    // instead of ApiClient's static fields.
                    adapter.params.put("user_id", String.valueOf(data.getServerId()));
                    adapter.params.put("token", data.getToken());
                    adapter.params.put("action", "logTimeSeg");
                    adapter.params.put("photo", "1");
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        adapter.pendingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        String originFilePath = MediaFileUtils.mediaDir + "temp/" + item.getId() + "temp.jpg";
                        // Any leftover temp file for the item is removed before one with the same
                        // name is created; for id 7 that is temp/7temp.jpg.
                        MediaFileUtils.deleteMediaFile(adapter.context, originFilePath);
                        File tempFile = MediaFileUtils.createMediaFile("temp/", item.getId() + "temp.jpg");
                        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile))) {
                            bos.write(bytes);
                        }

                        if (adapter.callback != null) {
                            adapter.callback.showLoading("更新笔记");
                        }
                        // Only exceptions thrown while writing the file or starting the upload are
                        // caught below.
                        FileUploader.uploadFile(tempFile, adapter.params, ConfigManager.getInstance().getServerUrl() + "log_time_seg.php", adapter.uiHandler);
                    } catch (Exception exception) {

                        exception.printStackTrace();
                        // Cleared so the row can be edited again after a local failure;
                        // editingPosition stays set.
                        adapter.editing = false;
                        Toast.makeText(adapter.context, "笔记更新失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
    }
}
