/*
 * Implements a badge view that inflates a layout holding a plain dot and two text badges, then
 * shows at most one of them based on the current style and text. setStyle and setDotText store
 * their value and redraw at once through updateDisplay. withCap only sets a flag, which takes
 * effect on the next redraw. Empty text or "0" hides every child, whatever the style.
 */
package com.belvizo.smarttoilet.base.widget.dot;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvizo.smarttoilet.base.R;
import com.belvizo.smarttoilet.base.widget.tab.model.DotStyle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DotContainer extends FrameLayout {

    /**
     * With this default, any non-empty text other than "0" shows the plain dot until a content
     * style is set.
     */
    private DotStyle style = DotStyle.SINGLE_DOT;
    private String text = "";
    // 是否封顶
    private boolean capEnabled = false;

    private int width;
    private int height;
    // 点点
    private ImageView singleDot;
    // 短数字
    private TextView shortDot;
    // 长数字
    private TextView longDot;


    public DotContainer(@NonNull Context context) {
        super(context);
        this.initView();
    }

    public DotContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public DotContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    private void initView() {
        // With attachToRoot set to true, the layout's views become children of this container,
        // which is what hideAll walks over.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.base_dot_container, this, true);
        this.bindViews(view);
        this.initDotSize();
        // The redraw is skipped in the layout editor preview. At runtime the text is still "", so
        // this first redraw hides all children.
        if (!this.isInEditMode()) {
            this.updateDisplay();
        }
    }

    private void bindViews(View view) {
        this.singleDot = view.findViewById(R.id.single_dot);
        this.shortDot = view.findViewById(R.id.dot);
        this.longDot = view.findViewById(R.id.dot2);
    }

    private void initDotSize() {
        ViewGroup.LayoutParams params = this.singleDot.getLayoutParams();
        // 6dp is converted per screen density. For example, density 3.0 gives 6 * 3 + 0.5 = 18.5,
        // which truncates to 18 px.
        params.height = dpToPx(this.getContext(), 6.0F);
        params.width = dpToPx(this.getContext(), 6.0F);
        this.singleDot.setLayoutParams(params);
    }

    public void updateDisplay() {
        if (!TextUtils.isEmpty(this.text) && !"0".equals(this.text)) {
            // A style other than these two leaves every child's visibility as it was.
            if (DotStyle.SINGLE_DOT == this.style) {
                this.singleDot.setVisibility(VISIBLE);
                this.longDot.setVisibility(GONE);
                this.shortDot.setVisibility(GONE);
            } else if (DotStyle.WITH_CONTENT_DOT == this.style) {
                this.singleDot.setVisibility(GONE);
                int capNum = 99;
                int length = this.text.length();
                // Capping applies only when withCap was called and the whole text is an optionally
                // signed integer. For example, "150" becomes "99+" with length 3, while "-5" and
                // "42" stay as they are.
                if (this.capEnabled && this.isNumeric(this.text)) {
                    try {
                        // Digit strings beyond the long range make Long.valueOf throw. The
                        // exception is caught and the text is kept uncapped, so it still goes to
                        // the long badge by its length.
                        if (Long.valueOf(this.text) > capNum) {
                            // This overwrites the stored text itself, so later redraws see "99+"
                            // rather than the number.
                            this.text = "99+";
                            length = this.text.length();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // One character goes to the short badge and two or more to the long badge. For
                // example, "7" goes short, while "42" and "99+" go long.
                if (length >= 2) {
                    this.longDot.setText(this.text);
                    this.longDot.setVisibility(VISIBLE);
                    this.shortDot.setVisibility(GONE);
                } else {
                    this.longDot.setVisibility(GONE);
                    this.shortDot.setVisibility(VISIBLE);
                    this.shortDot.setText(this.text);
                }
            }

        } else {
            this.hideAll();
        }
    }

    public DotContainer setStyle(DotStyle style) {
        this.style = style;
        this.updateDisplay();
        return this;
    }

    public DotContainer setDotText(String text) {
        this.text = text;
        this.updateDisplay();
        return this;
    }

    /**
     * No redraw happens here, so call this before setDotText, or the cap waits for the next
     * update.
     */
    public DotContainer withCap() {
        this.capEnabled = true;
        return this;
    }

    private void hideAll() {
        int childNum = this.getChildCount();

        // Sets each direct child of this container to GONE.
        for (int i = 0; i < childNum; ++i) {
            this.getChildAt(i).setVisibility(GONE);
        }

    }

    private boolean isNumeric(String source) {
        // matches() needs the whole string to fit, so "12a" and "" are rejected, while "-3" is
        // accepted.
        Pattern pattern = Pattern.compile("^-?[0-9]+");
        Matcher matcher = pattern.matcher(source);
        return matcher.matches();
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel instead of
        // truncating.
        return (int)(dp * scale + 0.5F);
    }

}
