/*
 * Keeps one shared Toast with a custom layout that shows an icon and a message, centred and short.
 * The message and icon setters only store values; setContext builds a new Toast and layout and
 * copies the stored values in, and show displays whatever setContext last built. So setMessage and
 * setIconRes must come before setContext to appear in the next toast.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrotia.xunsutransationplatform.R;

// 使用自定义布局的Toast单例
public class ToastManager {
    private View contentView;
    private ImageView iconView;
    private TextView contentText;
    private int iconRes;
    private String message;
    private Context context;
    private Toast toast;
    private static ToastManager instance;

    public static ToastManager getInstance(){
        // The instance is created lazily on the first call and reused afterwards, with no locking
        // around the null check.
        if (instance == null){
            instance = new ToastManager();
        }

        return instance;
    }

    private ToastManager(){}

    public ToastManager setContext(Context context){
        this.context = context;
        // 创建toast
        toast = new Toast(this.context);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // 创建contentView
        contentView = View.inflate(context, R.layout.ralrotia_toast_layout,null);
        // 绑定布局里的View
        bindViews(contentView);
        updateContent();
        // 放进去
        toast.setView(contentView);
        return this;
    }

    private void updateContent(){
        // 把message放进去
        if (iconView != null && contentText != null){
            iconView.setImageResource(iconRes);
            contentText.setText(message);
        }
    }

    public ToastManager setMessage(String message){
        this.message = message;
        return this;
    }

    public ToastManager setIconRes(int iconRes){
        this.iconRes = iconRes;
        return this;
    }

    public void show(){
        // Before any setContext call there is no Toast, so show does nothing.
        if (toast != null){
            toast.show();
        }
    }

    private void bindViews(View contentView){
        if (contentView != null){
            iconView = (ImageView)contentView.findViewById(R.id.toast_icon);
            contentText = (TextView)contentView.findViewById(R.id.content_text);
        }
    }
}
