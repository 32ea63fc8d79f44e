/*
 * A plain View used as a status-bar strip whose background color comes from the
 * fsb_status_bar_color attribute. That color is resolved again through the skin library on each
 * applySkin call. After inflation it posts a step that sets its own height to the status bar
 * height, but only when the context is an Activity with a translucent status bar. Otherwise its
 * height stays as laid out.
 */
package com.belvizo.smarttoilet.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belvizo.app.util.AppUtilsKt;
import com.belvizo.smarttoilet.base.R;
import com.belvizo.smarttoilet.base.util.StatusBarUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class FakeStatusBar extends View implements SkinCompatSupportable {
    private int statusBarColorRes;

    public FakeStatusBar(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public FakeStatusBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public FakeStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The height is applied once, after inflation, when the parent has given the layout params.
        post(this::applyStatusBarHeight);
    }

    private void applyStatusBarHeight() {
        // The check runs inside the function passed to runIfAtLeastApi21. Returning null satisfies
        // the Unit return type.
        AppUtilsKt.runIfAtLeastApi21(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Context context = getContext();
                // A context that is not itself an Activity, such as a wrapper around one, leaves
                // the height unchanged.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!StatusBarUtils.isTranslucent(activity)) return null;
                    int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = statusBarHeight;
                    setLayoutParams(layoutParams);
                }
                return null;
            }
        });
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FakeStatusBar, defStyleAttr, defStyleAttr);

        if (typedArray.hasValue(R.styleable.FakeStatusBar_fsb_status_bar_color)) {
            statusBarColorRes = typedArray.getResourceId(R.styleable.FakeStatusBar_fsb_status_bar_color, 0);
            // getResourceId gives 0 when the attribute is a literal color rather than a reference.
            // So only a referenced color is applied here and kept for skinning.
            if (statusBarColorRes != 0) {
                setBackgroundColor(typedArray.getColor(R.styleable.FakeStatusBar_fsb_status_bar_color, 0));
            }
        }
        typedArray.recycle();

        applyStatusBarColor();
    }

    private void applyStatusBarColor() {
        // When the stored id is 0, or the check turns it into 0, the background set earlier is
        // left as it is.
        statusBarColorRes = SkinCompatHelper.checkResourceId(statusBarColorRes);
        if (statusBarColorRes == 0) {
            return;
        }
        setStatusBarColor(SkinCompatResources.getColor(getContext(), statusBarColorRes));
    }

    /**
     * Sets the background directly. A later applySkin call replaces it with the skinned color if a
     * color resource was read.
     */
    public void setStatusBarColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void applySkin() {
        applyStatusBarColor();
    }
}
