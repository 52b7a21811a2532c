package solid.ren.skinlibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** Stand-in for the skin library (no longer served): drawables and colours come from the app's own resources, set by init. */
public class SkinResourcesUtils {

    private static Context context;

    /** Called once with the Application before any getDrawable/getColor. */
    public static void init(Context context) {
        SkinResourcesUtils.context = context.getApplicationContext();
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
