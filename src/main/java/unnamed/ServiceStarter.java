/*
 * Starts loveManagerService from any Context passed in, using an explicit Intent that names its
 * class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.hy.lovemanager.services.loveManagerService;

public class ServiceStarter {

    public static void startLoveManagerService(Context context) {
        Intent service = new Intent();
        service.setClass(context, loveManagerService.class);
        context.startService(service);
    }

}
