/*
 * Shows area codes split into continent tabs and reports the picked entry through onSelect. On
 * creation it reads seven pairs of name and code string arrays into areaCodeGroups. It then builds
 * one tab per title, each tagged with a group index, and swaps the adapter's list to that group
 * whenever a tab is selected. Two header rows sit above the list. The starting tab is the first
 * group that holds currCode, and updateAreaCode keeps the dialog's code and the adapter's
 * highlight in step.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.chad.library.adapter4.QuickAdapterHelper
import com.google.android.material.tabs.TabLayout
import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.extension.selectTab
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.data.AreaCodeModel
import com.vallezo.galaxy.booxreader.account.ui.usercenter.adapter.DialogAreaCodeAdapter
import com.vallezo.galaxy.booxreader.account.ui.usercenter.adapter.DialogAreaCodeHeaderAdapter
import com.vallezo.galaxy.booxreader.databinding.DialogAreaCodeBinding

class AreaCodeDialog(
    private val context: Context,
    private val onSelect: (model: AreaCodeModel) -> Unit,
    private var currCode : String
) : Dialog(context, R.style.commonDialog) {

    companion object{
        const val ASIA_TAB_INDEX = 0
        const val EUROPE_TAB_INDEX = 1
        const val AFRICA_TAB_INDEX = 2
        const val NORTH_AMERICA_TAB_INDEX = 3
        const val CENTRAL_AMERICA_TAB_INDEX = 4
        const val SOUTH_AMERICA_TAB_INDEX = 5
        const val OCEANIA_TAB_INDEX = 6

        /**
         * Tab tags are read from this list by position, so the tab titles array must not have more
         * entries than this list, or adding tabs throws IndexOutOfBoundsException.
         */
        val tabIndices = mutableListOf(
            ASIA_TAB_INDEX,
            EUROPE_TAB_INDEX,
            AFRICA_TAB_INDEX,
            NORTH_AMERICA_TAB_INDEX,
            CENTRAL_AMERICA_TAB_INDEX,
            SOUTH_AMERICA_TAB_INDEX,
            OCEANIA_TAB_INDEX,
        )
    }

    private val binding by lazy {
        DialogAreaCodeBinding.inflate(LayoutInflater.from(context))
    }

    private val tabTitles by lazy {
        context.resources.getStringArray(R.array.dialog_area_code_tabs)
    }

    private val areaCodeGroups: MutableList<MutableList<AreaCodeModel>> = mutableListOf()

    private val areaCodeAdapter = DialogAreaCodeAdapter(onSelect,currCode)

    private val headerAdapter = DialogAreaCodeHeaderAdapter();

    private val adapterHelper by lazy {
        val concatAdapter = QuickAdapterHelper.Builder(areaCodeAdapter)
            .build()
        //添加 HeaderAdapter 到 head 的位置，也就是index = 0 的位置
        concatAdapter.addBeforeAdapter(0, headerAdapter)
        return@lazy concatAdapter
    }

    /**
     * Appends a new group and then fills areaCodeGroups[index], so index must equal the group
     * count before the call. For example, the third call appends group 2 and fills it with index
     * 2. Called out of order, it fills a different group or throws.
     */
    private fun loadAreaCodes(namesId: Int, codesId: Int, index: Int) {
        val areaCodeNames = context.resources.getStringArray(namesId)
        val areaCodes = context.resources.getStringArray(codesId)
        // Names and codes are paired by position, so arrays of different lengths stop dialog
        // creation instead of pairing names with the wrong codes.
        if (areaCodeNames.size != areaCodes.size) {
            throw Exception("names size is not matched codes")
        }
        areaCodeGroups.add(mutableListOf<AreaCodeModel>())
        areaCodeNames.forEachIndexed { areaCodeNameIndex, areaCodeName ->
            areaCodeGroups[index].add(
                AreaCodeModel(
                    areaCodeName,
                    areaCodes[areaCodeNameIndex]
                )
            )
        }
    }

    /**
     * Returns the position of the first group with an entry whose code equals currCode. For
     * example, it returns 1 when the code appears only in the group loaded at EUROPE_TAB_INDEX,
     * and -1 when no group has it.
     */
    private fun getDefaultTabIndex() : Int {
        areaCodeGroups.forEachIndexed {index, group ->
            if(group.contains {
                    return@contains it.code == currCode
                }){
                return index
            }
        }
        return -1
    }
    private fun populateAreaCodes() {
        loadAreaCodes(R.array.area_code_asia_name, R.array.area_code_asia_code, ASIA_TAB_INDEX)
        loadAreaCodes(R.array.area_code_europe_name, R.array.area_code_europe_code, EUROPE_TAB_INDEX)
        loadAreaCodes(R.array.area_code_africa_name, R.array.area_code_africa_code, AFRICA_TAB_INDEX)
        loadAreaCodes(R.array.area_code_north_america_name, R.array.area_code_north_america_code, NORTH_AMERICA_TAB_INDEX)
        loadAreaCodes(R.array.area_code_central_america_name, R.array.area_code_central_america_code, CENTRAL_AMERICA_TAB_INDEX)
        loadAreaCodes(R.array.area_code_south_america_name, R.array.area_code_south_america_code, SOUTH_AMERICA_TAB_INDEX)
        loadAreaCodes(R.array.area_code_oceania_name, R.array.area_code_oceania_code, OCEANIA_TAB_INDEX)
    }

    private fun setupViews() {
        // The first group is shown before any tab is selected, which matches the first tab, tagged
        // 0.
        areaCodeAdapter.submitList(areaCodeGroups[0])
        binding.rv.adapter = adapterHelper.adapter
        tabTitles.forEachIndexed { index, item ->
            binding.scrollableTabLayout.addTab(binding.scrollableTabLayout.newTab().apply {
                text = item; tag = tabIndices[index]
            })
        }
        binding.scrollableTabLayout.addOnTabSelectedListener(object :
            com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tag set when the tab was added, not the tab's position, picks the group.
                areaCodeAdapter.submitList(areaCodeGroups[tab.tag as Int])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        //初始化指定的tab item
        val tabIndex = getDefaultTabIndex()
        binding.scrollableTabLayout.selectTab(tabIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Groups must be loaded before setupViews, which reads areaCodeGroups[0] and searches the
        // groups for the default tab. Calling populateAreaCodes again would append seven more
        // groups.
        populateAreaCodes()
        setupViews()
    }

    fun updateAreaCode(code: String){
        currCode = code
        areaCodeAdapter.updateAreaCode(code)
    }
}
