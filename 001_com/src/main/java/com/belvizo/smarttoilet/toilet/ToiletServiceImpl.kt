/*
 * Implements the ToiletService contract registered with ARouter under "/toilets/main". It lets
 * callers get the main fragment's class name, change or read the selected toilet, and query
 * toilets by area. A selection is first written to ToiletSelectionStore and then broadcast as
 * "action_select_toilet_change" with both values as extras. Area queries are passed to a
 * ToiletPresenter that is created lazily.
 */
package com.belvizo.smarttoilet.toilet

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.belvizo.smarttoilet.base.util.BroadcastUtils
import com.belvizo.smarttoilet.service.toilet.ToiletService
import com.belvizo.smarttoilet.service.toilet.model.ToiletByAreaModel
import com.belvizo.smarttoilet.toilet.api.ToiletPresenter
import com.belvizo.smarttoilet.toilet.main.ui.fragment.ToiletMainFragment
import com.talvavan.base.http.HttpModel
import io.reactivex.Observable

@Route(name = "厕所服务", path = "/toilets/main")
class ToiletServiceImpl : ToiletService {
    /**
     * Returns only the fully qualified class name. No fragment instance is created here.
     */
    override fun getToiletFragmentName() = ToiletMainFragment::class.java.name

    override fun init(context: Context) {
    }

    override fun selectToilet(toiletId: String, toiletName: String) {
        ToiletSelectionStore.saveToiletId(toiletId)
        ToiletSelectionStore.saveToiletName(toiletName)
        // The store is written before the broadcast is sent, so a receiver that reads
        // ToiletSelectionStore instead of the extras already sees the new values.
        val intent = Intent("action_select_toilet_change")
        intent.putExtra("args_toilet_id", toiletId)
        intent.putExtra("args_toilet_name", toiletName)
        BroadcastUtils.sendIntent(intent)
    }

    override fun getSelectedToilet(): Pair<String, String> {
        // The pair is (id, name), both read from the store. When nothing is selected, each holds
        // the store default.
        return Pair(ToiletSelectionStore.getToiletId(), ToiletSelectionStore.getToiletName())
    }

    /**
     * Created on the first area query and reused for every later one.
     */
    private val mToiletPresenter: ToiletPresenter by lazy { ToiletPresenter() }

    override fun queryToiletsByArea(areaId: String): Observable<HttpModel<List<ToiletByAreaModel>>> {
        return mToiletPresenter.getToiletsByArea(areaId)
    }
}
