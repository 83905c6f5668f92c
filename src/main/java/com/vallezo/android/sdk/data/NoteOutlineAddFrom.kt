package com.vallezo.android.sdk.data

/**
 * UI entry point from which an outline entry was added.
 */
enum class NoteOutlineAddFrom {
    OTHER_SETTINGS,                 //settings add outline
    SLIDE_DOC_OVERVIEW_OPTION,      //slide document overview option add outline
    FULL_DOC_OVERVIEW_OPTION,       //full document overview option add outline
    FULL_DOC_OVERVIEW_MULTI_SELECTION,          //full document overview multi page selection add outline
    SLIDE_DOC_TOC,                  //slide document table of contents add outline
    FULL_DOC_TOC,                   //full document table of contents add outline
    LONG_CLICK_MENU                 //long click menu add outline
}
