/*
 * Single-line text field that shows a clear icon at its right edge while it has focus and holds
 * text, and empties itself when that icon is tapped. initView takes the icon from the right
 * compound drawable or falls back to a default, hides it and registers the view as its own focus
 * and text listener. onFocusChange stores the focus flag that onTextChanged relies on.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ralrotia.xunsutransationplatform.R;

/**
 * 带清除按钮的输入框
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
	/**
	 * 删除按钮的引用
	 */
	private Drawable clearIcon;

	/**
	 * 控件是否有焦点
	 */
	private boolean hasFocus;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * 初始化按钮图片
	 */
	private void initView() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.ic_delete_red);
		}
		// setCompoundDrawables draws with the drawable's existing bounds, so without these bounds
		// the icon would have zero size.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);


		// 设置焦点变化的监听,这个此接口是焦点改变的时候回调.而不是点击事件
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
		setSingleLine(true);
		setHorizontallyScrolling(false);
	}

	/**
	 * 让删除小图标 可以进行点击
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				// This is the horizontal hit test on the right padding area that holds the icon.
				// For example, with width 300, total right padding 50 and plain padding 10, x must
				// lie in 251..289.
				boolean touchable = x > (getWidth()
						- getTotalPaddingRight()) && (x < ((getWidth() - getPaddingRight())));
				int iconSize = getCompoundDrawables()[2].getBounds().height();
				// This assumes the icon is centred vertically. With height 60 and icon height 24,
				// w is 18, so y must lie in 19..41.
				int w = (getHeight() - iconSize) / 2;
				boolean touchable1 = y > w && y <(w+iconSize);
				if (touchable && touchable1) {
					this.setText("");
				}
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 *
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		//设置EditText上、下、左、右四个位置的图标(即drawable),API中规定了这四个位置的分别对应0,1,2,3,没有就填null
		this.setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// While the field is unfocused, text changes never show the icon.
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
