// Stand-in for the MaterialDialogs library (not served in the form this app calls): a plain
// android.app.Dialog with icon, title, content, progress, a custom view and positive/negative
// buttons, configured through the builder member names (obfuscated letters included) the app calls.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends android.app.Dialog implements View.OnClickListener {

    /** Called when a dialog button is pressed; the dialog closes right after the call. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final Builder builder;
    private View customView;

    MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildLayout());
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
    }

    /** The custom view given with customView(layout, wrap), or null when there is none. */
    public View m() {
        return customView;
    }

    @Override
    public void onClick(View v) {
        DialogAction which = v.getId() == android.R.id.button1 ? DialogAction.POSITIVE : DialogAction.NEGATIVE;
        SingleButtonCallback callback = which == DialogAction.POSITIVE ? builder.onPositive : builder.onNegative;
        if (callback != null) {
            callback.onClick(this, which);
        }
        // Every button closes the dialog after its callback has run.
        dismiss();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                builder.context.getResources().getDisplayMetrics());
    }

    private View buildLayout() {
        Context c = builder.context;
        boolean dark = builder.theme == Theme.DARK;
        int background = builder.backgroundColor != null ? builder.backgroundColor : (dark ? 0xFF424242 : Color.WHITE);
        int mainText = dark ? Color.WHITE : 0xDE000000;
        int subText = dark ? 0xB3FFFFFF : 0x8A000000;
        int pad = dp(24);

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(background);
        root.setPadding(0, pad, 0, dp(8));
        root.setMinimumWidth(dp(280));

        if (builder.title != null || builder.icon != null) {
            LinearLayout titleRow = new LinearLayout(c);
            titleRow.setOrientation(LinearLayout.HORIZONTAL);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);
            titleRow.setPadding(pad, 0, pad, dp(16));
            if (builder.icon != null) {
                ImageView icon = new ImageView(c);
                icon.setId(android.R.id.icon);
                icon.setImageDrawable(builder.icon);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(32), dp(32));
                lp.rightMargin = dp(16);
                titleRow.addView(icon, lp);
            }
            if (builder.title != null) {
                TextView title = new TextView(c);
                title.setId(android.R.id.title);
                title.setText(builder.title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextColor(builder.titleColor != null ? builder.titleColor : mainText);
                titleRow.addView(title);
            }
            root.addView(titleRow);
        }

        TextView content = null;
        if (builder.content != null) {
            content = new TextView(c);
            content.setId(android.R.id.message);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setTextColor(subText);
        }

        if (builder.showProgress) {
            ProgressBar progress;
            if (builder.progressIndeterminate) {
                progress = new ProgressBar(c);
                progress.setIndeterminate(true);
            } else {
                progress = new ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal);
                progress.setMax(builder.progressMax);
            }
            progress.setId(android.R.id.progress);
            if (builder.widgetColor != null) {
                ColorStateList tint = ColorStateList.valueOf(builder.widgetColor);
                progress.setIndeterminateTintList(tint);
                progress.setProgressTintList(tint);
            }
            if (builder.progressIndeterminate) {
                // Spinner on the left, content text beside it.
                LinearLayout row = new LinearLayout(c);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, 0, pad, dp(16));
                row.addView(progress, new LinearLayout.LayoutParams(dp(40), dp(40)));
                if (content != null) {
                    content.setPadding(dp(16), 0, 0, 0);
                    row.addView(content);
                }
                root.addView(row);
            } else {
                if (content != null) {
                    content.setPadding(pad, 0, pad, dp(8));
                    root.addView(content);
                }
                progress.setPadding(pad, 0, pad, dp(16));
                root.addView(progress, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else if (content != null) {
            content.setPadding(pad, 0, pad, dp(16));
            root.addView(content);
        }

        if (builder.customViewRes != 0) {
            FrameLayout holder = new FrameLayout(c);
            holder.setId(android.R.id.custom);
            customView = LayoutInflater.from(c).inflate(builder.customViewRes, holder, false);
            if (builder.wrapCustomViewInScroll) {
                ScrollView scroll = new ScrollView(c);
                scroll.addView(customView);
                holder.addView(scroll);
            } else {
                holder.addView(customView);
            }
            holder.setPadding(pad, 0, pad, 0);
            root.addView(holder, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (builder.positiveText != null || builder.negativeText != null) {
            LinearLayout buttons = new LinearLayout(c);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            buttons.setPadding(dp(8), dp(8), dp(8), 0);
            if (builder.negativeText != null) {
                buttons.addView(makeButton(android.R.id.button2, builder.negativeText,
                        builder.negativeColor != null ? builder.negativeColor : subText));
            }
            if (builder.positiveText != null) {
                buttons.addView(makeButton(android.R.id.button1, builder.positiveText,
                        builder.positiveColor != null ? builder.positiveColor : mainText));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private Button makeButton(int id, CharSequence text, int color) {
        Button button = new Button(builder.context, null, android.R.attr.borderlessButtonStyle);
        button.setId(id);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(this);
        return button;
    }

    /** Collects the dialog settings; i() builds and shows the dialog. */
    public static class Builder {
        final Context context;
        CharSequence title;
        Integer titleColor;
        Drawable icon;
        CharSequence content;
        int customViewRes;
        boolean wrapCustomViewInScroll;
        CharSequence positiveText;
        Integer positiveColor;
        CharSequence negativeText;
        Integer negativeColor;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        Theme theme = Theme.LIGHT;
        boolean cancelable = true;
        Integer backgroundColor;
        boolean showProgress;
        boolean progressIndeterminate;
        int progressMax;
        Integer widgetColor;

        public Builder(Context context) {
            this.context = context;
        }

        /** Title from a string resource. */
        public Builder a(int titleRes) {
            return a(context.getText(titleRes));
        }

        /** Title text. */
        public Builder a(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Title colour from a colour resource. */
        public Builder f(int titleColorRes) {
            this.titleColor = context.getColor(titleColorRes);
            return this;
        }

        /** Icon shown left of the title. */
        public Builder a(Drawable icon) {
            this.icon = icon;
            return this;
        }

        /** Content text from a string resource. */
        public Builder j(int contentRes) {
            return b(context.getText(contentRes));
        }

        /** Content text. */
        public Builder b(CharSequence content) {
            this.content = content;
            return this;
        }

        /** Custom view inflated from a layout, optionally inside a ScrollView. */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        /** Same as customView(layoutRes, wrapInScrollView). */
        public Builder a(int layoutRes, boolean wrapInScrollView) {
            return customView(layoutRes, wrapInScrollView);
        }

        /** Positive button text from a string resource. */
        public Builder v(int positiveTextRes) {
            this.positiveText = context.getText(positiveTextRes);
            return this;
        }

        /** Positive button text colour (a colour value). */
        public Builder w(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        /** Positive button text colour from a colour resource. */
        public Builder x(int positiveColorRes) {
            return w(context.getColor(positiveColorRes));
        }

        /** Negative button text from a string resource. */
        public Builder D(int negativeTextRes) {
            this.negativeText = context.getText(negativeTextRes);
            return this;
        }

        /** Negative button text colour (a colour value). */
        public Builder A(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        /** Negative button text colour from a colour resource. */
        public Builder B(int negativeColorRes) {
            return A(context.getColor(negativeColorRes));
        }

        /** Callback for the positive button. */
        public Builder a(SingleButtonCallback onPositive) {
            this.onPositive = onPositive;
            return this;
        }

        /** Callback for the negative button. */
        public Builder b(SingleButtonCallback onNegative) {
            this.onNegative = onNegative;
            return this;
        }

        /** Light or dark colour scheme. */
        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        /** Same as theme(theme). */
        public Builder a(Theme theme) {
            return theme(theme);
        }

        /** Whether back and outside touches close the dialog. */
        public Builder b(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Dialog background colour (a colour value). */
        public Builder k(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** Shows a progress indicator: a spinner when indeterminate, else a bar running to max. */
        public Builder a(boolean indeterminate, int max) {
            this.showProgress = true;
            this.progressIndeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        /** Tint of the progress indicator (a colour value). */
        public Builder N(int widgetColor) {
            this.widgetColor = widgetColor;
            return this;
        }

        /** Builds the dialog, shows it and returns it. */
        public MaterialDialog i() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
