/*
 * An EditText limited to numeric password input of at most six characters. It reports the text to
 * a listener each time the length reaches exactly six. The listener can be set at any time, but
 * edits made before it is set are not reported later.
 */
package com.melnenix.yiyanmall.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6位数字密码输入框
 */
public class PasswordView extends EditText {

    private static final int PSW_LENGTH = 6;

    private InputPswConfirmLengthListener listener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter blocks typed or pasted text beyond six characters, so the watcher's
        // length check matches only at exactly six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PSW_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every change that leaves six characters; for example, deleting one
                // digit and typing another reports the text again.
                if (s.length() == PSW_LENGTH && listener != null) {
                    listener.inputPswLength(s.toString());
                }
            }
        });
    }

    public void setInputPswConfirmLengthListener(InputPswConfirmLengthListener listener) {
        this.listener = listener;
    }

    public interface InputPswConfirmLengthListener {
        void inputPswLength(String psw);
    }
}
