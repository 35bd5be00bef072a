// A stand-in for androidx.databinding.DataBindingUtil, because the data-binding runtime is not
// served by any registry here. It finds the binding class of a layout by name: layout
// "dialog_app_alert" -> <package>.databinding.DialogAppAlertBindingImpl, built by reflection.
package androidx.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class DataBindingUtil {

    /**
     * This stub has no setDefaultComponent, unlike the library, so the default component is always
     * null here.
     */
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        boolean useChildren = parent != null && attachToParent;
        int before = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            if (parent.getChildCount() <= before) {
                throw new IllegalStateException("Inflating layout did not add a view to the parent");
            }
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view, layoutId, component);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View root, int layoutId,
            DataBindingComponent component) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Context context = root.getContext();
        // The library finds a layout's binding through its generated mapper; this stub instead
        // builds the class name from the layout's entry name and loads it by reflection.
        String entry = context.getResources().getResourceEntryName(layoutId);
        String simpleName = toClassName(entry) + "BindingImpl";
        String className = context.getPackageName() + ".databinding." + simpleName;
        Class<?> type = findClass(className);
        if (type == null) {
            throw new IllegalArgumentException("No binding class " + className + " for layout "
                    + entry);
        }
        try {
            Constructor<?> constructor = type.getConstructor(DataBindingComponent.class, View.class);
            return (T) constructor.newInstance(component, root);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot build binding class " + type.getName()
                    + " for layout " + entry, e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name, true, DataBindingUtil.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** "dialog_app_alert" -> "DialogAppAlert". */
    static String toClassName(String layoutName) {
        StringBuilder out = new StringBuilder();
        boolean upper = true;
        for (int i = 0; i < layoutName.length(); i++) {
            char c = layoutName.charAt(i);
            if (c == '_') {
                upper = true;
            } else {
                out.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return out.toString();
    }
}
