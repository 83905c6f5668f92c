/*
 * Runs a feedback form: the user picks a feedback type in a three-column grid, types a memo and an
 * email, attaches images, and submits through FeedbackViewModel. Text watchers copy the memo and
 * email into the view model's LiveData and recompute whether the submit button is enabled. The
 * view model's picture list is the single source for attached images: picker results are appended
 * to it in onActivityResult, and an observer pushes each new list into the horizontal adapter. The
 * binding is inflated in setContentView before onViewCreated wires observers and views, and the
 * submit subscription lives until the fragment itself is destroyed.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.vallezo.android.sdk.base.extension.doOnNextIfTrue
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.openImagePicker
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.data.utils.StringOption
import com.vallezo.android.sdk.extension.shouldShowGuideToPermissionSettings
import com.vallezo.android.sdk.matisse.Matisse
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.ui.ExclusiveEmojiFilter
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.ui.adapter.FeedbackPictureAdapter
import com.vallezo.galaxy.booxreader.account.ui.adapter.FeedbackTypeAdapter
import com.vallezo.galaxy.booxreader.account.viewmodel.FeedbackViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.extension.createLoadingDialog
import com.vallezo.galaxy.booxreader.common.extension.getImageData
import com.vallezo.galaxy.booxreader.common.extension.imageSelectionCreator
import com.vallezo.galaxy.booxreader.databinding.FragmentFeedbackBinding
import com.vallezo.galaxy.booxreader.settings.data.PermissionRequestConst
import com.vallezo.galaxy.booxreader.settings.utils.PermissionActionUtils
import com.permissionx.guolindev.PermissionX
import io.reactivex.rxjava3.disposables.CompositeDisposable

class FeedbackFragment : BaseFragment() {

    companion object {
        /**
         * Key of the MMKV entry behind emailOption; fillEmail prefers the value stored here over
         * the account email.
         */
        const val USER_FEEDBACK_EMAIL = "user_feedback_email"

    }


    override val fitStatusBar: Boolean = true

    /**
     * Holds the submit subscription; it is cleared by the observer added in onCreate, so it
     * follows the fragment's lifecycle rather than the view's.
     */
    private val disposables = CompositeDisposable()
    private val viewModelLazy by viewModels<FeedbackViewModel>()
    /**
     * Lazy because requireContext throws before the fragment is attached; the adapter is first
     * built when initTypeList calls getTypeAdapter.
     */
    private val typeAdapterLazy = lazy { FeedbackTypeAdapter(requireContext()) }
    private val pictureAdapter = FeedbackPictureAdapter()
    /**
     * Read lazily for the same reason; both the limit check in pickImages and the remaining-slot
     * count in openImageSelector use this value.
     */
    private val maxPictureCountLazy = lazy {
        requireContext().resources.getInteger(R.integer.feedback_max_upload_picture)
    }
    /**
     * Assigned in setContentView, so every init helper that touches views must run after it.
     */
    private lateinit var binding: FragmentFeedbackBinding
    private val emailOption = StringOption(MMKVUtils.get(), USER_FEEDBACK_EMAIL)

    private fun pickImages() {
        // A null list counts as zero pictures; with a limit of 3 and 3 pictures attached, the
        // toast is shown and no picker opens.
        if ((getViewModel().pictureList.value?.size ?: 0) >= getMaxPictureCount()) {
            ToastUtils.show(com.vallezo.android.sdk.imagepicker.R.string.error_over_count_default)
            return
        }
        // 1003 is the request code handled in onActivityResult
        if (openImagePicker(1003)) return
        // Reached only when openImagePicker returns false; the selector opens only if the
        // permission request emits true.
        PermissionActionUtils.requestImagePermission(
            requireContext(),
            ResManager.getStringSafely(PermissionRequestConst.PERMISSION_UPLOAD_PICTURES_FUNCTION_NAME),
            ResManager.getStringSafely(PermissionRequestConst.PERMISSION_UPLOAD_PICTURES_INTENT_NAME)
        )
            .build()
            .doOnNextIfTrue { openImageSelector() }
            .subscribe()
    }

    private fun openImageSelector() {
        Matisse.from(this)
            .imageSelectionCreator()
            .maxSelectable(getMaxPictureCount() - getViewModel().pictureList.value!!.size)
            .forResult(1003)
    }

    private fun initPictureList() {
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Clicks on the delete icon inside an item are routed here by child view id.
        pictureAdapter.addOnItemChildClickListener(R.id.iv_delete, ::onPictureDeleteClick)
        binding.rvPicture.layoutManager = layoutManager
        binding.rvPicture.adapter = pictureAdapter
    }

    private fun onPictureDeleteClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Removes the Uri at the clicked position from the view model; the adapter then updates
        // through the pictureList observer.
        getViewModel().removePicture(pictureAdapter.getItem(position)!!)
    }

    private fun initTypeList() {
        val layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
        // Clicks go through the library's debounced listener before reaching onTypeItemClick.
        getTypeAdapter().setOnDebouncedItemClick { adapter, view, position ->
            onTypeItemClick(adapter, view, position)
        }
        binding.rvType.layoutManager = layoutManager
        binding.rvType.adapter = getTypeAdapter()
    }

    private fun onTypeItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The selected type is kept in the adapter; submit resets it with checkType(0).
        getTypeAdapter().checkType(position)
    }

    private fun initViews() {
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.tvEmail.highlightLastChar(R.string.feedback_email)
        initTypeList()
        initPictureList()
        // Sets the button's state before any typing, so an empty form starts disabled and dimmed.
        updateSubmitState()
        // Assigning the array replaces any filters already on the field.
        binding.edtMemo.filters = arrayOf(ExclusiveEmojiFilter())
        binding.edtMemo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit copies the full text into the view model and then re-evaluates the
                // submit button.
                getViewModel().memo.value = s?.toString()
                updateSubmitState()
            }

        })
        binding.edtEmail.filters = arrayOf(ExclusiveEmojiFilter())
        binding.edtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                getViewModel().email.value = s?.toString()
                updateSubmitState()
            }
        })
        binding.tvSubmit.setOnClickListener { onSubmitClick(it) }
        binding.icAddPicture.setOnClickListener { onAddPictureClick(it) }

        // Runs after the watchers are attached, so setText fires afterTextChanged, which stores
        // the email in the view model and refreshes the button.
        fillEmail()
    }

    private fun onBackClick(view: View) {
        findNavController().popBackStack()
    }

    private fun onSubmitClick(view: View) {
        submit()
    }

    private fun onAddPictureClick(view: View) {
        pickImages()
    }

    private fun observeViewModel() {
        // Tied to the view lifecycle; every new list value replaces the adapter's contents.
        getViewModel().pictureList.observe(viewLifecycleOwner) {
            pictureAdapter.submitList(it)
        }
    }

    private fun submit() {
        // Same checks, in the same order, as updateSubmitState: memo, then empty email, then email
        // check; the first failure shows its own toast and stops.
        if (!getViewModel().checkMemo()) {
            ToastUtils.show(R.string.feedback_memo_input_hint, true)
            return
        }
        if (!getViewModel().email.value.isNotBlank()) {
            ToastUtils.show(R.string.feedback_email_input_hint, true)
            return
        }
        if (!getViewModel().checkEmail()) {
            ToastUtils.show(R.string.feedback_email_error_hint, true)
            return
        }
        // The email is saved before the request, so it is kept for the next visit even if
        // submission fails.
        emailOption.put(getViewModel().email.value!!)
        val loadingDialog = requireContext().createLoadingDialog()
        // The dialog appears on subscribe and is dismissed in doFinally on either success or
        // error; an error shows the failure toast.
        disposables.add(getViewModel().submit(requireContext())
            .doOnSubscribe { loadingDialog.show() }
            .doFinally { loadingDialog.dismiss() }
            .doOnError { ToastUtils.show(R.string.feedback_submit_error, true) }
            .subscribe {
                // A true result clears the view model data, reselects the first type and empties
                // the memo, while the email field keeps its text; false shows the error toast.
                if (it) {
                    getViewModel().cleanSubmitData()
                    getTypeAdapter().checkType(0)
                    // Clearing the text fires the memo watcher, which updates the view model and
                    // disables the button again.
                    binding.edtMemo.text?.clear()
                    ToastUtils.show(R.string.feedback_submit_succeed, true)
                    return@subscribe
                }
                ToastUtils.show(R.string.feedback_submit_error, true)
            })
    }

    private fun updateSubmitState() {
        // Mirrors the checks in submit; a disabled button is shown at half opacity.
        binding.tvSubmit.isEnabled = getViewModel().checkMemo() &&
                getViewModel().email.value.isNotBlank()
                && getViewModel().checkEmail()
        binding.tvSubmit.alpha = if (binding.tvSubmit.isEnabled) 1f else 0.5f
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful results for request 1003 are handled; picked images go after the
        // existing ones, so 1 attached plus 2 picked gives a list of 3.
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            val picturePathList = arrayListOf<Uri>()
            picturePathList.addAll(getViewModel().pictureList.value!!)
            picturePathList.addAll(data.getImageData())
            // Assigning a new list triggers the pictureList observer, which refreshes the adapter.
            getViewModel().pictureList.value = picturePathList
        }
    }

    private fun requestStoragePermission(task: () -> Unit) {
        val permissions = arrayListOf<String>()
        if (isApiLevelAbove(Build.VERSION_CODES.TIRAMISU)) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        PermissionX.init(this).permissions(permissions)
            .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                onPermissionResult(task, permissions, allGranted,
                    grantedList, deniedList)
            }
    }

    private fun onPermissionResult(
        task: () -> Unit,
        requestList: List<String>,
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        if (allGranted) {
            task()
        } else {
            requireActivity().shouldShowGuideToPermissionSettings(*requestList.toTypedArray())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onDestroy(owner: LifecycleOwner) {
                disposables.clear()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        initViews()
    }

    override fun setContentView(
        inflate: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = FragmentFeedbackBinding.inflate(inflate, container, false)
        // Lets data-binding expressions observe LiveData for as long as the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    private fun fillEmail() {
        // A stored email wins; otherwise a logged-in account's email is used; otherwise the field
        // stays empty.
        if (emailOption.get().isNotBlank()) {
            binding.edtEmail.setText(emailOption.get())
        } else if (AccountDataBundle.isAlreadyLogin() && AccountDataBundle.hasEmail()) {
            binding.edtEmail.setText(AccountDataBundle.onyxAccount?.email)
        }
    }

    fun getMaxPictureCount(): Int {
        return maxPictureCountLazy.value
    }

    fun getTypeAdapter(): FeedbackTypeAdapter {
        return typeAdapterLazy.value
    }

    fun getViewModel(): FeedbackViewModel {
        // The viewModels delegate scopes the instance to this fragment, so every getter call
        // returns the same view model.
        return viewModelLazy
    }

    // Shows the string with its last character in the theme's primary color
    private fun TextView.highlightLastChar(strRes: Int) {
        val content = requireContext().getString(strRes)
        // A blank string leaves the view's current text as it is.
        if (content.isBlank()) {
            return
        }
        // For a six-character string, lastIndex is 5, so the span below covers only index 5, up to
        // the length 6.
        val indexHighlight = content.lastIndex
        val colorHighlight = ThemeUtils.getColorById(
            com.vallezo.android.sdk.skin.R.color.theme_primary_color_01)
        val spannableStringBuilder = SpannableString(content)
        // INCLUSIVE_EXCLUSIVE means text inserted at the span's start would take the color, but
        // text added after the end would not.
        spannableStringBuilder.setSpan(ForegroundColorSpan(colorHighlight),
            indexHighlight, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        text = spannableStringBuilder
    }

}
