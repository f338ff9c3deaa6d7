// Stand-in for the DialogPlus-like bottom-sheet library (obfuscated package com.e.a, not served):
// the sheet itself, a full-window translucent android.app.Dialog with a dimmed overlay and the
// content (header, list rows or layout, footer) placed by gravity.
package com.e.a;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class b_2 {
    private final Dialog dialog;

    b_2(final c builder) {
        Context context = builder.context;
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        final l clicks = builder.onClick;
        View header = builder.headerRes != 0 ? LayoutInflater.from(context).inflate(builder.headerRes, null) : null;
        View footer = builder.footerRes != 0 ? LayoutInflater.from(context).inflate(builder.footerRes, null) : null;
        View content = builder.holder.build(context, header, footer, builder.adapter, new h.ItemClick() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                if (builder.onItemClick != null) {
                    builder.onItemClick.a(b_2.this, item, view, position);
                }
            }
        });
        if (clicks != null) {
            if (builder.holder.contentReportsClicks()) {
                attachClicks(content, clicks);
            } else {
                attachClicks(header, clicks);
                attachClicks(footer, clicks);
            }
        }

        FrameLayout overlay = new FrameLayout(context);
        if (builder.overlayBackgroundRes != 0) {
            overlay.setBackgroundResource(builder.overlayBackgroundRes);
        } else {
            overlay.setBackgroundColor(0x80000000);
        }
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.cancelable) {
                    dialog.cancel();
                }
            }
        });

        int height = builder.contentHeightSet ? builder.contentHeight
                : (builder.expanded ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, builder.gravity);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true); // touches on the content do not reach the overlay
        overlay.addView(content, lp);

        dialog.setContentView(overlay);
        dialog.setCancelable(builder.cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (builder.onCancel != null) {
                    builder.onCancel.onCancel(b_2.this);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (builder.onDismiss != null) {
                    builder.onDismiss.onDismiss(b_2.this);
                }
            }
        });
    }

    /** Starts a builder for a sheet shown over the given activity. */
    public static c a(Context context) {
        return new c(context);
    }

    /** Shows the sheet. */
    public void a() {
        dialog.show();
    }

    /** Dismisses the sheet. */
    public void c() {
        dialog.dismiss();
    }

    /**
     * Gives the click listener to every view with an id (leaf views, and view groups that are
     * clickable themselves), so buttons such as cancel/confirm report their clicks.
     */
    private void attachClicks(View view, final l clicks) {
        if (view == null || view instanceof AdapterView) {
            return;
        }
        boolean group = view instanceof ViewGroup;
        if (view.getId() != View.NO_ID && (!group || view.isClickable())) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicks.onClick(b_2.this, v);
                }
            });
        }
        if (group) {
            ViewGroup vg = (ViewGroup) view;
            for (int n = 0; n < vg.getChildCount(); n++) {
                attachClicks(vg.getChildAt(n), clicks);
            }
        }
    }
}
