/*
 * Builds a two-button error page: the constructor inflates the layout and binds a back button, an
 * apply button, a message and an icon, and the chainable setters fill them. Every setter returns
 * this and none checks for null, so each relies on bindViews having found its view in the layout.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;

// 按钮有两个
public class SampleErrorPageView {
    public ViewGroup rootView;
    private Activity activity;
    private Button backButton;
    private Button applyButton;
    private TextView messageText;
    private ImageView iconView;

    public SampleErrorPageView(Activity activity) {
        this.activity = activity;

        // The page is inflated without a parent; it shows only after the caller adds rootView to a
        // container.
        rootView = (ViewGroup)View.inflate(activity, R.layout.sample_error_page_layout,null);
        // 绑定views
        bindViews();
    }

    public SampleErrorPageView setApplyClickListener(View.OnClickListener onClickListener){
        applyButton.setOnClickListener(onClickListener);

        return this;
    }
    public SampleErrorPageView setBackClickListener(View.OnClickListener onClickListener){
        backButton.setOnClickListener(onClickListener);
        return this;
    }

    public SampleErrorPageView setBackText(String backText){
        backButton.setText(backText);
        return this;
    }

    public SampleErrorPageView setApplyText(String applyText){
        applyButton.setText(applyText);
        return this;
    }

    public SampleErrorPageView setMessageText(String messageText){
        this.messageText.setText(messageText);
        return this;
    }

    public SampleErrorPageView setIconRes(int iconRes){
        iconView.setImageResource(iconRes);
        return this;
    }

    private void bindViews(){
        // If the root or activity is null, the four view fields stay null and any later setter
        // call throws a NullPointerException.
        if (rootView != null && activity != null){
            backButton = (Button)rootView.findViewById(R.id.back_btn);
            applyButton = (Button)rootView.findViewById(R.id.apply_quotation);
            messageText = (TextView)rootView.findViewById(R.id.textView6);
            iconView = (ImageView)rootView.findViewById(R.id.imageView8);
        }
    }
}
