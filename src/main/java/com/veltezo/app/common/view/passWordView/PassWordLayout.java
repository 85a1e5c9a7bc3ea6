/*
 * Lays a transparent number-only field under a row of equal-width boxes and mirrors the field's
 * text into the boxes, one character per box, after every edit. Each edit goes through
 * onPasswordChanged, which redraws the boxes before it calls the listener, so the listener always
 * sees the boxes already in step.
 */
package com.veltezo.app.common.view.passWordView;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.tnbt.library.R;

/**
 * A row of digit boxes for a verification code. Typing goes to a transparent field laid over the
 * boxes; each box shows one digit. The listener hears every change, an emptied field and a
 * complete code.
 */
public class PassWordLayout extends RelativeLayout {

    static final int PWD_LENGTH = 6;

    private final TextView[] mBoxes = new TextView[PWD_LENGTH];
    private final EditText mInput;
    private pwdChangeListener mListener;

    public PassWordLayout(Context context) {
        this(context, null);
    }

    public PassWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 48 dp in pixels, truncated; at density 2.5 this is 120 px. The field uses the same
        // height, so it spans the row of boxes.
        int boxHeight = (int) (48 * density);
        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Typing or pasting cannot go past the number of boxes.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        mInput.setCursorVisible(false);
        mInput.setBackgroundColor(Color.TRANSPARENT);
        // Hides the real field, so only the boxes show the digits.
        mInput.setTextColor(Color.TRANSPARENT);
        // Under the boxes, which take no touches, so a tap on a box reaches the field.
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, boxHeight));
        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setOrientation(LinearLayout.HORIZONTAL);
        int gap = (int) (8 * density);
        for (int i = 0; i < PWD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(getResources().getColor(R.color.pwd_box_text));
            box.setBackgroundResource(R.drawable.bg_pwd_box);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, boxHeight, 1);
            // Only boxes after the first get a left gap, so the row starts flush; width 0 with
            // weight 1 shares the remaining width equally.
            params.setMargins(i == 0 ? 0 : gap, 0, 0, 0);
            boxRow.addView(box, params);
            mBoxes[i] = box;
        }
        addView(boxRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onPasswordChanged(s.toString());
            }
        });
    }

    public void setPwdChangeListener(pwdChangeListener listener) {
        mListener = listener;
    }

    private void onPasswordChanged(String password) {
        for (int i = 0; i < PWD_LENGTH; i++) {
            // Boxes past the end of the text are cleared, so deleting a digit blanks its box;
            // "123" fills boxes 0 to 2 and empties 3 to 5.
            mBoxes[i].setText(i < password.length() ? String.valueOf(password.charAt(i)) : "");
        }
        if (mListener == null) {
            return;
        }
        // An empty field reports only onNull, never onChange with "".
        if (password.isEmpty()) {
            mListener.onNull();
            return;
        }
        // Every non-empty change reaches onChange; a full code then also gets onFinished, so both
        // fire for the last digit.
        mListener.onChange(password);
        if (password.length() == PWD_LENGTH) {
            mListener.onFinished(password);
        }
    }

    public interface pwdChangeListener {
        void onChange(String password);

        void onNull();

        void onFinished(String password);
    }
}
