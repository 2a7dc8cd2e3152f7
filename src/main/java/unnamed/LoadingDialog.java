/*
 * Progress dialog with a custom layout that shows a spinning icon and a message; touches outside
 * the dialog do not cancel it. The views exist only after onCreate, which runs when the dialog is
 * first shown. onCreate sets the layout, looks up the text and icon views, starts
 * processing_animation on the icon and shows the message passed to the constructor.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.lovemanager.R;

public class LoadingDialog extends ProgressDialog
{
    // 正在载入文字
    private TextView loadingText;
    
    // 图标
    private ImageView loadingIcon;
    
    private Context context;
    
    private String message;
    
    public LoadingDialog(Context context, String message)
    {
        super(context);
        this.context = context;
        this.message = message;
        setCanceledOnTouchOutside(false);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
        startLoadingAnimation();
    }
    
    private void startLoadingAnimation()
    {
        Animation animation =
            AnimationUtils.loadAnimation(context, R.anim.processing_animation);
        loadingIcon.startAnimation(animation);
        loadingText.setText(message);
    }

    /**
     * 动态更改对话框的信息.
     * 
     * @param message
     */
    public void updateMessage(String message)
    {
        // Valid only after onCreate; before that loadingText is still null.
        this.loadingText.setText(message);
    }
    
    private void initViews()
    {
        setContentView(R.layout.process_dialog);
        
        loadingText = (TextView)findViewById(R.id.loadingTv);
        loadingIcon = (ImageView)findViewById(R.id.loadingIv);
        
    }
    
}
