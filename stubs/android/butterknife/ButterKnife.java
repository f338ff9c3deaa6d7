// Stand-in for ButterKnife 8.0.x runtime: finds the checked-in "<TargetClass>$$ViewBinder"
// by reflection and runs it.
package butterknife;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ButterKnife {
    private static final Map<Class<?>, ViewBinder<Object>> BINDERS = new HashMap<>();

    private ButterKnife() {
    }

    /**
     * Binds the views of target (a fragment, holder, ...) found under source. The binder of the
     * nearest class in target's hierarchy that has one is used; without any binder the fields
     * are left alone and Unbinder.EMPTY is returned.
     */
    public static Unbinder bind(Object target, View source) {
        ViewBinder<Object> binder = findBinder(target.getClass());
        if (binder == null) {
            return Unbinder.EMPTY;
        }
        Unbinder unbinder = binder.bind(Finder.VIEW, target, source);
        return unbinder != null ? unbinder : Unbinder.EMPTY;
    }

    @SuppressWarnings("unchecked")
    private static synchronized ViewBinder<Object> findBinder(Class<?> cls) {
        if (BINDERS.containsKey(cls)) {
            return BINDERS.get(cls);
        }
        String name = cls.getName();
        ViewBinder<Object> binder;
        if (name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.")) {
            binder = null;
        } else {
            try {
                Class<?> binderClass = Class.forName(name + "$$ViewBinder", true, cls.getClassLoader());
                binder = (ViewBinder<Object>) binderClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                Class<?> parent = cls.getSuperclass();
                binder = parent == null ? null : findBinder(parent);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create view binder for " + name, e);
            }
        }
        BINDERS.put(cls, binder);
        return binder;
    }
}
