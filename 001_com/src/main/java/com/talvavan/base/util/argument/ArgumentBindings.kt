/*
 * Delegate factories that read an Activity's intent extras or a Fragment's arguments. An empty
 * Bundle is used when none exists, so reads return the default.
 */
package com.talvavan.base.util.argument

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment

fun <T> Activity.bindArgument(name: String, defaultValue: T) =
    BundleArgument<T>(name, defaultValue) { intent?.extras ?: Bundle() }

fun <T> Fragment.bindArgument(name: String, defaultValue: T) =
    BundleArgument<T>(name, defaultValue) { arguments ?: Bundle() }
