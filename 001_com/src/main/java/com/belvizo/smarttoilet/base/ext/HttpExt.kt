/*
 * Checks an HttpModel response, sends each kind of failure to a callback and returns true only for
 * a non-null, successful model. handleResponseWithNetworkCheck fills those callbacks with toasts
 * and then calls handleResponse.
 */
package com.belvizo.smarttoilet.base.ext

import com.talvavan.base.http.HttpModel
import com.belvizo.smarttoilet.base.R
import com.belvizo.smarttoilet.base.util.net.NetworkUtils

fun handleResponseWithNetworkCheck(
    model: HttpModel<*>?,
    onNoNetwork: () -> Unit = { toastAppRes(R.string.base_request_no_network) }
): Boolean {
    return handleResponse(model, onFailure = {
        showNetworkError()
    }, onMessage = {
        toastAppMessage(it)
    }, onNoNetwork = onNoNetwork)
}

fun handleResponse(
    model: HttpModel<*>?,
    onFailure: (() -> Unit)? = null,
    onMessage: ((String) -> Unit)? = null,
    onNoNetwork: (() -> Unit)? = null
): Boolean {
    // Connectivity is checked only when a no-network handler is given; otherwise the network
    // counts as up.
    var network = true
    if (onNoNetwork != null) {
        network = NetworkUtils.isNetworkAvailable(appContext)
    }
    if (!network) {
        onNoNetwork?.invoke()
        return false
    }

    if (model == null) {
        onFailure?.invoke()
        return false
    }
    // A failed response with a message goes to onMessage, and one without a message goes to
    // onFailure; for example, a null msg calls onFailure.
    if (model.notSuccess()) {
        if (model.msg != null) {
            onMessage?.invoke(model.msg!!)
        } else {
            onFailure?.invoke()
        }
        return false
    }
    return true
}

fun showNetworkError() {
    // The tip is chosen from connectivity at call time, so a failure while online shows the
    // generic error text.
    if (NetworkUtils.isNetworkAvailable(appContext)) {
        toastLongAppRes(R.string.base_request_error_tip_msg)
    } else {
        toastLongAppRes(R.string.base_request_no_network)
    }
}

fun showDataError() {
    toastLongAppRes(R.string.base_request_data_is_wrong)
}
