package com.vallezo.android.sdk.theme.config

/*
 * 默认情况下，检测到主题变化之后，页面会执行recreate，
 * 部分界面不支持recreate的情况下，页面支持实现该接口，点击更换配置按钮后将不会自动调用recreate
 * */
interface IUnSupportThemeRecreateActivity {

    // 默认空实现，这样就可以兼容java
    // 主题变化后调用
    fun tintTheme() {}
}
