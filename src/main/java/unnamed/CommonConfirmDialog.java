/*
 * Two-button confirm dialog built on an AlertDialog whose window shows an inflated custom layout.
 * The constructor looks up the cancel, confirm, title and message views and sets the title or
 * message only when it is non-null and non-empty. show displays the dialog first and then puts the
 * layout in its window. Each button click calls only its own OnViewClickListener. Neither button
 * closes the dialog, so dismiss is left to the listener or caller.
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

public class CommonConfirmDialog implements View.OnClickListener
{
    private RelativeLayout layout = null;
    private Dialog dialog = null;
    
    private TextView cancelButton;
    
    private TextView confirmButton;
    
    private TextView messageView;
    
    private TextView titleView;
    
    OnViewClickListener cancelListener = null;
    
    OnViewClickListener confirmListener = null;
    
    public CommonConfirmDialog(Context context, String title, String message)
    {
        // 各种初始化
        layout =
            (RelativeLayout)LayoutInflater.from(context)
                .inflate(R.layout.common_confirm_dialog, null);
        dialog = new AlertDialog.Builder(context).create();
        
        cancelButton = (TextView)layout.findViewById(R.id.btn_dialog_cancel);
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
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
    
    public void show()
    {
        dialog.show();
        // Must follow show: the AlertDialog installs its default content while it is first shown
        // and would cover a layout set before.
        dialog.getWindow().setContentView(layout);
    }
    
    public void setCancelListener(OnViewClickListener listener)
    {
        this.cancelListener = listener;
    }
    
    public void setConfirmListener(OnViewClickListener listener)
    {
        this.confirmListener = listener;
    }
    
    @Override
    public void onClick(View v)
    {
        // Both buttons share this handler and are told apart by view id, so a cancel click never
        // reaches the confirm listener.
        switch (v.getId())
        {
            case R.id.btn_dialog_confirm:
                confirmListener.onClick(v);
                break;
            case R.id.btn_dialog_cancel:
                cancelListener.onClick(v);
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
