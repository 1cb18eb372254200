package com.renbeno.ytb.lib_common.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stack of the running activities. BaseActivity adds itself in onCreate and removes itself in
 * onDestroy, so the last entry is the most recently created activity still alive.
 */
public class ViewManager {

    private static final ViewManager INSTANCE = new ViewManager();

    /**
     * 活动栈
     */
    private final List<Activity> activityStack = new ArrayList<>();

    private ViewManager() {
    }

    public static ViewManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes the last registered activity and takes it off the stack.
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            activityStack.remove(activityStack.size() - 1).finish();
        }
    }

    /**
     * Finishes every stacked activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }
}
