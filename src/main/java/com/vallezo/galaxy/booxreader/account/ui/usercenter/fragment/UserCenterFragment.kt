package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment
