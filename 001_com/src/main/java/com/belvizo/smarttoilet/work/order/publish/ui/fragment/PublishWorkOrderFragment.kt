/*
 * Collects a new work order through a form and sends it through the presenter. Area, toilet,
 * handler and priority each come from a separate chooser screen started for a result, while the
 * deadline comes from an inline date-time picker. Click handlers set in onBindView start the
 * choosers with distinct request codes, and onActivityResult routes each returned Intent by that
 * code into id/name fields and their labels. Choosing an area clears the toilet, and the toilet
 * chooser won't open until an area is set. The publish button checks the fields in a fixed order,
 * shows a loading indicator during the request, and closes the activity on success.
 */
package com.belvizo.smarttoilet.work.order.publish.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.doOnSubscribeUi
import com.belvizo.smarttoilet.base.ext.handleResponse
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.isNull
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.toastAppRes
import com.belvizo.smarttoilet.base.util.WaitLoadingController
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.service.login.LoginService
import com.belvizo.smarttoilet.work.RouteNavigator
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.enums.WorkOrderPriority
import com.belvizo.smarttoilet.work.workorder.WorkPresenter
import io.reactivex.functions.Consumer
import kotterknife.bindView
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.Calendar
import java.util.Date

class PublishWorkOrderFragment : BaseFragment() {

  companion object {

    /**
     * These codes tell onActivityResult which chooser returned, so each must stay distinct.
     */
    private const val REQUEST_CODE_AREA = 1000
    private const val REQUEST_CODE_TOILET = 2000
    private const val REQUEST_CODE_PERSONNEL = 3000
    private const val REQUEST_CODE_PRIORITY = 4000

    fun createInstance() = PublishWorkOrderFragment()
  }

  /**
   * This is filled through the ARouter Autowired annotation under this path, not by Koin, so if it
   * stays null the handler row cannot open its chooser.
   */
  @Autowired(name = "/logins/main")
  @JvmField
  var loginService: LoginService? = null

  private val mWorkPresenter: WorkPresenter by inject()
  /**
   * Koin resolves this lazily on first use, passing the host activity and lifecycle owner, so it
   * must only be touched while the fragment is attached.
   */
  private val mWaitController: WaitLoadingController by inject {
    parametersOf(activity, getLifecycleOwner())
  }

  private val vTopBar: TopBar by bindView(R.id.top_bar)
  private val vWorkContentEdit: EditText by bindView(R.id.work_content_edit)
  private val vAreaLayout: ViewGroup by bindView(R.id.area_layout)
  private val vArea: TextView by bindView(R.id.area)
  private val vToiletLayout: ViewGroup by bindView(R.id.toilet_layout)
  private val vToilet: TextView by bindView(R.id.toilet)
  private val vHandlerLayout: ViewGroup by bindView(R.id.handler_layout)
  private val vHandler: TextView by bindView(R.id.handler)
  private val vDeadlineTimeLayout: ViewGroup by bindView(R.id.deadline_time_layout)
  private val vDeadlineTime: TextView by bindView(R.id.deadline_time)
  private val vPriorityLayout: ViewGroup by bindView(R.id.priority_layout)
  private val vPriority: TextView by bindView(R.id.priority)
  private val vRemark: EditText by bindView(R.id.remark)
  private val vConfirmPublish: ViewGroup by bindView(R.id.confirm_publish)

  /**
   * Each chooser result is kept as an id plus a display name, where an empty string means not
   * chosen; publishing requires both halves to be non-blank.
   */
  private var areaId = ""
  private var areaName = ""

  private var toiletId = ""
  private var toiletName = ""

  private var handlerUsername = ""
  private var handlerRealName = ""

  /**
   * The deadline is held as epoch milliseconds, with 0 meaning not picked, and publishing rejects
   * any value of 0 or less.
   */
  private var deadlineTime = 0L

  /**
   * Because priority starts at MIDDLE, the priority check on publish passes even if the priority
   * chooser is never opened.
   */
  private var priority: WorkOrderPriority = WorkOrderPriority.MIDDLE

  override fun getLayoutId() = R.layout.work_order_publish_fragment

  override fun onBindView(view: View) {
    vTopBar
            .addLeftBackImageButton()
            .click { activity?.finish() }

    vTopBar
            .setTitle(getString(R.string.work_publish_work_order))

    // The default priority is shown before any chooser result arrives.
    vPriority.text = priority.desc

    vAreaLayout
            .click {
              activity?.apply {
                RouteNavigator.navigateToAreaChoose(this, REQUEST_CODE_AREA)
              }
            }

    vToiletLayout
            .click {
              activity?.apply {
                // The toilet chooser is given the area id, so it cannot open until an area result
                // has been stored.
                if (areaId.isBlank()) {
                  toastAppRes(R.string.work_please_choose_first_area)
                } else {
                  RouteNavigator.navigateToToiletChoose(this, areaId, REQUEST_CODE_TOILET)
                }
              }
            }

    vHandlerLayout
            .click {
              activity?.apply {
                // If there is no login service, the tap does nothing.
                loginService?.getTenantId()?.let { RouteNavigator.navigateToPersonnelChoose(this, it, REQUEST_CODE_PERSONNEL) }
              }
            }

    vDeadlineTimeLayout
            .click {
              activity?.apply {
                prepareDeadlinePicker()

                // The picker opens at the previously chosen deadline when there is one, and
                // otherwise at the current time.
                val calendar = Calendar.getInstance()
                if (deadlineTime > 0) {
                  calendar.time = Date(deadlineTime)
                }

                // The picker shows year, month, day, hour and minute columns with no seconds, and
                // is attached to the activity content view. Its earliest date is now and it has no
                // upper bound.
                TimePickerBuilder(this, OnTimeSelectListener { date, _ ->

                  deadlineTime = date.time
                  // The label shows year.month.day hour:minute through Joda-Time, while
                  // deadlineTime keeps the raw milliseconds that are later sent as a decimal
                  // string.
                  vDeadlineTime.text = DateTime(date).toString("yyyy.MM.dd HH:mm")
                })
                        .setDecorView(findViewById(android.R.id.content))
                        .setDate(calendar)
                        .setType(booleanArrayOf(true, true, true, true, true, false))
                        .setSubmitColor(resources.getColor(R.color.base_color_accent))
                        .setCancelColor(resources.getColor(R.color.base_color_accent))
                        .setRangDate(Calendar.getInstance(), null)
                        .isDialog(false)
                        .build()
                        .show()
              }
            }

    vPriorityLayout
            .click {
              activity?.apply {
                RouteNavigator.navigateToPriorityChoose(this, REQUEST_CODE_PRIORITY)
              }
            }

    vConfirmPublish
            .click {
              // Checks run in the order content, area, toilet, handler, deadline, priority, and
              // only the first failing check shows its toast.
              val workContent = vWorkContentEdit.text.toString()
              if (workContent.isEmpty()) {
                toastAppRes(R.string.work_please_work_content)
                return@click
              }
              // The area, toilet and handler checks each need both the id and the name to be
              // non-blank.
              if (!areaId.isBlank() && !areaName.isBlank()) {
                if (!toiletId.isBlank() && !toiletName.isBlank()) {
                  if (!handlerUsername.isBlank() && !handlerRealName.isBlank()) {
                    if (deadlineTime <= 0) {
                      toastAppRes(R.string.work_please_deadline_time)
                      return@click
                    }
                    if (isNull(priority)) {
                      toastAppRes(R.string.work_please_choose_priority)
                      return@click
                    }
                    val remark = vRemark.text.toString()
                    // The deadline goes out as its millisecond count in decimal, for example 1500
                    // becomes "1500". The toilet id is sent but the area id is not.
                    mWorkPresenter.publishWorkOrder(workContent, deadlineTime.toString(), toiletId, handlerUsername, handlerRealName, priority, remark)
                            .doOnSubscribeUi{ mWaitController.showLoading() }
                            .ioToMain()
                            .lifecycle(getLifecycleOwner())
                            .subscribe(Consumer {
                              // Loading is dismissed before the response is checked, so it closes
                              // even when handleResponse reports a failure; the screen closes only
                              // when handleResponse returns true.
                              mWaitController.dismissLoading()
                              if (handleResponse(it)) {
                                toastAppRes(R.string.work_publish_success)
                                activity?.finish()
                              }
                            }, Consumer {
                              // After an error the form keeps all its values, so the user can
                              // publish again without choosing anything anew.
                              it.printStackTrace()
                              toastAppRes(R.string.work_publish_fail)
                              mWaitController.dismissLoading()
                            })
                  } else {
                    toastAppRes(R.string.work_please_choose_personnel)
                  }
                } else {
                  toastAppRes(R.string.work_please_choose_toilet)
                }
              } else {
                toastAppRes(R.string.work_please_choose_area)
              }
            }
  }

  /**
   * 收起键盘并清除输入焦点，避免键盘遮住时间选择器
   */
  private fun prepareDeadlinePicker() {
    // This returns early when nothing has focus or the fragment has no activity.
    val focused = activity?.currentFocus ?: return
    val imm = focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(focused.windowToken, 0)
    focused.clearFocus()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A cancelled chooser leaves all current selections as they were.
    if (resultCode != Activity.RESULT_OK) {
      return
    }
    data?.let {
      when (requestCode) {
        REQUEST_CODE_AREA -> {
          // Missing extras become empty strings, which the publish checks treat as not chosen.
          areaId = it.getStringExtra("args_area_id").orEmpty()
          areaName = it.getStringExtra("args_area_name").orEmpty()
          vArea.text = areaName

          // The old toilet belonged to the previous area, so it is cleared and must be chosen
          // again under the new area.
          toiletId = ""
          toiletName = ""
          vToilet.text = ""
        }
        REQUEST_CODE_TOILET -> {
          toiletId = it.getStringExtra("args_toilet_id").orEmpty()
          toiletName = it.getStringExtra("args_toilet_name").orEmpty()
          vToilet.text = toiletName
        }
        REQUEST_CODE_PERSONNEL -> {
          handlerUsername = it.getStringExtra("args_personnel_username").orEmpty()
          handlerRealName = it.getStringExtra("args_personnel_real_name").orEmpty()
          vHandler.text = handlerRealName
        }
        REQUEST_CODE_PRIORITY -> {
          // The extra is cast straight to WorkOrderPriority, so this branch expects the priority
          // chooser to always return one.
          priority = it.getSerializableExtra("args_work_order_priority") as WorkOrderPriority
          vPriority.text = priority.desc
        }
      }
    }
  }

}
