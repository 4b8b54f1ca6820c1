/*
 * Shows the customer reviews screen for the product that ApiData holds as the selected one.
 * onViewCreated loads the product and the default data, then reads two store settings into flags
 * and asks the view model for star-rating counts. When that request succeeds, it puts
 * ReviewsContent into the Compose host. ReviewsContent draws four parts from top to bottom: the
 * average rating, the per-star bars built with RatingRow, an optional write-a-review button and a
 * paged list of reviews. The product and default data are lateinit and are assigned in
 * onViewCreated. The composables read them only after the rating result arrives, so they are
 * always set by then.
 */
package app.dashboard

import app.common.addFragment
import app.common.handleLeftButton
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import app.common.BaseFragment
import app.network.ServiceLocator
import app.repository.SearchRepository
import app.result.ApiInterface
import app.result.Result
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.ui3.TitleBarListener
import androidx.compose.ui.text.font.FontFamily
import app.translation.Translator.translate as updateTextState
import app.viewmodel.ReviewsViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.databinding.FragmentReviewsNewBinding
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.reviewRating.ReviewRatingData
import java.util.Locale
import androidx.compose.ui.graphics.Color as ComposeColor
import theme.AppTheme
import app.glue.ColorUtils

/**
 * A fragment that hosts both a view-binding layout, holding the title bar, progress bar and
 * Compose host, and Compose content. It uses SearchRepository as its presenter and
 * ReviewsViewModel for data.
 */
class ReviewsFragment : BaseFragment<FragmentReviewsNewBinding, ReviewsViewModel, SearchRepository>() {

    /**
     * Both are assigned at the start of onViewCreated. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSelectedProduct: Value
    lateinit var defaultData: DefaultData

    /**
     * Both start as true and keep that value when the settings list is null or lacks the matching
     * id.
     */
    private var reviewRatingEnabled = true
    private var verificationRequired = true

    // Cached colors from ThemeColors object
    val backgroundColor = ThemeColors.getSurfaceVariantColor()
    /**
     * These initializers run once, when the fragment is constructed. A theme switch after that
     * does not recolor this instance.
     */
    val borderColor = ThemeColors.pickByTheme(ThemeColors.gray65, ThemeColors.gray207)
    private val titleColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray31
    private val secondaryTextColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray111
    private val ratingTextColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray82 else ThemeColors.gray176
    private val dividerColor = ThemeColors.getBackgroundColor()

    // The names the review rows read.
    val reviewerColor get() = titleColor
    val statusColor get() = ratingTextColor
    val ratingColor get() = secondaryTextColor

    // Cached fonts
    private val regularFont = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Normal),
        Font(R.font.axiforma_bold, FontWeight.Bold)
    )

    /**
     * The fragment has no Application of its own, so this returns the host activity's application.
     * It needs the fragment to be attached.
     */
    override fun getApp(): Application = requireActivity().application
    /**
     * The cast throws ClassCastException if ServiceLocator.create returns something that does not
     * implement ApiInterface.
     */
    override fun createPresenter() =
        SearchRepository(ServiceLocator.create(apiClient) as ApiInterface)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentReviewsNewBinding.inflate(inflater, container, false)

    override fun getViewModelClass() =
        ReviewsViewModel::class.java

    // One row of the star rating breakdown: star number, bar and review count
    @Composable
    fun RatingRow(
        rating: Int,
        percentage: Float,
        frequency: Int
    ) {
        // The label, star and bar keep their fixed widths, and the count sits at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Rating star label
            Text(
                text = rating.toString(),
                modifier = Modifier.width(5.dp),
                color = ratingTextColor,
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = regularFont
            )

            // Star icon
            Image(
                painter = painterResource(id = R.drawable.ic_dumy_review_star_grey),
                contentDescription = "Dummy Star",
                modifier = Modifier.padding(horizontal = 3.3.dp, vertical = 0.dp),
                colorFilter = ColorFilter.tint(secondaryTextColor)
            )

            // Progress bar
            LinearProgressIndicator(
                progress = percentage,
                modifier = Modifier
                    .padding(horizontal = 2.7.dp, vertical = 0.dp)
                    .width(140.dp),
                color = secondaryTextColor
            )

            // The weighted spacer takes all the width that is left, which pushes the frequency
            // count to the right edge of the row.
            Spacer(modifier = Modifier.weight(1f))

            // Frequency count
            Text(
                text = frequency.toString(),
                color = ratingTextColor,
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = regularFont
            )
        }
    }

    // Average rating rounded to one decimal, or "0.0" when missing or unparsable
    private fun formatAverageRating(): String {
        // The value comes from the selected product, so the header shows that product's average
        // rating and not one from the ratings response.
        val averageRating = mSelectedProduct.average_rating
        val rating = if (!averageRating.isNullOrEmpty()) {
            try {
                String.format(Locale.US, "%.1f", averageRating.toDouble()).toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
                0.0
            }
        } else {
            0.0
        }
        // Double.toString always prints at least one decimal, so 0.0 shows as "0.0".
        return rating.toString()
    }

    @Composable
    fun ReviewsContent(
        data: ReviewRatingData
    ) {
        // The paging flow is collected here, once per composition of ReviewsContent, and is passed
        // to the list builder at the bottom of the column.
        val reviews = viewModel.reviewState.collectAsLazyPagingItems()
        // The column stacks the header, the optional button and the review list in that order. The
        // list takes whatever height is left.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
        ) {
            // Reviews header section
            Row(
                modifier = Modifier.background(dividerColor)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 20.dp)
                ) {
                    // The weights 0.45 and 0.55 split the header width between the average-rating
                    // column and the rating bars.
                    Column(
                        modifier = Modifier
                            .weight(0.45f)
                            .padding(horizontal = 41.dp, vertical = 22.3.dp),
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Average rating
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The state starts with the formatted rating. On every recomposition
                            // the rating is formatted again and given to updateTextState. Whenever
                            // that callback runs, it writes its argument into the state, which
                            // recomposes the Text with the new value.
                            var ratingText by remember { mutableStateOf(formatAverageRating()) }
                            val averageRating = formatAverageRating()
                            updateTextState(averageRating) { ratingText = it }
                            Text(
                                text = ratingText,
                                color = titleColor,
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = regularFont
                            )
                            // The star icon shows only when the store setting
                            // woocommerce_enable_review_rating has the string value "yes".
                            if (reviewRatingEnabled) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_star),
                                    contentDescription = "Rating",
                                    modifier = Modifier.padding(horizontal = 3.5.dp, vertical = 0.dp)
                                )
                            }
                        }

                        // Total reviews count
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // This uses the same remember-then-callback pattern as the rating
                            // text, with the total star-rating count put into the
                            // number_of_reviews string.
                            var reviewsText by remember {
                                mutableStateOf(getString(R.string.number_of_reviews, data.total_star_ratings))
                            }
                            val reviewsCount = getString(R.string.number_of_reviews, data.total_star_ratings)
                            updateTextState(reviewsCount) { reviewsText = it }
                            Text(
                                text = reviewsText,
                                color = secondaryTextColor,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = regularFont,
                                modifier = Modifier.padding(end = 10.dp)
                            )
                        }
                    }

                    // Rating bars
                    Column(
                        modifier = Modifier.weight(0.55f)
                    ) {
                        // Each bar's progress is that star's count divided by the total. For
                        // example, 30 five-star ratings out of 40 gives 0.75, so three quarters of
                        // the 140dp bar is filled. Converting to Float before dividing keeps the
                        // fraction instead of doing integer division.
                        RatingRow(5, data.five_star_ratings.toFloat() / data.total_star_ratings, data.five_star_ratings)
                        RatingRow(4, data.four_star_ratings.toFloat() / data.total_star_ratings, data.four_star_ratings)
                        RatingRow(3, data.three_star_ratings.toFloat() / data.total_star_ratings, data.three_star_ratings)
                        RatingRow(2, data.two_star_ratings.toFloat() / data.total_star_ratings, data.two_star_ratings)
                        RatingRow(1, data.one_star_ratings.toFloat() / data.total_star_ratings, data.one_star_ratings)
                    }
                }
            }

            // Write review section
            if (verificationRequired) {
                // The style takes its color from the first entry of the current AppTheme colors.
                // Compose gives an explicitly specified color argument on Text priority over the
                // style's color.
                val buttonTextStyle = TextStyle(
                    color = ThemeColors.resolveColor(AppTheme.current().colors?.get(0)),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AxiformaFonts.fontFamily
                )
                // Theme button colours are resolved here but not applied
                defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                    ColorUtils.toColorModel(it)
                }
                defaultData.theme?.base_style?.button_color?.let {
                    runCatching { ComposeColor(Color.parseColor(it)) }.getOrNull()
                }
                // In dark mode the button background is the dark card color; otherwise it is
                // white.
                val buttonBackground =
                    if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.darkCardColor else ThemeColors.white
                // Padding comes first in the chain, so the 9dp margin sits outside the rounded
                // background, the border and the click area.
                Box(
                    modifier = Modifier
                        .padding(9.dp)
                        .fillMaxWidth()
                        .background(buttonBackground, RoundedCornerShape(6.dp))
                        .border(1.dp, borderColor, RoundedCornerShape(6.dp))
                        .clickable { addFragment(WriteReviewFragment().apply { arguments = Bundle().apply { putString("product_id", mSelectedProduct.id.toString()) } }) }
                        .clip(RoundedCornerShape(6.dp))
                ) {
                    // The button label follows the same remember-then-callback pattern as the
                    // header texts.
                    var writeText by remember { mutableStateOf(getString(R.string.writeareview)) }
                    val writeReviewLabel = getString(R.string.writeareview)
                    updateTextState(writeReviewLabel) { writeText = it }
                    // The explicit secondaryTextColor is the color the label shows, because it
                    // takes priority over the color in buttonTextStyle.
                    Text(
                        text = writeText,
                        color = secondaryTextColor,
                        style = buttonTextStyle,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(11.3.dp)
                    )
                }
            }

            // Individual Reviews
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(bottom = 100.dp)
            ) {
                // ReviewListBuilder is built from the paged reviews and this fragment, then called
                // with the LazyListScope as its argument to add the list items. The 100dp bottom
                // padding leaves room below the last item.
                ReviewListBuilder(reviews, this@ReviewsFragment)(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The selected product is read before any view model setup, because every request below
        // uses its id.
        mSelectedProduct =
            ApiData.ApiDataHolder.instance.getSelectedProductDetails().first
        defaultData = ApiData.ApiDataHolder.instance.getDefaultData(requireContext())

        // The !! throws NullPointerException when the default data has no URL for the
        // product-reviews API. The same applies to the star-ratings URL further down.
        viewModel.reviewText =
            defaultData.api_version_info?.api_ams_wc_get_product_reviews?.apiUrl!!
        // The parameters carry the current time in milliseconds next to the product id.
        viewModel.reviewParams = hashMapOf(
            "timestamp" to System.currentTimeMillis(),
            "product_id" to mSelectedProduct.id
        )

        // set toolbar
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        // The title bar shows a back button and the customer_reviews heading.
        binding.amsTitleBar.setTitleBarHeading(
            binding.amsTitleBar.resources.getString(R.string.customer_reviews)
        )
        // The listener has to implement every TitleBarListener callback. Only the left button does
        // anything, and it hands the back press to handleLeftButton.
        binding.amsTitleBar.setTitleBarListener(object : TitleBarListener {
            override fun onSearchOpened() {
            }

            override fun onSearchTextChanged(textValue: String) {
            }

            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {
                handleLeftButton(leftButton, this@ReviewsFragment)
            }

            override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {
            }

            override fun onSearchClosed() {

            }
        })
        // toArgb turns the Compose color into the Int that the View API expects, so the binding
        // root matches the Compose background.
        binding.root.setBackgroundColor(backgroundColor.toArgb())
        val settings = ApiData.ApiDataHolder.instance.getSettingsData(requireContext())
        // If a setting id appears more than once, the last matching entry wins.
        settings?.forEach { setting ->
            if (setting.id == "woocommerce_enable_review_rating") {
                // Controls the star icon next to the average rating
                reviewRatingEnabled = (setting.value is String && setting.value == "yes")
            }
            // The write-a-review button shows only when this setting's value is the string "no". A
            // value that is not a String, or any other string, hides the button.
            if (setting.id == "woocommerce_review_rating_verification_required") {
                // Controls the "write a review" button
                verificationRequired = (setting.value is String && setting.value == "no")
            }
        }
        // The spinner stays visible until the rating result arrives, whether the request succeeds
        // or not.
        binding.progressBar.visibility = View.VISIBLE
        // Only the product id is sent for the star-rating counts. The result reaches
        // reviewRatingResult, which is observed below.
        viewModel.fetchReviewRatings(
            defaultData.api_version_info?.api_ams_wc_get_product_reviews_star_ratings?.apiUrl!!,
            hashMapOf(
                "product_id" to mSelectedProduct.id
            )
        )

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        viewModel.reviewRatingResult.observe(viewLifecycleOwner) {
                result ->
            when (result) {
                is Result.Success -> {
                    binding.progressBar.visibility = View.GONE
                    val data = result.value
                    // Compose content is set only on success. The reviews, the button and the
                    // header all appear together once the counts are available.
                    binding.composeLayout.setContent {
                        ReviewsContent(data)
                    }
                }
                else -> {
                    // Any result other than Success only hides the spinner, so the Compose host
                    // stays empty.
                    binding.progressBar.visibility = View.GONE

                }
            }
        }
    }
}
