// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: debug log tagged with the calling class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void d(String content) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String cls = caller.getClassName();
        // The tag is Class.method here; xUtils also appends the caller's line number to the tag,
        // as Class.method(L:n).
        Log.d(cls.substring(cls.lastIndexOf('.') + 1) + "." + caller.getMethodName(), content);
    }
}
