/*
 * Lets the user write a text entry in a dialog, stores it as a numbered DustbinItem in
 * DustbinStore, and keeps an unsubmitted draft in PrefsHelper under "dustbin_history". setupViews
 * picks the next id, restores any draft, and wires a live length counter and two buttons. One
 * button passes DeleteConfirmDialog.confirm a callback that saves the text as a draft and
 * dismisses. The other submits non-blank text through addItem, clears the draft, runs the Action
 * listener and dismisses. addItem reads nextId, so it needs setupViews to have run first.
 */
package app.search.dustbin

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.mh.wifi.zxwfjl.R
import app.common.core.DeleteConfirmDialog
import app.storage.core.PrefsHelper
import app.base.core.BaseDialog

class DustbinDialog constructor(val mContext: Context) : BaseDialog(mContext) {
    /**
     * Set in setupViews and read by addItem; it stays 0 until setupViews runs.
     */
    private var nextId = 0
    private var onClickListener: Action? = null

    fun setOnClickListener(onClickListener: Action) {
        this.onClickListener = onClickListener
    }

    override fun getLayoutId(): Int {
        return R.layout.dustbin_editor_layout
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    private fun saveDustbinId(id: Int) {
        PrefsHelper.putInt("dustbin_id", id)
    }

    fun savedDustbinId(): Int {
        return PrefsHelper.getInt("dustbin_id")
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        DeleteConfirmDialog.show(mContext as Activity, findViewById<FrameLayout>(R.id.ucviw), 1)

        // Numbering restarts when the store is empty. Example: an empty store gives 1, and a saved
        // id of 4 with items present gives 5.
        nextId = if (DustbinStore.getItems().size == 0) 1 else savedDustbinId() + 1

        // Restore the unsaved draft, if any
        val draft = PrefsHelper.getString("dustbin_history")
        // The counter is set by hand here because the TextWatcher is attached only afterwards and
        // does not see this setText.
        if (!TextUtils.isEmpty(draft)) {

            findViewById<EditText>(R.id.vkqb).setText(draft)

            findViewById<TextView>(R.id.ljcabun_psmm).setText(
                "${findViewById<EditText>(R.id.vkqb).text.toString().length}/${1000}"
            )
        }

        findViewById<EditText>(R.id.vkqb).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Shows the current length against 1000, e.g. 12 characters gives "12/1000".
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.ljcabun_psmm).setText(
                    "${findViewById<EditText>(R.id.vkqb).text.toString().length}/${1000}"
                )
            }
        })

        // The draft is saved and the dialog dismissed only inside the callback handed to confirm.
        DeleteConfirmDialog.setClickListener(findViewById<TextView>(R.id.jayhb)) {
            DeleteConfirmDialog.confirm(mContext as Activity) {
                PrefsHelper.putString("dustbin_history", findViewById<EditText>(R.id.vkqb).text.toString())
                dismiss()
            }
        }

        DeleteConfirmDialog.setClickListener(findViewById<TextView>(R.id.vfykf)) {
            // Empty or whitespace-only input is ignored and the dialog stays open.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.vkqb).text.toString().trim())) return@setClickListener
            PrefsHelper.putString("dustbin_history", "")
            addItem()
            onClickListener?.run()
            dismiss()
        }
    }

    /**
     * With nine or more stored items nothing is added and the saved id is unchanged.
     */
    fun addItem() {
        // Only add while fewer than nine items are stored
        if (DustbinStore.getItems().size < 9) {
            // Stores the id just assigned, so the next setupViews continues from it plus one.
            saveDustbinId(nextId)
            val item = DustbinItem()
            item.id = nextId
            item.text = findViewById<EditText>(R.id.vkqb).text.toString().trim()
            DustbinStore.addItem(item)
        }
    }

    interface Action {
        fun run()
    }
}
