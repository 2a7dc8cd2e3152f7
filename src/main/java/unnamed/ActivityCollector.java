/*
 * Keeps a process-wide list of activities, filled by addActivity and never trimmed in this class,
 * so finishAll can call finish on every registered one and then end the whole process with
 * System.exit(0).
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class ActivityCollector extends Application {

  private static ActivityCollector instance;

  private List<Activity> activities;

  private ActivityCollector() {
    activities = new LinkedList<>();
  }

  public static ActivityCollector getInstance() {
    if (instance == null) {
      instance = new ActivityCollector();
    }
    return instance;
  }

  public void addActivity(Activity activity) {
    activities.add(activity);
  }

  public void finishAll() {
    for (Activity activity : activities) {
      activity.finish();
    }
    System.exit(0);
  }
}
