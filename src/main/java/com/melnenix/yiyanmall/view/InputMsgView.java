/*
 * A LinearLayout, horizontal by default, that builds one single-line EditText in code. It exposes
 * that field's text and input type through wrapper methods instead of handing out the EditText
 * itself.
 */
package com.melnenix.yiyanmall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 单行信息输入框，android:hint 作为输入提示
 */
public class InputMsgView extends LinearLayout {

    private final EditText etInput;

    public InputMsgView(Context context) {
        this(context, null);
    }

    public InputMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        etInput = new EditText(context);
        etInput.setSingleLine(true);
        // Reads android:hint from the layout attributes and recycles the array afterwards; when no
        // hint is given, getText returns null and the field shows no hint.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        etInput.setHint(a.getText(0));
        a.recycle();
        // A width of 0 with weight 1 lets the field fill the row's leftover width.
        addView(etInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setInputType(int type) {
        etInput.setInputType(type);
    }

    public void setInputContent(String content) {
        etInput.setText(content);
    }

    public String getInputContent() {
        return etInput.getText().toString();
    }
}
