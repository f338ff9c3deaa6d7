// Stand-in for ButterKnife 8.0.x: view lookup used by the checked-in *$$ViewBinder classes
// (both the plain findRequiredView and its obfuscated name a(...)).
package butterknife.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;

public enum Finder {
    /** Looks views up under a View source (ButterKnife.bind(Object, View)). */
    VIEW;

    /** Finds the view with the given id under source, or fails naming the field that needs it. */
    public View findRequiredView(Object source, int id, String who) {
        View view = findView(source, id);
        if (view == null) {
            throw new IllegalStateException("Required view '" + resourceName(source, id) + "' with ID " + id
                    + " for " + who + " was not found. If this view is optional add '@Nullable'"
                    + " annotation.");
        }
        return view;
    }

    /** Obfuscated name of findRequiredView, as some binders call it. */
    public View a(Object source, int id, String who) {
        return findRequiredView(source, id, who);
    }

    /**
     * Hands the view back typed as the receiving field. The cast is checked where the result is
     * assigned, so a view of the wrong class fails with ClassCastException there.
     */
    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
        return (T) view;
    }

    private static View findView(Object source, int id) {
        if (source instanceof View) {
            return ((View) source).findViewById(id);
        }
        if (source instanceof Activity) {
            return ((Activity) source).findViewById(id);
        }
        if (source instanceof Dialog) {
            return ((Dialog) source).findViewById(id);
        }
        throw new IllegalArgumentException("Cannot find views in " + source);
    }

    private static String resourceName(Object source, int id) {
        try {
            Resources res = null;
            if (source instanceof View) {
                res = ((View) source).getResources();
            } else if (source instanceof Activity) {
                res = ((Activity) source).getResources();
            } else if (source instanceof Dialog) {
                res = ((Dialog) source).getContext().getResources();
            }
            return res != null ? res.getResourceEntryName(id) : String.valueOf(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
