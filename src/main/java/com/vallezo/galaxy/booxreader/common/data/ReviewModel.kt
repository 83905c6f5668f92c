package com.vallezo.galaxy.booxreader.common.data

/**
 * 评分反馈数据模型
 * review: 是否已评分
 * time: 时间戳
 */
class ReviewModel(
    var review: Boolean = false,
    var time: Long = 0L
)
