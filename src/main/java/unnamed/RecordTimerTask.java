/*
 * Runnable that times a recording in 0.1-second steps while the RecordButton's record state is 1.
 * It resets the time to 0, then every 100 ms adds 0.1. Unless the button is cancelling, it also
 * copies the recorder's level to the button and sends message 1 to the update handler.
 */
package unnamed;

import com.hy.lovemanager.widget.RecordButton;

public class RecordTimerTask implements Runnable
{
    
    final RecordButton button;
    
    public RecordTimerTask(RecordButton button)
    {
        this.button = button;
    }
    
    public void run()
    {
        RecordButton.setRecordTime(button, 0f);
        while (RecordButton.getRecordState(button) == 1)
        {
            try
            {
                // An interrupt is only logged and the loop continues; the loop ends only when the
                // record state stops being 1.
                Thread.sleep(100);
                RecordButton.setRecordTime(button, (float)(RecordButton.getRecordTime(button) + 0.1));
                if (!RecordButton.isCancelling(button))
                {
                    RecordButton.setLevel(button, RecordButton.getRecorder(button).getLevel());
                    RecordButton.getUpdateHandler(button).sendEmptyMessage(1);
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
    
}
