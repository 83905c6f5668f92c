package com.vallezo.android.sdk.imagepicker;

public final class R {
  public static final class anim {
    public static int file_pick_close_slide_in_left=0x7f01001c;

    public static int file_pick_close_slide_out_right=0x7f01001d;

    public static int file_pick_open_slide_in_right=0x7f01001e;

    public static int file_pick_open_slide_out_left=0x7f01001f;
  }

  public static final class array {
    public static int doc_azw3=0x7f03001b;

    public static int doc_caj=0x7f03001c;

    public static int doc_cbr=0x7f03001d;

    public static int doc_cbz=0x7f03001e;

    public static int doc_chm=0x7f03001f;

    public static int doc_djvu=0x7f030020;

    public static int doc_epub=0x7f030021;

    public static int doc_fb2=0x7f030022;

    public static int doc_html=0x7f030023;

    public static int doc_image=0x7f030024;

    public static int doc_markdown=0x7f030025;

    public static int doc_mobi=0x7f030026;

    public static int doc_note=0x7f030027;

    public static int doc_pdf=0x7f030028;

    public static int doc_ppt=0x7f030029;

    public static int doc_rtf=0x7f03002a;

    public static int doc_txt=0x7f03002b;

    public static int doc_word=0x7f03002c;

    public static int font_all=0x7f03002f;

    public static int font_otf=0x7f030030;

    public static int font_ttf=0x7f030031;
  }

  public static final class attr {
    public static int album_dropdown_count_color=0x7f04002f;

    public static int album_dropdown_title_color=0x7f040030;

    public static int album_element_color=0x7f040031;

    public static int album_emptyView=0x7f040032;

    public static int album_emptyView_textColor=0x7f040033;

    public static int album_thumbnail_placeholder=0x7f040034;

    public static int bottomToolbar_apply_textColor=0x7f0400aa;

    public static int bottomToolbar_bg=0x7f0400ab;

    public static int bottomToolbar_preview_textColor=0x7f0400ac;

    public static int capture_textColor=0x7f0400d1;

    public static int item_checkCircle_backgroundColor=0x7f0402fd;

    public static int item_checkCircle_borderColor=0x7f0402fe;

    public static int item_placeholder=0x7f0402ff;

    public static int listPopupWindowStyle=0x7f040392;

    public static int page_bg=0x7f040458;

    public static int preview_bottomToolbar_apply_textColor=0x7f04048c;

    public static int preview_bottomToolbar_back_textColor=0x7f04048d;

    public static int toolbar=0x7f04065f;
  }

  public static final class color {
    public static int dracula_album_dropdown_count_text=0x7f0600a1;

    public static int dracula_album_dropdown_thumbnail_placeholder=0x7f0600a2;

    public static int dracula_album_dropdown_title_text=0x7f0600a3;

    public static int dracula_album_empty_view=0x7f0600a4;

    public static int dracula_album_popup_bg=0x7f0600a5;

    public static int dracula_bottom_toolbar_apply=0x7f0600a6;

    public static int dracula_bottom_toolbar_apply_text=0x7f0600a7;

    public static int dracula_bottom_toolbar_apply_text_disable=0x7f0600a8;

    public static int dracula_bottom_toolbar_bg=0x7f0600a9;

    public static int dracula_bottom_toolbar_preview=0x7f0600aa;

    public static int dracula_bottom_toolbar_preview_text=0x7f0600ab;

    public static int dracula_bottom_toolbar_preview_text_disable=0x7f0600ac;

    public static int dracula_capture=0x7f0600ad;

    public static int dracula_item_checkCircle_backgroundColor=0x7f0600ae;

    public static int dracula_item_checkCircle_borderColor=0x7f0600af;

    public static int dracula_item_placeholder=0x7f0600b0;

    public static int dracula_page_bg=0x7f0600b1;

    public static int dracula_preview_bottom_toolbar_apply=0x7f0600b2;

    public static int dracula_preview_bottom_toolbar_apply_text=0x7f0600b3;

    public static int dracula_preview_bottom_toolbar_apply_text_disable=0x7f0600b4;

    public static int dracula_preview_bottom_toolbar_back_text=0x7f0600b5;

    public static int dracula_primary=0x7f0600b6;

    public static int dracula_primary_dark=0x7f0600b7;

    public static int preview_bottom_size=0x7f060377;

    public static int preview_bottom_toolbar_bg=0x7f060378;

    public static int selector_btn_enable_color=0x7f0603e5;

    public static int selector_edt_stroke_outline=0x7f0603ea;

    public static int selector_search_box_color=0x7f0603f8;

    public static int selector_text_color_primary_black=0x7f0603fe;

    public static int selector_theme_tab_layout_color=0x7f060401;

    public static int white=0x7f060513;

    public static int zhihu_album_dropdown_count_text=0x7f060523;

    public static int zhihu_album_dropdown_thumbnail_placeholder=0x7f060524;

    public static int zhihu_album_dropdown_title_text=0x7f060525;

    public static int zhihu_album_empty_view=0x7f060526;

    public static int zhihu_album_popup_bg=0x7f060527;

    public static int zhihu_bottom_toolbar_apply=0x7f060528;

    public static int zhihu_bottom_toolbar_apply_text=0x7f060529;

    public static int zhihu_bottom_toolbar_apply_text_disable=0x7f06052a;

    public static int zhihu_bottom_toolbar_bg=0x7f06052b;

    public static int zhihu_bottom_toolbar_preview=0x7f06052c;

    public static int zhihu_bottom_toolbar_preview_text=0x7f06052d;

    public static int zhihu_bottom_toolbar_preview_text_disable=0x7f06052e;

    public static int zhihu_capture=0x7f06052f;

    public static int zhihu_check_original_radio_disable=0x7f060530;

    public static int zhihu_item_checkCircle_backgroundColor=0x7f060531;

    public static int zhihu_item_checkCircle_borderColor=0x7f060532;

    public static int zhihu_item_placeholder=0x7f060533;

    public static int zhihu_page_bg=0x7f060534;

    public static int zhihu_preview_bottom_toolbar_apply=0x7f060535;

    public static int zhihu_preview_bottom_toolbar_apply_text=0x7f060536;

    public static int zhihu_preview_bottom_toolbar_apply_text_disable=0x7f060537;

    public static int zhihu_preview_bottom_toolbar_back_text=0x7f060538;

    public static int zhihu_primary=0x7f060539;

    public static int zhihu_primary_dark=0x7f06053a;
  }

  public static final class dimen {
    public static int album_item_height=0x7f070052;

    public static int dp96=0x7f0700d8;

    public static int dp_0=0x7f0700d9;

    public static int dp_0_5=0x7f0700de;

    public static int dp_16=0x7f070245;

    public static int dp_1_5=0x7f07027b;

    public static int dp_24=0x7f0702b1;

    public static int dp_40=0x7f070375;

    public static int dp_56=0x7f070428;

    public static int dp_8=0x7f070535;

    public static int dp_80=0x7f070536;

    public static int media_grid_size=0x7f070854;

    public static int media_grid_spacing=0x7f070855;

    public static int sp_12=0x7f070978;

    public static int sp_14=0x7f07097a;

    public static int sp_16=0x7f07097c;

    public static int sp_18=0x7f07097e;

    public static int title_margin_top=0x7f0709d7;
  }

  public static final class drawable {
    public static int ic_arrow_back_up=0x7f08019f;

    public static int ic_arrow_down=0x7f0801a1;

    public static int ic_arrow_drop_down_white_24dp=0x7f0801a4;

    public static int ic_back=0x7f0801b6;

    public static int ic_check_white_18dp=0x7f0801d4;

    public static int ic_circle_checked=0x7f0801d5;

    public static int ic_circle_uncheck=0x7f0801d7;

    public static int ic_clear=0x7f0801d8;

    public static int ic_close_right_angle=0x7f0801dc;

    public static int ic_directory=0x7f0801e6;

    public static int ic_empty_dracula=0x7f0801f1;

    public static int ic_empty_zhihu=0x7f0801f2;

    public static int ic_file_type_azw3=0x7f0801fe;

    public static int ic_file_type_caj=0x7f0801ff;

    public static int ic_file_type_cbr=0x7f080200;

    public static int ic_file_type_cbz=0x7f080201;

    public static int ic_file_type_chm=0x7f080202;

    public static int ic_file_type_djvu=0x7f080203;

    public static int ic_file_type_epub=0x7f080204;

    public static int ic_file_type_fb2=0x7f080205;

    public static int ic_file_type_html=0x7f080206;

    public static int ic_file_type_md=0x7f080207;

    public static int ic_file_type_mobi=0x7f080208;

    public static int ic_file_type_note=0x7f080209;

    public static int ic_file_type_otf=0x7f08020a;

    public static int ic_file_type_pdf=0x7f08020b;

    public static int ic_file_type_ppt=0x7f08020c;

    public static int ic_file_type_rar=0x7f08020d;

    public static int ic_file_type_rtf=0x7f08020e;

    public static int ic_file_type_ttf=0x7f08020f;

    public static int ic_file_type_txt=0x7f080210;

    public static int ic_file_type_unknown=0x7f080211;

    public static int ic_file_type_word=0x7f080212;

    public static int ic_file_type_zip=0x7f080213;

    public static int ic_gif=0x7f080219;

    public static int ic_more=0x7f080248;

    public static int ic_no_data=0x7f080255;

    public static int ic_photo_camera_white_24dp=0x7f080268;

    public static int ic_play_circle_outline_white_48dp=0x7f08026b;

    public static int ic_preview_radio_off=0x7f08026c;

    public static int ic_preview_radio_on=0x7f08026d;

    public static int ic_search=0x7f0802b7;

    public static int ic_search_empty=0x7f0802ba;

    public static int ic_search_gray=0x7f0802bc;

    public static int ic_select_01=0x7f0802c0;

    public static int ic_select_01_normal=0x7f0802c1;

    public static int ic_select_02=0x7f0802c2;

    public static int ic_select_03=0x7f0802c3;

    public static int ic_select_03_disabled=0x7f0802c4;

    public static int ic_select_03_normal=0x7f0802c5;

    public static int ic_select_part=0x7f0802c8;

    public static int ic_sort=0x7f0802da;

    public static int ic_system_file_manager=0x7f0802e4;

    public static int icon_back=0x7f080391;

    public static int icon_login_clear=0x7f0803ac;

    public static int icon_login_clear_inner=0x7f0803ad;

    public static int icon_login_clear_outer=0x7f0803ae;

    public static int icon_search_note=0x7f0803c2;

    public static int layer_popup_horizontal_outline=0x7f0803db;

    public static int selector_btn_import=0x7f08046d;

    public static int selector_circle_selected=0x7f080473;

    public static int selector_select=0x7f0804cb;

    public static int selector_select_03=0x7f0804cc;

    public static int shape_cursor_bg=0x7f0804eb;

    public static int shape_rectangle_background_color01_top_radius5=0x7f080505;

    public static int shape_rectangle_black08_radius21=0x7f08050a;

    public static int shape_tab_indicator=0x7f080529;
  }

  public static final class id {
    public static int album_cover=0x7f0b008f;

    public static int album_media_count=0x7f0b0090;

    public static int album_name=0x7f0b0091;

    public static int bottom_toolbar=0x7f0b00c7;

    public static int button_apply=0x7f0b00db;

    public static int button_back=0x7f0b00dc;

    public static int button_preview=0x7f0b00df;

    public static int check_view=0x7f0b00f6;

    public static int checkboxFile=0x7f0b00f8;

    public static int container=0x7f0b0114;

    public static int divider=0x7f0b0147;

    public static int empty_view=0x7f0b0175;

    public static int empty_view_content=0x7f0b0176;

    public static int file_check=0x7f0b01bf;

    public static int gif=0x7f0b0203;

    public static int hint=0x7f0b0220;

    public static int image_view=0x7f0b0243;

    public static int ivBackUp=0x7f0b025b;

    public static int ivClose=0x7f0b0264;

    public static int ivIcon=0x7f0b027c;

    public static int ivScanFileEdit=0x7f0b029d;

    public static int ivSearch=0x7f0b029f;

    public static int iv_back=0x7f0b02ba;

    public static int iv_file_icon=0x7f0b02ca;

    public static int iv_sort=0x7f0b02e1;

    public static int layoutCheckbox=0x7f0b0300;

    public static int layoutContainer=0x7f0b0301;

    public static int layoutEmpty=0x7f0b0318;

    public static int layoutLoading=0x7f0b0321;

    public static int layoutScanFile=0x7f0b0332;

    public static int layoutSearch=0x7f0b0334;

    public static int layout_format=0x7f0b035c;

    public static int layout_select=0x7f0b036c;

    public static int layout_title=0x7f0b0375;

    public static int ll_empty_container=0x7f0b039b;

    public static int media_thumbnail=0x7f0b03cd;

    public static int original=0x7f0b043e;

    public static int originalLayout=0x7f0b043f;

    public static int pager=0x7f0b0449;

    public static int progress_bar=0x7f0b047b;

    public static int recyclerScanFiles=0x7f0b0491;

    public static int recycler_document_type=0x7f0b0498;

    public static int recycler_sort_type=0x7f0b049c;

    public static int recyclerview=0x7f0b04a1;

    public static int rlPreviewRoot=0x7f0b04ae;

    public static int rl_file_list=0x7f0b04af;

    public static int root=0x7f0b04b0;

    public static int selected_album=0x7f0b04f0;

    public static int size=0x7f0b0507;

    public static int tab_layout=0x7f0b054c;

    public static int title_edit=0x7f0b059e;

    public static int toolbar=0x7f0b05ae;

    public static int top_toolbar=0x7f0b05cb;

    public static int tv=0x7f0b05e1;

    public static int tvConfirm=0x7f0b05ec;

    public static int tvFileName=0x7f0b060a;

    public static int tvScan=0x7f0b063b;

    public static int tvScanFiles=0x7f0b063c;

    public static int tvSearchCancel=0x7f0b063e;

    public static int tv_file_name=0x7f0b0689;

    public static int tv_format=0x7f0b068e;

    public static int tv_import=0x7f0b0692;

    public static int tv_search_empty=0x7f0b06b0;

    public static int tv_select_all=0x7f0b06b1;

    public static int tv_size=0x7f0b06b8;

    public static int tv_time=0x7f0b06bb;

    public static int tv_title=0x7f0b06bd;

    public static int vCancel=0x7f0b06e4;

    public static int vPlaceholder=0x7f0b06f2;

    public static int video_duration=0x7f0b0714;

    public static int video_play_button=0x7f0b0715;
  }

  public static final class integer {
    public static int show_name_max_count=0x7f0c00b2;

    public static int time_milliseconds=0x7f0c00b9;

    public static int toc_entry_title_max_char_length=0x7f0c00ba;
  }

  public static final class layout {
    public static int activity_file_picker=0x7f0e0020;

    public static int activity_matisse=0x7f0e0022;

    public static int activity_media_preview=0x7f0e0023;

    public static int album_list_item=0x7f0e0027;

    public static int dialog_edit_scan_files=0x7f0e004f;

    public static int fragment_media_selection=0x7f0e0091;

    public static int fragment_preview_item=0x7f0e0096;

    public static int item_file_pciker=0x7f0e00c7;

    public static int item_scan_directory=0x7f0e00eb;

    public static int item_sort_type=0x7f0e00ec;

    public static int media_grid_content=0x7f0e0142;

    public static int media_grid_item=0x7f0e0143;

    public static int photo_capture_item=0x7f0e0175;

    public static int popup_document_type=0x7f0e017e;

    public static int popup_sort_type=0x7f0e0188;
  }

  public static final class raw {
    public static int file_picker_config=0x7f14009d;
  }

  public static final class string {
    public static int album_name_all=0x7f15007b;

    public static int all_files_permission_denied=0x7f15007e;

    public static int app_name=0x7f15008b;

    public static int button_apply=0x7f1500db;

    public static int button_apply_default=0x7f1500dc;

    public static int button_back=0x7f1500dd;

    public static int button_ok=0x7f1500de;

    public static int button_original=0x7f1500df;

    public static int button_preview=0x7f1500e0;

    public static int button_sure=0x7f1500e1;

    public static int button_sure_default=0x7f1500e2;

    public static int dialog_loading=0x7f150198;

    public static int edit_scan_files_tips=0x7f1501c1;

    public static int empty_text=0x7f1501c7;

    public static int error_file_type=0x7f1501d4;

    public static int error_no_video_activity=0x7f1501d6;

    public static int error_over_count=0x7f1501d7;

    public static int error_over_count_default=0x7f1501d8;

    public static int error_over_original_count=0x7f1501d9;

    public static int error_over_original_size=0x7f1501da;

    public static int error_over_quality=0x7f1501db;

    public static int error_type_conflict=0x7f1501dc;

    public static int error_under_quality=0x7f1501dd;

    public static int format=0x7f15025f;

    public static int import_file=0x7f1502be;

    public static int import_from_file=0x7f1502c0;

    public static int import_title=0x7f1502c4;

    public static int input_doc_name=0x7f1502c7;

    public static int no_data=0x7f1503dc;

    public static int permission_denied=0x7f150425;

    public static int photo_grid_capture=0x7f150444;

    public static int scan_files_confirm=0x7f1504bd;

    public static int scan_finished=0x7f1504be;

    public static int scan_range=0x7f1504bf;

    public static int scanning_files=0x7f1504c0;

    public static int search=0x7f1504c2;

    public static int search_books=0x7f1504c4;

    public static int search_empty_hint=0x7f1504c6;

    public static int select_all=0x7f1504d4;

    public static int select_scan_files=0x7f1504d7;

    public static int sort_by=0x7f150504;

    public static int sort_name=0x7f150506;

    public static int sort_none=0x7f150507;

    public static int sort_size=0x7f150508;

    public static int sort_time=0x7f150509;

    public static int system_file_manager=0x7f150536;

    public static int un_support_file_type=0x7f1505e7;

    public static int unselect_all=0x7f1505f7;
  }

  public static final class style {
    public static int Base_Theme_MatisseDemo=0x7f16007e;

    public static int LineStyleHalfHeight=0x7f160159;

    public static int Matisse_Dracula=0x7f16016f;

    public static int Matisse_Zhihu=0x7f160170;

    public static int Popup_Dracula=0x7f160184;

    public static int Popup_Zhihu=0x7f160185;

    public static int SearchTextInputLayoutStyle=0x7f1601cc;

    public static int Theme_FilePicker=0x7f1602ae;

    public static int Theme_Galaxy_AppCompatTransparent=0x7f1602b0;

    public static int Theme_MatisseDemo=0x7f1602ff;

    public static int Toolbar_Dracula=0x7f160373;

    public static int Toolbar_Zhihu=0x7f160374;

    public static int editCursor=0x7f160509;

    public static int tabTextStyle=0x7f160545;

    public static int textInputLayoutStyle=0x7f160548;
  }

  public static final class xml {
    public static int file_paths_public=0x7f180001;
  }
}
