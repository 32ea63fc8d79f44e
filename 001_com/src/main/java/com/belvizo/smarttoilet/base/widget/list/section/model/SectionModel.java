/*
 * Holds serializable data for a section header row: a title plus top and bottom divider flags,
 * both of which default to shown. SectionItemBinder reads these values to fill its row.
 */
package com.belvizo.smarttoilet.base.widget.list.section.model;

import java.io.Serializable;

public class SectionModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored or passed instances readable after recompiling, as
     * long as the field changes stay compatible.
     */
    private static final long serialVersionUID = -5438827403146952268L;
    private String title;
    private boolean isShowTopDivider;
    private boolean isShowBottomDivider;

    /**
     * The one-argument form shows both dividers.
     */
    public SectionModel(String title) {
        this.isShowTopDivider = true;
        this.isShowBottomDivider = true;
        this.title = title;
    }

    public SectionModel(String title, boolean isShowTopDivider, boolean isShowBottomDivider) {
        // These true defaults are then overwritten, so the final flags are exactly the arguments.
        this.isShowTopDivider = true;
        this.isShowBottomDivider = true;
        this.title = title;
        this.isShowTopDivider = isShowTopDivider;
        this.isShowBottomDivider = isShowBottomDivider;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowTopDivider() {
        return this.isShowTopDivider;
    }

    public void setShowTopDivider(boolean showTopDivider) {
        this.isShowTopDivider = showTopDivider;
    }

    public boolean isShowBottomDivider() {
        return this.isShowBottomDivider;
    }

    public void setShowBottomDivider(boolean showBottomDivider) {
        this.isShowBottomDivider = showBottomDivider;
    }
}
