/*
 * Handler for which every message, whatever its what code, runs RecordButton.updateLevel for the
 * stored button on the thread of this handler's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.hy.lovemanager.widget.RecordButton;

public class RecordHandler extends Handler
{
    
    final RecordButton button;
    
    public RecordHandler(RecordButton recordButton)
    {
        this.button = recordButton;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        RecordButton.updateLevel(button);
    }
    
}
