package com.vallezo.galaxy.booxreader.bookshelf.event

/**
 * Each constant names one source a book can be added from.
 */
enum class AddBookWay {
    // 初始化扫描图书
    AUTO_SCAN,

    // 设备文件
    DEVICE_FILES,

    // 云盘
    CLOUD_STORAGE,

    // WiFi Transfer
    WIFI_TRANSFER,
    OPDS
}
