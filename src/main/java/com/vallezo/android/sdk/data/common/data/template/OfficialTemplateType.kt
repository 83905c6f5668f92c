/*
 * Assigns a fixed integer id to each official page template, with a separate id for the horizontal
 * layout of most of them. The members are compile-time Int constants, so each value is copied into
 * its callers when they are compiled. The leading digit of a five-digit id marks the family: 1 for
 * line grids, 2 to 7 for themed pages, and 8 for borderless pages. In most pairs the horizontal id
 * is the vertical id plus 1000, for example 20001 becomes 21001. Every id in the object is
 * distinct.
 */
package com.vallezo.android.sdk.data.common.data.template

/**
 * 官方模板类型
 */
object OfficialTemplateType {

    /**
     * 空白页
     */
    const val TEMPLATE_EMPTY = 0//空白页

    /**
     * 线格
     */
    const val TEMPLATE_WIDE_HORIZONTAL_LINE = 10001//模板_宽横线(10001)

    /**
     * The first five line styles use 10001–10005, counting up from wide lines to the dot grid.
     */
    const val TEMPLATE_NARROW_HORIZONTAL_LINE = 10002//模板_窄横线(10002)

    const val TEMPLATE_SMALL_PLAID_PATTERN = 10003//模板_小方格(10003)

    const val TEMPLATE_MIDDLE_PLAID_PATTERN = 10004//模板_中方格(10004)

    const val TEMPLATE_LATTICE = 10005//模板_点阵(10005)

    /**
     * The V2 set repeats the same five styles five ids higher, so wide lines are 10001 and their
     * V2 form is 10006.
     */
    const val TEMPLATE_WIDE_HORIZONTAL_LINE_V2 = 10006//模板_宽横线(10006)

    const val TEMPLATE_NARROW_HORIZONTAL_LINE_V2 = 10007//模板_窄横线(10007)

    const val TEMPLATE_SMALL_PLAID_PATTERN_V2 = 10008//模板_小方格(10008)

    const val TEMPLATE_MIDDLE_PLAID_PATTERN_V2 = 10009//模板_中方格(10009)

    /**
     * The dot-grid V2 id, 10010, closes the vertical line-grid block.
     */
    const val TEMPLATE_LATTICE_V2 = 10010//模板_点阵(10010)

    /**
     * 横版空白页
     */
    const val TEMPLATE_EMPTY_HORIZONTAL = 11000//横版空白页(11000)

    /**
     * 横版线格
     */
    const val TEMPLATE_WIDE_HORIZONTAL_LINE_HORIZONTAL = 11001//横_宽横线

    /**
     * Horizontal line grids add 1000 to the vertical id, so narrow lines go from 10002 to 11002.
     * The blank page pairs 0 with 11000 instead.
     */
    const val TEMPLATE_NARROW_HORIZONTAL_LINE_HORIZONTAL = 11002//横_窄横线

    const val TEMPLATE_SMALL_PLAID_PATTERN_HORIZONTAL = 11003//横_小方格

    const val TEMPLATE_MIDDLE_PLAID_PATTERN_HORIZONTAL = 11004//横_中方格

    const val TEMPLATE_LATTICE_HORIZONTAL = 11005//横_点阵

    /**
     * The horizontal V2 ids start at 11006, mirroring the vertical V2 set that starts at 10006.
     */
    const val TEMPLATE_WIDE_HORIZONTAL_LINE_HORIZONTAL_V2 = 11006//横_宽横线

    const val TEMPLATE_NARROW_HORIZONTAL_LINE_HORIZONTAL_V2 = 11007//横_窄横线

    const val TEMPLATE_SMALL_PLAID_PATTERN_HORIZONTAL_V2 = 11008//横_小方格

    const val TEMPLATE_MIDDLE_PLAID_PATTERN_HORIZONTAL_V2 = 11009//横_中方格

    const val TEMPLATE_LATTICE_HORIZONTAL_V2 = 110010//横_点阵

    /**
     * 其他页1
     */
    const val TEMPLATE_CORNELL_NARROW_SPACING = 20001//康奈尔模版_窄间距

    /**
     * The first themed family numbers its pages in a row from 20001 to 20014, so each template's
     * position in the list sets its last digits.
     */
    const val TEMPLATE_CORNELL_WIDE_SPACING = 20002//康奈尔模版_宽间距

    const val TEMPLATE_CORNELL_BLANK = 20003//康奈尔模版_空白

    const val TEMPLATE_EBBINGHAUS_WORDS = 20004//艾宾浩斯记单词模版

    const val TEMPLATE_NOTE_FROM_THE_UNIVERSITY_OF_TOKYO = 20005//东京大学笔记模版

    const val TEMPLATE_WRONG_DOUBLE_QUESTION = 20006//错题本(面)

    /**
     * The English and Chinese single-page mistake books have separate ids, 20007 and 20008, with
     * the same layout name.
     */
    const val TEMPLATE_WRONG_SINGLE_QUESTION_ENGLISH = 20007//错题本(英)(页)

    const val TEMPLATE_WRONG_SINGLE_QUESTION_CHINESE = 20008//错题本(中)(页)

    const val TEMPLATE_ACCENTURE_NOTE_01 = 20009//埃森哲笔记模版01

    const val TEMPLATE_ACCENTURE_NOTE_02 = 20010//埃森哲笔记模版02

    const val TEMPLATE_READING_NOTE = 20011//读书笔记模版

    const val TEMPLATE_READING_LIST_NOTE = 20012//书单笔记模版

    const val TEMPLATE_SCHOOL_TIMETABLE_CHINESE = 20013//学校课表(中)

    const val TEMPLATE_ESSAY_BOOK = 20014//作文本

    /**
     * 横版其他页1
     */
    const val TEMPLATE_CORNELL_NARROW_SPACING_HORIZONTAL = 21001//横_康奈尔模版_窄间距

    /**
     * The horizontal forms of the first themed family run from 21001 to 21014 with the same last
     * digits, so the essay book goes from 20014 to 21014.
     */
    const val TEMPLATE_CORNELL_WIDE_SPACING_HORIZONTAL = 21002//横_康奈尔模版_宽间距

    const val TEMPLATE_CORNELL_BLANK_HORIZONTAL = 21003//横_康奈尔模版_空白

    const val TEMPLATE_EBBINGHAUS_WORDS_HORIZONTAL = 21004//横_艾宾浩斯记单词模版

    const val TEMPLATE_NOTE_FROM_THE_UNIVERSITY_OF_TOKYO_HORIZONTAL = 21005//横_东京大学笔记模版

    const val TEMPLATE_WRONG_DOUBLE_QUESTION_HORIZONTAL = 21006//横_错题本(面)

    const val TEMPLATE_WRONG_SINGLE_QUESTION_ENGLISH_HORIZONTAL = 21007//横_错题本(英)(页)

    const val TEMPLATE_WRONG_SINGLE_QUESTION_CHINESE_HORIZONTAL = 21008//横_错题本(中)(页)

    const val TEMPLATE_ACCENTURE_NOTE_01_HORIZONTAL = 21009//横_埃森哲笔记模版01

    const val TEMPLATE_ACCENTURE_NOTE_02_HORIZONTAL = 21010//横_埃森哲笔记模版02

    const val TEMPLATE_READING_NOTE_HORIZONTAL = 21011//横_读书笔记模版

    const val TEMPLATE_READING_LIST_NOTE_HORIZONTAL = 21012//横_书单笔记模版

    const val TEMPLATE_SCHOOL_TIMETABLE_CHINESE_HORIZONTAL = 21013//横_学校课表(中)

    const val TEMPLATE_ESSAY_BOOK_HORIZONTAL = 21014//横_作文本

    /**
     * 其他页2
     */
    const val TEMPLATE_TASK_LIST = 30001//任务清单

    /**
     * Planning pages use 30001–30009 in order of task list, to-do, day, week, month, year, daily
     * to-do, time and study plans.
     */
    const val TEMPLATE_TODO_LIST = 30002//待做清单

    const val TEMPLATE_DAILY_PLAN = 30003//日计划

    const val TEMPLATE_WEEKLY_PLAN = 30004//周计划

    const val TEMPLATE_MONTHLY_PLAN = 30005//月计划

    const val TEMPLATE_ANNUAL_PLAN = 30006//年计划

    const val TEMPLATE_DAILY_TODO = 30007//每日待办

    const val TEMPLATE_TIME_PLAN = 30008//时间规划

    const val TEMPLATE_STUDY_PLAN = 30009//学习规划

    /**
     * 横版其他页2
     */
    const val TEMPLATE_TASK_LIST_HORIZONTAL = 31001//横_任务清单

    /**
     * The horizontal planning ids are 31001–31009, each one 1000 above its vertical id.
     */
    const val TEMPLATE_TODO_LIST_HORIZONTAL = 31002//横_待做清单

    const val TEMPLATE_DAILY_PLAN_HORIZONTAL = 31003//横_日计划

    const val TEMPLATE_WEEKLY_PLAN_HORIZONTAL = 31004//横_周计划

    const val TEMPLATE_MONTHLY_PLAN_HORIZONTAL = 31005//横_月计划

    const val TEMPLATE_ANNUAL_PLAN_HORIZONTAL = 31006//横_年计划

    const val TEMPLATE_DAILY_TODO_HORIZONTAL = 31007//横_每日待办

    const val TEMPLATE_TIME_PLAN_HORIZONTAL = 31008//横_时间规划

    const val TEMPLATE_STUDY_PLAN_HORIZONTAL = 31009//横_学习规划

    /**
     * 其他1
     **/
    const val TEMPLATE_MEETING_MINUTES = 40001//会议纪要

    /**
     * Work and analysis pages use 40001–40009. The SWOT and four-quadrant variants each take
     * consecutive ids.
     */
    const val TEMPLATE_WORK_SUMMARY = 40002//工作总结

    const val TEMPLATE_TEACHING_PLAN_TABLE = 40003//教学计划表(学生版)

    const val TEMPLATE_SWOT_01 = 40004//SWOT01

    const val TEMPLATE_SWOT_02 = 40005//SWOT02

    const val TEMPLATE_SWOT_03 = 40006//SWOT03

    const val TEMPLATE_FOUR_QUADRANTS_01 = 40007//四象限法则01

    const val TEMPLATE_FOUR_QUADRANTS_02 = 40008//四象限法则02

    const val TEMPLATE_LEGAL_DOCUMENTS = 40009//法律文件

    /**
     * 横版其他1
     */
    const val TEMPLATE_MEETING_MINUTES_HORIZONTAL = 41001//横_会议纪要

    /**
     * The horizontal work pages are 41001–41009 with the same last digits.
     */
    const val TEMPLATE_WORK_SUMMARY_HORIZONTAL = 41002//横_工作总结

    const val TEMPLATE_TEACHING_PLAN_TABLE_HORIZONTAL = 41003//横_教学计划表(学生版)

    const val TEMPLATE_SWOT_01_HORIZONTAL = 41004//横_SWOT01

    const val TEMPLATE_SWOT_02_HORIZONTAL = 41005//横_SWOT02

    const val TEMPLATE_SWOT_03_HORIZONTAL = 41006//横_SWOT03

    const val TEMPLATE_FOUR_QUADRANTS_01_HORIZONTAL = 41007//横_四象限法则01

    const val TEMPLATE_FOUR_QUADRANTS_02_HORIZONTAL = 41008//横_四象限法则02

    const val TEMPLATE_LEGAL_DOCUMENTS_HORIZONTAL = 41009//横_法律文件

    /**
     * 其他2
     */
    const val TEMPLATE_HABIT_OF_TAKING_CARE_OF_ONESELF = 50001//习惯-照顾自己

    /**
     * Habit and accounting pages use 50001–50008. The English, Chinese and plain accounting books
     * are three separate ids: 50002, 50003 and 50008.
     */
    const val TEMPLATE_ACCOUNTING_BOOK_ENGLISH = 50002//记账本(英)

    const val TEMPLATE_ACCOUNTING_BOOK_CHINESE = 50003//记账本(中)

    const val TEMPLATE_HABIT_WEEKLY = 50004//习惯(每周)

    const val TEMPLATE_HABIT_MONTHLY_ITEM = 50005//习惯(每月-项目)

    const val TEMPLATE_HABIT_MONTHLY_BINOMIAL = 50006//习惯(每月-二项式)

    const val TEMPLATE_HABIT_100_DAY = 50007//习惯(100天)

    const val TEMPLATE_ACCOUNTING_BOOK = 50008//记账本

    /**
     * 横版其他2
     */
    const val TEMPLATE_HABIT_OF_TAKING_CARE_OF_ONESELF_HORIZONTAL = 51001//横_习惯-照顾自己

    /**
     * The horizontal habit and accounting ids are 51001–51008, so plain accounting 50008 becomes
     * 51008.
     */
    const val TEMPLATE_ACCOUNTING_BOOK_ENGLISH_HORIZONTAL = 51002//横_记账本(英)

    const val TEMPLATE_ACCOUNTING_BOOK_CHINESE_HORIZONTAL = 51003//横_记账本(中)

    const val TEMPLATE_HABIT_WEEKLY_HORIZONTAL = 51004//横_习惯(每周)

    const val TEMPLATE_HABIT_MONTHLY_ITEM_HORIZONTAL = 51005//横_习惯(每月-项目)

    const val TEMPLATE_HABIT_MONTHLY_BINOMIAL_HORIZONTAL = 51006//横_习惯(每月-二项式)

    const val TEMPLATE_HABIT_100_DAY_HORIZONTAL = 51007//横_习惯(100天)

    const val TEMPLATE_ACCOUNTING_BOOK_HORIZONTAL = 51008//横_记账本

    /**
     * 其他3
     */
    const val TEMPLATE_ENGLISH_FOUR_LINE_GRID = 60001//英语四线格

    /**
     * Handwriting and grid papers use 60001–60007. The checkerboard sizes 20mm and 25mm take the
     * last two ids.
     */
    const val TEMPLATE_CHECKERBOARD_PAPER = 60002//[棋盘纸]

    const val TEMPLATE_TIAN_ZI_GE = 60003//田字格

    const val TEMPLATE_MIG_PAPER = 60004//方格纸(5mm)

    const val TEMPLATE_LETTER_PAPER = 60005//信纸

    const val TEMPLATE_CHECKERBOARD_PAPER_20 = 60006//[棋盘纸20mm]

    const val TEMPLATE_CHECKERBOARD_PAPER_25 = 60007//[棋盘纸25mm]

    /**
     * 横版其他3
     */
    const val TEMPLATE_ENGLISH_FOUR_LINE_GRID_HORIZONTAL = 61001//横_英语四线格

    /**
     * The horizontal paper ids 61001–61005 match 60001–60005 plus 1000.
     */
    const val TEMPLATE_CHECKERBOARD_PAPER_HORIZONTAL = 61002//横_[棋盘纸]

    const val TEMPLATE_TIAN_ZI_GE_HORIZONTAL = 61003//横_田字格

    const val TEMPLATE_MIG_PAPER_HORIZONTAL = 61004//横_方格纸(5mm)

    const val TEMPLATE_LETTER_PAPER_HORIZONTAL = 61005//横_信纸

    /**
     * 61006 is a 30mm horizontal checkerboard, while 60006 is the 20mm vertical board. Adding 1000
     * here links different sizes, and 60007 has no horizontal id.
     */
    const val TEMPLATE_CHECKERBOARD_PAPER_30_HORIZONTAL = 61006//横_[棋盘纸]30mm

    /**
     * 其他4
     */
    const val TEMPLATE_STAFF_NOTATION = 70001//五线谱

    /**
     * Music staff and sports tactic papers use 70001–70007.
     */
    const val TEMPLATE_QUADRUPOLE_SPECTRUM = 70002//四分音符记谱法

    const val TEMPLATE_HEXAGRAM = 70003//六线谱

    const val TEMPLATE_FOOTBALL_TACTICAL_PAPER = 70004//足球战术纸

    const val TEMPLATE_BASKETBALL_TACTICAL_PAPER = 70005//篮球战术纸

    const val TEMPLATE_BADMINTON_TACTICAL_PAPER = 70006//羽毛球战术纸

    const val TEMPLATE_TENNIS_TACTICAL_PAPER = 70007//网球战术纸

    /**
     * 横版其他4
     */
    const val TEMPLATE_STAFF_NOTATION_HORIZONTAL = 71001//横_五线谱

    /**
     * The horizontal music and sports ids are 71001–71007, each one 1000 above its vertical id.
     */
    const val TEMPLATE_QUADRUPOLE_SPECTRUM_HORIZONTAL = 71002//横_四分音符记谱法

    const val TEMPLATE_HEXAGRAM_HORIZONTAL = 71003//横_六线谱

    const val TEMPLATE_FOOTBALL_TACTICAL_PAPER_HORIZONTAL = 71004//横_足球战术纸

    const val TEMPLATE_BASKETBALL_TACTICAL_PAPER_HORIZONTAL = 71005//横_篮球战术纸

    const val TEMPLATE_BADMINTON_TACTICAL_PAPER_HORIZONTAL = 71006//横_羽毛球战术纸

    const val TEMPLATE_TENNIS_TACTICAL_PAPER_HORIZONTAL = 71007//横_网球战术纸

    /**
     * 无框线
     */
    const val TEMPLATE_BOUNDLESS_EMPTY = 80000//无框线空白

    /**
     * Borderless pages start at 80000 for blank, and the five line styles follow at 80001–80005.
     * This block declares no horizontal ids.
     */
    const val TEMPLATE_BOUNDLESS_NARROW_HORIZONTAL_LINE = 80001//无框线窄横线

    const val TEMPLATE_BOUNDLESS_WIDE_HORIZONTAL_LINE = 80002//无框线宽横线

    const val TEMPLATE_BOUNDLESS_SMALL_GRID = 80003//无框线小方格

    const val TEMPLATE_BOUNDLESS_MIDDLE_GRID = 80004//无框线中方格

    /**
     * The borderless dot grid, 80005, is the highest template id in this block.
     */
    const val TEMPLATE_BOUNDLESS_DOTTED = 80005//无框线点阵

}
