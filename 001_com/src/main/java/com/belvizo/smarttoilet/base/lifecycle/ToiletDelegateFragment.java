package com.belvizo.smarttoilet.base.lifecycle;

import com.belvizo.lifecycle.BaseDelegateFragment;

/**
 * 代理
 *
 */
public class ToiletDelegateFragment extends BaseDelegateFragment {


}
