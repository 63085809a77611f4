package com.lanvivo.wise.bee.e2pfamily.managers.context;

import android.content.Context;

import java.lang.ref.WeakReference;

/** Manager that keeps the application context for the classes that have none of their own
 *
 */

public class ContextManager {

    //    SINGLETON
    private static final ContextManager ourInstance = new ContextManager();
    public static ContextManager getInstance() {
        return ourInstance;
    }
    private ContextManager() {}


    //    PROPERTIES
    public WeakReference<Context> mContextWeakReference = new WeakReference<>(null);


    //    CONTEXT
    public void setContext(Context context) {
        mContextWeakReference = new WeakReference<>(context);
    }
    public Context getContext() {
        return mContextWeakReference.get();
    }


    //    RESOURCES
    public String getString(int id) {
        Context context = getContext();
        return context == null ? "" : context.getString(id);
    }
    public String getQuantityString(int id, int quantity, Object... formatArgs) {
        Context context = getContext();
        return context == null ? "" : context.getResources().getQuantityString(id, quantity, formatArgs);
    }
    public int getDimensionPixelSize(int id) {
        Context context = getContext();
        return context == null ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
