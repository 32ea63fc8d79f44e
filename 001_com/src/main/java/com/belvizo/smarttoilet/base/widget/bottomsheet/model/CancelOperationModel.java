/*
 * Carries the label for the cancel row. The binder shows it, or a default cancel text when it is
 * null, and passes the model back on click.
 */
package com.belvizo.smarttoilet.base.widget.bottomsheet.model;

import java.io.Serializable;

/**
 * 取消列表项模型
 */
public class CancelOperationModel implements Serializable {
    private static final long serialVersionUID = -8210251603038750785L;

    /**
     * 列表项名字
     */
    private String cancelName;

    public CancelOperationModel() {
    }

    public CancelOperationModel(String cancelName) {
        this.cancelName = cancelName;
    }

    public String getCancelName() {
        return cancelName;
    }

    public void setCancelName(String cancelName) {
        this.cancelName = cancelName;
    }
}
