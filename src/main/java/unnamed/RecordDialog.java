/*
 * A dialog whose content is inflated from layoutResId and kept so callers can find views in it.
 * Its window sits at the bottom, spans the full width and is only as tall as its content.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog along the bottom of the screen, full width, showing layoutResId. It shows itself when
 * built.
 */
public class RecordDialog extends Dialog
{
    private View contentView;
    
    public RecordDialog(Context context, int themeResId, int layoutResId)
    {
        super(context, themeResId);
        contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Because show runs in the constructor, creating one puts it on screen; setAnimStyle can
        // only be called after that first showing.
        show();
    }
    
    public View getContentView()
    {
        return contentView;
    }
    
    public void setAnimStyle(int animStyle)
    {
        getWindow().setWindowAnimations(animStyle);
    }
}
