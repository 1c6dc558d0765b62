// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: fills @ViewInject fields and wires
// @OnClick / @OnCompoundButtonCheckedChange methods (any visibility) of a handler and its app superclasses.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private interface Finder {
        View find(int id);
    }

    public static void inject(final Activity activity) {
        inject(activity, new Finder() {
            public View find(int id) {
                return activity.findViewById(id);
            }
        });
    }

    public static void inject(final View view) {
        inject(view, new Finder() {
            public View find(int id) {
                return view.findViewById(id);
            }
        });
    }

    public static void inject(Object handler, final View view) {
        inject(handler, new Finder() {
            public View find(int id) {
                return view.findViewById(id);
            }
        });
    }

    private static void inject(Object handler, Finder finder) {
        for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                if (vi == null) continue;
                View v = finder.find(vi.value());
                if (v == null) continue;
                try {
                    f.setAccessible(true);
                    f.set(handler, v);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            for (Method m : c.getDeclaredMethods()) {
                OnClick click = m.getAnnotation(OnClick.class);
                if (click != null) {
                    for (int id : click.value()) {
                        View v = finder.find(id);
                        if (v != null) v.setOnClickListener(new Invoker(handler, m));
                    }
                }
                OnCompoundButtonCheckedChange checked = m.getAnnotation(OnCompoundButtonCheckedChange.class);
                if (checked != null) {
                    for (int id : checked.value()) {
                        View v = finder.find(id);
                        if (v instanceof CompoundButton) ((CompoundButton) v).setOnCheckedChangeListener(new Invoker(handler, m));
                    }
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.");
    }

    private static class Invoker implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private final Object handler;
        private final Method method;

        Invoker(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
            method.setAccessible(true);
        }

        public void onClick(View v) {
            call(v);
        }

        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            call(button, isChecked);
        }

        private void call(Object... args) {
            Object[] a = new Object[method.getParameterTypes().length];
            System.arraycopy(args, 0, a, 0, Math.min(a.length, args.length));
            try {
                method.invoke(handler, a);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                if (t instanceof RuntimeException) throw (RuntimeException) t;
                if (t instanceof Error) throw (Error) t;
                throw new RuntimeException(t);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
