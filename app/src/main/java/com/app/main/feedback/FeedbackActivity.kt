/*
 * Shows a feedback form with a free-text field, an 11-character contact field and a radio group
 * that picks a numeric feedback type, then hands a filled FeedbackRequest to
 * FeedbackViewModel.submitFeedback. initView wires all listeners. Two text watchers on the content
 * field keep a live length counter and warn at 200 characters, and onFeedbackTypeChanged both
 * records feedbackType and recolors the four radio buttons. onSubmitClick checks the fields before
 * any request is built, and the only view-model output observed is errorLiveData, which shows the
 * message and closes the screen. Activity views are reached through findCachedView, while the
 * contact dialog's buttons are looked up on the dialog itself each time it is shown.
 */
package com.app.main.feedback

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer

import com.app.main.base.BaseActivity
import com.mh.wifi.zxwfjl.R
import com.viwejaiwk.mdoekladad.FeedbackViewModel
import com.data.model.FeedbackRequest

import appkit.utils.common.TitleBarUtils
import appkit.core.util.TextUtil
import com.app.main.util.ToastUtil
import appkit.core.util.DeviceUtil
import appkit.core.util.AppInfo

import org.jetbrains.anko.textColor
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackActivity : BaseActivity<FeedbackViewModel>() {

    /**
     * Stays null until the first showContactDialog call, which creates it once and reuses it on
     * later calls.
     */
    var contactDialog: Dialog? = null
    /**
     * Starts at 1, the same value the tfgv_stpt branch assigns, and is sent unchanged if the radio
     * group never reports a change.
     */
    var feedbackType = 1
    /**
     * Maps resource ids to views found by findCachedView; only non-null results are stored, so a
     * missing id is searched again on every call.
     */
    val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    override fun getLayoutResId(): Int {
        return R.layout.activity_feedback
    }

    override fun createViewModel(): FeedbackViewModel {
        return getViewModel(FeedbackViewModel::class, null, null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        TitleBarUtils.fitTitleBar(this, findCachedView(R.id.ecaqq_fppg) as RelativeLayout)
        (findCachedView(R.id.jurmj) as TextView).text = "意见反馈"
        (findCachedView(R.id.lrcmcv) as ImageView).setOnClickListener { view -> onBackPressedClick(view) }
        (findCachedView(R.id.azxywn_ifrt) as EditText).addTextChangedListener(object : TextWatcher

            {

            override fun beforeTextChanged(s: CharSequence,

                                           start: Int,

                                           count: Int,

                                           after: Int

            ) {

            }


            override fun onTextChanged(

                s: CharSequence,

                start: Int,

                before: Int,

                count: Int

            ) {

                // Reads the field itself rather than s, and fires on every edit while the length
                // is 200 or more, including a deletion from 205 down to 204.
                if ((findCachedView(R.id.azxywn_ifrt) as EditText).text.length >= 200) {

                    ToastUtil.show("已达到最大输入限制")

                }

            }


            override fun afterTextChanged(s: Editable) {

            }

        })
        (findCachedView(R.id.fzyzh_trkkloj) as EditText).addTextChangedListener(object : TextWatcher

        {

            override fun beforeTextChanged(s: CharSequence,

                                           start: Int,

                                           count: Int,

                                           after: Int

            ) {


            }


            override fun onTextChanged(

                s: CharSequence,

                start: Int,

                before: Int,

                count: Int

            ) {



            }


            override fun afterTextChanged(s: Editable) {


            }

        })
        (findCachedView(R.id.zcwq_tznll) as RadioGroup).setOnCheckedChangeListener { rg, id ->
            onFeedbackTypeChanged(rg,id)
        }
        // Adds a second watcher to the same content field, so both the limit toast above and the
        // counter run on each edit.
        watchContentLength()
        (findCachedView(R.id.lrcmcv) as ImageView).setOnClickListener { view -> onCloseClick(view) }
        (findCachedView(R.id.gejbdpg_pezstl) as TextView).setOnClickListener { view -> onSubmitClick(view) }
        (findCachedView(R.id.ulrkvw) as TextView).setOnClickListener { view -> onContactDialogClick(view) }
    }

    override fun onAfterViewBound() {

    }

    override fun observeViewModel() {
        // Every message posted to errorLiveData goes to onLoadError.
        viewModel.errorLiveData.observe(this, Observer { onLoadError(it) })
    }

    /**
     * Any error ends this screen: the message is toasted first, then finish closes the activity.
     */
    private fun onLoadError(message: String) {
        ToastUtil.show(message)
        finish()
    }

    private fun onFeedbackTypeChanged(group: RadioGroup?, checkedId: Int) {
        // Maps the checked id to feedbackType: ghjgr gives 3, lyqeg_qmrganm gives 2, tfgv_stpt
        // gives 1, pffp_gnonr gives 99. Each branch colors the chosen button radio_checked and the
        // other three radio_unchecked. Any other id, such as -1 when the group is cleared, leaves
        // both the type and the colors as they were.
        when (checkedId) {
            R.id.ghjgr -> {
                feedbackType = 3
                (findCachedView(R.id.tfgv_stpt) as RadioButton).textColor = resources.getColor(R.color.radio_unchecked)
                (findCachedView(R.id.lyqeg_qmrganm) as RadioButton).textColor = resources.getColor(R.color.radio_unchecked)
                (findCachedView(R.id.ghjgr) as RadioButton).textColor = resources.getColor(R.color.radio_checked)
                (findCachedView(R.id.pffp_gnonr) as RadioButton).textColor = resources.getColor(R.color.radio_unchecked)
            }
            R.id.lyqeg_qmrganm -> {
                feedbackType = 2
                (findCachedView(R.id.tfgv_stpt) as RadioButton).textColor = resources.getColor(R.color.radio_unchecked)
                (findCachedView(R.id.lyqeg_qmrganm) as RadioButton).textColor = resources.getColor(R.color.radio_checked)
                (findCachedView(R.id.ghjgr) as RadioButton).textColor = resources.getColor(R.color.radio_unchecked)
                (findCachedView(R.id.pffp_gnonr) as RadioButton).textColor = resources.getColor(R.color.radio_unchecked)
            }
            R.id.tfgv_stpt -> {
                feedbackType = 1
                (findCachedView(R.id.tfgv_stpt) as RadioButton).textColor = resources.getColor(R.color.radio_checked)
                (findCachedView(R.id.lyqeg_qmrganm) as RadioButton).textColor = resources.getColor(R.color.radio_unchecked)
                (findCachedView(R.id.ghjgr) as RadioButton).textColor = resources.getColor(R.color.radio_unchecked)
                (findCachedView(R.id.pffp_gnonr) as RadioButton).textColor = resources.getColor(R.color.radio_unchecked)
            }
            R.id.pffp_gnonr -> {
                feedbackType = 99
                (findCachedView(R.id.tfgv_stpt) as RadioButton).textColor = resources.getColor(R.color.radio_unchecked)
                (findCachedView(R.id.lyqeg_qmrganm) as RadioButton).textColor = resources.getColor(R.color.radio_unchecked)
                (findCachedView(R.id.ghjgr) as RadioButton).textColor = resources.getColor(R.color.radio_unchecked)
                (findCachedView(R.id.pffp_gnonr) as RadioButton).textColor = resources.getColor(R.color.radio_checked)
            }
        }
    }

    private fun onSubmitClick(view: View) {

        // Counts the raw, untrimmed contact text: "13800000000" (11 chars) passes, while
        // "1380000000" (10 chars) shows the toast and stops here.
        if ((findCachedView(R.id.fzyzh_trkkloj) as EditText).text.toString().length != 11) {
            ToastUtil.show("请输入正确的手机号码")
            return
        }

        // The predicate strips every char with code at or below the space char from both ends, so
        // "  text\n" becomes "text".
        val content = (findCachedView(R.id.azxywn_ifrt) as EditText).text.toString().trim { it <= ' ' }

        // Runs only after the length check above, and tests the trimmed content and contact with
        // TextUtil.isEmptyText before anything is sent.
        if (TextUtil.isEmptyText(content) || TextUtil.isEmptyText((findCachedView(R.id.fzyzh_trkkloj) as EditText).text.toString().trim { it <= ' ' }) || (findCachedView(R.id.fzyzh_trkkloj) as EditText).text.toString().length != 11) {
            ToastUtil.show("反馈内容或者联系人不能为空")
        } else {
            // All fields come from the current form state, with content and contact trimmed the
            // same way as in the check above, plus app version and device id taken from AppInfo
            // and DeviceUtil.
            val request = FeedbackRequest()
            request.setAppSource("zxwfjl")
            request.setAppVersion(AppInfo.appVersion())
            request.setDeviceId(DeviceUtil.deviceId())
            request.setContent((findCachedView(R.id.azxywn_ifrt) as EditText).text.toString().trim { it <= ' ' })
            request.setContactInformation((findCachedView(R.id.fzyzh_trkkloj) as EditText).text.toString().trim { it <= ' ' })
            request.setFeedbackType(feedbackType)
            // Nothing here waits for a result; the screen hears back only through errorLiveData.
            viewModel.submitFeedback(request)
        }
    }

    /**
     * Writes the counter in afterTextChanged as "length/200" into efdhanf_mhkni, e.g. 37 chars
     * gives "37/200"; a null Editable shows 0.
     */
    private fun watchContentLength() {

        (findCachedView(R.id.azxywn_ifrt) as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                (findCachedView(R.id.efdhanf_mhkni) as TextView).text = "${s?.length ?: 0}/200"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onContactDialogClick(view: View) {
        showContactDialog()
    }
    /**
     * Puts a fixed plain-text string under the label "Label" on the primary clip, then confirms
     * with a short toast built on the application context.
     */
    private fun onCopyContactClick(view: View) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", "123456789")
        clipboard.setPrimaryClip(clip)
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
    }
    private fun onDialogDismissClick(view: View) {
        // The non-null assertion holds because this handler is bound only to a view inside
        // contactDialog, which exists by then.
        contactDialog!!.dismiss()
    }

    private fun onBackPressedClick(view: View) {
        finish()
    }
    fun showContactDialog() {
        // The instance is made once, but the code below runs on every call.
        if (contactDialog == null) {
            contactDialog = Dialog(this, R.style.ContactDialog)
        }
        // Setting the content view again on each show inflates fresh views, so both click
        // listeners are bound again to the new buttons.
        contactDialog!!.setContentView(R.layout.dialog_contact)
        contactDialog!!.findViewById<View>(R.id.gnugv).setOnClickListener(View.OnClickListener { view ->
            onDialogDismissClick(
                view
            )
        })
        contactDialog!!.findViewById<View>(R.id.qdnlrnlr_hubeo).setOnClickListener(View.OnClickListener { view ->
            onCopyContactClick(
                view
            )
        })
        // A tap outside the dialog also closes it, as the dismiss button does.
        contactDialog!!.setCanceledOnTouchOutside(true)
        contactDialog!!.show()
    }
    /**
     * Checks viewCache first, then falls back to findViewById on the activity and stores the
     * result only when it is non-null. Callers cast the result straight to a concrete type, so an
     * id absent from the layout fails at that cast.
     */
    fun findCachedView(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            } else {
                view = null
            }
        }
        return view
    }
}
