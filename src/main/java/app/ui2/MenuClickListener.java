/*
 * Shared click listener whose kind, fixed at construction, selects one of six actions on the
 * stored target. Kind 0 closes a side menu through its listener, and kind 1 reports a MENU
 * left-button press from a title bar. Kind 2 validates and checks a coupon code, kind 3 toggles
 * the account-update checkbox on the checkout editor, and kind 4 validates and submits profile
 * name edits. Any other kind calls onActionClick on a TitleBarListener. Each case casts target to
 * its own type, so a wrong kind and target pair fails with ClassCastException when clicked.
 */
package app.ui2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.dashboard.DefaultDataHandler;

import app.ui3.TitleBarListener;

import app.translation.Translator;

import app.dashboard.ApplyCouponFragment;
import app.dashboard.CheckoutFieldEditorFragment;
import app.dashboard.EditProfileFragment;
import app.dashboard.TranslationCallback;
import app.dashboard.TranslationSetter;

import app.viewmodel.ApplyCouponViewModel;
import app.viewmodel.CouponCheckLoader;
import app.viewmodel.ProfileViewModel;

import app.databinding.FragmentEditProfileBinding;
import selbetra.FormBinding;
import selbetra.FragmentCheckoutBinding;

import com.obvomex.baselibrary.sidemenu.AMSSideMenuView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.R;
import com.obvomex.wordpress.network.models.cart.CouponModelElement;
import com.obvomex.wordpress.network.models.defaultData.ApiAmsWcGetCoupon;
import com.obvomex.wordpress.network.models.defaultData.ApiAmsWcGetUserProfile;
import com.obvomex.wordpress.network.models.defaultData.ApiVersionInfo;
import com.obvomex.wordpress.network.models.defaultData.DefaultData;
import com.obvomex.wordpress.network.models.login.LoginData;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.lifecycle.ScopeOfKt;

import app.ui3.TitleBarListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class MenuClickListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick; values 0 to 4 have their own cases and anything else uses the
     * default.
     */
    public final int kind;
    /**
     * Receiver of the action; its real type depends on kind.
     */
    public final Object target;

    /**
     * Arguments come as target then kind.
     */
    public MenuClickListener(Object obj, int i)
    {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view)
    {
        int i = this.kind;
        Object obj = this.target;
        switch (i)
        {
        case 0:
            AMSSideMenuView amssidemenuview = (AMSSideMenuView)obj;
            int i3 = AMSSideMenuView.NO_INDEX;

            Intrinsics.checkNotNullParameter(amssidemenuview, "this$0");
            // A side menu without a listener ignores the close tap.
            SideMenuListener sidemenulistener = amssidemenuview.sideMenuListener;
            if (sidemenulistener != null)
            {
                sidemenulistener.onSideMenuCloseClick();
            }
            return;

        case 1:
            AMSTitleBar amstitlebar = (AMSTitleBar)obj;
            int j = AMSTitleBar.DEFAULT_VALUE;

            Intrinsics.checkNotNullParameter(amstitlebar, "this$0");
            try
            {
                // Listener errors are printed and swallowed, so a failing handler does not
                // propagate out of the click.
                TitleBarListener titlebarlistener = amstitlebar.listener;
                if (titlebarlistener != null)
                {
                    titlebarlistener.onLeftButtonClick(AMSTitleBar.LeftButton.MENU);
                }
            } catch (Exception exception)
            {
                exception.printStackTrace();
            }
            return;

        case 2:
            ApplyCouponFragment applycouponfragment = (ApplyCouponFragment)obj;
            int k = ApplyCouponFragment.DEFAULT_INDEX;
            Intrinsics.checkNotNullParameter(applycouponfragment, "this$0");
            DefaultData defaultdata1;
            CouponCheckLoader couponcheckloader;
            boolean flag;
            // The coupon path runs only when the input field has text; empty input shows the
            // add_coupon prompt instead.
            if (String.valueOf(((FormBinding)applycouponfragment.getBinding()).input.getText()).length() > 0)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            if (flag)
            {
                // Collects the coupons already in the view model whose code equals the input text
                // exactly, compared with equals and so case-sensitive.
                ArrayList<CouponModelElement> arraylist = applycouponfragment.getViewModel().coupons;
                ArrayList arraylist2 = new ArrayList();
                Iterator<CouponModelElement> iterator = arraylist.iterator();
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    Object obj2 = iterator.next();
                    CouponModelElement couponmodelelement = (CouponModelElement)obj2;
                    if (Intrinsics.areEqual(couponmodelelement.getCode(), String.valueOf(((FormBinding)applycouponfragment.getBinding()).input.getText())))
                    {
                        arraylist2.add(obj2);
                    }
                } while (true);
                // No matching coupon means the code is not applied yet, so it is checked remotely;
                // a match shows the already-applied message.
                if (arraylist2.isEmpty())
                {
                    ApplyCouponViewModel applycouponviewmodel = (ApplyCouponViewModel)applycouponfragment.getPresenter();
                    StringBuilder builder = new StringBuilder();
                    // The coupon lookup URL comes from the shared DefaultDataHandler.defaultData
                    // through a null-safe chain of version info and endpoint.
                    defaultdata1 = DefaultDataHandler.defaultData;
                    {
                        String url1 = null;
                        if (defaultdata1 != null)
                        {
                            ApiVersionInfo apiversioninfo = defaultdata1.getApi_version_info();
                            if (apiversioninfo != null)
                            {
                                ApiAmsWcGetCoupon apiamswcgetcoupon = apiversioninfo.getApi_ams_wc_get_coupon();
                                if (apiamswcgetcoupon != null)
                                {
                                    url1 = apiamswcgetcoupon.getApiUrl();
                                }
                            }
                        }
                        // If defaultData, its version info or the coupon endpoint is missing,
                        // checkNotNull throws a NullPointerException out of the click.
                        Intrinsics.checkNotNull(url1);

                        builder.append(url1);
                        builder.append('/');
                        // The URL is the endpoint, a slash, then the trimmed input, so input "
                        // SAVE10 " on endpoint E gives "E/SAVE10".
                        url1 = builder.append(StringsKt.trim(String.valueOf(((FormBinding) (applycouponfragment.getBinding())).input.getText())).toString()).toString();
                        Intrinsics.checkNotNullParameter(url1, "url");
                        // The loader takes the view model and URL; its third argument is passed as
                        // null.
                        couponcheckloader  = new CouponCheckLoader(applycouponviewmodel, url1, null);
                        // looks the coupon up in the view model's coroutine scope
                        BuildersKt.launch(ScopeOfKt.scopeOf(applycouponviewmodel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, couponcheckloader);
                    }
                }
                else
                {
                    // The message text goes through the translator, and TranslationCallback
                    // receives the result for this fragment.
                    Translator.INSTANCE.translate("Coupon Already Applied", new TranslationCallback(applycouponfragment));
                }
            } else
            {
                // The add_coupon string resource is translated, and TranslationSetter applies the
                // result on this fragment.
                String s2 = applycouponfragment.getString(R.string.add_coupon);
                Intrinsics.checkNotNullExpressionValue(s2, "getString(R.string.add_coupon)");
                Translator.INSTANCE.translate(s2, new TranslationSetter(applycouponfragment));
            }
            break;

        case 3:
            CheckoutFieldEditorFragment checkoutfieldeditorfragment = (CheckoutFieldEditorFragment)obj;
            int l = CheckoutFieldEditorFragment.ZERO;

            Intrinsics.checkNotNullParameter(checkoutfieldeditorfragment, "this$0");
            // The tap animation from R.anim.view_tap plays on the icon on every click, before the
            // state flips.
            FragmentCheckoutBinding fragmentcheckoutbinding = (FragmentCheckoutBinding)checkoutfieldeditorfragment.getBinding();
            Animation animation = AnimationUtils.loadAnimation(checkoutfieldeditorfragment.requireContext(), R.anim.view_tap);
            fragmentcheckoutbinding.icon.startAnimation(animation);
            // isAccountUpdateShown and the icon image are changed together, so the checked icon
            // shows exactly when the flag is true.
            if (checkoutfieldeditorfragment.isAccountUpdateShown)
            {
                checkoutfieldeditorfragment.isAccountUpdateShown = false;
                ((FragmentCheckoutBinding)checkoutfieldeditorfragment.getBinding()).icon.setImageResource(checkoutfieldeditorfragment.uncheckedIconRes);
            } else
            {
                checkoutfieldeditorfragment.isAccountUpdateShown = true;
                ((FragmentCheckoutBinding)checkoutfieldeditorfragment.getBinding()).icon.setImageResource(checkoutfieldeditorfragment.checkedIconRes);
            }
            return;
        case 4:
            EditProfileFragment editprofilefragment = (EditProfileFragment)obj;
            int i1 = EditProfileFragment.INITIAL_STATE;

            Intrinsics.checkNotNullParameter(editprofilefragment, "this$0");
            ((FragmentEditProfileBinding)editprofilefragment.getBinding()).firstNameLayout.setError("");
            ((FragmentEditProfileBinding)editprofilefragment.getBinding()).lastNameLayout.setError("");
            // Errors from an earlier attempt are cleared first, and then only the first empty
            // field gets an error. With both names empty, only first name is marked.
            CharSequence firstname = ((FragmentEditProfileBinding)editprofilefragment.getBinding()).getEtFirstName().getText();
            boolean flag1;
            if (firstname == null || firstname.length() == 0)
            {
                ((FragmentEditProfileBinding)editprofilefragment.getBinding()).firstNameLayout.setError(editprofilefragment.getString(R.string.first_name));
                flag1 = false;
            } else
            {
                CharSequence lastname = ((FragmentEditProfileBinding)editprofilefragment.getBinding()).getEtLastName().getText();
                if (lastname == null || lastname.length() == 0)
                {
                    ((FragmentEditProfileBinding)editprofilefragment.getBinding()).lastNameLayout.setError(editprofilefragment.getString(R.string.last_name));
                    flag1 = false;
                } else
                {
                    flag1 = true;
                }
            }
            // When both names are present, the progress bar is shown, and the request is built
            // only if login data exists.
            if (flag1)
            {
                View progressbar = ((FragmentEditProfileBinding)editprofilefragment.getBinding()).getProgressBar();
                Intrinsics.checkNotNullExpressionValue(progressbar, "binding.progressBar");
                progressbar.setVisibility(View.VISIBLE);
                LoginData logindata = editprofilefragment.getLoginData();
                if (logindata != null)
                {
                    ProfileViewModel profileviewmodel = (ProfileViewModel)editprofilefragment.getViewModel();
                    DefaultData defaultdata = editprofilefragment.getDefaultData();
                    // A null defaultData throws UninitializedPropertyAccessException naming
                    // "defaultData", so no request is sent.
                    if (defaultdata == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                        throw null;
                    }
                    String s1 = null;
                    String s3;
                    String s4;
                    HashMap<String, Object> hashmap;
                    ApiVersionInfo apiversioninfo1 = defaultdata.getApi_version_info();
                    if (apiversioninfo1 != null)
                    {
                        ApiAmsWcGetUserProfile apiamswcgetuserprofile = apiversioninfo1.getApi_ams_wc_get_user_profile();
                        if (apiamswcgetuserprofile != null)
                        {
                            s1 = apiamswcgetuserprofile.getApiUrl();
                        }
                    }
                    // A missing profile endpoint throws NullPointerException here, after the
                    // progress bar is already visible.
                    Intrinsics.checkNotNull(s1);
                    s4 = logindata.getToken_type();
                    s3 = logindata.getAccess_token();
                    // Token type and access token are joined by one space, so type "Bearer" with
                    // token "abc" gives "Bearer abc".
                    s4 = (new StringBuilder()).append(s4).append(' ').append(s3).toString();
                    // The request body holds the current field texts under the keys first_name and
                    // last_name.
                    hashmap = new HashMap<>();
                    hashmap.put("first_name", String.valueOf(((FragmentEditProfileBinding)editprofilefragment.getBinding()).getEtFirstName().getText()));
                    hashmap.put("last_name", String.valueOf(((FragmentEditProfileBinding)editprofilefragment.getBinding()).getEtLastName().getText()));
                    Unit unit = Unit.INSTANCE;
                    // editProfile receives the endpoint URL, the joined token string and the name
                    // map.
                    profileviewmodel.editProfile(s1, s4, hashmap);
                }
            }
            return;

        default:
            // Any kind above 4 treats the target as a TitleBarListener and forwards the click
            // unchanged.
            TitleBarListener actionfragment = (TitleBarListener)obj;
            int j1 = app.constants.Constants.DEFAULT_VALUE;

            Intrinsics.checkNotNullParameter(actionfragment, "this$0");
            actionfragment.onActionClick();
            return;
        }
    }

}
