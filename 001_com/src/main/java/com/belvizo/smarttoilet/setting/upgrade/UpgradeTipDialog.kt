/*
 * Shows an upgrade prompt with the new version name, the upgrade notes and an upgrade-now action.
 * onBindView looks up the three text views, then render fills them from the optional model, using
 * empty strings when it is null, and attaches the click callback.
 */
package com.belvizo.smarttoilet.setting.upgrade

import android.content.Context
import android.view.View
import android.widget.TextView
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.widget.dialog.BaseDialog
import com.belvizo.smarttoilet.setting.R

class UpgradeTipDialog(
    context: Context,
    private var infoModel: UpgradeInfoModel? = null,
    private var onUpgradeClick: (() -> Unit)? = null
) : BaseDialog(context) {

    override fun getLayoutId() = R.layout.setting_upgrade_tip_dialog

    private lateinit var vVersion: TextView
    private lateinit var vUpgradeInfo: TextView
    private lateinit var vUpgradeNow: TextView

    override fun onBindView(rootView: View?) {
        super.onBindView(rootView)
        rootView?.run {
            vVersion = findViewById(R.id.version)
            vUpgradeInfo = findViewById(R.id.upgrade_info)
            vUpgradeNow = findViewById(R.id.upgrade_now)
        }

        // render reads the lateinit views, so it has to follow the lookups. Those views are only
        // assigned when rootView is non-null.
        render()
    }

    private fun render() {
        // With no model, the version format string is given an empty name.
        vVersion.text = context.getString(R.string.setting_app_version, infoModel?.newVersionName ?: "")
        vUpgradeInfo.text = infoModel?.upgradeInfo ?: ""
        // The click only invokes the callback and does not dismiss the dialog here.
        vUpgradeNow.click {
            onUpgradeClick?.invoke()
        }
    }

    /**
     * Implements Serializable with a fixed serialVersionUID, so the serialized form keeps the same
     * version identifier.
     */
    data class UpgradeInfoModel(
        val newVersionName: String,
        val upgradeInfo: String
    ) : java.io.Serializable {
        companion object {
            private const val serialVersionUID = -1L
        }
    }
}
