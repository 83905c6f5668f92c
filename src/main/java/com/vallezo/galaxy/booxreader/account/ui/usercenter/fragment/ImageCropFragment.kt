/*
 * Lets the user crop an image from a Uri to a square, writes the cropped bitmap to a file path and
 * hands that path back to the previous screen. Both values come from navigation arguments in
 * onCreate. onViewCreated then loads the image into the crop view and wires the back and finish
 * buttons. Finish runs the crop, the save and the result on the main thread through a one-shot Rx
 * chain, and only after that navigates up.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.setNavigationResult
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.databinding.FragmentImageCropBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class ImageCropFragment : BaseFragment() {
    override val fitStatusBar: Boolean = true

    private lateinit var binding: FragmentImageCropBinding

    /**
     * Set only when arguments are present, and read later by loadImage and cropAndSave, so the
     * fragment must be opened with ImageCropFragmentArgs.
     */
    private lateinit var uri: Uri
    private lateinit var savePath: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val args = ImageCropFragmentArgs.fromBundle(it)
            uri = args.uri
            savePath = args.savePath
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadImage()
        setupClickListeners()
    }

    private fun loadImage() {
        // Set aspect ratio to 1:1 for avatars
        binding.cropImageView.setAspectRatio(1, 1)
        binding.cropImageView.setImageUriAsync(uri)
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        binding = FragmentImageCropBinding.inflate(inflater, root, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener { onBackClicked(it) }
        binding.finishButton.setOnClickListener { onFinishClicked(it) }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onFinishClicked(view: View) {
        cropAndSave()
    }

    private fun cropAndSave() {
        // Observable.just(this) emits once. The crop, save and result all happen in doOnNext, and
        // navigation waits for the subscriber callback, so the result is posted before the screen
        // closes.
        Observable.just(this)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val cropSize = ResManager.getInteger(R.integer.avatar_crop_size)
                // Width and height are both the configured avatar size, so a value of 200 gives a
                // 200 by 200 bitmap; if the crop view returns null, nothing is written to
                // savePath.
                val bitmap: Bitmap? = binding.cropImageView.getCroppedImage(cropSize, cropSize)
                bitmap?.save(savePath)
                setNavigationResult(result = savePath)
            }
            .subscribeWithDefault {
                onSaveComplete()
            }
    }

    private fun onSaveComplete() {
        findNavController().navigateUp()
    }
}
