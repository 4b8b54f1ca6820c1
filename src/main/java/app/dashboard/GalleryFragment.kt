/*
 * Shows a full-screen product image gallery fed by galleryImages on the activity-scoped
 * DashboardViewModel. Each emission is copied into productImages, which backs a ViewPager2 of
 * large images and also either a horizontal thumbnail strip or a tab indicator, chosen by a theme
 * setting in the stored default data. Swiping the pager and tapping a thumbnail both go through
 * selectImage, which flags the chosen image and passes the list back to the strip adapter. The
 * cancel card and the system back button share one exit path, which shows the bottom bar again
 * when the host is HomeActivity.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.obvomex.wordpress.R
import com.obvomex.wordpress.databinding.FragmentGalleryBinding
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.Image
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.google.android.material.tabs.TabLayoutMediator
import app.common.BaseFragment2
import app.common.GenericAdapter
import app.repository.SplashRepository
import app.result.ApiInterface
import app.network.ServiceLocator
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.viewmodel.DashboardViewModel
import app.viewmodel.SplashViewModel
import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

class GalleryFragment : BaseFragment2<SplashViewModel, FragmentGalleryBinding, SplashRepository>() {

    /**
     * Assigned from ApiData in onViewCreated; it is lateinit, so reading it before then throws.
     */
    private lateinit var defaultData: DefaultData

    private val dashboardViewModel: DashboardViewModel by activityViewModels()
    /**
     * Built again on each galleryImages emission; selectImage uses it, so selectImage must not run
     * before the first emission has assigned it.
     */
    private lateinit var allProductImagesAdapter: GenericAdapter<Image>
    /**
     * Replaced with a fresh list on each emission; both adapters and every selectImage call share
     * that one list.
     */
    var productImages = arrayListOf<Image>()

    override fun getViewModelClass() = SplashViewModel::class.java

    override fun getApp() = requireActivity().application

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentGalleryBinding.inflate(inflater, container, false)

    override fun createPresenter() = SplashRepository(
        ServiceLocator.create(apiClient) as ApiInterface
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback only takes part while
        // the fragment is at least started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Inside HomeActivity the bottom bar hidden in onViewCreated is shown again and
                // replaceFragment is called with this fragment; in any other host the top back
                // stack entry is popped. Exceptions, such as requireActivity failing on a detached
                // fragment, are only printed.
                try {
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).showBottomBar()
                        (requireActivity() as HomeActivity).replaceFragment(this@GalleryFragment)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? HomeActivity)?.hideBottomBar()
        binding.amsTitleBar.setLeftButton(com.obvomex.baselibrary.titlebar.AMSTitleBar.LeftButton.NONE)
        binding.amsTitleBar.setTitleVisibility(View.GONE)

        // Makes sure ApiData.instance exists before default data is read from it below.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        val context = requireContext()

        defaultData = ApiData.getDefaultData(context)

        binding.root.setBackgroundColor(
            (
                if (ThemeColors.theme == ThemeMode.DARK) {
                    ThemeColors.black
                } else {
                    ThemeColors.white
                }
            ).toArgb()
        )
        binding.ivCancel.setColorFilter(
            (
                if (ThemeColors.theme == ThemeMode.DARK) {
                    ThemeColors.gray128
                } else ThemeColors.gray176
            ).toArgb()
        )
        // Colour components run from 0 to 255, so an alpha of 10 gives the card a tint of about 4%
        // opacity (10 / 255) in both themes.
        binding.cvCancel.setCardBackgroundColor(
            (
                if (ThemeColors.theme == ThemeMode.DARK) {
                    Color(255, 255, 255, 10)
                } else {
                    Color(176, 176, 176, 10)
                }
            ).toArgb()
        )
        defaultData.run {
            // Every link in the chain is nullable, so a missing theme, app_settings or
            // product_settings makes the flag null.
            val isThubmnails =
                theme?.app_settings?.product_settings?.show_images_as_thumbnails_in_gallery
            // Null or 1 shows the thumbnail strip and hides the tabs; any other value, for example
            // 0, shows the tabs instead.
            if (isThubmnails == null || isThubmnails == 1) {
                binding.rvAllProductImages.visibility = View.VISIBLE
                binding.tabLayout.visibility = View.GONE
            } else {
                binding.rvAllProductImages.visibility = View.GONE
                binding.tabLayout.visibility = View.VISIBLE
            }
        }
        dashboardViewModel.galleryImages.observe(viewLifecycleOwner) {
            it.run {
                // After this step the field holds a copy of the emitted list. The pager, the strip
                // and selectImage all work on that same copy.
                productImages = arrayListOf()
                productImages.addAll(this.imagesList)
                // Each page loads its image with Glide and falls back to the placeholder drawable
                // if the load fails.
                binding.viewPager.adapter =
                    GenericAdapter(
                        layoutRes = R.layout.layout_item_gallery,
                        items = productImages,
                        autoHid = false
                    ) { position, item, allItems, itemView ->
                        val image = itemView.findViewById<AppCompatImageView>(R.id.iv_product)
                        if (item is Image) {
                            itemView.context.getImage()?.load(item.src) {
                                error(itemView.context.getDrawable(R.drawable.image_placeholder))
                            }?.into(image)
                        }
                    }

                // Swiping to a page flags that image as selected and refreshes the thumbnail
                // strip.
                binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        selectImage(position, productImages)
                    }
                })
                // Posted to the pager's message queue, so the current item is set only after this
                // observer call has returned and the new adapter is in place.
                binding.viewPager.post {
                    binding.viewPager.currentItem = selectedImage
                }

                // The configuration lambda is empty, so the tabs get no text or icon; the mediator
                // makes one tab per pager page and keeps tab and page selection in step.
                TabLayoutMediator(
                    binding.tabLayout,
                    binding.viewPager
                ) { tab, position -> }.attach()

                val productImagesLayoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                binding.rvAllProductImages.layoutManager = productImagesLayoutManager

                allProductImagesAdapter =
                    GenericAdapter(
                        layoutRes = R.layout.layout_item_secondary_gallery,
                        items = productImages,
                        autoHid = false
                    ) { position, galleryItem, allItems, itemView ->
                        val image = itemView.findViewById<AppCompatImageView>(R.id.iv_product)
                        // Unlike the pager pages, thumbnails have no error placeholder.
                        if (galleryItem is Image) {
                            requireContext().getImage()?.load(galleryItem.src)
                                ?.into(image)
                        }
                        // Tapping a thumbnail selects it in the strip and moves the pager; when
                        // the page really changes, onPageSelected calls selectImage again with the
                        // same position.
                        itemView.setOnClickListener {
                            selectImage(position, productImages)
                            binding.viewPager.currentItem = position
                        }
                    }
                binding.rvAllProductImages.adapter = allProductImagesAdapter
            }
        }
        // Same exit path as the back callback registered in onCreate.
        binding.cvCancel.setOnClickListener {
            try {
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).showBottomBar()
                    (requireActivity() as HomeActivity).replaceFragment(this@GalleryFragment)
                } else {
                    requireActivity().supportFragmentManager.popBackStack()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Sets isSelected to true only at position and false everywhere else, then hands the list to
     * the strip adapter. For position 2 of four images the flags become false, false, true, false,
     * and a position outside the list clears every flag.
     */
    fun selectImage(position: Int, productImages: ArrayList<Image>) {
        productImages.forEachIndexed { index, image ->
            image.isSelected = index == position
        }
        allProductImagesAdapter.setItems(productImages)
    }

    companion object {
        const val DEFAULT_SELECTION = 0
    }
}

/** The gallery's image requests go through Glide. */
private fun Context.getImage(): RequestManager? = Glide.with(this)

/**
 * Starts a load of src and applies the caller's options block to the request, for example an error
 * drawable, before returning it for into().
 */
private fun RequestManager.load(src: String, options: RequestBuilder<Drawable>.() -> Unit): RequestBuilder<Drawable> =
    load(src).apply(options)
