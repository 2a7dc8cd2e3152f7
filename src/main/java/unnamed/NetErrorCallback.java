/*
 * On a network failure, clears the adapter's editing flag so edits are allowed again, shows a
 * connection toast and refreshes the list; editingPosition is kept.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.VolleyError;

class NetErrorCallback implements ErrorCallback {

    final TimeDetailAdapter adapter;

    NetErrorCallback(TimeDetailAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onError(VolleyError error) {

        adapter.editing = false;
        Toast.makeText(adapter.context, "连接错误，请检查网络", Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
    }
}
