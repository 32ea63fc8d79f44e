/*
 * Marker interface that adds nothing to LifecycleOwner; BaseActivity implements it.
 */
package com.belvizo.smarttoilet.base.core;

import androidx.lifecycle.LifecycleOwner;

public interface LifecycleOwnerExt extends LifecycleOwner {
}
