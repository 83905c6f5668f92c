/*
 * Connects this app module's Android layout resources to the data binding classes that wrap their
 * inflated views, and answers the reverse lookups the data binding library asks a mapper for. A
 * layout resource id is first turned into a small local number by INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then switches on that number, checks the root view's tag string and builds the
 * matching binding, choosing a layout-sw600dp variant where one exists. getLayoutId goes the other
 * way, from tag string to resource id, through InnerLayoutIdLookup, and convertBrIdToString names
 * binding variable ids through InnerBrLookup. All tables are filled once in static blocks when
 * their class is initialised, and this file only reads them after that, while collectDependencies
 * returns the mappers of other modules whose layouts can be bound alongside these.
 */
package com.vallezo.galaxy.booxreader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.databinding.DialogAddBooksWayBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogAddOpdsDirectoryBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogAreaCodeBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogBookManagerBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogBooksManagerBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogBookshelfManagerBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogCloudBackupBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogContentInputBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogEditWebdavBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogErrorBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogExportAnnotationBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogLibraryManagerBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogLoadingBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogLoginLoadingBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogLoginPolicyBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogNetworkLinkBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogPageLinkBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogPolicyBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogPolicyGuideBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogQuoteCardPreviewStyleOptionBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogQuoteCardPreviewStyleSubOptionBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogReaderAppSelectMenuBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogReaderContentSearchBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogReaderSelectMenuBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogRecentBooksManagerBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogRecentSingleBookManagerBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogRestoreBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogSecurityVerificationBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogSortBooksBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogWebdavAuthenticateBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.DialogWechatLoginBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentAccountCenterBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentBindEmailBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentBindEmailBindingSw600dpImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentBindPhoneBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentBookDetailBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentBookEditBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentCategoryBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentCloudRestoreBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentCloudStorageBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentDeviceFilesBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentFeedbackBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentHtmlWindowBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentImageCropBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentLogOffAgreementBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentLoginBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentLogoffByEmailBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentLogoffByEmailBindingSw600dpImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentLogoffByPhoneBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentMixedVerifyBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentMixedVerifyBindingSw600dpImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentOpdsBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentOpdsDirectoryBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentPasswordResetBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentPasswordResetBindingSw600dpImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentReadBookBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderBookNoteDetailListBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderBookshelfBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderDailyStatisticsBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderMineBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderMonthStatisticsBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderNoteBookListBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderRecentBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderSearchBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderSettingBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderStatisticsBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentReadingRecordsBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentSubCategoryBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentTransferBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentUnbindEmailBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentUnbindEmailBindingSw600dpImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentUnbindPhoneBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentUserCenterBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.FragmentWechatVerifyBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.IncludeIcpContainerBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemAboutReaderBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemAnnotationColorFilterBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemAnnotationFilterBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemAnnotationSortFilterBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemAnnotationStyleFilterBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemAnnotationTypeFilterBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemAreaCodeBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemBackupErrorBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemBookCategoryBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemBookCountBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemCloudRestoreBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemCloudRestoreDirectoryBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemCloudStorageAddBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemCloudStorageBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemCloudStorageGroupBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemDevicesDirectoryBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemDevicesFileBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemDevicesRootBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemErrorBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemFeedbackPictureLayoutBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemFeedbackTypeLayoutBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemFooterReaderRecentBookBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemGridAddBookBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemGridMetadataBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemGridReaderRecentBookBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemGroupReaderRecentBookBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemLibraryBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemLinearAddBookBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemLinearAddLibraryBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemLinearCategoryBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemLinearHorizontalMetadataBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemLinearMetadataBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemListBookNoteDetailListBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemListMonthStatisticsCalendarBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemListReaderNoteBookListBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemListReaderRecentBookBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemListReadingRecordsBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemListSearchResultBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemListSimpleBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemListTimerBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemOpdsCustomBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemOpdsFileBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemOpdsFolderBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemOpdsLinkBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemOpdsRecommendBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemReaderDocOverviewPageBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemRecentHeaderBookBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemTextProcessorBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemTocNotesListBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.ItemTransferRecordBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutBookNoteDetailBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutBookshelfEmptyBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutBookshelfIndicatorBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutBookshelfLibraryEmptyBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutDeviceFilesControllerBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutEmailVerifyItemBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutFixedStyleContainerBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutPhoneVerifyItemBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutReadMainMenuBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderDragStateViewBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderFontChooseContainerBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderTocContainerBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderUserInfoBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutReflowStyleContainerBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutReflowStyleMoreContainerBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutSelectionMenuPagedBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.LayoutTimePickerViewBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.PopupAnnotationNoteBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.PopupAvatarSelectBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.PopupGuideImageBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.PopupGuideMixBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.PopupGuideTextBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.PopupLinkRedbookBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.PopupLinkWebsiteBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.PopupLoadingBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.PopupReleaseNoteBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.PopupUpgradeImageBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.PopupUpgradeMixBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.PopupUpgradeTextBindingImpl;
import com.vallezo.galaxy.booxreader.databinding.PopupWebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding library calls these overridden DataBinderMapper methods with layout resource
 * ids, views and tag strings. Four parallel lists must stay in step: the LAYOUT_ constants, the
 * INTERNAL_LAYOUT_ID_LOOKUP puts, the switch cases in getDataBinder and the InnerLayoutIdLookup
 * puts. A layout that has a lookup entry but no case falls out of the switch and yields null. A
 * layout with a case but no lookup entry is never reached. A layout missing from the tag map makes
 * getLayoutId return 0. So a new data-bound layout needs an entry in all four places.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout of another module. A constant set to 0 would make its layout
   * unreachable. Every value must also be distinct, since each one is a case label in the switch,
   * and duplicate labels do not compile.
   */
  public static final int LAYOUT_DIALOGADDBOOKSWAY = 1;

  /**
   * Numbers are handed out in the sorted order of the layout names, dialog_ names first. The order
   * only keeps the four parallel lists easy to compare side by side and has no effect on any
   * lookup.
   */
  public static final int LAYOUT_DIALOGADDOPDSDIRECTORY = 2;

  public static final int LAYOUT_DIALOGAREACODE = 3;

  /**
   * dialog_book_manager (4) and dialog_books_manager (5) differ by one letter but are separate
   * resources. Each has its own number, lookup entry and binding class, so a mix-up between them
   * in one list breaks only that pair.
   */
  public static final int LAYOUT_DIALOGBOOKMANAGER = 4;

  public static final int LAYOUT_DIALOGBOOKSMANAGER = 5;

  public static final int LAYOUT_DIALOGBOOKSHELFMANAGER = 6;

  public static final int LAYOUT_DIALOGCLOUDBACKUP = 7;

  public static final int LAYOUT_DIALOGCONTENTINPUT = 8;

  public static final int LAYOUT_DIALOGEDITWEBDAV = 9;

  /**
   * dialog_error, number 10, is used as the worked example in getDataBinder and
   * convertBrIdToString comments below. Its path is R.layout.dialog_error, then 10, then case
   * LAYOUT_DIALOGERROR, then the tag check.
   */
  public static final int LAYOUT_DIALOGERROR = 10;

  public static final int LAYOUT_DIALOGEXPORTANNOTATION = 11;

  public static final int LAYOUT_DIALOGLIBRARYMANAGER = 12;

  /**
   * dialog_loading (13) and dialog_login_loading (14) have unrelated numbers even though both
   * names end in loading. popup_loading further down has yet another number, 145, because each
   * resource is keyed separately.
   */
  public static final int LAYOUT_DIALOGLOADING = 13;

  public static final int LAYOUT_DIALOGLOGINLOADING = 14;

  public static final int LAYOUT_DIALOGLOGINPOLICY = 15;

  public static final int LAYOUT_DIALOGNETWORKLINK = 16;

  public static final int LAYOUT_DIALOGPAGELINK = 17;

  public static final int LAYOUT_DIALOGPOLICY = 18;

  public static final int LAYOUT_DIALOGPOLICYGUIDE = 19;

  /**
   * The style option layout takes 20 and the style sub-option layout takes 21. The longer name
   * sorts later because the shared prefix is followed by "option" in one and "sub_option" in the
   * other.
   */
  public static final int LAYOUT_DIALOGQUOTECARDPREVIEWSTYLEOPTION = 20;

  public static final int LAYOUT_DIALOGQUOTECARDPREVIEWSTYLESUBOPTION = 21;

  public static final int LAYOUT_DIALOGREADERAPPSELECTMENU = 22;

  public static final int LAYOUT_DIALOGREADERCONTENTSEARCH = 23;

  public static final int LAYOUT_DIALOGREADERSELECTMENU = 24;

  public static final int LAYOUT_DIALOGRECENTBOOKSMANAGER = 25;

  public static final int LAYOUT_DIALOGRECENTSINGLEBOOKMANAGER = 26;

  public static final int LAYOUT_DIALOGRESTORE = 27;

  public static final int LAYOUT_DIALOGSECURITYVERIFICATION = 28;

  public static final int LAYOUT_DIALOGSORTBOOKS = 29;

  public static final int LAYOUT_DIALOGWEBDAVAUTHENTICATE = 30;

  /**
   * 31 closes the dialog_ block, so dialog layouts occupy 1 through 31.
   */
  public static final int LAYOUT_DIALOGWECHATLOGIN = 31;

  /**
   * Fragment screen layouts take 32 through 69. Five of them have a second variant in the
   * layout-sw600dp folder: bind email, log off by email, mixed verify, password reset and unbind
   * email. Each still gets a single number here because both variants share one R.layout id, and
   * getDataBinder tells them apart by the tag instead.
   */
  public static final int LAYOUT_FRAGMENTACCOUNTCENTER = 32;

  /**
   * Shared by layout/fragment_bind_email and its layout-sw600dp counterpart. The
   * LAYOUT_FRAGMENTBINDEMAIL case chooses between the two binding classes by comparing the full
   * root tag.
   */
  public static final int LAYOUT_FRAGMENTBINDEMAIL = 33;

  public static final int LAYOUT_FRAGMENTBINDPHONE = 34;

  public static final int LAYOUT_FRAGMENTBOOKDETAIL = 35;

  public static final int LAYOUT_FRAGMENTBOOKEDIT = 36;

  public static final int LAYOUT_FRAGMENTCATEGORY = 37;

  public static final int LAYOUT_FRAGMENTCLOUDRESTORE = 38;

  public static final int LAYOUT_FRAGMENTCLOUDSTORAGE = 39;

  public static final int LAYOUT_FRAGMENTDEVICEFILES = 40;

  public static final int LAYOUT_FRAGMENTFEEDBACK = 41;

  public static final int LAYOUT_FRAGMENTHTMLWINDOW = 42;

  public static final int LAYOUT_FRAGMENTIMAGECROP = 43;

  /**
   * fragment_log_off_agreement sorts before fragment_login because '_' comes before 'i' in
   * character order, which is why it has 44 and fragment_login has 45.
   */
  public static final int LAYOUT_FRAGMENTLOGOFFAGREEMENT = 44;

  public static final int LAYOUT_FRAGMENTLOGIN = 45;

  /**
   * One number for both folder variants of the log-off-by-email layout. The switch case holds two
   * tag comparisons, sw600dp first.
   */
  public static final int LAYOUT_FRAGMENTLOGOFFBYEMAIL = 46;

  public static final int LAYOUT_FRAGMENTLOGOFFBYPHONE = 47;

  /**
   * One number for both folder variants of the mixed verify layout. Here the switch checks the
   * plain layout/ tag before the sw600dp one. The tags never match each other, so the order of the
   * two checks does not change the result.
   */
  public static final int LAYOUT_FRAGMENTMIXEDVERIFY = 48;

  public static final int LAYOUT_FRAGMENTOPDS = 49;

  public static final int LAYOUT_FRAGMENTOPDSDIRECTORY = 50;

  /**
   * One number for both folder variants of the password reset layout. The tag selects
   * FragmentPasswordResetBindingSw600dpImpl or FragmentPasswordResetBindingImpl.
   */
  public static final int LAYOUT_FRAGMENTPASSWORDRESET = 51;

  public static final int LAYOUT_FRAGMENTREADBOOK = 52;

  public static final int LAYOUT_FRAGMENTREADERBOOKNOTEDETAILLIST = 53;

  public static final int LAYOUT_FRAGMENTREADERBOOKSHELF = 54;

  public static final int LAYOUT_FRAGMENTREADERDAILYSTATISTICS = 55;

  public static final int LAYOUT_FRAGMENTREADERMINE = 56;

  public static final int LAYOUT_FRAGMENTREADERMONTHSTATISTICS = 57;

  public static final int LAYOUT_FRAGMENTREADERNOTEBOOKLIST = 58;

  public static final int LAYOUT_FRAGMENTREADERRECENT = 59;

  public static final int LAYOUT_FRAGMENTREADERSEARCH = 60;

  public static final int LAYOUT_FRAGMENTREADERSETTING = 61;

  public static final int LAYOUT_FRAGMENTREADERSTATISTICS = 62;

  public static final int LAYOUT_FRAGMENTREADINGRECORDS = 63;

  public static final int LAYOUT_FRAGMENTSUBCATEGORY = 64;

  public static final int LAYOUT_FRAGMENTTRANSFER = 65;

  /**
   * One number for both folder variants of the unbind email layout. As with mixed verify, the
   * plain tag is compared first.
   */
  public static final int LAYOUT_FRAGMENTUNBINDEMAIL = 66;

  public static final int LAYOUT_FRAGMENTUNBINDPHONE = 67;

  public static final int LAYOUT_FRAGMENTUSERCENTER = 68;

  public static final int LAYOUT_FRAGMENTWECHATVERIFY = 69;

  /**
   * The only include_ layout, number 70. It sits between the fragment block and the item_ block
   * that starts at 71.
   */
  public static final int LAYOUT_INCLUDEICPCONTAINER = 70;

  /**
   * item_ layouts take 71 through 120, the largest group. Their lookup puts, switch cases and tag
   * entries appear in the same order as these constants.
   */
  public static final int LAYOUT_ITEMABOUTREADER = 71;

  public static final int LAYOUT_ITEMANNOTATIONCOLORFILTER = 72;

  public static final int LAYOUT_ITEMANNOTATIONFILTER = 73;

  public static final int LAYOUT_ITEMANNOTATIONSORTFILTER = 74;

  public static final int LAYOUT_ITEMANNOTATIONSTYLEFILTER = 75;

  public static final int LAYOUT_ITEMANNOTATIONTYPEFILTER = 76;

  public static final int LAYOUT_ITEMAREACODE = 77;

  public static final int LAYOUT_ITEMBACKUPERROR = 78;

  public static final int LAYOUT_ITEMBOOKCATEGORY = 79;

  public static final int LAYOUT_ITEMBOOKCOUNT = 80;

  public static final int LAYOUT_ITEMCLOUDRESTORE = 81;

  public static final int LAYOUT_ITEMCLOUDRESTOREDIRECTORY = 82;

  /**
   * item_cloud_storage (83) precedes item_cloud_storage_add (84) and item_cloud_storage_group
   * (85). The tag comparison uses whole-string equals, so the shorter name that is a prefix of the
   * longer ones never matches them.
   */
  public static final int LAYOUT_ITEMCLOUDSTORAGE = 83;

  public static final int LAYOUT_ITEMCLOUDSTORAGEADD = 84;

  public static final int LAYOUT_ITEMCLOUDSTORAGEGROUP = 85;

  public static final int LAYOUT_ITEMDEVICESDIRECTORY = 86;

  public static final int LAYOUT_ITEMDEVICESFILE = 87;

  public static final int LAYOUT_ITEMDEVICESROOT = 88;

  /**
   * 89 is the worked example used at the lookup puts: R.layout.item_error maps here and is checked
   * against "layout/item_error_0".
   */
  public static final int LAYOUT_ITEMERROR = 89;

  public static final int LAYOUT_ITEMFEEDBACKPICTURELAYOUT = 90;

  public static final int LAYOUT_ITEMFEEDBACKTYPELAYOUT = 91;

  public static final int LAYOUT_ITEMFOOTERREADERRECENTBOOK = 92;

  public static final int LAYOUT_ITEMGRIDADDBOOK = 93;

  public static final int LAYOUT_ITEMGRIDMETADATA = 94;

  public static final int LAYOUT_ITEMGRIDREADERRECENTBOOK = 95;

  public static final int LAYOUT_ITEMGROUPREADERRECENTBOOK = 96;

  public static final int LAYOUT_ITEMLIBRARY = 97;

  public static final int LAYOUT_ITEMLINEARADDBOOK = 98;

  public static final int LAYOUT_ITEMLINEARADDLIBRARY = 99;

  public static final int LAYOUT_ITEMLINEARCATEGORY = 100;

  public static final int LAYOUT_ITEMLINEARHORIZONTALMETADATA = 101;

  public static final int LAYOUT_ITEMLINEARMETADATA = 102;

  public static final int LAYOUT_ITEMLISTBOOKNOTEDETAILLIST = 103;

  public static final int LAYOUT_ITEMLISTMONTHSTATISTICSCALENDAR = 104;

  public static final int LAYOUT_ITEMLISTREADERNOTEBOOKLIST = 105;

  public static final int LAYOUT_ITEMLISTREADERRECENTBOOK = 106;

  public static final int LAYOUT_ITEMLISTREADINGRECORDS = 107;

  public static final int LAYOUT_ITEMLISTSEARCHRESULT = 108;

  public static final int LAYOUT_ITEMLISTSIMPLE = 109;

  public static final int LAYOUT_ITEMLISTTIMER = 110;

  public static final int LAYOUT_ITEMOPDSCUSTOM = 111;

  public static final int LAYOUT_ITEMOPDSFILE = 112;

  public static final int LAYOUT_ITEMOPDSFOLDER = 113;

  public static final int LAYOUT_ITEMOPDSLINK = 114;

  public static final int LAYOUT_ITEMOPDSRECOMMEND = 115;

  public static final int LAYOUT_ITEMREADERDOCOVERVIEWPAGE = 116;

  public static final int LAYOUT_ITEMRECENTHEADERBOOK = 117;

  public static final int LAYOUT_ITEMTEXTPROCESSOR = 118;

  public static final int LAYOUT_ITEMTOCNOTESLIST = 119;

  public static final int LAYOUT_ITEMTRANSFERRECORD = 120;

  /**
   * layout_ prefixed resources take 121 through 137. "layout_" is part of each resource name and
   * is separate from the "layout/" folder prefix in the tag strings.
   */
  public static final int LAYOUT_LAYOUTBOOKNOTEDETAIL = 121;

  public static final int LAYOUT_LAYOUTBOOKSHELFEMPTY = 122;

  public static final int LAYOUT_LAYOUTBOOKSHELFINDICATOR = 123;

  public static final int LAYOUT_LAYOUTBOOKSHELFLIBRARYEMPTY = 124;

  public static final int LAYOUT_LAYOUTDEVICEFILESCONTROLLER = 125;

  public static final int LAYOUT_LAYOUTEMAILVERIFYITEM = 126;

  public static final int LAYOUT_LAYOUTFIXEDSTYLECONTAINER = 127;

  public static final int LAYOUT_LAYOUTPHONEVERIFYITEM = 128;

  public static final int LAYOUT_LAYOUTREADMAINMENU = 129;

  public static final int LAYOUT_LAYOUTREADERDRAGSTATEVIEW = 130;

  public static final int LAYOUT_LAYOUTREADERFONTCHOOSECONTAINER = 131;

  public static final int LAYOUT_LAYOUTREADERTOCCONTAINER = 132;

  public static final int LAYOUT_LAYOUTREADERUSERINFO = 133;

  public static final int LAYOUT_LAYOUTREFLOWSTYLECONTAINER = 134;

  public static final int LAYOUT_LAYOUTREFLOWSTYLEMORECONTAINER = 135;

  public static final int LAYOUT_LAYOUTSELECTIONMENUPAGED = 136;

  public static final int LAYOUT_LAYOUTTIMEPICKERVIEW = 137;

  /**
   * popup_ layouts take 138 through 150, which closes the list.
   */
  public static final int LAYOUT_POPUPANNOTATIONNOTE = 138;

  public static final int LAYOUT_POPUPAVATARSELECT = 139;

  public static final int LAYOUT_POPUPGUIDEIMAGE = 140;

  public static final int LAYOUT_POPUPGUIDEMIX = 141;

  public static final int LAYOUT_POPUPGUIDETEXT = 142;

  public static final int LAYOUT_POPUPLINKREDBOOK = 143;

  public static final int LAYOUT_POPUPLINKWEBSITE = 144;

  public static final int LAYOUT_POPUPLOADING = 145;

  public static final int LAYOUT_POPUPRELEASENOTE = 146;

  public static final int LAYOUT_POPUPUPGRADEIMAGE = 147;

  public static final int LAYOUT_POPUPUPGRADEMIX = 148;

  public static final int LAYOUT_POPUPUPGRADETEXT = 149;

  /**
   * 150 is the highest number and equals the initial capacity of INTERNAL_LAYOUT_ID_LOOKUP, which
   * holds exactly one entry per constant. A further layout would take 151, and the capacity is
   * only a sizing hint, so the table would simply grow.
   */
  public static final int LAYOUT_POPUPWEBVIEW = 150;

  /**
   * Converts an R.layout resource id into the small LAYOUT_ number that the switch in
   * getDataBinder can branch on. get on a missing key returns 0, which is the "not this module's
   * layout" signal both getDataBinder overloads test for. The capacity of 150 matches the number
   * of puts in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(150);

  static {
    // Runs once, when the class is first initialised, so every entry exists before any
    // getDataBinder call reads the table. Each put pairs a layout resource with the constant of
    // the same name. SparseIntArray keeps its keys sorted, so the order of the puts does not
    // affect lookups. A second put for the same key would replace the first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_books_way, LAYOUT_DIALOGADDBOOKSWAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_opds_directory, LAYOUT_DIALOGADDOPDSDIRECTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_area_code, LAYOUT_DIALOGAREACODE);
        // The tag check in getDataBinder protects against a swap between this entry and the next.
        // If dialog_book_manager mapped to 5, the books-manager case would compare
        // "layout/dialog_books_manager_0" with the real tag "layout/dialog_book_manager_0" and
        // throw IllegalArgumentException instead of building the wrong binding.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_book_manager, LAYOUT_DIALOGBOOKMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_books_manager, LAYOUT_DIALOGBOOKSMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bookshelf_manager, LAYOUT_DIALOGBOOKSHELFMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cloud_backup, LAYOUT_DIALOGCLOUDBACKUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_content_input, LAYOUT_DIALOGCONTENTINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_webdav, LAYOUT_DIALOGEDITWEBDAV);
        // After this put, INTERNAL_LAYOUT_ID_LOOKUP.get(R.layout.dialog_error) returns 10, which
        // is the first step of every dialog_error binding.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_error, LAYOUT_DIALOGERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_export_annotation, LAYOUT_DIALOGEXPORTANNOTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_library_manager, LAYOUT_DIALOGLIBRARYMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_loading, LAYOUT_DIALOGLOGINLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_policy, LAYOUT_DIALOGLOGINPOLICY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_network_link, LAYOUT_DIALOGNETWORKLINK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_page_link, LAYOUT_DIALOGPAGELINK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_policy, LAYOUT_DIALOGPOLICY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_policy_guide, LAYOUT_DIALOGPOLICYGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_quote_card_preview_style_option, LAYOUT_DIALOGQUOTECARDPREVIEWSTYLEOPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_quote_card_preview_style_sub_option, LAYOUT_DIALOGQUOTECARDPREVIEWSTYLESUBOPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reader_app_select_menu, LAYOUT_DIALOGREADERAPPSELECTMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reader_content_search, LAYOUT_DIALOGREADERCONTENTSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reader_select_menu, LAYOUT_DIALOGREADERSELECTMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recent_books_manager, LAYOUT_DIALOGRECENTBOOKSMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recent_single_book_manager, LAYOUT_DIALOGRECENTSINGLEBOOKMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_restore, LAYOUT_DIALOGRESTORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_security_verification, LAYOUT_DIALOGSECURITYVERIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sort_books, LAYOUT_DIALOGSORTBOOKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_webdav_authenticate, LAYOUT_DIALOGWEBDAVAUTHENTICATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wechat_login, LAYOUT_DIALOGWECHATLOGIN);
        // First fragment entry. Numbering continues at 32 without a gap, although the switch does
        // not depend on the numbers being contiguous.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_center, LAYOUT_FRAGMENTACCOUNTCENTER);
        // Only one entry for fragment_bind_email even though two layout folders define it. Both
        // files compile to this single resource id, so both map to 33, and the split happens on
        // the tag in getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bind_email, LAYOUT_FRAGMENTBINDEMAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bind_phone, LAYOUT_FRAGMENTBINDPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_detail, LAYOUT_FRAGMENTBOOKDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_edit, LAYOUT_FRAGMENTBOOKEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_restore, LAYOUT_FRAGMENTCLOUDRESTORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_storage, LAYOUT_FRAGMENTCLOUDSTORAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_files, LAYOUT_FRAGMENTDEVICEFILES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_html_window, LAYOUT_FRAGMENTHTMLWINDOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_crop, LAYOUT_FRAGMENTIMAGECROP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_log_off_agreement, LAYOUT_FRAGMENTLOGOFFAGREEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
        // Same single-entry rule as fragment_bind_email: both folder variants share this id and
        // resolve to 46.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_logoff_by_email, LAYOUT_FRAGMENTLOGOFFBYEMAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_logoff_by_phone, LAYOUT_FRAGMENTLOGOFFBYPHONE);
        // Both folder variants of fragment_mixed_verify share this id and resolve to 48.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mixed_verify, LAYOUT_FRAGMENTMIXEDVERIFY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_opds, LAYOUT_FRAGMENTOPDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_opds_directory, LAYOUT_FRAGMENTOPDSDIRECTORY);
        // Both folder variants of fragment_password_reset share this id and resolve to 51.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_reset, LAYOUT_FRAGMENTPASSWORDRESET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_read_book, LAYOUT_FRAGMENTREADBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reader_book_note_detail_list, LAYOUT_FRAGMENTREADERBOOKNOTEDETAILLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reader_bookshelf, LAYOUT_FRAGMENTREADERBOOKSHELF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reader_daily_statistics, LAYOUT_FRAGMENTREADERDAILYSTATISTICS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reader_mine, LAYOUT_FRAGMENTREADERMINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reader_month_statistics, LAYOUT_FRAGMENTREADERMONTHSTATISTICS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reader_note_book_list, LAYOUT_FRAGMENTREADERNOTEBOOKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reader_recent, LAYOUT_FRAGMENTREADERRECENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reader_search, LAYOUT_FRAGMENTREADERSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reader_setting, LAYOUT_FRAGMENTREADERSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reader_statistics, LAYOUT_FRAGMENTREADERSTATISTICS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reading_records, LAYOUT_FRAGMENTREADINGRECORDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sub_category, LAYOUT_FRAGMENTSUBCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transfer, LAYOUT_FRAGMENTTRANSFER);
        // Both folder variants of fragment_unbind_email share this id and resolve to 66.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unbind_email, LAYOUT_FRAGMENTUNBINDEMAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unbind_phone, LAYOUT_FRAGMENTUNBINDPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_center, LAYOUT_FRAGMENTUSERCENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wechat_verify, LAYOUT_FRAGMENTWECHATVERIFY);
        // After this put, the include layout resolves to 70. It is bound the same way as a full
        // screen layout, through its own root tag.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_icp_container, LAYOUT_INCLUDEICPCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_about_reader, LAYOUT_ITEMABOUTREADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_annotation_color_filter, LAYOUT_ITEMANNOTATIONCOLORFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_annotation_filter, LAYOUT_ITEMANNOTATIONFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_annotation_sort_filter, LAYOUT_ITEMANNOTATIONSORTFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_annotation_style_filter, LAYOUT_ITEMANNOTATIONSTYLEFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_annotation_type_filter, LAYOUT_ITEMANNOTATIONTYPEFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_area_code, LAYOUT_ITEMAREACODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_backup_error, LAYOUT_ITEMBACKUPERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_category, LAYOUT_ITEMBOOKCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_count, LAYOUT_ITEMBOOKCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_restore, LAYOUT_ITEMCLOUDRESTORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_restore_directory, LAYOUT_ITEMCLOUDRESTOREDIRECTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_storage, LAYOUT_ITEMCLOUDSTORAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_storage_add, LAYOUT_ITEMCLOUDSTORAGEADD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_storage_group, LAYOUT_ITEMCLOUDSTORAGEGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_devices_directory, LAYOUT_ITEMDEVICESDIRECTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_devices_file, LAYOUT_ITEMDEVICESFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_devices_root, LAYOUT_ITEMDEVICESROOT);
        // Worked example: R.layout.item_error is stored against 89. getDataBinder(component, view,
        // R.layout.item_error) therefore lands in case LAYOUT_ITEMERROR and succeeds only when the
        // view's tag equals "layout/item_error_0".
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_error, LAYOUT_ITEMERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback_picture_layout, LAYOUT_ITEMFEEDBACKPICTURELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback_type_layout, LAYOUT_ITEMFEEDBACKTYPELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_footer_reader_recent_book, LAYOUT_ITEMFOOTERREADERRECENTBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_add_book, LAYOUT_ITEMGRIDADDBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_metadata, LAYOUT_ITEMGRIDMETADATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_reader_recent_book, LAYOUT_ITEMGRIDREADERRECENTBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_reader_recent_book, LAYOUT_ITEMGROUPREADERRECENTBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_library, LAYOUT_ITEMLIBRARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_add_book, LAYOUT_ITEMLINEARADDBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_add_library, LAYOUT_ITEMLINEARADDLIBRARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_category, LAYOUT_ITEMLINEARCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_horizontal_metadata, LAYOUT_ITEMLINEARHORIZONTALMETADATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_metadata, LAYOUT_ITEMLINEARMETADATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_book_note_detail_list, LAYOUT_ITEMLISTBOOKNOTEDETAILLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_month_statistics_calendar, LAYOUT_ITEMLISTMONTHSTATISTICSCALENDAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_reader_note_book_list, LAYOUT_ITEMLISTREADERNOTEBOOKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_reader_recent_book, LAYOUT_ITEMLISTREADERRECENTBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_reading_records, LAYOUT_ITEMLISTREADINGRECORDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_search_result, LAYOUT_ITEMLISTSEARCHRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_simple, LAYOUT_ITEMLISTSIMPLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_timer, LAYOUT_ITEMLISTTIMER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_opds_custom, LAYOUT_ITEMOPDSCUSTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_opds_file, LAYOUT_ITEMOPDSFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_opds_folder, LAYOUT_ITEMOPDSFOLDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_opds_link, LAYOUT_ITEMOPDSLINK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_opds_recommend, LAYOUT_ITEMOPDSRECOMMEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reader_doc_overview_page, LAYOUT_ITEMREADERDOCOVERVIEWPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recent_header_book, LAYOUT_ITEMRECENTHEADERBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_processor, LAYOUT_ITEMTEXTPROCESSOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_toc_notes_list, LAYOUT_ITEMTOCNOTESLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transfer_record, LAYOUT_ITEMTRANSFERRECORD);
        // First layout_ prefixed resource, 121. From here to the popups, each entry maps a
        // resource whose name itself begins with layout_.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_book_note_detail, LAYOUT_LAYOUTBOOKNOTEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bookshelf_empty, LAYOUT_LAYOUTBOOKSHELFEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bookshelf_indicator, LAYOUT_LAYOUTBOOKSHELFINDICATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bookshelf_library_empty, LAYOUT_LAYOUTBOOKSHELFLIBRARYEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_device_files_controller, LAYOUT_LAYOUTDEVICEFILESCONTROLLER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_email_verify_item, LAYOUT_LAYOUTEMAILVERIFYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fixed_style_container, LAYOUT_LAYOUTFIXEDSTYLECONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_phone_verify_item, LAYOUT_LAYOUTPHONEVERIFYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_read_main_menu, LAYOUT_LAYOUTREADMAINMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reader_drag_state_view, LAYOUT_LAYOUTREADERDRAGSTATEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reader_font_choose_container, LAYOUT_LAYOUTREADERFONTCHOOSECONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reader_toc_container, LAYOUT_LAYOUTREADERTOCCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reader_user_info, LAYOUT_LAYOUTREADERUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reflow_style_container, LAYOUT_LAYOUTREFLOWSTYLECONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reflow_style_more_container, LAYOUT_LAYOUTREFLOWSTYLEMORECONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_selection_menu_paged, LAYOUT_LAYOUTSELECTIONMENUPAGED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_time_picker_view, LAYOUT_LAYOUTTIMEPICKERVIEW);
        // First popup_ entry, 138. The remaining thirteen puts cover the popup layouts in name
        // order.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_annotation_note, LAYOUT_POPUPANNOTATIONNOTE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_avatar_select, LAYOUT_POPUPAVATARSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_guide_image, LAYOUT_POPUPGUIDEIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_guide_mix, LAYOUT_POPUPGUIDEMIX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_guide_text, LAYOUT_POPUPGUIDETEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_link_redbook, LAYOUT_POPUPLINKREDBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_link_website, LAYOUT_POPUPLINKWEBSITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_loading, LAYOUT_POPUPLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_release_note, LAYOUT_POPUPRELEASENOTE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_upgrade_image, LAYOUT_POPUPUPGRADEIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_upgrade_mix, LAYOUT_POPUPUPGRADEMIX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_upgrade_text, LAYOUT_POPUPUPGRADETEXT);
        // Last of the 150 puts. After this point the code in this file only reads the table.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_web_view, LAYOUT_POPUPWEBVIEW);
  }

  /**
   * Builds the binding for a single-root layout. It first converts layoutId to a local number. A
   * result of 0 means the layout belongs to another module, and the method returns null so the
   * caller can look elsewhere. For a known layout, the root view's tag selects the concrete
   * binding class, and a wrong tag throws rather than binding a view of another layout. A null
   * view for a known layout throws NullPointerException from getTag. Each successful call returns
   * a new binding instance, and nothing is cached here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.dialog_error yields 10, while a layout id absent from the table yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // All stored values are 1 to 150, so a result above 0 means the layout was found, and anything
    // else falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch so the null check below covers every case. It is
      // typed as Object, and each case compares it with a String literal through equals, so a tag
      // that is not a String fails every comparison and ends in IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown for any layout of this module whose root view carries no tag, because without one
        // the binding class cannot be chosen. Layouts of other modules never reach this check.
        throw new RuntimeException("view must have a tag");
      }
      // Every case block ends in either return or throw, so no case falls through into the next.
      // Only a local number that has no case at all would leave the switch and reach return null.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGADDBOOKSWAY: {
          // The literal is the receiver of equals, so the comparison works for any tag object. The
          // folder prefix, layout name and _0 suffix must match character for character the key
          // registered for this layout in InnerLayoutIdLookup.
          if ("layout/dialog_add_books_way_0".equals(tag)) {
            // A new binding object is built over the given view on every call, so two calls for
            // the same view produce two separate objects.
            return new DialogAddBooksWayBindingImpl(component, view);
          }
          // Reached when the view was tagged for another layout. For example, a view tagged
          // "layout/dialog_area_code_0" passed with R.layout.dialog_add_books_way lands here. The
          // message includes the received tag so the mismatch shows in the exception text.
          throw new IllegalArgumentException("The tag for dialog_add_books_way is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDOPDSDIRECTORY: {
          if ("layout/dialog_add_opds_directory_0".equals(tag)) {
            return new DialogAddOpdsDirectoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_opds_directory is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAREACODE: {
          if ("layout/dialog_area_code_0".equals(tag)) {
            return new DialogAreaCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_area_code is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOOKMANAGER: {
          if ("layout/dialog_book_manager_0".equals(tag)) {
            return new DialogBookManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_book_manager is invalid. Received: " + tag);
        }
        // Distinct from the case above. A view inflated from dialog_book_manager but passed with
        // R.layout.dialog_books_manager fails here, because the tags differ by one letter.
        case  LAYOUT_DIALOGBOOKSMANAGER: {
          if ("layout/dialog_books_manager_0".equals(tag)) {
            return new DialogBooksManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_books_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOOKSHELFMANAGER: {
          if ("layout/dialog_bookshelf_manager_0".equals(tag)) {
            return new DialogBookshelfManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bookshelf_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCLOUDBACKUP: {
          if ("layout/dialog_cloud_backup_0".equals(tag)) {
            return new DialogCloudBackupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cloud_backup is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTENTINPUT: {
          if ("layout/dialog_content_input_0".equals(tag)) {
            return new DialogContentInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_content_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITWEBDAV: {
          if ("layout/dialog_edit_webdav_0".equals(tag)) {
            return new DialogEditWebdavBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_webdav is invalid. Received: " + tag);
        }
        // Worked example: layoutId R.layout.dialog_error gives 10 and enters this case. A tag of
        // "layout/dialog_error_0" returns a new DialogErrorBindingImpl. A tag of
        // "layout/item_error_0" throws IllegalArgumentException naming dialog_error and the
        // received tag.
        case  LAYOUT_DIALOGERROR: {
          if ("layout/dialog_error_0".equals(tag)) {
            return new DialogErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_error is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXPORTANNOTATION: {
          if ("layout/dialog_export_annotation_0".equals(tag)) {
            return new DialogExportAnnotationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_export_annotation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLIBRARYMANAGER: {
          if ("layout/dialog_library_manager_0".equals(tag)) {
            return new DialogLibraryManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_library_manager is invalid. Received: " + tag);
        }
        // dialog_loading and dialog_login_loading each have their own case. The login variant's
        // tag contains "login_loading", so the two never accept each other's views.
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINLOADING: {
          if ("layout/dialog_login_loading_0".equals(tag)) {
            return new DialogLoginLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINPOLICY: {
          if ("layout/dialog_login_policy_0".equals(tag)) {
            return new DialogLoginPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNETWORKLINK: {
          if ("layout/dialog_network_link_0".equals(tag)) {
            return new DialogNetworkLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_network_link is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAGELINK: {
          if ("layout/dialog_page_link_0".equals(tag)) {
            return new DialogPageLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_page_link is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPOLICY: {
          if ("layout/dialog_policy_0".equals(tag)) {
            return new DialogPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_policy is invalid. Received: " + tag);
        }
        // The policy guide case is separate from the dialog_policy case above.
        // "layout/dialog_policy_0" does not equal "layout/dialog_policy_guide_0", so a policy view
        // passed with the guide's id throws.
        case  LAYOUT_DIALOGPOLICYGUIDE: {
          if ("layout/dialog_policy_guide_0".equals(tag)) {
            return new DialogPolicyGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_policy_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGQUOTECARDPREVIEWSTYLEOPTION: {
          if ("layout/dialog_quote_card_preview_style_option_0".equals(tag)) {
            return new DialogQuoteCardPreviewStyleOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_quote_card_preview_style_option is invalid. Received: " + tag);
        }
        // The sub-option case accepts only its own tag. The option layout's tag is shorter, and
        // equals compares whole strings, so it is rejected here.
        case  LAYOUT_DIALOGQUOTECARDPREVIEWSTYLESUBOPTION: {
          if ("layout/dialog_quote_card_preview_style_sub_option_0".equals(tag)) {
            return new DialogQuoteCardPreviewStyleSubOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_quote_card_preview_style_sub_option is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREADERAPPSELECTMENU: {
          if ("layout/dialog_reader_app_select_menu_0".equals(tag)) {
            return new DialogReaderAppSelectMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reader_app_select_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREADERCONTENTSEARCH: {
          if ("layout/dialog_reader_content_search_0".equals(tag)) {
            return new DialogReaderContentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reader_content_search is invalid. Received: " + tag);
        }
        // This case and the app select menu case above are separate. Each accepts only the tag
        // naming its own layout.
        case  LAYOUT_DIALOGREADERSELECTMENU: {
          if ("layout/dialog_reader_select_menu_0".equals(tag)) {
            return new DialogReaderSelectMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reader_select_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECENTBOOKSMANAGER: {
          if ("layout/dialog_recent_books_manager_0".equals(tag)) {
            return new DialogRecentBooksManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recent_books_manager is invalid. Received: " + tag);
        }
        // The single-book manager tag differs from the recent-books manager tag before the suffix,
        // so each case accepts only its own layout.
        case  LAYOUT_DIALOGRECENTSINGLEBOOKMANAGER: {
          if ("layout/dialog_recent_single_book_manager_0".equals(tag)) {
            return new DialogRecentSingleBookManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recent_single_book_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESTORE: {
          if ("layout/dialog_restore_0".equals(tag)) {
            return new DialogRestoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_restore is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSECURITYVERIFICATION: {
          if ("layout/dialog_security_verification_0".equals(tag)) {
            return new DialogSecurityVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_security_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSORTBOOKS: {
          if ("layout/dialog_sort_books_0".equals(tag)) {
            return new DialogSortBooksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sort_books is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWEBDAVAUTHENTICATE: {
          if ("layout/dialog_webdav_authenticate_0".equals(tag)) {
            return new DialogWebdavAuthenticateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_webdav_authenticate is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWECHATLOGIN: {
          if ("layout/dialog_wechat_login_0".equals(tag)) {
            return new DialogWechatLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wechat_login is invalid. Received: " + tag);
        }
        // First fragment case. From here to LAYOUT_FRAGMENTWECHATVERIFY, every case except five
        // follows the same one-tag pattern as the dialog cases above.
        case  LAYOUT_FRAGMENTACCOUNTCENTER: {
          if ("layout/fragment_account_center_0".equals(tag)) {
            return new FragmentAccountCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_center is invalid. Received: " + tag);
        }
        // One of the five layouts with a layout-sw600dp folder variant. The view's tag, set when
        // it was inflated, says which file was used. The two files may differ in content, so each
        // has its own binding class.
        case  LAYOUT_FRAGMENTBINDEMAIL: {
          // Checked first here. Both tags are full, distinct strings, so the order of the two
          // checks does not change which class is returned.
          if ("layout-sw600dp/fragment_bind_email_0".equals(tag)) {
            // Taken when the view came from the layout-sw600dp folder, which Android picks on
            // screens whose smallest width is at least 600dp.
            return new FragmentBindEmailBindingSw600dpImpl(component, view);
          }
          // Taken for the default folder variant. Example: tag "layout/fragment_bind_email_0" with
          // layoutId R.layout.fragment_bind_email returns FragmentBindEmailBindingImpl.
          if ("layout/fragment_bind_email_0".equals(tag)) {
            return new FragmentBindEmailBindingImpl(component, view);
          }
          // Only tags from neither folder reach this throw. The message names the layout but not
          // the accepted tags.
          throw new IllegalArgumentException("The tag for fragment_bind_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBINDPHONE: {
          if ("layout/fragment_bind_phone_0".equals(tag)) {
            return new FragmentBindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKDETAIL: {
          if ("layout/fragment_book_detail_0".equals(tag)) {
            return new FragmentBookDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKEDIT: {
          if ("layout/fragment_book_edit_0".equals(tag)) {
            return new FragmentBookEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORY: {
          if ("layout/fragment_category_0".equals(tag)) {
            return new FragmentCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLOUDRESTORE: {
          if ("layout/fragment_cloud_restore_0".equals(tag)) {
            return new FragmentCloudRestoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud_restore is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLOUDSTORAGE: {
          if ("layout/fragment_cloud_storage_0".equals(tag)) {
            return new FragmentCloudStorageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud_storage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEFILES: {
          if ("layout/fragment_device_files_0".equals(tag)) {
            return new FragmentDeviceFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_files is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHTMLWINDOW: {
          if ("layout/fragment_html_window_0".equals(tag)) {
            return new FragmentHtmlWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_html_window is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGECROP: {
          if ("layout/fragment_image_crop_0".equals(tag)) {
            return new FragmentImageCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGOFFAGREEMENT: {
          if ("layout/fragment_log_off_agreement_0".equals(tag)) {
            return new FragmentLogOffAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_log_off_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        // Second layout with two folder variants, checked in the same order as bind email: sw600dp
        // tag first, then the default tag.
        case  LAYOUT_FRAGMENTLOGOFFBYEMAIL: {
          if ("layout-sw600dp/fragment_logoff_by_email_0".equals(tag)) {
            return new FragmentLogoffByEmailBindingSw600dpImpl(component, view);
          }
          if ("layout/fragment_logoff_by_email_0".equals(tag)) {
            return new FragmentLogoffByEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_logoff_by_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGOFFBYPHONE: {
          if ("layout/fragment_logoff_by_phone_0".equals(tag)) {
            return new FragmentLogoffByPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_logoff_by_phone is invalid. Received: " + tag);
        }
        // Mixed verify lists the default tag first and the sw600dp tag second. Both are compared
        // in full, so either order gives the same result.
        case  LAYOUT_FRAGMENTMIXEDVERIFY: {
          if ("layout/fragment_mixed_verify_0".equals(tag)) {
            return new FragmentMixedVerifyBindingImpl(component, view);
          }
          // Example: tag "layout-sw600dp/fragment_mixed_verify_0" fails the first comparison and
          // matches here, returning FragmentMixedVerifyBindingSw600dpImpl.
          if ("layout-sw600dp/fragment_mixed_verify_0".equals(tag)) {
            return new FragmentMixedVerifyBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mixed_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPDS: {
          if ("layout/fragment_opds_0".equals(tag)) {
            return new FragmentOpdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_opds is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPDSDIRECTORY: {
          if ("layout/fragment_opds_directory_0".equals(tag)) {
            return new FragmentOpdsDirectoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_opds_directory is invalid. Received: " + tag);
        }
        // Password reset checks the sw600dp tag first. A device using the default folder passes
        // through one failed comparison before matching.
        case  LAYOUT_FRAGMENTPASSWORDRESET: {
          if ("layout-sw600dp/fragment_password_reset_0".equals(tag)) {
            return new FragmentPasswordResetBindingSw600dpImpl(component, view);
          }
          if ("layout/fragment_password_reset_0".equals(tag)) {
            return new FragmentPasswordResetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_reset is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADBOOK: {
          if ("layout/fragment_read_book_0".equals(tag)) {
            return new FragmentReadBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_read_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADERBOOKNOTEDETAILLIST: {
          if ("layout/fragment_reader_book_note_detail_list_0".equals(tag)) {
            return new FragmentReaderBookNoteDetailListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reader_book_note_detail_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADERBOOKSHELF: {
          if ("layout/fragment_reader_bookshelf_0".equals(tag)) {
            return new FragmentReaderBookshelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reader_bookshelf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADERDAILYSTATISTICS: {
          if ("layout/fragment_reader_daily_statistics_0".equals(tag)) {
            return new FragmentReaderDailyStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reader_daily_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADERMINE: {
          if ("layout/fragment_reader_mine_0".equals(tag)) {
            return new FragmentReaderMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reader_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADERMONTHSTATISTICS: {
          if ("layout/fragment_reader_month_statistics_0".equals(tag)) {
            return new FragmentReaderMonthStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reader_month_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADERNOTEBOOKLIST: {
          if ("layout/fragment_reader_note_book_list_0".equals(tag)) {
            return new FragmentReaderNoteBookListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reader_note_book_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADERRECENT: {
          if ("layout/fragment_reader_recent_0".equals(tag)) {
            return new FragmentReaderRecentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reader_recent is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADERSEARCH: {
          if ("layout/fragment_reader_search_0".equals(tag)) {
            return new FragmentReaderSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reader_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADERSETTING: {
          if ("layout/fragment_reader_setting_0".equals(tag)) {
            return new FragmentReaderSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reader_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADERSTATISTICS: {
          if ("layout/fragment_reader_statistics_0".equals(tag)) {
            return new FragmentReaderStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reader_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADINGRECORDS: {
          if ("layout/fragment_reading_records_0".equals(tag)) {
            return new FragmentReadingRecordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reading_records is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBCATEGORY: {
          if ("layout/fragment_sub_category_0".equals(tag)) {
            return new FragmentSubCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sub_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSFER: {
          if ("layout/fragment_transfer_0".equals(tag)) {
            return new FragmentTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer is invalid. Received: " + tag);
        }
        // Unbind email checks the default tag before the sw600dp one, the same order as mixed
        // verify.
        case  LAYOUT_FRAGMENTUNBINDEMAIL: {
          if ("layout/fragment_unbind_email_0".equals(tag)) {
            return new FragmentUnbindEmailBindingImpl(component, view);
          }
          // Selected only for views inflated from the layout-sw600dp folder. A view from the
          // default folder has already returned above.
          if ("layout-sw600dp/fragment_unbind_email_0".equals(tag)) {
            return new FragmentUnbindEmailBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unbind_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNBINDPHONE: {
          if ("layout/fragment_unbind_phone_0".equals(tag)) {
            return new FragmentUnbindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unbind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERCENTER: {
          if ("layout/fragment_user_center_0".equals(tag)) {
            return new FragmentUserCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWECHATVERIFY: {
          if ("layout/fragment_wechat_verify_0".equals(tag)) {
            return new FragmentWechatVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wechat_verify is invalid. Received: " + tag);
        }
        // The include layout still needs its root view tagged "layout/include_icp_container_0"
        // when bound directly through this mapper.
        case  LAYOUT_INCLUDEICPCONTAINER: {
          if ("layout/include_icp_container_0".equals(tag)) {
            return new IncludeIcpContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_icp_container is invalid. Received: " + tag);
        }
        // First item_ case. Each item case accepts exactly one tag, because none of the item
        // layouts has a folder variant here.
        case  LAYOUT_ITEMABOUTREADER: {
          if ("layout/item_about_reader_0".equals(tag)) {
            return new ItemAboutReaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_about_reader is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANNOTATIONCOLORFILTER: {
          if ("layout/item_annotation_color_filter_0".equals(tag)) {
            return new ItemAnnotationColorFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_annotation_color_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANNOTATIONFILTER: {
          if ("layout/item_annotation_filter_0".equals(tag)) {
            return new ItemAnnotationFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_annotation_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANNOTATIONSORTFILTER: {
          if ("layout/item_annotation_sort_filter_0".equals(tag)) {
            return new ItemAnnotationSortFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_annotation_sort_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANNOTATIONSTYLEFILTER: {
          if ("layout/item_annotation_style_filter_0".equals(tag)) {
            return new ItemAnnotationStyleFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_annotation_style_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANNOTATIONTYPEFILTER: {
          if ("layout/item_annotation_type_filter_0".equals(tag)) {
            return new ItemAnnotationTypeFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_annotation_type_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAREACODE: {
          if ("layout/item_area_code_0".equals(tag)) {
            return new ItemAreaCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_area_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBACKUPERROR: {
          if ("layout/item_backup_error_0".equals(tag)) {
            return new ItemBackupErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_backup_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKCATEGORY: {
          if ("layout/item_book_category_0".equals(tag)) {
            return new ItemBookCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKCOUNT: {
          if ("layout/item_book_count_0".equals(tag)) {
            return new ItemBookCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_count is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOUDRESTORE: {
          if ("layout/item_cloud_restore_0".equals(tag)) {
            return new ItemCloudRestoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cloud_restore is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOUDRESTOREDIRECTORY: {
          if ("layout/item_cloud_restore_directory_0".equals(tag)) {
            return new ItemCloudRestoreDirectoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cloud_restore_directory is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOUDSTORAGE: {
          if ("layout/item_cloud_storage_0".equals(tag)) {
            return new ItemCloudStorageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cloud_storage is invalid. Received: " + tag);
        }
        // Example: a view tagged "layout/item_cloud_storage_0" passed with
        // R.layout.item_cloud_storage_add throws. equals does not match a shorter tag that shares
        // the prefix.
        case  LAYOUT_ITEMCLOUDSTORAGEADD: {
          if ("layout/item_cloud_storage_add_0".equals(tag)) {
            return new ItemCloudStorageAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cloud_storage_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOUDSTORAGEGROUP: {
          if ("layout/item_cloud_storage_group_0".equals(tag)) {
            return new ItemCloudStorageGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cloud_storage_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICESDIRECTORY: {
          if ("layout/item_devices_directory_0".equals(tag)) {
            return new ItemDevicesDirectoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_devices_directory is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICESFILE: {
          if ("layout/item_devices_file_0".equals(tag)) {
            return new ItemDevicesFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_devices_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICESROOT: {
          if ("layout/item_devices_root_0".equals(tag)) {
            return new ItemDevicesRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_devices_root is invalid. Received: " + tag);
        }
        // Same path as the worked example above: number 89, tag "layout/item_error_0", and a new
        // ItemErrorBindingImpl on a match.
        case  LAYOUT_ITEMERROR: {
          if ("layout/item_error_0".equals(tag)) {
            return new ItemErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKPICTURELAYOUT: {
          if ("layout/item_feedback_picture_layout_0".equals(tag)) {
            return new ItemFeedbackPictureLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback_picture_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKTYPELAYOUT: {
          if ("layout/item_feedback_type_layout_0".equals(tag)) {
            return new ItemFeedbackTypeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback_type_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOOTERREADERRECENTBOOK: {
          if ("layout/item_footer_reader_recent_book_0".equals(tag)) {
            return new ItemFooterReaderRecentBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_footer_reader_recent_book is invalid. Received: " + tag);
        }
        // The grid and linear add-book layouts have separate cases, and each accepts only its own
        // tag.
        case  LAYOUT_ITEMGRIDADDBOOK: {
          if ("layout/item_grid_add_book_0".equals(tag)) {
            return new ItemGridAddBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_add_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDMETADATA: {
          if ("layout/item_grid_metadata_0".equals(tag)) {
            return new ItemGridMetadataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_metadata is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDREADERRECENTBOOK: {
          if ("layout/item_grid_reader_recent_book_0".equals(tag)) {
            return new ItemGridReaderRecentBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_reader_recent_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPREADERRECENTBOOK: {
          if ("layout/item_group_reader_recent_book_0".equals(tag)) {
            return new ItemGroupReaderRecentBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_reader_recent_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARY: {
          if ("layout/item_library_0".equals(tag)) {
            return new ItemLibraryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_library is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARADDBOOK: {
          if ("layout/item_linear_add_book_0".equals(tag)) {
            return new ItemLinearAddBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_add_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARADDLIBRARY: {
          if ("layout/item_linear_add_library_0".equals(tag)) {
            return new ItemLinearAddLibraryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_add_library is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARCATEGORY: {
          if ("layout/item_linear_category_0".equals(tag)) {
            return new ItemLinearCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_category is invalid. Received: " + tag);
        }
        // The horizontal linear metadata case is distinct from LAYOUT_ITEMLINEARMETADATA below.
        // Their tags differ in the middle, so neither matches the other.
        case  LAYOUT_ITEMLINEARHORIZONTALMETADATA: {
          if ("layout/item_linear_horizontal_metadata_0".equals(tag)) {
            return new ItemLinearHorizontalMetadataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_horizontal_metadata is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARMETADATA: {
          if ("layout/item_linear_metadata_0".equals(tag)) {
            return new ItemLinearMetadataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_metadata is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTBOOKNOTEDETAILLIST: {
          if ("layout/item_list_book_note_detail_list_0".equals(tag)) {
            return new ItemListBookNoteDetailListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_book_note_detail_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTMONTHSTATISTICSCALENDAR: {
          if ("layout/item_list_month_statistics_calendar_0".equals(tag)) {
            return new ItemListMonthStatisticsCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_month_statistics_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTREADERNOTEBOOKLIST: {
          if ("layout/item_list_reader_note_book_list_0".equals(tag)) {
            return new ItemListReaderNoteBookListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_reader_note_book_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTREADERRECENTBOOK: {
          if ("layout/item_list_reader_recent_book_0".equals(tag)) {
            return new ItemListReaderRecentBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_reader_recent_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTREADINGRECORDS: {
          if ("layout/item_list_reading_records_0".equals(tag)) {
            return new ItemListReadingRecordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_reading_records is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSEARCHRESULT: {
          if ("layout/item_list_search_result_0".equals(tag)) {
            return new ItemListSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSIMPLE: {
          if ("layout/item_list_simple_0".equals(tag)) {
            return new ItemListSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTTIMER: {
          if ("layout/item_list_timer_0".equals(tag)) {
            return new ItemListTimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_timer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPDSCUSTOM: {
          if ("layout/item_opds_custom_0".equals(tag)) {
            return new ItemOpdsCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_opds_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPDSFILE: {
          if ("layout/item_opds_file_0".equals(tag)) {
            return new ItemOpdsFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_opds_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPDSFOLDER: {
          if ("layout/item_opds_folder_0".equals(tag)) {
            return new ItemOpdsFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_opds_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPDSLINK: {
          if ("layout/item_opds_link_0".equals(tag)) {
            return new ItemOpdsLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_opds_link is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPDSRECOMMEND: {
          if ("layout/item_opds_recommend_0".equals(tag)) {
            return new ItemOpdsRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_opds_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREADERDOCOVERVIEWPAGE: {
          if ("layout/item_reader_doc_overview_page_0".equals(tag)) {
            return new ItemReaderDocOverviewPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_reader_doc_overview_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECENTHEADERBOOK: {
          if ("layout/item_recent_header_book_0".equals(tag)) {
            return new ItemRecentHeaderBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recent_header_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTPROCESSOR: {
          if ("layout/item_text_processor_0".equals(tag)) {
            return new ItemTextProcessorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_text_processor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOCNOTESLIST: {
          if ("layout/item_toc_notes_list_0".equals(tag)) {
            return new ItemTocNotesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_toc_notes_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSFERRECORD: {
          if ("layout/item_transfer_record_0".equals(tag)) {
            return new ItemTransferRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_transfer_record is invalid. Received: " + tag);
        }
        // First case for the layout_ prefixed resources. Note the tag reads "layout/layout_...",
        // the folder followed by a name that itself starts with layout_.
        case  LAYOUT_LAYOUTBOOKNOTEDETAIL: {
          if ("layout/layout_book_note_detail_0".equals(tag)) {
            return new LayoutBookNoteDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_book_note_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOOKSHELFEMPTY: {
          if ("layout/layout_bookshelf_empty_0".equals(tag)) {
            return new LayoutBookshelfEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bookshelf_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOOKSHELFINDICATOR: {
          if ("layout/layout_bookshelf_indicator_0".equals(tag)) {
            return new LayoutBookshelfIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bookshelf_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOOKSHELFLIBRARYEMPTY: {
          if ("layout/layout_bookshelf_library_empty_0".equals(tag)) {
            return new LayoutBookshelfLibraryEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bookshelf_library_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEVICEFILESCONTROLLER: {
          if ("layout/layout_device_files_controller_0".equals(tag)) {
            return new LayoutDeviceFilesControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_device_files_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMAILVERIFYITEM: {
          if ("layout/layout_email_verify_item_0".equals(tag)) {
            return new LayoutEmailVerifyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_email_verify_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFIXEDSTYLECONTAINER: {
          if ("layout/layout_fixed_style_container_0".equals(tag)) {
            return new LayoutFixedStyleContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_fixed_style_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPHONEVERIFYITEM: {
          if ("layout/layout_phone_verify_item_0".equals(tag)) {
            return new LayoutPhoneVerifyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_phone_verify_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREADMAINMENU: {
          if ("layout/layout_read_main_menu_0".equals(tag)) {
            return new LayoutReadMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_read_main_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREADERDRAGSTATEVIEW: {
          if ("layout/layout_reader_drag_state_view_0".equals(tag)) {
            return new LayoutReaderDragStateViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reader_drag_state_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREADERFONTCHOOSECONTAINER: {
          if ("layout/layout_reader_font_choose_container_0".equals(tag)) {
            return new LayoutReaderFontChooseContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reader_font_choose_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREADERTOCCONTAINER: {
          if ("layout/layout_reader_toc_container_0".equals(tag)) {
            return new LayoutReaderTocContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reader_toc_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREADERUSERINFO: {
          if ("layout/layout_reader_user_info_0".equals(tag)) {
            return new LayoutReaderUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reader_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREFLOWSTYLECONTAINER: {
          if ("layout/layout_reflow_style_container_0".equals(tag)) {
            return new LayoutReflowStyleContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reflow_style_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREFLOWSTYLEMORECONTAINER: {
          if ("layout/layout_reflow_style_more_container_0".equals(tag)) {
            return new LayoutReflowStyleMoreContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reflow_style_more_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSELECTIONMENUPAGED: {
          if ("layout/layout_selection_menu_paged_0".equals(tag)) {
            return new LayoutSelectionMenuPagedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_selection_menu_paged is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIMEPICKERVIEW: {
          if ("layout/layout_time_picker_view_0".equals(tag)) {
            return new LayoutTimePickerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_time_picker_view is invalid. Received: " + tag);
        }
        // First popup case. The remaining cases follow the one-tag pattern to the end of the
        // switch.
        case  LAYOUT_POPUPANNOTATIONNOTE: {
          if ("layout/popup_annotation_note_0".equals(tag)) {
            return new PopupAnnotationNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_annotation_note is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPAVATARSELECT: {
          if ("layout/popup_avatar_select_0".equals(tag)) {
            return new PopupAvatarSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_avatar_select is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPGUIDEIMAGE: {
          if ("layout/popup_guide_image_0".equals(tag)) {
            return new PopupGuideImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_guide_image is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPGUIDEMIX: {
          if ("layout/popup_guide_mix_0".equals(tag)) {
            return new PopupGuideMixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_guide_mix is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPGUIDETEXT: {
          if ("layout/popup_guide_text_0".equals(tag)) {
            return new PopupGuideTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_guide_text is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPLINKREDBOOK: {
          if ("layout/popup_link_redbook_0".equals(tag)) {
            return new PopupLinkRedbookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_link_redbook is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPLINKWEBSITE: {
          if ("layout/popup_link_website_0".equals(tag)) {
            return new PopupLinkWebsiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_link_website is invalid. Received: " + tag);
        }
        // popup_loading is unrelated to the dialog_loading case. Its number is 145 and its tag
        // starts "layout/popup_".
        case  LAYOUT_POPUPLOADING: {
          if ("layout/popup_loading_0".equals(tag)) {
            return new PopupLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPRELEASENOTE: {
          if ("layout/popup_release_note_0".equals(tag)) {
            return new PopupReleaseNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_release_note is invalid. Received: " + tag);
        }
        // The three upgrade popups (image, mix, text) take 147, 148 and 149, each with its own tag
        // and binding class.
        case  LAYOUT_POPUPUPGRADEIMAGE: {
          if ("layout/popup_upgrade_image_0".equals(tag)) {
            return new PopupUpgradeImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_upgrade_image is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPUPGRADEMIX: {
          if ("layout/popup_upgrade_mix_0".equals(tag)) {
            return new PopupUpgradeMixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_upgrade_mix is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPUPGRADETEXT: {
          if ("layout/popup_upgrade_text_0".equals(tag)) {
            return new PopupUpgradeTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_upgrade_text is invalid. Received: " + tag);
        }
        // Last case, number 150. A match returns a new PopupWebViewBindingImpl, and any other tag
        // throws.
        case  LAYOUT_POPUPWEBVIEW: {
          if ("layout/popup_web_view_0".equals(tag)) {
            return new PopupWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_web_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when INTERNAL_LAYOUT_ID_LOOKUP gave 0, meaning the layout is not one of this
    // mapper's. null is the mapper's answer for "not mine".
    return null;
  }

  /**
   * Overload for layouts inflated into several root views, which are passed as an array. The
   * switch has no cases, so no layout listed in this mapper is bound from several roots. An
   * unknown id returns null after the lookup, and a known id returns null once the first view's
   * tag has been checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method, and again 0 means a layout of another module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Raised for a known layout whose first view has no tag, even though the empty switch
        // would otherwise return null.
        throw new RuntimeException("view must have a tag");
      }
      // Empty, so control always continues to the return below for any tagged first view.
      switch(localizedLayoutId) {
      }
    }
    // The result for every input that did not throw above.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. It turns a root view tag string into the R.layout
   * id it belongs to, using InnerLayoutIdLookup. It returns 0 for a null tag or for a tag this
   * module never registered, and 0 is never a valid Android resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // Example: "layout-sw600dp/fragment_password_reset_0" and "layout/fragment_password_reset_0"
    // both give R.layout.fragment_password_reset, because the map stores both folder variants
    // under the same id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a miss is turned into 0 before
    // the value is returned as an int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a local binding variable id into its name by reading InnerBrLookup, where ids 0 to 13
   * are defined. Any other id, negative ones included, returns null because SparseArray.get yields
   * null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: localId 6 returns "model", 0 returns "_all" and 14 returns null. The value is
    // passed back as is, with no fallback name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of other modules whose layouts can be data bound alongside this module's.
   * The data binding library consults these as well, so a layout this mapper answers with null or
   * 0 can still be resolved by one of them. Each call builds new instances of all fifteen.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 15 equals the number of add calls below. They are the base adapters mapper of the
    // data binding library, one mapper from the rteditor package, and thirteen mappers from
    // modules under the app's SDK package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
    // This mapper comes from the data binding library's own base adapters package rather than from
    // an app module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The only entry outside both the data binding library and the app's SDK package.
    result.add(new com.onegravity.rteditor.DataBinderMapperImpl());
    // The next thirteen entries come from modules under the app's SDK package, listed in
    // alphabetical order of package name from cloudstorage to uicommon.
    result.add(new com.vallezo.android.sdk.cloudstorage.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.data.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.device.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.hwr.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.imagepicker.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.mail.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.ocr.DataBinderMapperImpl());
    // The statistics module sits one package deeper, under reader, but is still one mapper in the
    // list like the others.
    result.add(new com.vallezo.android.sdk.reader.statistics.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.textbox.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.transfer.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.tts.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.ui.DataBinderMapperImpl());
    // Last of the fifteen adds, which fills the list exactly to its initial capacity.
    result.add(new com.vallezo.android.sdk.uicommon.DataBinderMapperImpl());
    // A new ArrayList is returned on each call, so changes a caller makes to it do not carry over
    // to later calls.
    return result;
  }

  /**
   * Table of binding variable names indexed by local id, read in this file only by
   * convertBrIdToString. Id 0 is "_all", and ids 1 to 13 are variable names in alphabetical order.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 14 matches the ids 0 through 13 put below. The field is public and mutable, but in
     * this file it is written only in the static block that follows.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // 0 stands for all variables at once rather than a single one. It is stored like any other
      // entry so that convertBrIdToString(0) returns a name instead of null.
      sKeys.put(0, "_all");
      sKeys.put(1, "bookmanagerViewModel");
      sKeys.put(2, "emailViewModel");
      sKeys.put(3, "feedModel");
      sKeys.put(4, "isAdaptiveMode");
      sKeys.put(5, "metadata");
      // metadata (5) and model (6) are separate ids, and the sorted order puts "metadata" first
      // because 'e' comes before 'o'.
      sKeys.put(6, "model");
      sKeys.put(7, "mulSelect");
      sKeys.put(8, "passwordViewModel");
      sKeys.put(9, "phoneViewModel");
      sKeys.put(10, "resizeIconRes");
      // verifyCodeViewModel (11) sorts before verifyViewModel (12) because 'C' comes before 'V' in
      // character order.
      sKeys.put(11, "verifyCodeViewModel");
      sKeys.put(12, "verifyViewModel");
      // 13 is the highest id, so any localId above it returns null from convertBrIdToString.
      sKeys.put(13, "viewModel");
    }
  }

  /**
   * Map from root view tag string to R.layout id, read by getLayoutId. Unlike
   * INTERNAL_LAYOUT_ID_LOOKUP, it has one key per layout file rather than per resource id. The
   * five layouts that also exist in layout-sw600dp therefore appear twice, under two tags that
   * share one value.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Capacity 155 is the 150 layouts plus the 5 extra sw600dp tags. HashMap treats it as a sizing
     * hint and resizes at its load factor, so it does not cap the number of entries.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(155);

    static {
      // Keys are the exact strings getDataBinder compares against: folder name, slash, layout
      // name, then _0. A key that differed here by one character would make getLayoutId return 0
      // for a view that getDataBinder still accepts.
      sKeys.put("layout/dialog_add_books_way_0", R.layout.dialog_add_books_way);
      sKeys.put("layout/dialog_add_opds_directory_0", R.layout.dialog_add_opds_directory);
      sKeys.put("layout/dialog_area_code_0", R.layout.dialog_area_code);
      sKeys.put("layout/dialog_book_manager_0", R.layout.dialog_book_manager);
      sKeys.put("layout/dialog_books_manager_0", R.layout.dialog_books_manager);
      sKeys.put("layout/dialog_bookshelf_manager_0", R.layout.dialog_bookshelf_manager);
      sKeys.put("layout/dialog_cloud_backup_0", R.layout.dialog_cloud_backup);
      sKeys.put("layout/dialog_content_input_0", R.layout.dialog_content_input);
      sKeys.put("layout/dialog_edit_webdav_0", R.layout.dialog_edit_webdav);
      sKeys.put("layout/dialog_error_0", R.layout.dialog_error);
      sKeys.put("layout/dialog_export_annotation_0", R.layout.dialog_export_annotation);
      sKeys.put("layout/dialog_library_manager_0", R.layout.dialog_library_manager);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/dialog_login_loading_0", R.layout.dialog_login_loading);
      sKeys.put("layout/dialog_login_policy_0", R.layout.dialog_login_policy);
      sKeys.put("layout/dialog_network_link_0", R.layout.dialog_network_link);
      sKeys.put("layout/dialog_page_link_0", R.layout.dialog_page_link);
      sKeys.put("layout/dialog_policy_0", R.layout.dialog_policy);
      sKeys.put("layout/dialog_policy_guide_0", R.layout.dialog_policy_guide);
      sKeys.put("layout/dialog_quote_card_preview_style_option_0", R.layout.dialog_quote_card_preview_style_option);
      sKeys.put("layout/dialog_quote_card_preview_style_sub_option_0", R.layout.dialog_quote_card_preview_style_sub_option);
      sKeys.put("layout/dialog_reader_app_select_menu_0", R.layout.dialog_reader_app_select_menu);
      sKeys.put("layout/dialog_reader_content_search_0", R.layout.dialog_reader_content_search);
      sKeys.put("layout/dialog_reader_select_menu_0", R.layout.dialog_reader_select_menu);
      sKeys.put("layout/dialog_recent_books_manager_0", R.layout.dialog_recent_books_manager);
      sKeys.put("layout/dialog_recent_single_book_manager_0", R.layout.dialog_recent_single_book_manager);
      sKeys.put("layout/dialog_restore_0", R.layout.dialog_restore);
      sKeys.put("layout/dialog_security_verification_0", R.layout.dialog_security_verification);
      sKeys.put("layout/dialog_sort_books_0", R.layout.dialog_sort_books);
      sKeys.put("layout/dialog_webdav_authenticate_0", R.layout.dialog_webdav_authenticate);
      sKeys.put("layout/dialog_wechat_login_0", R.layout.dialog_wechat_login);
      sKeys.put("layout/fragment_account_center_0", R.layout.fragment_account_center);
      // Both tags for fragment_bind_email map to the same id. getLayoutId cannot tell which folder
      // a view came from, but getDataBinder can, because it compares the full tag.
      sKeys.put("layout-sw600dp/fragment_bind_email_0", R.layout.fragment_bind_email);
      // The default-folder key for the same layout. Removing either key would make getLayoutId
      // return 0 for views inflated from that folder only.
      sKeys.put("layout/fragment_bind_email_0", R.layout.fragment_bind_email);
      sKeys.put("layout/fragment_bind_phone_0", R.layout.fragment_bind_phone);
      sKeys.put("layout/fragment_book_detail_0", R.layout.fragment_book_detail);
      sKeys.put("layout/fragment_book_edit_0", R.layout.fragment_book_edit);
      sKeys.put("layout/fragment_category_0", R.layout.fragment_category);
      sKeys.put("layout/fragment_cloud_restore_0", R.layout.fragment_cloud_restore);
      sKeys.put("layout/fragment_cloud_storage_0", R.layout.fragment_cloud_storage);
      sKeys.put("layout/fragment_device_files_0", R.layout.fragment_device_files);
      sKeys.put("layout/fragment_feedback_0", R.layout.fragment_feedback);
      sKeys.put("layout/fragment_html_window_0", R.layout.fragment_html_window);
      sKeys.put("layout/fragment_image_crop_0", R.layout.fragment_image_crop);
      sKeys.put("layout/fragment_log_off_agreement_0", R.layout.fragment_log_off_agreement);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      // Same two-key pattern for the log-off-by-email layout, with the sw600dp key listed first.
      sKeys.put("layout-sw600dp/fragment_logoff_by_email_0", R.layout.fragment_logoff_by_email);
      sKeys.put("layout/fragment_logoff_by_email_0", R.layout.fragment_logoff_by_email);
      sKeys.put("layout/fragment_logoff_by_phone_0", R.layout.fragment_logoff_by_phone);
      sKeys.put("layout/fragment_mixed_verify_0", R.layout.fragment_mixed_verify);
      // For mixed verify the sw600dp key follows the default one. HashMap lookups do not depend on
      // insertion order, so this has no effect.
      sKeys.put("layout-sw600dp/fragment_mixed_verify_0", R.layout.fragment_mixed_verify);
      sKeys.put("layout/fragment_opds_0", R.layout.fragment_opds);
      sKeys.put("layout/fragment_opds_directory_0", R.layout.fragment_opds_directory);
      // Password reset repeats the two-key pattern, again mapping both folders to
      // R.layout.fragment_password_reset.
      sKeys.put("layout-sw600dp/fragment_password_reset_0", R.layout.fragment_password_reset);
      sKeys.put("layout/fragment_password_reset_0", R.layout.fragment_password_reset);
      sKeys.put("layout/fragment_read_book_0", R.layout.fragment_read_book);
      sKeys.put("layout/fragment_reader_book_note_detail_list_0", R.layout.fragment_reader_book_note_detail_list);
      sKeys.put("layout/fragment_reader_bookshelf_0", R.layout.fragment_reader_bookshelf);
      sKeys.put("layout/fragment_reader_daily_statistics_0", R.layout.fragment_reader_daily_statistics);
      sKeys.put("layout/fragment_reader_mine_0", R.layout.fragment_reader_mine);
      sKeys.put("layout/fragment_reader_month_statistics_0", R.layout.fragment_reader_month_statistics);
      sKeys.put("layout/fragment_reader_note_book_list_0", R.layout.fragment_reader_note_book_list);
      sKeys.put("layout/fragment_reader_recent_0", R.layout.fragment_reader_recent);
      sKeys.put("layout/fragment_reader_search_0", R.layout.fragment_reader_search);
      sKeys.put("layout/fragment_reader_setting_0", R.layout.fragment_reader_setting);
      sKeys.put("layout/fragment_reader_statistics_0", R.layout.fragment_reader_statistics);
      sKeys.put("layout/fragment_reading_records_0", R.layout.fragment_reading_records);
      sKeys.put("layout/fragment_sub_category_0", R.layout.fragment_sub_category);
      sKeys.put("layout/fragment_transfer_0", R.layout.fragment_transfer);
      sKeys.put("layout/fragment_unbind_email_0", R.layout.fragment_unbind_email);
      // Last of the five duplicated layouts, which brings the map to 155 keys in total.
      sKeys.put("layout-sw600dp/fragment_unbind_email_0", R.layout.fragment_unbind_email);
      sKeys.put("layout/fragment_unbind_phone_0", R.layout.fragment_unbind_phone);
      sKeys.put("layout/fragment_user_center_0", R.layout.fragment_user_center);
      sKeys.put("layout/fragment_wechat_verify_0", R.layout.fragment_wechat_verify);
      // The include layout is registered by tag like every other layout, so getLayoutId resolves
      // its root tag to R.layout.include_icp_container.
      sKeys.put("layout/include_icp_container_0", R.layout.include_icp_container);
      sKeys.put("layout/item_about_reader_0", R.layout.item_about_reader);
      sKeys.put("layout/item_annotation_color_filter_0", R.layout.item_annotation_color_filter);
      sKeys.put("layout/item_annotation_filter_0", R.layout.item_annotation_filter);
      sKeys.put("layout/item_annotation_sort_filter_0", R.layout.item_annotation_sort_filter);
      sKeys.put("layout/item_annotation_style_filter_0", R.layout.item_annotation_style_filter);
      sKeys.put("layout/item_annotation_type_filter_0", R.layout.item_annotation_type_filter);
      sKeys.put("layout/item_area_code_0", R.layout.item_area_code);
      sKeys.put("layout/item_backup_error_0", R.layout.item_backup_error);
      sKeys.put("layout/item_book_category_0", R.layout.item_book_category);
      sKeys.put("layout/item_book_count_0", R.layout.item_book_count);
      sKeys.put("layout/item_cloud_restore_0", R.layout.item_cloud_restore);
      sKeys.put("layout/item_cloud_restore_directory_0", R.layout.item_cloud_restore_directory);
      sKeys.put("layout/item_cloud_storage_0", R.layout.item_cloud_storage);
      sKeys.put("layout/item_cloud_storage_add_0", R.layout.item_cloud_storage_add);
      sKeys.put("layout/item_cloud_storage_group_0", R.layout.item_cloud_storage_group);
      sKeys.put("layout/item_devices_directory_0", R.layout.item_devices_directory);
      sKeys.put("layout/item_devices_file_0", R.layout.item_devices_file);
      sKeys.put("layout/item_devices_root_0", R.layout.item_devices_root);
      sKeys.put("layout/item_error_0", R.layout.item_error);
      sKeys.put("layout/item_feedback_picture_layout_0", R.layout.item_feedback_picture_layout);
      sKeys.put("layout/item_feedback_type_layout_0", R.layout.item_feedback_type_layout);
      sKeys.put("layout/item_footer_reader_recent_book_0", R.layout.item_footer_reader_recent_book);
      sKeys.put("layout/item_grid_add_book_0", R.layout.item_grid_add_book);
      sKeys.put("layout/item_grid_metadata_0", R.layout.item_grid_metadata);
      sKeys.put("layout/item_grid_reader_recent_book_0", R.layout.item_grid_reader_recent_book);
      sKeys.put("layout/item_group_reader_recent_book_0", R.layout.item_group_reader_recent_book);
      sKeys.put("layout/item_library_0", R.layout.item_library);
      sKeys.put("layout/item_linear_add_book_0", R.layout.item_linear_add_book);
      sKeys.put("layout/item_linear_add_library_0", R.layout.item_linear_add_library);
      sKeys.put("layout/item_linear_category_0", R.layout.item_linear_category);
      sKeys.put("layout/item_linear_horizontal_metadata_0", R.layout.item_linear_horizontal_metadata);
      sKeys.put("layout/item_linear_metadata_0", R.layout.item_linear_metadata);
      sKeys.put("layout/item_list_book_note_detail_list_0", R.layout.item_list_book_note_detail_list);
      sKeys.put("layout/item_list_month_statistics_calendar_0", R.layout.item_list_month_statistics_calendar);
      sKeys.put("layout/item_list_reader_note_book_list_0", R.layout.item_list_reader_note_book_list);
      sKeys.put("layout/item_list_reader_recent_book_0", R.layout.item_list_reader_recent_book);
      sKeys.put("layout/item_list_reading_records_0", R.layout.item_list_reading_records);
      sKeys.put("layout/item_list_search_result_0", R.layout.item_list_search_result);
      sKeys.put("layout/item_list_simple_0", R.layout.item_list_simple);
      sKeys.put("layout/item_list_timer_0", R.layout.item_list_timer);
      sKeys.put("layout/item_opds_custom_0", R.layout.item_opds_custom);
      sKeys.put("layout/item_opds_file_0", R.layout.item_opds_file);
      sKeys.put("layout/item_opds_folder_0", R.layout.item_opds_folder);
      sKeys.put("layout/item_opds_link_0", R.layout.item_opds_link);
      sKeys.put("layout/item_opds_recommend_0", R.layout.item_opds_recommend);
      sKeys.put("layout/item_reader_doc_overview_page_0", R.layout.item_reader_doc_overview_page);
      sKeys.put("layout/item_recent_header_book_0", R.layout.item_recent_header_book);
      sKeys.put("layout/item_text_processor_0", R.layout.item_text_processor);
      sKeys.put("layout/item_toc_notes_list_0", R.layout.item_toc_notes_list);
      sKeys.put("layout/item_transfer_record_0", R.layout.item_transfer_record);
      // Keys for the layout_ prefixed resources begin here, each written as "layout/layout_..."
      // with the folder name followed by the resource name.
      sKeys.put("layout/layout_book_note_detail_0", R.layout.layout_book_note_detail);
      sKeys.put("layout/layout_bookshelf_empty_0", R.layout.layout_bookshelf_empty);
      sKeys.put("layout/layout_bookshelf_indicator_0", R.layout.layout_bookshelf_indicator);
      sKeys.put("layout/layout_bookshelf_library_empty_0", R.layout.layout_bookshelf_library_empty);
      sKeys.put("layout/layout_device_files_controller_0", R.layout.layout_device_files_controller);
      sKeys.put("layout/layout_email_verify_item_0", R.layout.layout_email_verify_item);
      sKeys.put("layout/layout_fixed_style_container_0", R.layout.layout_fixed_style_container);
      sKeys.put("layout/layout_phone_verify_item_0", R.layout.layout_phone_verify_item);
      sKeys.put("layout/layout_read_main_menu_0", R.layout.layout_read_main_menu);
      sKeys.put("layout/layout_reader_drag_state_view_0", R.layout.layout_reader_drag_state_view);
      sKeys.put("layout/layout_reader_font_choose_container_0", R.layout.layout_reader_font_choose_container);
      sKeys.put("layout/layout_reader_toc_container_0", R.layout.layout_reader_toc_container);
      sKeys.put("layout/layout_reader_user_info_0", R.layout.layout_reader_user_info);
      sKeys.put("layout/layout_reflow_style_container_0", R.layout.layout_reflow_style_container);
      sKeys.put("layout/layout_reflow_style_more_container_0", R.layout.layout_reflow_style_more_container);
      sKeys.put("layout/layout_selection_menu_paged_0", R.layout.layout_selection_menu_paged);
      sKeys.put("layout/layout_time_picker_view_0", R.layout.layout_time_picker_view);
      // Popup keys begin here and run to the end of the map in the same order as their constants.
      sKeys.put("layout/popup_annotation_note_0", R.layout.popup_annotation_note);
      sKeys.put("layout/popup_avatar_select_0", R.layout.popup_avatar_select);
      sKeys.put("layout/popup_guide_image_0", R.layout.popup_guide_image);
      sKeys.put("layout/popup_guide_mix_0", R.layout.popup_guide_mix);
      sKeys.put("layout/popup_guide_text_0", R.layout.popup_guide_text);
      sKeys.put("layout/popup_link_redbook_0", R.layout.popup_link_redbook);
      sKeys.put("layout/popup_link_website_0", R.layout.popup_link_website);
      sKeys.put("layout/popup_loading_0", R.layout.popup_loading);
      sKeys.put("layout/popup_release_note_0", R.layout.popup_release_note);
      sKeys.put("layout/popup_upgrade_image_0", R.layout.popup_upgrade_image);
      sKeys.put("layout/popup_upgrade_mix_0", R.layout.popup_upgrade_mix);
      sKeys.put("layout/popup_upgrade_text_0", R.layout.popup_upgrade_text);
      // Last of the 155 entries. popup_ tags close this table just as they close the constant list
      // and the switch.
      sKeys.put("layout/popup_web_view_0", R.layout.popup_web_view);
    }
  }
}
