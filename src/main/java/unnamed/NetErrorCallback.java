package unnamed;

import android.widget.Toast;

class NetErrorCallback implements wl {

    final TimeDetailAdapter adapter;

    NetErrorCallback(TimeDetailAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void a(wr error) {

        adapter.editing = false;
        Toast.makeText(adapter.context, "连接错误，请检查网络", 0).show();
        adapter.notifyDataSetChanged();
    }
}
