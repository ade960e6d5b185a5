/*
 * Lets the user add or edit one saved Wi-Fi entry (remarks, network name, password and one of four
 * location types), kept as a JSON list under the "password_list" preference key. initLogic reads
 * the entry id from the intent, hooks up the buttons and, in edit mode, calls loadPassword to fill
 * the form. Type taps and saving only take effect after AdHelper calls back. selectedType is the
 * shared state: refreshType and loadPassword show it on eight views, and savePassword refuses to
 * save while it is -1.
 */
package com.app.main.activity

import android.os.Bundle
import android.text.Editable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.main.base.BaseActivity2
import appkit.utils.common.TitleBarUtils
import com.app.main.util.AdHelper
import com.app.main.util.ToastUtil
import com.app.main.util.ItemHelper
import com.app.main.util.SpHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mh.wifi.zxwfjl.R
import com.model.bean.PasswordInfo

/**
 * 密码编辑页面
 */
class PasswordEditActivity : BaseActivity2() {

    /**
     * initLogic replaces this with the "password_id" extra, or -1 when the extra is absent. -1
     * means a new entry; any other value is the id looked up in the stored list.
     */
    var passwordId: Int? = 0
    /**
     * The chosen location type, 0 to 3, or -1 while none is chosen. The type buttons and
     * loadPassword set it.
     */
    var selectedType: Int? = -1

    override fun bindLayout() = R.layout.aethc_td

    override fun initLogic(savedInstanceState: Bundle?) {
        SpHelper.put("isFirst", true)
        SpHelper.put("isFirst2", true)
        TitleBarUtils.fitTitleBar(this, findViewById<RelativeLayout>(R.id.ecaqq_fppg))

        findViewById<ImageView>(R.id.lrcmcv).setOnClickListener { finish() }

        passwordId = intent.getIntExtra("password_id", -1)

        // savePassword runs only when AdHelper.confirmSave invokes its callback.
        ItemHelper.bindClick(findViewById<ImageView>(R.id.ltsx_mfnbqsu)) {
            AdHelper.confirmSave(this) { savePassword() }
        }

        // Each of the four type icons sets its own index only after AdHelper.confirmType calls
        // back. refreshType then redraws all eight selection states.
        ItemHelper.bindClick(findViewById<ImageView>(R.id.pzyyth_tvkdylr)) {
            AdHelper.confirmType(this) { selectedType = 0; refreshType() }
        }
        ItemHelper.bindClick(findViewById<ImageView>(R.id.odblglz)) {
            AdHelper.confirmType(this) { selectedType = 1; refreshType() }
        }
        ItemHelper.bindClick(findViewById<ImageView>(R.id.bfey_uqbhvgp)) {
            AdHelper.confirmType(this) { selectedType = 2; refreshType() }
        }
        ItemHelper.bindClick(findViewById<ImageView>(R.id.qwxd_aptgb)) {
            AdHelper.confirmType(this) { selectedType = 3; refreshType() }
        }

        // 编辑模式：加载已有数据
        if (passwordId != -1) {
            loadPassword()
        }
    }

    /**
     * Fills the form from the stored entry whose id equals passwordId. If nothing is stored or no
     * id matches, it returns without changes and the form stays empty.
     */
    fun loadPassword() {
        val json = SpHelper.get("password_list")
        if (json.isNullOrEmpty()) return
        val list: List<PasswordInfo>? = Gson().fromJson(
            json, object : TypeToken<List<PasswordInfo>>() {}.type
        )
        val item = list?.find { it.id == passwordId } ?: return

        findViewById<EditText>(R.id.zuuqx).setText(Editable.Factory.getInstance().newEditable(item.remarks))
        findViewById<EditText>(R.id.jmakiar).setText(Editable.Factory.getInstance().newEditable(item.name))
        findViewById<EditText>(R.id.endof_bzzb).setText(Editable.Factory.getInstance().newEditable(item.password))

        // Each type has an icon and a label. The pair matching the item's type is selected and the
        // other pairs are cleared.
        findViewById<ImageView>(R.id.pzyyth_tvkdylr).isSelected = item.type == 0
        findViewById<TextView>(R.id.fqywno_qqplbg).isSelected = item.type == 0
        findViewById<ImageView>(R.id.odblglz).isSelected = item.type == 1
        findViewById<TextView>(R.id.xhmfy_xeceswh).isSelected = item.type == 1
        findViewById<ImageView>(R.id.bfey_uqbhvgp).isSelected = item.type == 2
        findViewById<TextView>(R.id.ttwqrtw_ohnjwv).isSelected = item.type == 2
        findViewById<ImageView>(R.id.qwxd_aptgb).isSelected = item.type == 3
        findViewById<TextView>(R.id.jjzdkc_xyaggt).isSelected = item.type == 3
        // Copying the type into selectedType lets savePassword pass its type check without a new
        // tap.
        selectedType = item.type
    }

    /**
     * Uses the same icon and label pairing as loadPassword. When selectedType is -1, every view is
     * cleared.
     */
    fun refreshType() {
        findViewById<ImageView>(R.id.pzyyth_tvkdylr).isSelected = selectedType == 0
        findViewById<TextView>(R.id.fqywno_qqplbg).isSelected = selectedType == 0
        findViewById<ImageView>(R.id.odblglz).isSelected = selectedType == 1
        findViewById<TextView>(R.id.xhmfy_xeceswh).isSelected = selectedType == 1
        findViewById<ImageView>(R.id.bfey_uqbhvgp).isSelected = selectedType == 2
        findViewById<TextView>(R.id.ttwqrtw_ohnjwv).isSelected = selectedType == 2
        findViewById<ImageView>(R.id.qwxd_aptgb).isSelected = selectedType == 3
        findViewById<TextView>(R.id.jjzdkc_xyaggt).isSelected = selectedType == 3
    }

    /**
     * Checks remarks, name, password and type in that order, and stops with a toast at the first
     * one missing. Text is not trimmed, so spaces alone count as input.
     */
    fun savePassword() {
        val remarks = findViewById<EditText>(R.id.zuuqx).text.toString()
        if (remarks.isEmpty()) {
            ToastUtil.show("请输入备注"); return
        }
        val name = findViewById<EditText>(R.id.jmakiar).text.toString()
        if (name.isEmpty()) {
            ToastUtil.show("请输入wifi名称"); return
        }
        val password = findViewById<EditText>(R.id.endof_bzzb).text.toString()
        if (password.isEmpty()) {
            ToastUtil.show("请输入wifi密码"); return
        }
        if (selectedType == -1) {
            ToastUtil.show("请选择wifi地点"); return
        }

        val newItem = PasswordInfo().apply {
            this.remarks = remarks
            this.name = name
            this.password = password
            this.type = selectedType
        }

        val json = SpHelper.get("password_list")
        if (!json.isNullOrEmpty()) {
            val list: MutableList<PasswordInfo> = Gson().fromJson(
                json, object : TypeToken<List<PasswordInfo>>() {}.type
            )
            // An edit matches the stored item by passwordId and overwrites its fields in place.
            // The item keeps its id and its position in the list.
            val existing = list.find { it.id == passwordId }
            if (existing != null) {
                // 编辑模式：更新已有项
                existing.remarks = newItem.remarks
                existing.name = newItem.name
                existing.password = newItem.password
                existing.type = newItem.type
                SpHelper.put("password_list", Gson().toJson(list))
                ToastUtil.show("保存成功")
                finish()
                return
            }
            // 新增模式
            if (list.size >= 30) {
                ToastUtil.show("最多添加30个")
                return
            }
            // The new id is one more than the largest stored id. For example, ids 1, 4 and 2 give
            // 5, so gaps left by removed entries are not reused.
            var maxId = 0
            for (item in list) if (item.id!! > maxId) maxId = item.id!!
            newItem.id = maxId + 1
            list.add(newItem)
            SpHelper.put("password_list", Gson().toJson(list))
        } else {
            // When nothing is stored, a new list starts with this entry as id 1. This happens even
            // in edit mode.
            val list = mutableListOf(newItem.apply { id = 1 })
            SpHelper.put("password_list", Gson().toJson(list))
        }
        ToastUtil.show("保存成功")
        finish()
    }

    /**
     * Puts the AdHelper banner into the layout's FrameLayout container.
     */
    override fun initBanner() {
        AdHelper.showBanner(this, findViewById<FrameLayout>(R.id.kgbi_rdnf))
    }
}
