/*
 * Builds the side menu from the site's primary and secondary menus, fetching each through
 * MenuViewModel only when the theme's menu settings enable it. A counter of outstanding fetches
 * makes the menu render once, after every enabled fetch has answered, whether it succeeded or
 * failed. Every click callback from the side menu and the sub menu goes to openItem. For an item
 * with children, openItem pushes it onto a sub menu stack; any other item becomes a bottom tab or
 * a new screen through HomeActivity. Back in the sub menu walks that stack one level up, and
 * closing the sub menu clears it.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.BaseFragment
import app.common.openFragment
import app.network.ServiceLocator
import app.repository.MenuRepository
import app.result.ApiInterface
import app.result.Result
import app.ui2.AppTheme
import app.ui2.SideMenuListener
import app.viewmodel.MenuViewModel
import com.obvomex.wordpress.R
import com.obvomex.wordpress.databinding.FragmentMainMenuBinding
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.customMenu.CustomMenu
import com.obvomex.wordpress.network.models.customMenu.CustomMenuItem
import com.obvomex.wordpress.network.models.defaultData.CustomProMenus
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.ui.activities.HomeActivity
import language.selectedLangCode
import menu.ItemClickOptions
import menu.SideMenu

/**
 * The menu screen (the "main_menu" tab, or the title bar's menu button): the site's primary and
 * secondary menus (as the menu settings enable them) in the slider menu, an item's children in the
 * sub menu over it; any other item opens its bottom tab, or the screen HomeActivity.createMenuFragment gives.
 */
class MainMenuFragment : BaseFragment<FragmentMainMenuBinding, MenuViewModel, MenuRepository>(), SideMenuListener {

    /**
     * Set in onViewCreated before anything reads it; since it is lateinit, reading it earlier
     * throws.
     */
    private lateinit var defaultData: DefaultData
    /**
     * Stays empty when the primary menu is disabled or its fetch fails, so showMenu then renders
     * nothing for that half.
     */
    private var primaryItems: List<CustomProMenus> = emptyList()
    private var secondaryItems: List<CustomProMenus> = emptyList()
    private val subMenuStack = ArrayList<CustomProMenus>()
    /**
     * Counts the enabled menu fetches that have not answered yet; showMenu runs when it reaches
     * zero. For example, with both menus enabled it starts at 2, drops to 1 on the first result
     * and to 0 on the second, and the menu then shows.
     */
    private var pendingMenus = 0

    override fun getApp(): Application = requireActivity().application

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMainMenuBinding =
        FragmentMainMenuBinding.inflate(inflater, container, false)

    override fun createPresenter(): MenuRepository =
        MenuRepository(ServiceLocator.create(apiClient) as ApiInterface, getDatabase(), getCache())

    override fun getViewModelClass(): Class<MenuViewModel> = MenuViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Default data is read synchronously here because the menu settings and site URL below
        // depend on it.
        defaultData = ApiData.getDefaultData(requireContext())
        binding.sideMenu.setAMSSideMenuListener(this)
        binding.subSideMenu.setAMSSideSubMenuListener(this)

        // Only a status of exactly 1 enables a menu; a missing theme or missing settings give
        // null, which never equals 1, so that menu stays disabled.
        val menu = defaultData.theme?.app_settings?.menu
        val primaryEnabled = menu?.primary_menu_status == 1
        val secondaryEnabled = menu?.secondary_menu_status == 1
        // With neither menu enabled no observer will ever call onMenuLoaded, so the menu is shown
        // at once with empty lists.
        pendingMenus = (if (primaryEnabled) 1 else 0) + (if (secondaryEnabled) 1 else 0)
        if (pendingMenus == 0) showMenu()
        if (primaryEnabled) {
            // Any result counts as loaded; a failure leaves primaryItems as it was and still
            // lowers the counter. The observer is attached before the request is sent.
            viewModel.primaryMenuResult.observe(viewLifecycleOwner) { result ->
                if (result is Result.Success) primaryItems = result.value.toMenuItems()
                onMenuLoaded()
            }
            // The request goes to the site's WordPress REST menus endpoint, together with the
            // selected language code.
            viewModel.getPrimaryMenu("${defaultData.site_url}/wp-json/wp/v2/menus/primary", selectedLangCode)
        }
        if (secondaryEnabled) {
            viewModel.secondaryMenuResult.observe(viewLifecycleOwner) { result ->
                if (result is Result.Success) secondaryItems = result.value.toMenuItems()
                onMenuLoaded()
            }
            viewModel.getSecondaryMenu("${defaultData.site_url}/wp-json/wp/v2/menus/secondary", selectedLangCode)
        }
    }

    private fun onMenuLoaded() {
        pendingMenus--
        if (pendingMenus == 0) showMenu()
    }

    private fun showMenu() {
        val config = AppTheme(appName = getString(R.string.app_name), primaryItems = primaryItems, secondaryItems = secondaryItems)
        // The theme config and the item lists are built from the same two lists, so they always
        // agree.
        binding.sideMenu.applyMenuConfig(config)
        binding.sideMenu.setMenuItems(primaryItems, secondaryItems)
    }

    /**
     * Maps an API menu item recursively: the title fills both the name and the title, status is
     * always 1, and the children are mapped the same way, so a nested tree keeps its depth.
     */
    private fun CustomMenuItem.toMenuItem(): CustomProMenus = CustomProMenus(
        objectId = object_id,
        item_name = title,
        item_title = title,
        post_type = post_type,
        web_view_url = url,
        `object` = `object`,
        type = type,
        status = 1,
        children = children.map { it.toMenuItem() }
    )

    /**
     * A null menu yields an empty list rather than failing.
     */
    private fun CustomMenu?.toMenuItems(): List<CustomProMenus> = this?.map { it.toMenuItem() } ?: emptyList()

    private fun openItem(menuItem: CustomProMenus) {
        // An item with a non-empty children list never navigates; it only opens one more level of
        // sub menu.
        if (!menuItem.children.isNullOrEmpty()) {
            showSubMenu(menuItem)
            return
        }
        val home = requireActivity() as HomeActivity
        // A missing item_type is passed as an empty string; -1 means no bottom tab matches the
        // item.
        val index = home.findBottomMenuIndex(menuItem.item_type ?: "", menuItem)
        if (index != -1) {
            home.setCurrentPosition(index)
        } else {
            // createMenuFragment may return null, and then the click does nothing.
            home.createMenuFragment(menuItem)?.let { openFragment(it) }
        }
    }

    private fun showSubMenu(menuItem: CustomProMenus) {
        // The item is pushed before it is shown, so the top of the stack always matches what
        // subSideMenu displays.
        subMenuStack.add(menuItem)
        binding.subSideMenu.visibility = View.VISIBLE
        binding.subSideMenu.setTitleName(menuItem.item_title)
        binding.subSideMenu.bindMenu(menuItem, SideMenu(), false)
    }

    private fun closeSubMenu() {
        subMenuStack.clear()
        binding.subSideMenu.visibility = View.GONE
    }

    override fun onCloseClick() {
        // Closing the menu screen goes through the activity's back dispatcher, the same path as
        // the system back action.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onSideMenuCloseClick() = onCloseClick()

    override fun onSideMenuClick() = onCloseClick()

    override fun onMenuClosed() = closeSubMenu()

    override fun onBackClick() {
        // Pops the current level, then pops the parent as well, because showSubMenu pushes it
        // again. With stack [A, B], B is dropped, A is taken and the stack becomes [A] after
        // showSubMenu(A). With only [A], both pops leave nothing and the sub menu closes.
        subMenuStack.removeLastOrNull()
        val parent = subMenuStack.removeLastOrNull()
        if (parent == null) closeSubMenu() else showSubMenu(parent)
    }

    override fun onSettingsClick() {
        openFragment(SettingsFragment())
    }

    /**
     * Every item callback of the listener ends in openItem; options, isPrimary, sideMenu and
     * shouldShowLogin are ignored.
     */
    override fun onMenuItemClick(menuItem: CustomProMenus) = openItem(menuItem)

    override fun onSideMenuItemClick(menuItem: CustomProMenus) = openItem(menuItem)

    override fun onMenuItemOpen(menuItem: CustomProMenus, options: ItemClickOptions, isPrimary: Boolean) = openItem(menuItem)

    override fun onMenuItemClicked(menuItem: CustomProMenus, sideMenu: SideMenu, shouldShowLogin: Boolean) = openItem(menuItem)

    override fun openSubMenu(menuItem: CustomProMenus) = openItem(menuItem)
}
