/*
 * Declares a weather ARouter provider interface with no methods of its own.
 */
package com.belvizo.smarttoilet.service.weather

import com.alibaba.android.arouter.facade.template.IProvider

interface WeatherService : IProvider {


}
