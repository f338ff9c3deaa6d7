/*
 * Builds a one-button error page from a layout: the constructor inflates it and binds the button,
 * message and icon, and the chainable setters then fill them. Each setter returns this, so a page
 * can be configured in one chained expression before the caller adds rootView to its screen.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;

// 按钮只有一个
public class ErrorPageView {
    public ViewGroup rootView;
    private Activity activity;
    private Button oneButton;
    private TextView messageText;
    private ImageView iconView;

    public ErrorPageView(Activity activity) {
        this.activity = activity;

        // The layout is inflated without a parent, so it has no layout params until the caller
        // adds it to a container.
        rootView = (ViewGroup)View.inflate(activity, R.layout.error_page_layout,null);
        // 绑定views
        bindViews();
    }

    public ErrorPageView setMessage(String message){
        messageText.setText(message);
        return this;
    }

    public ErrorPageView setIconRes(int iconRes){
        iconView.setImageResource(iconRes);
        return this;
    }

    /**
     * 设置按钮名称
     * 注意给了null按钮显示原来的文字
     */
    public ErrorPageView setButtonText(String text){
        if (text != null){
            oneButton.setText(text);
        }

        return this;
    }

    public ErrorPageView setButtonClickListener(View.OnClickListener onClickListener){
        // Unlike the other setters, this one checks the button for null, so it does nothing when
        // bindViews left the button unset.
        if (oneButton != null){
            oneButton.setOnClickListener(onClickListener);
        }

        return this;
    }

    public ErrorPageView setButtonVisibility(int visibility){
        oneButton.setVisibility(visibility);
        return this;
    }

    private void bindViews(){
        if (rootView != null && activity != null){
            oneButton = (Button)rootView.findViewById(R.id.one_button);
            messageText = (TextView)rootView.findViewById(R.id.textView6);
            iconView = (ImageView)rootView.findViewById(R.id.imageView8);
        }
    }
}
