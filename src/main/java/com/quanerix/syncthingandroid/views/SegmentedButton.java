package com.quanerix.syncthingandroid.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of buttons of which one is pushed at a time; a tap pushes the tapped one and tells the
 * listener its index.
 */
public class SegmentedButton extends LinearLayout {

    /** Told the index of the button that was tapped. */
    public interface OnClickListener {
        void onClick(int index);
    }

    private OnClickListener listener;

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addButtons(String[] labels) {
        for (String label : labels) {
            final int index = getChildCount();
            TextView button = new TextView(getContext());
            button.setText(label);
            button.setGravity(Gravity.CENTER);
            button.setPadding(16, 24, 16, 24);
            button.setOnClickListener(v -> {
                setPushedButtonIndex(index);
                if (listener != null) {
                    listener.onClick(index);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /** Pushed: white text on dark blue; released: dark text on light grey. */
    public void setPushedButtonIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView button = (TextView) getChildAt(i);
            button.setSelected(i == index);
            button.setBackgroundColor(i == index ? Color.rgb(0x1E, 0x4E, 0x8C) : Color.rgb(0xE0, 0xE0, 0xE0));
            button.setTextColor(i == index ? Color.WHITE : Color.rgb(0x21, 0x21, 0x21));
        }
    }
}
