/*
 * Callback object that forwards each chosen area code to the LoginFragment it holds.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

import com.vallezo.galaxy.booxreader.account.data.AreaCodeModel

private class LoginAreaCodeSelector(private val fragment: LoginFragment) : (AreaCodeModel) -> Unit {
    override fun invoke(areaCode: AreaCodeModel) {
        fragment.onAreaCodeSelected(areaCode)
    }
}
