/*
 * Forwards the mine requests to MineApi and tags each one with this class's simple name.
 */
package com.belvizo.smarttoilet.mine.http

class MinePresenter {

    companion object {
        private val TAG = MinePresenter::class.java.simpleName
    }

    fun getUserInfo() = MineApi.getUserInfo(TAG)

    fun getTenantUserList(tenantId: String, username: String)
            = MineApi.getTenantUserList(TAG,tenantId,username)

}
