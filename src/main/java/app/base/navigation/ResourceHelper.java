/*
 * Lazily created singleton that resolves strings, drawables and colors through a static Context,
 * which setContext must supply before any lookup.
 */
package app.base.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceHelper {

    public static ResourceHelper instance;
    public static Context context;

    public static ResourceHelper getInstance(){
        // Double-checked locking: the outer check avoids synchronizing once created, and the inner
        // one stops two threads from both creating an instance.
        if (instance == null){
            synchronized (ResourceHelper.class){
                if (instance == null){
                    instance = new ResourceHelper();
                }
            }
        }
        return instance;
    }

    public String getString(int stringInt){
        return context.getResources().getString(stringInt);
    }

    public void setContext(Context context) {
        ResourceHelper.context = context;
    }

    public Drawable getDrawable(int drawableId) {
        return context.getResources().getDrawable(drawableId);
    }

    public int getColor(int colorId) {
        return context.getResources().getColor(colorId);
    }
}
