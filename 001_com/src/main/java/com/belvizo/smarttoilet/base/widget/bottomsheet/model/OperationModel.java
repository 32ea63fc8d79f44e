/*
 * Describes one action row of the bottom sheet: the text shown, an id the click listener can use
 * to tell actions apart, and a colour resource for the text.
 */
package com.belvizo.smarttoilet.base.widget.bottomsheet.model;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;

import com.belvizo.smarttoilet.base.R;

import java.io.Serializable;

/**
 * 操作列表项模型
 */
public class OperationModel implements Serializable {
    private static final long serialVersionUID = 4465616752694915168L;

    /**
     * 列表项ID
     */
    @IdRes
    private int operationId;

    /**
     * 列表项名字
     */
    private String operationName;

    /**
     * 操作颜色
     */
    @ColorRes
    private int operationColor = R.color.base_txt_color_normal;

    /**
     * The two-argument form keeps the default normal text colour, and the three-argument form
     * replaces it. The value must be a colour resource id, because the binder resolves it with
     * getColor.
     */
    public OperationModel(String operationName, @IdRes int operationId) {
        this.operationName = operationName;
        this.operationId = operationId;
    }

    public OperationModel(String operationName, @IdRes int operationId, @ColorRes int operationColor) {
        this.operationName = operationName;
        this.operationId = operationId;
        this.operationColor = operationColor;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public int getOperationId() {
        return operationId;
    }

    public void setOperationId(@IdRes int operationId) {
        this.operationId = operationId;
    }

    public int getOperationColor() {
        return operationColor;
    }

    public void setOperationColor(@ColorRes int operationColor) {
        this.operationColor = operationColor;
    }
}
