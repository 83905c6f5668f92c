/*
 * Assigns a fixed integer id to each official notebook cover, grouped by style, with a separate id
 * for the horizontal layout of almost every cover. Each member is a compile-time Int constant, so
 * its value is copied into the calling code when compiled; changing a number means recompiling
 * every user. The thousands digit marks the style group: 1–17 for solid and simple covers, 1000s
 * for graphical, 2000s for cartoon, 3000s for concrete, 5000s for fruit and 6000s for yearly
 * covers. No constant uses the 4000s. For most covers, the horizontal id is the vertical id plus
 * 500.
 */
package com.vallezo.android.sdk.data.common.data.template

/**
 * 官方封面类型
 */
object OfficialCoverType{

    /**
     * 纯色封面
     */
    //常用
    const val COVER_SOLID_COLOR = 1//纯色
    /**
     * The solid-color covers use ids 1 to 8, and the simple covers carry on from 9 to 17, so the
     * two groups share one unbroken range.
     */
    const val COVER_SOLID_ENGLISH = 2//英语
    const val COVER_SOLID_MATH = 3//数学
    const val COVER_SOLID_TOOL = 4//工具
    const val COVER_SOLID_SYMBOL = 5//符号
    //简约
    const val COVER_SOLID_SIMPLE_A = 6
    /**
     * The three minimalist solid covers take the last ids of the solid group, 6 to 8.
     */
    const val COVER_SOLID_SIMPLE_B = 7
    const val COVER_SOLID_SIMPLE_C = 8

    /**
     * 简洁封面
     */
    const val COVER_SIMPLE_SEAL = 9//封印
    /**
     * Simple covers continue the count from 9. Their horizontal forms are 509–517, which stay
     * below the first graphical id, 1001.
     */
    const val COVER_SIMPLE_TITLE_TAG = 10//标题标签
    const val COVER_SIMPLE_ROUGE = 11//胭脂
    const val COVER_SIMPLE_AUTUMN_WAVES = 12//秋水
    const val COVER_SIMPLE_MOUNTAIN_MIST = 13//山岚
    const val COVER_SIMPLE_SIMPLE_SIMPLE_EGGPLANT_FLOWER = 14//茄花
    const val COVER_SIMPLE_SIMPLE_HALF_SEEN = 15//半见
    const val COVER_SIMPLE_SIMPLE_AMBER = 16//琥珀
    const val COVER_SIMPLE_SIMPLE_LEAVING_WHITE_SPACE = 17//留白

    /**
     * 卡通封面
     */
    const val COVER_ILLUSTRATION1 = 2001//插图1
    /**
     * Cartoon covers fill 2001–2015 in order. Their horizontal ids, 2501–2515, keep the same last
     * two digits, so 2005 pairs with 2505.
     */
    const val COVER_ILLUSTRATION2 = 2002//插图2
    const val COVER_ILLUSTRATION3 = 2003//插图3
    const val COVER_ILLUSTRATION4 = 2004//插图4
    const val COVER_LITTLE_BEAR1 = 2005//小熊1
    const val COVER_LITTLE_BEAR2 = 2006//小熊2
    const val COVER_LITTLE_BEAR3 = 2007//小熊3
    const val COVER_LITTLE_RABBIT1 = 2008//小兔子1
    const val COVER_LITTLE_RABBIT2 = 2009//小兔子2
    const val COVER_LITTLE_RABBIT3 = 2010//小兔子3
    const val COVER_LITTLE_RABBIT4 = 2011//小兔子4
    const val COVER_LITTLE_RABBIT5 = 2012//小兔子5
    const val COVER_LITTLE_BUILDING1 = 2013//小大楼1
    const val COVER_LITTLE_BUILDING2 = 2014//小大楼2
    const val COVER_LITTLE_BUILDING3 = 2015//小大楼3

    /**
     * 具象封面
     */
    const val COVER_CUTE_PET1 = 3001//可爱宠物1
    /**
     * Concrete covers start at 3001. Their horizontal ids begin at 3501, so 3003 pairs with 3503.
     */
    const val COVER_CUTE_PET2 = 3002//可爱宠物2
    const val COVER_CUTE_PET3 = 3003//可爱宠物3
    const val COVER_CUTE_PET4 = 3004//可爱宠物4
    const val COVER_CUTE_PET5 = 3005//可爱宠物5
    const val COVER_CUTE_PET6 = 3006//可爱宠物6
    const val COVER_WITH_BOOKS_AS_WINGS = 3007//书籍为翼
    const val COVER_ROAMING_THROUGH_BOOKS = 3008//徜徉于书海
    const val COVER_ALWAYS_HOLDING_A_BOOK = 3009//手不释卷
    const val COVER_BETWEEN_TWO_FINGERS = 30010//纸短情长，两指相连

    /**
     * 水果封面
     */
    const val COVER_FRUIT_LITCHI = 5001//荔枝
    /**
     * Fruit covers use the 5000 block, 5001–5012, and their horizontal ids are 5501–5512.
     */
    const val COVER_FRUIT_PINEAPPLE = 5002//菠萝
    const val COVER_FRUIT_ORANGE = 5003//橙子
    const val COVER_FRUIT_STRAWBERRY = 5004//草莓
    const val COVER_FRUIT_VALENCIA = 5005//纽荷尔
    const val COVER_FRUIT_EXPLOSIVE_LIME = 5006//爆炸青柠
    const val COVER_FRUIT_WATERMELON = 5007//西瓜
    const val COVER_FRUIT_BANANA = 5008//香蕉
    const val COVER_FRUIT_CHERRY = 5009//樱桃
    const val COVER_FRUIT_PINEAPPLE_ICE_CREAM = 5010//菠萝冰淇淋
    const val COVER_FRUIT_STRAWBERRY_ICE_CREAM = 5011//草莓冰淇淋
    const val COVER_FRUIT_BANANA_ICE_CREAM = 5012//香蕉冰淇淋

    /**
     * The ten graphical covers take 1001–1010. They are declared after the fruit group, but order
     * in this object has no effect, because each constant stands alone.
     */
    const val COVER_GRAPHICAL1 = 1001//国潮

    const val COVER_GRAPHICAL2 = 1002//国潮

    const val COVER_GRAPHICAL3 = 1003//国潮

    const val COVER_GRAPHICAL4 = 1004//国潮

    const val COVER_GRAPHICAL5 = 1005//国潮

    const val COVER_GRAPHICAL6 = 1006//国潮

    const val COVER_GRAPHICAL7 = 1007//国潮

    const val COVER_GRAPHICAL8 = 1008//国潮

    const val COVER_GRAPHICAL9 = 1009//国潮

    const val COVER_GRAPHICAL10 = 1010//国潮

    /**
     * From here on, the horizontal ids are listed group by group, mostly in descending order.
     * Under the plus-500 rule, graphical 10 (1010) becomes 1510.
     */
    const val COVER_GRAPHICAL10_HORIZONTAL = 1510//国潮10-横版

    const val COVER_GRAPHICAL2_HORIZONTAL = 1502//国潮2-横版

    const val COVER_GRAPHICAL4_HORIZONTAL = 1504//国潮4-横版

    const val COVER_GRAPHICAL9_HORIZONTAL = 1509//国潮9-横版

    const val COVER_GRAPHICAL8_HORIZONTAL = 1508//国潮8-横版

    const val COVER_GRAPHICAL7_HORIZONTAL = 1507//国潮7-横版

    const val COVER_GRAPHICAL6_HORIZONTAL = 1506//国潮6-横版

    const val COVER_GRAPHICAL5_HORIZONTAL = 1505//国潮5-横版

    const val COVER_GRAPHICAL3_HORIZONTAL = 1503//国潮3-横版

    const val COVER_GRAPHICAL1_HORIZONTAL = 1501//国潮1-横版

    /**
     * Cartoon horizontal ids run from 2515 down to 2501, each one 500 above its vertical id.
     */
    const val COVER_LITTLE_BUILDING3_HORIZONTAL = 2515//小大楼3-横版

    const val COVER_LITTLE_BUILDING2_HORIZONTAL = 2514//小大楼2-横版

    const val COVER_LITTLE_BUILDING1_HORIZONTAL = 2513//小大楼1-横版

    const val COVER_LITTLE_RABBIT5_HORIZONTAL = 2512//小兔子5-横版

    const val COVER_LITTLE_RABBIT4_HORIZONTAL = 2511//小兔子4-横版

    const val COVER_LITTLE_RABBIT3_HORIZONTAL = 2510//小兔子3-横版

    const val COVER_LITTLE_RABBIT2_HORIZONTAL = 2509//小兔子2-横版

    const val COVER_LITTLE_RABBIT1_HORIZONTAL = 2508//小兔子1-横版

    const val COVER_LITTLE_BEAR3_HORIZONTAL = 2507//小熊3-横版

    const val COVER_LITTLE_BEAR2_HORIZONTAL = 2506//小熊2-横版

    const val COVER_LITTLE_BEAR1_HORIZONTAL = 2505//小熊1-横版

    const val COVER_ILLUSTRATION4_HORIZONTAL = 2504//插图4-横版

    const val COVER_ILLUSTRATION3_HORIZONTAL = 2503//插图3-横版

    const val COVER_ILLUSTRATION2_HORIZONTAL = 2502//插图2-横版

    const val COVER_ILLUSTRATION1_HORIZONTAL = 2501//插图1-横版

    /**
     * The fruit horizontal ids run from 5512 down to 5501, for example litchi 5001 + 500 = 5501.
     */
    const val COVER_FRUIT_BANANA_ICE_CREAM_HORIZONTAL = 5512//香蕉冰淇淋-横版

    const val COVER_FRUIT_STRAWBERRY_ICE_CREAM_HORIZONTAL = 5511//草莓冰淇淋-横版

    const val COVER_FRUIT_PINEAPPLE_ICE_CREAM_HORIZONTAL = 5510//菠萝冰淇淋-横版

    const val COVER_FRUIT_CHERRY_HORIZONTAL = 5509//樱桃-横版

    const val COVER_FRUIT_BANANA_HORIZONTAL = 5508//香蕉-横版

    const val COVER_FRUIT_WATERMELON_HORIZONTAL = 5507//西瓜-横版

    const val COVER_FRUIT_EXPLOSIVE_LIME_HORIZONTAL = 5506//爆炸青柠-横版

    const val COVER_FRUIT_VALENCIA_HORIZONTAL = 5505//纽荷尔-横版

    const val COVER_FRUIT_STRAWBERRY_HORIZONTAL = 5504//草莓-横版

    const val COVER_FRUIT_ORANGE_HORIZONTAL = 5503//橙子-横版

    const val COVER_FRUIT_PINEAPPLE_HORIZONTAL = 5502//菠萝-横版

    const val COVER_FRUIT_LITCHI_HORIZONTAL = 5501//荔枝-横版

    const val COVER_BETWEEN_TWO_FINGERS_HORIZONTAL = 35010//纸短情长，两指相连-横版

    const val COVER_ALWAYS_HOLDING_A_BOOK_HORIZONTAL = 3509//手不释卷-横版

    const val COVER_ROAMING_THROUGH_BOOKS_HORIZONTAL = 3508//徜徉于书海-横版

    const val COVER_WITH_BOOKS_AS_WINGS_HORIZONTAL = 3507//书籍为翼-横版

    const val COVER_CUTE_PET6_HORIZONTAL = 3506//可爱宠物6-横版

    const val COVER_CUTE_PET5_HORIZONTAL = 3505//可爱宠物5-横版

    const val COVER_CUTE_PET4_HORIZONTAL = 3504//可爱宠物4-横版

    const val COVER_CUTE_PET3_HORIZONTAL = 3503//可爱宠物3-横版

    const val COVER_CUTE_PET2_HORIZONTAL = 3502//可爱宠物2-横版

    const val COVER_CUTE_PET1_HORIZONTAL = 3501//可爱宠物1-横版

    /**
     * The horizontal ids for simple and solid covers run from 517 down to 501. This gives 501–517,
     * matching 1–17.
     */
    const val COVER_SIMPLE_SIMPLE_LEAVING_WHITE_SPACE_HORIZONTAL = 517//留白-横版

    const val COVER_SIMPLE_SIMPLE_AMBER_HORIZONTAL = 516//琥珀-横版

    const val COVER_SIMPLE_SIMPLE_HALF_SEEN_HORIZONTAL = 515//半见-横版

    const val COVER_SIMPLE_SIMPLE_SIMPLE_EGGPLANT_FLOWER_HORIZONTAL = 514//茄花-横版

    const val COVER_SIMPLE_MOUNTAIN_MIST_HORIZONTAL = 513//山岚-横版

    const val COVER_SIMPLE_AUTUMN_WAVES_HORIZONTAL = 512//秋水-横版

    const val COVER_SIMPLE_ROUGE_HORIZONTAL = 511//胭脂-横版

    const val COVER_SIMPLE_TITLE_TAG_HORIZONTAL = 510//标题标签-横版

    const val COVER_SIMPLE_SEAL_HORIZONTAL = 509//封印-横版

    const val COVER_SOLID_SIMPLE_C_HORIZONTAL = 508//简约C-横版

    const val COVER_SOLID_SIMPLE_B_HORIZONTAL = 507//简约B-横版

    const val COVER_SOLID_SIMPLE_A_HORIZONTAL = 506//简约A-横版

    const val COVER_SOLID_SYMBOL_HORIZONTAL = 505//符号-横版

    const val COVER_SOLID_TOOL_HORIZONTAL = 504//工具-横版

    const val COVER_SOLID_MATH_HORIZONTAL = 503//数学-横版

    const val COVER_SOLID_ENGLISH_HORIZONTAL = 502//英语-横版

    /**
     * The lowest horizontal id, 501, belongs to the plain solid-color cover.
     */
    const val COVER_SOLID_COLOR_HORIZONTAL = 501//纯色-横版

    /**
     * The yearly covers take the 6000 block and have no label comments. Their meaning comes from
     * the name alone.
     */
    const val COVER_YEARLY1 = 6001

    const val COVER_YEARLY2 = 6002

    const val COVER_YEARLY3 = 6003

    /**
     * Yearly horizontal ids follow the plus-500 rule, for example 6001 becomes 6501.
     */
    const val COVER_YEARLY1_HORIZONTAL = 6501

    const val COVER_YEARLY2_HORIZONTAL = 6502

    const val COVER_YEARLY3_HORIZONTAL = 6503
}
