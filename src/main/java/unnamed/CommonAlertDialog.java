/*
 * Single-button alert dialog built on an AlertDialog whose window content is replaced by an
 * inflated custom layout. The constructor finds the title, message and confirm views and sets the
 * title and message only when they are non-null and non-empty, so an empty string keeps the
 * layout's own text. A confirm click goes through onClick to the OnViewClickListener given to
 * setOnConfirmListener. The dialog never dismisses itself, so the listener or caller must call
 * dismiss.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.lovemanager.R;

public class CommonAlertDialog implements View.OnClickListener
{
    private RelativeLayout layout = null;
    private Dialog dialog = null;
    
    private TextView confirmButton;
    
    private TextView messageView;
    
    private TextView titleView;
    
    OnViewClickListener listener = null;
    
    public CommonAlertDialog(Context context, String title, String message)
    {
        // 各种初始化
        layout =
            (RelativeLayout)LayoutInflater.from(context)
                .inflate(R.layout.common_alert_dialog, null);
        dialog = new AlertDialog.Builder(context).create();
        
        confirmButton = (TextView)layout.findViewById(R.id.btn_dialog_confirm);
        messageView = (TextView)layout.findViewById(R.id.tv_dialog_msg);
        titleView = (TextView)layout.findViewById(R.id.tv_dialog_title);
        
        // 各种setText
        if (title != null && !title.isEmpty())
        {
            titleView.setText(title);
        }
        if (message != null && !message.isEmpty())
        {
            messageView.setText(message);
        }
        
        // 设置监听器
        confirmButton.setOnClickListener(this);
    }
    
    public void show()
    {
        dialog.show();
        // Done after show because the AlertDialog installs its default content while it is first
        // shown, which would cover a layout set earlier.
        dialog.getWindow().setContentView(layout);
    }
    
    public void setOnConfirmListener(OnViewClickListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onClick(View v)
    {
        // Only the confirm view is registered with this handler, so any other id falls to the
        // default case.
        switch (v.getId())
        {
            case R.id.btn_dialog_confirm:
                listener.onClick(v);
                break;
            default:
                break;
        }
    }
    
    public void dismiss()
    {
        dialog.dismiss();
    }
    
}
