/*
 * Shows stored PasswordInfo entries in a vertical list parsed from the JSON string under the
 * "password_list" preference key. Each row can copy its name or password to the clipboard, open
 * PasswordEditActivity for that entry, or delete it. Every change ends in loadPasswords, which
 * re-reads that JSON and replaces the adapter data, so the stored string is what the list
 * reflects. Returns from the edit screen arrive through onActivityResult under request code 999
 * and trigger a reload.
 */
package com.app.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.adapter.PasswordAdapter
import app.common.helper.ActionGate
import app.list.recycler.adapter.base.BaseAdapter
import app.main.util.ItemHelper
import app.main.util.LayoutHelper
import app.main.util.SpHelper
import app.view.dialog.DeleteConfirmDialog
import com.app.main.base.BaseActivity2
import com.model.bean.PasswordInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mh.wifi.zxwfjl.R
import launcher.core.intent.internal.ActivityHelper

class PasswordListActivity : BaseActivity2() {
    /**
     * Assigned in initView; loadPasswords and removePassword dereference it with !!, so they may
     * only run after initView.
     */
    var passwordAdapter: PasswordAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.ioydys_dhwumr
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Written before onResume runs, so the first resume after this setup reads true and calls
        // ActionGate.showFrame, then clears the flag so later resumes skip it.
        SpHelper.put("isFirst2", true)
        LayoutHelper.setup(this, findViewById<RelativeLayout>(R.id.ecaqq_fppg))
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.yftyvz).layoutManager = layoutManager

        passwordAdapter = PasswordAdapter(this)
        findViewById<RecyclerView>(R.id.yftyvz).adapter = passwordAdapter

        passwordAdapter!!.setEmptyView(R.layout.zmives_yzhwhk)
        passwordAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }

        ItemHelper.bindClick(findViewById<TextView>(R.id.wbwpqv_zzrjisw)) {
            ActionGate.confirm(this) {
                // Here password_id is -1, whereas the row edit button passes the entry's own id;
                // both use request code 999 so the list reloads on return.
                ActivityHelper.startForResult(this, PasswordEditActivity::class.java, 999,
                    Pair("password_id", -1)
                )
            }
        }
        loadPasswords()
    }

    override fun initListener() {

    }

    private fun onItemChildClick(adapter: BaseAdapter, view: View, position: Int) {
        // position indexes the adapter's current data, which loadPasswords replaces wholesale; the
        // cast requires every item to be a PasswordInfo.
        val passwordInfo = adapter.data[position] as PasswordInfo
        when (view.id) {
            R.id.dcck_uimka -> {
                ActionGate.confirm(this) {
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as android.content.ClipboardManager
                    // This button copies the entry's name field, while the other copy button
                    // copies the password field.
                    val clip = android.content.ClipData.newPlainText("Label", passwordInfo.name)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.bnjn_ccpjtggf -> {
                ActionGate.confirm(this) {
                    ActivityHelper.startForResult(this, PasswordEditActivity::class.java, 999,
                        Pair("password_id", passwordInfo.id)
                    )
                }
            }
            R.id.wcvk_icif -> {
                ActionGate.confirm(this) {
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as android.content.ClipboardManager
                    val clip = android.content.ClipData.newPlainText("Label", passwordInfo.password)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.cxrdarz_piiajs -> {
                ActionGate.confirm(this) {
                    // 显示删除确认对话框
                    val name = passwordInfo.name
                    // name must be non-null here, since !! throws otherwise; the entry is removed
                    // only from the dialog's confirm callback.
                    DeleteConfirmDialog(this, name!!).apply {
                        setOnConfirm {
                            removePassword(passwordInfo)
                        }
                        show()
                    }
                }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked, so a cancelled edit also reloads the list.
        if (requestCode == 999) {
            // 重新加载密码列表
            loadPasswords()
        }
    }
    override fun onResume() {
        super.onResume()
        val isFirst = SpHelper.getBoolean("isFirst2")
        if (isFirst) {
            SpHelper.put("isFirst2", false)
            val frameLayout: FrameLayout = findViewById(R.id.kgbi_rdnf)
            ActionGate.showFrame(this,frameLayout)
        }
    }

    fun removePassword(passwordInfo: PasswordInfo) {
        val jsonString = SpHelper.getString("password_list")
        // The list is re-read from storage rather than taken from the adapter, so removal works on
        // the persisted copy; find takes only the first id match, e.g. stored ids [3, 5, 5] with
        // id 5 become [3, 5], and with no match the list is saved back unchanged.
        val currentList = Gson().fromJson<Any>(jsonString, object : TypeToken<List<PasswordInfo>>() {}.type) as MutableList<PasswordInfo>
        // 查找并删除匹配的项目（通过ID匹配）
        val itemToRemove = currentList.find { it.id == passwordInfo.id }
        itemToRemove?.let { currentList.remove(it) }
        // 保存更新后的列表
        SpHelper.put("password_list", Gson().toJson(currentList))
        loadPasswords()
    }
    fun loadPasswords() {
        val jsonString = SpHelper.getString("password_list")
        // A missing or empty string and an empty parsed list all lead to an empty adapter list, so
        // the previous rows never remain after a reload.
        if (!jsonString.isNullOrEmpty()) {
            val passwordList = Gson().fromJson<List<PasswordInfo>>(jsonString, object : TypeToken<List<PasswordInfo>>() {}.type)
            if (!passwordList.isEmpty()) {
                passwordAdapter!!.setData(passwordList)
            } else {
                passwordAdapter!!.setData(mutableListOf())
            }
        } else {
            passwordAdapter!!.setData(mutableListOf())
        }
    }
}
