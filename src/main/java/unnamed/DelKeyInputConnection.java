/*
 * Input connection wrapper that sends the delete key of an ImeDelBugFixedEditText to that view's
 * delete listener instead of the wrapped editor. sendKeyEvent consumes a DEL key-down by calling
 * onDelete and returning true. Every other event, including the DEL key-up, goes to the wrapped
 * connection. deleteSurroundingText turns a one-character backspace into a DEL down and up pair
 * sent through this wrapper's own sendKeyEvent, so input methods that delete text instead of
 * sending keys reach the same listener.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.jungly.gridpasswordview.ImeDelBugFixedEditText;

public class DelKeyInputConnection extends InputConnectionWrapper
{
    final ImeDelBugFixedEditText passwordView;
    
    public DelKeyInputConnection(ImeDelBugFixedEditText passwordView, InputConnection target,
        boolean mutable)
    {
        super(target, mutable);
        this.passwordView = passwordView;
    }
    
    @Override
    public boolean sendKeyEvent(KeyEvent event)
    {
        boolean result = false;
        
        // When getDelKeyEventListener(passwordView) is null, DEL falls through to the wrapped connection unchanged.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL)
            {
                // 自行处理(使用监听器)
                if (ImeDelBugFixedEditText.getDelKeyEventListener(passwordView) != null)
                {
                    ImeDelBugFixedEditText.getDelKeyEventListener(passwordView).onDelete();
                    result = true;
                }
            }
        }
        if (!result)
        {
            result = super.sendKeyEvent(event);
        }
        return result;
    }
    
    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength)
    {
        boolean result = false;
        
        // 只处理常用的1个字符删除
        if (beforeLength == 1 && afterLength == 0)
        {
            result = this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            // True only if both events were accepted; because of the short-circuit &&, the up
            // event is not sent when the down event returned false.
            result =
                result && this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        else
        {
            result = super.deleteSurroundingText(beforeLength, afterLength);
        }
        
        return result;
    }
}
