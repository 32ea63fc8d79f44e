/*
 * Holds the height, in dp, of a gap row in the bottom sheet. The binder reads it on each bind, and
 * the no-argument constructor keeps the default.
 */
package com.belvizo.smarttoilet.base.widget.bottomsheet.model;

import java.io.Serializable;

/**
 * 按压栏之间的分割线
 */
public class DividerModel implements Serializable {
    private static final long serialVersionUID = 6262140728160672687L;

    /**
     * 分割线高度
     */
    private int dividerHeight = 8;

    public DividerModel() {
    }

    public DividerModel(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }
}
