package com.drarevik.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the application and the live activities, learnt from the activity lifecycle. The last
 * activity in the list is the one most recently created or resumed.
 */
public final class AppHolder implements Application.ActivityLifecycleCallbacks {

    private static AppHolder sInstance;

    private final Application application;
    private final LinkedList<Activity> activities = new LinkedList<>();

    private AppHolder(Application application) {
        this.application = application;
    }

    /**
     * Starts tracking the activities of this application. A later call replaces the earlier holder.
     */
    public static synchronized void initialize(Application application) {
        if (sInstance != null && sInstance.application != null) {
            sInstance.application.unregisterActivityLifecycleCallbacks(sInstance);
        }
        sInstance = new AppHolder(application);
        application.registerActivityLifecycleCallbacks(sInstance);
    }

    /**
     * Before initialize this is an empty holder that knows no application and no activity.
     */
    public static synchronized AppHolder getInstance() {
        if (sInstance == null) {
            sInstance = new AppHolder(null);
        }
        return sInstance;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The most recently created or resumed activity that is not finishing, or null.
     */
    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * A live, not finishing activity of the given class name, the most recent first, or null.
     */
    public synchronized Activity getActivity(String className) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every tracked activity whose class name differs from the given one.
     */
    public void finishAllWithout(String className) {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            if (!activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private synchronized void moveToTop(Activity activity) {
        activities.remove(activity);
        activities.addLast(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        moveToTop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveToTop(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
