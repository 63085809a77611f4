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
        // Held weakly so an Activity context is not kept alive; getContext is null before this is
        // called or once the context is collected.
        mContextWeakReference = new WeakReference<>(context);
    }
    public Context getContext() {
        return mContextWeakReference.get();
    }


    //    RESOURCES
    public String getString(int id) {
        Context context = getContext();
        // Empty text when there is no context.
        return context == null ? "" : context.getString(id);
    }
    /** Formats the quantity first, then the given arguments: %1$d is the quantity. */
    public String getQuantityString(int id, int quantity, Object... formatArgs) {
        Context context = getContext();
        // Example: quantity 3 with the argument "photos" becomes [3, "photos"], so %1$d is 3 and
        // %2$s is "photos".
        Object[] args = new Object[formatArgs.length + 1];
        args[0] = quantity;
        System.arraycopy(formatArgs, 0, args, 1, formatArgs.length);
        return context == null ? "" : context.getResources().getQuantityString(id, quantity, args);
    }
    public int getDimensionPixelSize(int id) {
        Context context = getContext();
        // 0 pixels when there is no context.
        return context == null ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
