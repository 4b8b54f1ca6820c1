/*
 * Shows a two-pane filter panel inside a RelativeLayout: a left list of categories from
 * filterItems, a right list of the chosen category's children narrowed by a search field, and
 * Clear and Apply buttons that report to a FilterListener. Colours and text styles are worked out
 * from the theme mode once when the view is built and again in setupContent, which then rebuilds
 * the Compose content. Callers must hand over the list with setFilterModel before setupContent,
 * since an empty list draws nothing. The search text lives in textState, created inside the
 * composition; typing in SearchBar updates it, and the right list re-filters from it.
 */
package com.obvomex.baselibrary.posts

import theme.AppTheme
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvomex.wordpress.R
import app.filter.FilterListener
import app.model.PageInfo
import app.translation.Translator as LanguageHelper
import logging.AppLogger
import app.theme.BrushFactory
import app.theme.ThemeColors
import app.theme.AxiformaFonts as ThemeFonts
import app.theme.ThemeMode
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Only the two-argument constructor exists, so the view must be built with attributes, as XML
 * inflation does; the property initialisers and init block run after the super call.
 */
class AMSFilterComposeView : RelativeLayout {
    /**
     * Found by id in the inflated layout; if that lookup returns null, the safe calls in
     * setupContent make it draw nothing.
     */
    private var composeView: ComposeView? = null
    /**
     * Holds the very list setFilterModel passes, not a copy; Apply hands this same list back to
     * the listener.
     */
    var filterItems : List<PageInfo> = mutableListOf()
    /**
     * Index of the category whose children fill the right pane; FilterContent rewrites it during
     * composition from the selected flags.
     */
    var selectedIndex = 0
    /**
     * Assigned inside setContent before FilterContent runs, so reading it before setupContent has
     * composed throws an uninitialized-property error.
     */
    private lateinit var textState: MutableState<TextFieldValue>
    /**
     * Mirrors the last accepted search text; the filtering itself reads textState, and this copy
     * is only logged.
     */
    var searchQuery = ""

    /**
     * Null until setFilterListener is called; until then both button clicks do nothing.
     */
    private var filterListener : FilterListener?=null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    var primaryTextColor: Color
    var backgroundColor: Color
    var iconColor: Color
    var inputTextColor: Color
    var hintColor: Color
    var chipTextColor: Color
    var chipBorderColor: Color
    var chipColor: Color
    var accentColor: Color
    var dividerColor: Color
    var iconTint: Color
    var buttonTextColor: Color
    var buttonColor: Color
    var clearButtonColor: Color
    var applyButtonBorder: Brush
    var applyTextColor: Color
    var iconFilter: ColorFilter
    var inputTextStyle: TextStyle
    var hintTextStyle: TextStyle
    var titleTextStyle: TextStyle
    var buttonTextStyle: TextStyle
    var chipTextStyle: TextStyle
    var chipColorTextStyle: TextStyle
    /**
     * A getter, so it follows titleTextStyle after setupContent replaces it; e.g. the 10sp title
     * style becomes 12sp here with the same colour and font.
     */
    val placeholderTextStyle: TextStyle get() = titleTextStyle.copy(fontSize = 12.sp)

    init {
        // The theme mode is read once here; later changes reach the view only through
        // setupContent.
        val isDarkTheme = ThemeColors.themeMode == ThemeMode.DARK

        primaryTextColor = if (isDarkTheme) ThemeColors.darkPrimaryColor else ThemeColors.baseColor
        backgroundColor = if (isDarkTheme) ThemeColors.darkBackgroundColor else ThemeColors.lightBackgroundColor
        iconColor = if (isDarkTheme) ThemeColors.baseColor else ThemeColors.lightIconColor
        inputTextColor = if (isDarkTheme) ThemeColors.baseColor else ThemeColors.lightTextColor
        hintColor = if (isDarkTheme) ThemeColors.darkHintColor else ThemeColors.lightHintColor
        accentColor = if (isDarkTheme) ThemeColors.darkPrimaryColor else ThemeColors.baseColor
        dividerColor = if (isDarkTheme) ThemeColors.baseColor else ThemeColors.lightTextColor
        chipColor = if (isDarkTheme) ThemeColors.darkButtonColor else ThemeColors.lightChipColor
        chipBorderColor = if (isDarkTheme) ThemeColors.darkBorderColor else ThemeColors.lightBorderColor
        chipTextColor = if (isDarkTheme) ThemeColors.baseColor else ThemeColors.lightIconColor
        iconTint = if (isDarkTheme) ThemeColors.darkHintColor else ThemeColors.lightHintColor
        buttonTextColor = if (isDarkTheme) ThemeColors.darkButtonColor else ThemeColors.lightHintColor
        buttonColor = if (isDarkTheme) ThemeColors.darkButtonColor else ThemeColors.lightButtonBorderColor
        clearButtonColor = if (isDarkTheme) ThemeColors.darkBackgroundColor else ThemeColors.baseColor

        // Fill of the Apply button, built from a colour model that ThemeColors picks from the two
        // theme colours and the app's primary colour model.
        applyButtonBorder = BrushFactory.fromColorModel(
            ThemeColors.themedColorModel(ThemeColors.baseColor, ThemeColors.lightTextColor, AppTheme.primaryColorModel)
        )
        // Takes the first colour of the app's button text model; when the model or its colour list
        // is null, the safe calls pass null to resolveColor, while an empty colour list makes
        // get(0) throw.
        applyTextColor = ThemeColors.resolveColor(
            ThemeColors.darkBackgroundColor,
            ThemeColors.baseColor,
            AppTheme.buttonTextColorModel?.colors?.get(0)
        )
        iconFilter = ColorFilter.tint(iconTint)

        // Right-to-left layouts align the text to the end
        inputTextStyle = TextStyle(
            color = inputTextColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFonts.fontFamily,
            textAlign = if (AppTheme.isRtl) TextAlign.End else TextAlign.Start,
            textDirection = TextDirection.Ltr
        )
        hintTextStyle = TextStyle(
            color = iconColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = ThemeFonts.fontFamily,
            textAlign = if (AppTheme.isRtl) TextAlign.End else TextAlign.Start,
            textDirection = TextDirection.Ltr
        )
        titleTextStyle = TextStyle(
            color = hintColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFonts.fontFamily
        )
        buttonTextStyle = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFonts.fontFamily
        )
        // The search field types in this style, so its text takes dividerColor at 14sp.
        chipTextStyle = TextStyle(
            color = dividerColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFonts.fontFamily
        )
        chipColorTextStyle = TextStyle(
            color = chipColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFonts.fontFamily
        )

        // Lets the view take system window insets as padding.
        fitsSystemWindows = true


        // Inflates the layout into this view with attachToRoot true, so the ComposeView becomes a
        // child and can be found by id right after.
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_compose_view, this, true)

        composeView = findViewById<ComposeView>(R.id.composeViewMain)
    }

    /**
     * Rebuilds colours and styles from the current theme mode and starts a new composition; call
     * it after setFilterModel and again whenever the list or theme changes, since these plain
     * fields are not observed by Compose.
     */
    fun setupContent() {
        val isDarkTheme = ThemeColors.themeMode == ThemeMode.DARK


        primaryTextColor = if (isDarkTheme) ThemeColors.darkPrimaryColor else ThemeColors.baseColor
        backgroundColor = if (isDarkTheme) ThemeColors.darkBackgroundColor else ThemeColors.lightBackgroundColor
        iconColor = if (isDarkTheme) ThemeColors.baseColor else ThemeColors.lightIconColor
        inputTextColor = if (isDarkTheme) ThemeColors.baseColor else ThemeColors.lightTextColor
        hintColor = if (isDarkTheme) ThemeColors.darkHintColor else ThemeColors.lightHintColor
        accentColor = if (isDarkTheme) ThemeColors.darkPrimaryColor else ThemeColors.baseColor
        dividerColor = if (isDarkTheme) ThemeColors.baseColor else ThemeColors.lightTextColor
        chipColor = if (isDarkTheme) ThemeColors.darkButtonColor else ThemeColors.lightChipColor
        chipBorderColor = if (isDarkTheme) ThemeColors.darkBorderColor else ThemeColors.lightBorderColor
        chipTextColor = if (isDarkTheme) ThemeColors.baseColor else ThemeColors.lightIconColor
        iconTint = if (isDarkTheme) ThemeColors.darkHintColor else ThemeColors.lightHintColor
        buttonTextColor = if (isDarkTheme) ThemeColors.darkButtonColor else ThemeColors.lightHintColor
        buttonColor = if (isDarkTheme) ThemeColors.darkButtonColor else ThemeColors.lightButtonBorderColor
        clearButtonColor = if (isDarkTheme) ThemeColors.darkBackgroundColor else ThemeColors.baseColor


        applyButtonBorder = BrushFactory.fromColorModel(
            ThemeColors.themedColorModel(ThemeColors.baseColor, ThemeColors.lightTextColor, AppTheme.primaryColorModel)
        )
        applyTextColor = ThemeColors.resolveColor(
            ThemeColors.darkBackgroundColor,
            ThemeColors.baseColor,
            AppTheme.buttonTextColorModel?.colors?.get(0)
        )
        iconFilter = ColorFilter.tint(iconTint)

        // Unlike init, these two styles set no alignment or text direction, so after this call the
        // right-to-left end alignment no longer applies to them.
        inputTextStyle = TextStyle(
            color = inputTextColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFonts.fontFamily
        )
        hintTextStyle = TextStyle(
            color = iconColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = ThemeFonts.fontFamily
        )
        titleTextStyle = TextStyle(
            color = hintColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFonts.fontFamily
        )
        buttonTextStyle = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFonts.fontFamily
        )
        chipTextStyle = TextStyle(
            color = dividerColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFonts.fontFamily
        )
        chipColorTextStyle = TextStyle(
            color = chipColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFonts.fontFamily
        )



        // A fresh composition, so every row is drawn again from the plain fields (a recomposition would skip them).
        composeView?.disposeComposition()
        composeView?.setContent {
            // Remembered in the new composition, so each setupContent call starts with an empty
            // search.
            val state = remember { mutableStateOf(TextFieldValue("")) }
            textState = state
            // With an empty list nothing is composed, which also keeps filterItems[selectedIndex]
            // below from indexing an empty list.
            if(filterItems.isNotEmpty()){
                FilterContent()
            }
        }
    }


    /**
     * Lays out the two panes in a top row that takes the remaining height, with the buttons row
     * below at its natural height. The panes split by weights 0.6 and 1, so the category list gets
     * 0.6/1.6 = 37.5% of the width and the option list 62.5%.
     */
    @Composable
    fun FilterContent() {
        Column {
            Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
                Box(modifier = Modifier.weight(0.6f)) {
                    // The last selected category wins
                    if (selectedIndex >= filterItems.size) selectedIndex = 0
                    // Runs whenever this box composes; e.g. with flags set on indices 1 and 3,
                    // selectedIndex ends at 3, and with none set it keeps the value checked above.
                    for (index in filterItems.indices) {
                        if (filterItems[index].selected) {
                            selectedIndex = index
                        }
                    }

                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(backgroundColor, RectangleShape)
                    ) {
                        val size = filterItems.size
                        // Each row is drawn by FilterItemRow, given only its index; the row
                        // reaches the data through this view.
                        items(size) { index ->
                            FilterItemRow(index = index)
                        }

                    }
                }

                Box(
                    modifier = Modifier
                        .background(accentColor)
                        .weight(1f)
                ) {
                    Column {
                        SearchBarHost()

                        // A 1dp divider under the search bar, inset 16dp on both sides with 15dp
                        // below.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp, 0.dp, 16.dp, 15.dp)
                                .height(1.dp)
                                .background(chipBorderColor)
                        )

                        var filteredFilters: List<PageInfo>

                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            // Only the category at selectedIndex feeds the right-hand list. If no
                            // category is flagged selected, this stays at its last value while in
                            // range, else 0. If the category's items is null, the list is empty rather
                            // than failing.
                            val actualFilters = filterItems[selectedIndex].children ?: ArrayList<PageInfo>()
                            // Reading textState here ties this list to the search field: each
                            // accepted edit recomposes it and runs the filter again.
                            val query = textState.value.text
                            AppLogger.log("Base Library", "------------------" + searchQuery + " : " + query)

                            // An empty query shows all children; otherwise titles are matched as
                            // case-insensitive substrings, a null title counting as empty. E.g.
                            // query "ne" keeps "News" and "Phone" but drops "Sports".
                            val result: List<PageInfo> = if (query.isEmpty()) {
                                actualFilters
                            } else {
                                val temp = ArrayList<PageInfo>()
                                for (item in actualFilters) {
                                    val name = (item.title ?: "").lowercase(Locale.getDefault())
                                    if (name.contains(query.lowercase(Locale.getDefault()))) {
                                        AppLogger.log("Base Library", "---------Result---------" + searchQuery)
                                        temp.add(item)
                                    }
                                }
                                temp
                            }
                            filteredFilters = result

                            // Rows get the filtered list and an index into it, not an index into
                            // the category's full children.
                            items(result.size) { index ->
                                FilterOptionRow(items = filteredFilters, index = index)
                            }
                        }
                    }
                }
            }


            // Both buttons take weight 1, so they split the width equally apart from their
            // paddings.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(clearButtonColor),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                Box(
                    modifier = Modifier
                        .padding(20.dp, 20.dp, 20.dp, 23.dp)
                        .fillMaxWidth()
                        .weight(1f)
                        .background(Color.White, RoundedCornerShape(6.dp))
                        .border(1.dp, buttonColor, RoundedCornerShape(6.dp))
                        .clip(RoundedCornerShape(6.dp))
                        .clickable {
                            // Only notifies the listener; this view itself changes no selection or
                            // search text.
                            filterListener?.onFilterCleared()
                        }
                ) {
                    val clearTitle = remember { mutableStateOf("Clear") }
                    // translate runs on each composition of this box and writes its result into
                    // the remembered label, which recomposes the Text with it.
                    LanguageHelper.translate("Clear") { clearTitle.value = it }
                    Text(
                        text = clearTitle.value,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(12.dp),
                        color = buttonTextColor,
                        style = buttonTextStyle
                        )

                }

                Box(
                    modifier = Modifier
                        .padding(0.dp, 20.dp, 20.dp, 23.dp)
                        .fillMaxWidth()
                        .weight(1f)
                        .background(applyButtonBorder, RoundedCornerShape(6.dp))
                        .clip(RoundedCornerShape(6.dp))
                        .clickable {
                            // Passes the full category list with its selected flags as they stand;
                            // the search text does not narrow what is sent.
                            filterListener?.applyFilters(filterItems)
                        }
                ) {
                    val applyTitle = remember { mutableStateOf("Apply") }
                    // Passes the current label, so once it has been replaced, later compositions
                    // pass the translated text, whereas Clear and Search always pass their fixed
                    // English key.
                    LanguageHelper.translate(applyTitle.value) { applyTitle.value = it }
                    Text(
                        text = applyTitle.value,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(12.dp),
                        color = applyTextColor,
                        style = buttonTextStyle
                        )

                }
            }
        }

        }


    /**
     * Draws a search icon and a single-line text field; the field reads and writes the given
     * state, which is textState, so edits reach the option list in FilterContent.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun SearchBar(state: MutableState<TextFieldValue>) {
        val searchTitle: MutableState<String> = remember{ mutableStateOf("Search") }
        LanguageHelper.translate("Search") { searchTitle.value = it }
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp, 0.dp, 16.dp, 0.dp),
        ) {
            Row {
                val interactionSource = remember { MutableInteractionSource() }

                // search icon
                Image(
                    painter = painterResource(
                        id = R.drawable.nc_search,
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .size(15.dp)
                        .padding(0.dp, 0.dp, 0.dp, 0.dp)
                        .align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(iconTint)
                )

                BasicTextField(
                    value = state.value,
                    onValueChange = {
                                    if(it.text.count { it == '\n' } > 0){
                                        AppLogger.log("Base Library","Enter count")
                                    }else{
                                        searchQuery = it.text
                                        state.value = it
                                    }

                    },

                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .padding(10.dp, 0.dp, 0.dp, 0.dp)
                        .onKeyEvent {
                            it.nativeKeyEvent.keyCode
                            // Returning false leaves the key event unconsumed; the key code read
                            // above has no effect.
                            false
                        },
                    textStyle = chipTextStyle,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {}),
                    singleLine = true,
                    maxLines = 1,
                    decorationBox = { innerTextField ->
                        TextFieldDefaults.TextFieldDecorationBox(
                            value = "",
                            innerTextField = innerTextField,
                            enabled = true,
                            singleLine = true,
                            visualTransformation = VisualTransformation.None,
                            interactionSource = interactionSource,
                            placeholder = {
                                PlaceholderText(state, searchTitle)
                            },
                            contentPadding = PaddingValues(0.dp)
                        )
                    }
                )
            }
        }
    }

    @Composable
    fun SearchBarHost() {
        // Works only inside setupContent's content, after textState has been assigned there.
        SearchBar(textState)
    }

    @Composable
    fun LazyItemScope.FilterItemRow(index: Int) {
        // Builds the row through the package-level FilterItemsContent with this view, then invokes
        // the result with the item scope and index.
        FilterItemsContent(this@AMSFilterComposeView)(this, index)
    }

    @Composable
    fun LazyItemScope.FilterOptionRow(items: List<PageInfo>, index: Int) {
        val itemsState = Ref.ObjectRef<ArrayList<PageInfo>>()
        // A fresh copy of the filtered list is wrapped in an object reference on every composition
        // of the row, so whatever the callee does to that list does not reach filteredFilters.
        itemsState.element = ArrayList(items)
        // The package-qualified name selects the top-level FilterItemRow, not this class's member
        // extension of the same name.
        com.obvomex.baselibrary.posts.FilterItemRow(itemsState, this@AMSFilterComposeView)(this, index)
    }

    @Composable
    fun PlaceholderText(state: MutableState<TextFieldValue>, title: MutableState<String>) {
        // The top-level PlaceholderText is given the state, this view and the title, and the
        // composable it returns is called at once.
        com.obvomex.baselibrary.posts.PlaceholderText(state, this, title)()
    }

    /**
     * Can be set before or after setupContent, since clicks read the field only when they happen.
     */
    fun setFilterListener(amslistener: FilterListener) {
        filterListener = amslistener
    }

    /**
     * Stores the list without redrawing; call setupContent afterwards to show it. selectedIndex is
     * not reset here, but FilterContent puts it back to 0 when it is out of range.
     */
    fun setFilterModel(filterModel: List<PageInfo>) {
        filterItems = filterModel
    }


}
