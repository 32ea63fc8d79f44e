/*
 * Empty ARouter provider contract for evaluation; it declares no methods.
 */
package com.belvizo.smarttoilet.service.evaluation

import com.alibaba.android.arouter.facade.template.IProvider

interface EvaluationService : IProvider {



}
