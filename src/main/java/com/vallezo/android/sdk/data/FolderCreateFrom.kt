package com.vallezo.android.sdk.data

/**
 * Home-page entry point from which a folder was created, either directly or while moving items.
 */
enum class FolderCreateFrom {
    HOME_FUNC_ROOT_FOLDER_CREATE,                               //Create at the root directory of the home page.
    HOME_FUNC_SUB_FOLDER_CREATE,                                //Create a subfolder in the folder panel of the home page.
    HOME_LIST_ITEM_HEADER_CREATE,                               //Create Header above an item in the list page of the home page.
    HOME_FUNC_FOLDER_MOVE_CREATE,                               //Move to creation in the folder panel of the home page.
    HOME_LIST_ITEM_MOVE_CREATE,                                 //Move to create the Item on the list page of the home page.
    HOME_FUNC_FOLDER_MOVE_MANGE_CREATE,                         //Move management to create in the folder panel of the home page.
    HOME_LIST_ITEM_MOVE_MANGE_CREATE                            //Move management to create an Item in the list page of the home page.
}
