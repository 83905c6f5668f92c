package com.vallezo.galaxy.booxreader.account.event

/**
 * 用户中心有关操作产生的消息
 */
object UserCenterEvents {

    // 退出登录
    const val LOG_OUT = "LOG_OUT"

    // 注销登录
    const val LOG_OFF = "LOG_OFF"

    // 注销成功返回
    const val LOGOFF_SUCCESS = "LOGOFF_SUCCESS"

    // 注销失败返回
    const val LOGOFF_FAIL = "LOGOFF_FAIL"

    // 验证成功
    const val VERIFY_SUCCESS = "VERIFY_SUCCESS"

    // 取消协议授权
    const val CANCEL_AGREEMENT = "CANCEL_AGREEMENT"

    // 修改头像
    const val CHANGE_AVATAR = "CHANGE_AVATAR"

    // 修改昵称
    const val MODIFY_NICKNAME = "MODIFY_NICKNAME"

    // 重置密码
    const val RESET_PASSWORD = "RESET_PASSWORD"

    // 绑定手机
    const val BIND_PHONE = "BIND_PHONE"

    // 修改手机号
    const val REBIND_PHONE = "REBIND_PHONE"

    // 绑定邮箱
    const val BIND_EMAIL = "BIND_EMAIL"

    // 修改邮箱
    const val REBIND_EMAIL = "REBIND_EMAIL"

    // 绑定微信
    const val BIND_WECHAT = "BIND_WECHAT"

    // 解绑微信
    const val UNBIND_WECHAT = "UNBIND_WECHAT"

    // 绑定华为帐号
    const val BIND_HUAWEI = "BIND_HUAWEI"

    // 解绑华为帐号
    const val UNBIND_HUAWEI = "UNBIND_HUAWEI"

    // 执行注销华为帐号
    const val DESTROY_HUAWEI = "DESTROY_HUAWEI"

    // 验证码验证失败
    const val VERIFY_FAIL = "VERIFY_FAIL"

    // 重置密码成功
    const val RESET_PASSWORD_SUCCESS = "RESET_PASSWORD_SUCCESS"

    // 华为帐号验证成功
    const val HUAWEI_VERIFY_SUCCESS = "HUAWEI_VERIFY_SUCCESS"

    // 旧密码输入框显示状态修改
    const val OLD_PASSWORD_VISIBILITY_CHANGED = "OLD_PASSWORD_VISIBILITY_CHANGED"

    // 新密码输入框显示状态修改
    const val NEW_PASSWORD_VISIBILITY_CHANGED = "NEW_PASSWORD_VISIBILITY_CHANGED"
}
