package com.belvizo.smarttoilet.base.widget.bottomsheet.model;

import java.io.Serializable;

/**
 * 细分割线, inset from the start by marginLeft dp (0 = full width).
 */
public class SmallDividerModel implements Serializable {
    private static final long serialVersionUID = 3019405368421746815L;

    private int marginLeft;

    public SmallDividerModel() {
    }

    public SmallDividerModel(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginLeft() {
        return marginLeft;
    }
}
