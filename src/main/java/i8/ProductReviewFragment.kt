/*
 * Shows a product review form built in Compose inside a view-binding layout, and sends it through
 * ReviewsViewModel. onViewCreated loads default theme data, reads the product id from the
 * arguments and the store's review-rating settings, sets up the title bar, starts observing the
 * submit result, and only then sets renderScreen as the Compose content. renderScreen keeps the
 * star rating and text inputs in remembered state. When the user is logged in, it fills name and
 * email from the profile and hides those fields. The submit box hands that state to
 * checkEmptyFields, which validates it, builds the request map and calls submitProductReview; the
 * observer then hides the progress bar and reports success or failure.
 */
package i8

import app.common.handleLeftButton
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import app.network.ServiceLocator
import app.result.ApiInterface
import app.result.Result
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.ui.activities.HomeActivity
import app.repository.SearchRepository
import app.toast.ToastFactory
import app.viewmodel.DashboardViewModel
import app.viewmodel.ReviewsViewModel
import app.utility.NewReviewStar
import app.ui3.TitleBarListener
import app.theme.ThemeMode
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import app.common.BaseFragment
import app.common.BaseRepository
import selbetra.ProductReviewBinding
import theme.AppTheme
import app.glue.ColorUtils

class ProductReviewFragment : BaseFragment<ProductReviewBinding, ReviewsViewModel, BaseRepository>() {

    /**
     * Filled from the "product_id" argument in onViewCreated. checkEmptyFields dereferences it
     * with !!, so a missing id throws there and lands in that method's catch, which shows the
     * generic error toast.
     */
    var productId: String? = null
    /**
     * Assigned in onViewCreated before setContent runs. renderScreen reads its theme for the
     * button colours, so composition must not start before that assignment.
     */
    lateinit var defaultData: DefaultData
    /**
     * Both flags start true and are overwritten only by matching store settings, so with no
     * settings a rating is enabled and required.
     */
    var reviewRatingRequired: Boolean = true
    var reviewRatingEnabled: Boolean = true
    /**
     * Scoped to the activity rather than this fragment, so the reviewedProductId set on success
     * stays visible to other fragments of the same activity.
     */
    private val dashboardViewModel: DashboardViewModel by activityViewModels()

    /**
     * These colours are evaluated once when the fragment is constructed, so they follow the theme
     * mode in effect at that moment.
     */
    private val backgroundColor = ThemeColors.getSurfaceVariantColor()

    private val borderColor = ThemeColors.pickByTheme(
        ThemeColors.gray65,
        ThemeColors.gray207
    )

    val textColor =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray31
    val hintColor =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray111

    private val cursorColor = ThemeColors.getCursorColor()

    @Composable
    private fun ProductReviewFragment.renderScreen() {

        // Zero means no star has been chosen yet; checkEmptyFields treats zero as missing when a
        // rating is required.
        val ratedStar = remember { mutableStateOf(0) }
        val name = remember { mutableStateOf("") }
        val email = remember { mutableStateOf("") }
        val text = remember { mutableStateOf("") }
        // These are plain locals, not Compose state. They are recomputed on each run of
        // renderScreen, decide whether the name and email fields are drawn, and are read by the
        // click lambda when the button is tapped.
        var isNameValid = false
        var isEmailValid = false

        // A logged-in user's profile fills in name and email, hiding those fields
        if (requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).getBoolean("isLoggedIn", false)
        ) {

            // getUserProfileData is called on the ApiData singleton, so an instance is created
            // first if none exists yet.
            if (ApiData.ApiDataHolder.instance == null)
                ApiData.setInstance(ApiData())

            val data = ApiData.getUserProfileData(requireContext())

            if (data != null) {

                // A non-empty name wins; otherwise first and last name are joined with a space,
                // e.g. first_name "Ana" and last_name "Lee" give "Ana Lee".
                if (!data.name.isNullOrEmpty() || !data.first_name.isNullOrEmpty()) {
                    isNameValid = true
                    name.value =
                        if (!data.name.isNullOrEmpty()) data.name else data.first_name + " " + data.last_name
                } else {
                    isNameValid = false
                }

                // A profile email marks the email as valid and hides its field, but
                // checkEmptyFields still runs the pattern check on it.
                if (!data.email.isNullOrEmpty()) {
                    isEmailValid = true
                    email.value = data.email
                } else {
                    isEmailValid = false
                }
            }
        }

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 30.dp)
                .background(backgroundColor)
        ) {

            Row(
                modifier = Modifier
                    .padding(bottom = 30.1.dp)
            ) {
                // The rating chosen in the star widget is stored in ratedStar, so it survives
                // recomposition and is read at submit time.
                NewReviewStar().StarRating(
                    fullStarResId = R.drawable.ic_new_review_full_star,
                    emptyStarResId = R.drawable.ic_new_review_empty_star,
                    dimensionRes = 20f,
                    changeRating = { rating ->
                        ratedStar.value = rating
                    }
                )
            }

            // The name field is only shown when no profile name was found, including for
            // logged-out users.
            if (isNameValid.not()) {
                Row(modifier = Modifier.padding(bottom = 10.dp)) {
                    TextField(
                        value = name.value,
                        onValueChange = { enteredName ->
                            name.value = enteredName
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(5.dp)),
                        textStyle = TextStyle(
                            color = textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400,
                            fontFamily = AxiformaFonts.getSecondaryFontFamily()
                        ),
                        label = {
                            Text(
                                text = "Name",
                                style = TextStyle(
                                    color = hintColor,
                                    fontWeight = FontWeight.W400,
                                    fontSize = 14.sp,
                                    fontFamily = AxiformaFonts.getSecondaryFontFamily(),
                                )
                            )
                        },
                        placeholder = { Text(text = "Name") },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = cursorColor,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedLabelColor = hintColor
                        )
                    )
                }
            }

            // The email field follows the same rule as the name field, based on whether the
            // profile supplied an email.
            if (isEmailValid.not()) {
                Row(modifier = Modifier.padding(bottom = 10.dp)) {
                    TextField(
                        value = email.value,
                        onValueChange = { enteredEmail ->
                            email.value = enteredEmail
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(5.dp)),
                        textStyle = TextStyle(
                            color = textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400,
                            fontFamily = AxiformaFonts.getSecondaryFontFamily()
                        ),
                        label = {
                            Text(
                                text = "Email",
                                style = TextStyle(
                                    color = hintColor,
                                    fontWeight = FontWeight.W400,
                                    fontSize = 14.sp,
                                    fontFamily = AxiformaFonts.getSecondaryFontFamily(),
                                )
                            )
                        },
                        placeholder = { Text(text = "Email") },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = cursorColor,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedLabelColor = hintColor
                        )
                    )
                }
            }

            // The review body has a fixed 140dp height and no singleLine flag, so it accepts
            // multi-line text.
            Row {
                TextField(
                    value = text.value,
                    onValueChange = { enteredText ->
                        text.value = enteredText
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(5.dp))
                        .height(140.dp),
                    textStyle = TextStyle(
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                        fontFamily = AxiformaFonts.getSecondaryFontFamily()
                    ),
                    placeholder = {
                        Text(
                            text = "Your review",
                            style = TextStyle(
                                color = hintColor,
                                fontWeight = FontWeight.W400,
                                fontSize = 14.sp,
                                fontFamily = AxiformaFonts.getSecondaryFontFamily(),
                            )
                        )
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = cursorColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = hintColor
                    )
                )
            }

            // The label colour comes from the first entry of the current app theme colours,
            // resolved through ThemeColors.
            val buttonTextStyle = TextStyle(
                color = ThemeColors.resolveColor(
                    AppTheme.current().colors?.get(0)
                ),
                fontSize = 14.sp,
                fontWeight = FontWeight.W600,
                fontFamily = AxiformaFonts.getSecondaryFontFamily()
            )

            // Both button colour sources are optional. Each becomes null when any link in the
            // theme chain is null, and both are passed to createBrush.
            val buttonColorObject =
                defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                    ColorUtils.toColorModel(it)
                }

            val buttonColor = defaultData.theme?.base_style?.button_color?.let {
                // android.graphics.Color.parseColor throws IllegalArgumentException for a string
                // it cannot parse.
                Color(android.graphics.Color.parseColor(it))
            }

            val buttonBrush = ThemeColors.createBrush(buttonColorObject, buttonColor)

            Box(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 20.dp)
                    .fillMaxWidth()
                    .background(buttonBrush, RoundedCornerShape(6.dp))
                    .border(1.dp, Color.DarkGray, RoundedCornerShape(6.dp))
                    .clickable {
                        // The current state holders and validity flags are passed on at click
                        // time; all validation and sending happen in checkEmptyFields.
                        checkEmptyFields(
                            name,
                            email,
                            text,
                            ratedStar,
                            isEmailValid,
                            isNameValid
                        )
                    }
                    .clip(RoundedCornerShape(6.dp))
            ) {
                Text(
                    text = getString(R.string.submit_rev),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(12.3.dp),
                    fontSize = 16.sp,
                    style = buttonTextStyle
                )
            }
        }
    }

    override fun getApp(): Application = requireActivity().application

    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): ProductReviewBinding = ProductReviewBinding.inflate(inflater, group, false)

    /**
     * The repository is a SearchRepository built on the API interface that ServiceLocator creates
     * from apiClient.
     */
    override fun createPresenter(): BaseRepository = SearchRepository(
        ServiceLocator.create(apiClient) as ApiInterface
    )

    override fun getViewModelClass(): Class<ReviewsViewModel> = ReviewsViewModel::class.java

    /**
     * showContent and showNoInternet switch between the no-internet image and the Compose view, so
     * exactly one of the two is visible.
     */
    override fun showContent() {
        binding.ivNoInternet.visibility = View.GONE
        binding.composeView.visibility = View.VISIBLE
    }

    override fun showNoInternet() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.composeView.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getDefaultData and the later settings lookup go through the ApiData singleton, so an
        // instance is created first if needed.
        if (ApiData.ApiDataHolder.instance == null)
            ApiData.setInstance(ApiData())

        defaultData = ApiData.getDefaultData(requireContext())

        // A missing key leaves productId null; any exception while reading the bundle is only
        // printed.
        arguments?.let {
            try {
                if (it.containsKey("product_id")) {
                    productId = it.getString("product_id")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBar.setTitleBarHeading(binding.titleBar.resources.getString(R.string.writereview))

        binding.titleBar.setTitleBarListener(object : TitleBarListener {
            override fun onTitleClick() {}

            override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
                // A back-button tap is delegated to handleLeftButton with this fragment; the other
                // title bar callbacks do nothing.
                handleLeftButton(button, this@ProductReviewFragment)
            }

            override fun onSearchTextChanged(textValue: String) {}

            override fun onRightButtonClick(button: AMSTitleBar.RightButton) {}

            override fun onCloseClick() {}

        })

        if (ApiData.ApiDataHolder.instance == null)
            ApiData.setInstance(ApiData())

        // Only the two rating settings are read. If an id appears more than once, the last
        // matching item wins.
        val settingsData = ApiData.getSettingsData(requireContext())
        if (settingsData != null) {
            for (settingsDataItem in settingsData) {
                if (settingsDataItem.id.equals("woocommerce_enable_review_rating")) {
                    // The rating counts as enabled only when the value is the String "yes"; "no",
                    // any other string or a non-string value turn it off.
                    reviewRatingEnabled =
                        settingsDataItem.value is String && settingsDataItem.value == "yes"
                } else if (settingsDataItem.id.equals("woocommerce_review_rating_required")) {
                    // Here there is no type check: any value equal to "yes" makes the rating
                    // required, and anything else makes it optional.
                    reviewRatingRequired = settingsDataItem.value == "yes"
                }
            }
        }

        binding.layout.setBackgroundColor(backgroundColor.toArgb())

        // The observer is bound to viewLifecycleOwner, so it stops receiving results once the view
        // is destroyed.
        viewModel.submitReviewResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    binding.progressBar.visibility = View.GONE
                    // The product id returned in the success body is published to the shared
                    // DashboardViewModel.
                    dashboardViewModel.reviewedProductId.setValue(result.value.product_id)

                    ToastFactory.makeToast(
                        requireContext(),
                        getString(R.string.review_submit),
                        Toast.LENGTH_SHORT
                    ).show()

                    (requireActivity() as HomeActivity).replaceFragment(this)
                }

                is Result.Failure -> {
                    binding.progressBar.visibility = View.GONE
                    // The toast shows the failure body's message converted to text.
                    ToastFactory.error(
                        requireContext(),
                        result.errorBody?.message.toString()
                    ).show()
                }

                else -> {
                    // Any other result state only hides the progress bar shown by
                    // checkEmptyFields.
                    binding.progressBar.visibility = View.GONE
                }
            }

        }

        // Composition is started last, after defaultData, productId and the rating flags have been
        // set.
        binding.composeView.setContent {
            renderScreen()
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns: name, email
     * presence, email format, then review text. The rating is checked later, once the progress bar
     * is already showing.
     */
    private fun checkEmptyFields(
        name: MutableState<String>,
        email: MutableState<String>,
        text: MutableState<String>,
        ratedStar: MutableState<Int>,
        emailValid: Boolean,
        nameValid: Boolean,
    ) {
        // A blank name is accepted when nameValid is true, because it then came from the profile.
        if (name.value.isEmpty() && !nameValid) {
            ToastFactory.error(
                requireContext(),
                requireContext().resources.getString(R.string.name_empty)
            ).show()
            return
        } else if (email.value.isEmpty() && !emailValid) {
            ToastFactory.error(
                requireContext(),
                requireContext().resources.getString(R.string.email_valid)
            ).show()
            return
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.value)
                .matches()
        ) {
            ToastFactory.error(
                requireContext(),
                requireContext().resources.getString(R.string.email_valid)
            ).show()
            return
        } else if (text.value.isEmpty()) {
            ToastFactory.error(
                requireContext(),
                requireContext().resources.getString(R.string.review_text_empty)
            ).show()
            return
        }

        try {
            // The progress bar is shown before the request is built; the rating-required branch
            // and the observer hide it again.
            binding.progressBar.visibility = View.VISIBLE
            val map = hashMapOf<String, Any>()
            map["product_id"] = productId!!
            // Every request carries a fixed per_page of 5 next to the product id.
            map["per_page"] = 5

            // Name and email go into the request whether they came from a logged-in profile or
            // were typed into the visible fields.
            if (email.value.isNotEmpty()) {
                map["name"] = name.value
                map["email"] = email.value
            }

            // The review text and rating also go into a nested map sent under the key
            // "returnNewReviewData".
            val returnMap: HashMap<String, Any?> = hashMapOf()
            returnMap["reviewtext"] = text.value

            // With ratings disabled, no rating key is sent. With ratings enabled and required,
            // zero stars stops the submit, e.g. ratedStar 0 shows the mandatory-rating toast. With
            // ratings optional, zero is sent as "0".
            if (reviewRatingEnabled) {
                if (reviewRatingRequired && ratedStar.value == 0) {
                    binding.progressBar.visibility = View.GONE
                    ToastFactory.error(
                        requireContext(),
                        requireContext().resources.getString(R.string.product_rating_mandatory)
                    ).show()
                    return
                } else {
                    returnMap["rating"] = ratedStar.value.toString()
                    map["rating"] = ratedStar.value.toString()
                }
            }

            map["returnNewReviewData"] = returnMap
            // The result comes back through submitReviewResult, which is observed in
            // onViewCreated.
            viewModel.submitProductReview(map)
        } catch (e: java.lang.Exception) {
            // Any exception while building or sending, including a null productId, ends here with
            // the generic error toast.
            ToastFactory.error(
                requireContext(),
                requireContext().resources.getString(R.string.some_error)
            ).show()
        }
    }
}
