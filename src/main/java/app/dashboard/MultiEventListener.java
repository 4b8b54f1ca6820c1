/*
 * One listener object serving eight callback interfaces, from a swipe refresh and map events to
 * crash-reporting hooks. Each callback casts the single source field to the type it needs, so an
 * instance only works for the callbacks that match the object it was built with; any other
 * callback fails with a ClassCastException.
 */
package app.dashboard;

import io.sentry.IScope;
import io.sentry.ScopeCallback;
import io.sentry.SentryOptions;
import io.sentry.SentryLevel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvomex.wordpress.network.ApiData;
import com.obvomex.wordpress.network.models.asyncDashboard.Value;
import com.obvomex.wordpress.network.models.defaultData.AppSettings;
import com.obvomex.wordpress.network.models.defaultData.DefaultData;
import com.obvomex.wordpress.network.models.defaultData.ProductSettings;
import com.obvomex.wordpress.network.models.defaultData.Theme;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.sentry.android.core.SentryAndroidOptions;

import selbetra.ProductDetailBinding;

import java.io.File;
import java.util.ArrayList;

public final class MultiEventListener
        implements SwipeRefreshLayout.f_2, rd.a_2.a_3, GoogleMap.OnMyLocationClickListener,
        io.sentry.util.e_2.a_2, l1.h_2, OnCompleteListener, GoogleMap.OnInfoWindowCloseListener, ScopeCallback {

    public final Object source;

    public MultiEventListener(Object source) {
        this.source = source;
    }

    /**
     * Reports whether a startup crash marker file exists in the outbox directory and deletes it,
     * so a later call returns false. A null outbox path or any error while checking returns false;
     * a failed delete is only logged and the result is still true.
     */
    public Boolean a() {
        final SentryOptions options = (SentryAndroidOptions) this.source;
        int y = io.sentry.android.core.cache.a_2.y;
        final String outboxPath = options.getOutboxPath();
        if (outboxPath == null) {
            options.getLogger().log(SentryLevel.DEBUG, "Outbox path is null, the startup crash marker file does not exist");
            return false;
        }
        final File file2 = new File(outboxPath, "startup_crash");
        try {
            final boolean exists = file2.exists();
            if (exists && !file2.delete()) {
                options.getLogger().log(SentryLevel.ERROR, "Failed to delete the startup crash marker file. %s.", file2.getAbsolutePath());
            }
            return exists;
        } catch (Throwable t) {
            options.getLogger().log(SentryLevel.ERROR, "Error reading/deleting the startup crash marker file on the disk", t);
            return false;
        }
    }

    @Override
    public void b(final rd.b_2 provider) {
        final wc.b_2 proxy = (wc.b_2) this.source;
        proxy.getClass();
        // Level 3 is android.util.Log.DEBUG, so the message is written only when debug logging is
        // enabled for this tag; the provider's value is stored either way.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", (Throwable) null);
        }
        proxy.b.set((wc.a_2) provider.get());
    }

    @Override
    public void c() {
        final ProductDetailFragment productDetailFragment = (ProductDetailFragment) this.source;
        int i = ProductDetailFragment.DEFAULT_INDEX;
        final SwipeRefreshLayout v = ((ProductDetailBinding) productDetailFragment.getBinding()).swipeRefreshLayout;
        // The refresh spinner is stopped first, so it clears even when there is no network and
        // nothing else runs.
        v.setRefreshing(false);
        final Context requireContext = productDetailFragment.requireContext();
        if (productDetailFragment.isNetworkAvailable(requireContext, productDetailFragment)) {
            // On this branch the product id comes from the fragment arguments, 0 if absent, and
            // without any arguments nothing reloads; the related-products views are hidden rather
            // than refilled.
            if (productDetailFragment.hasVariations2) {
                final Bundle arguments = productDetailFragment.getArguments();
                if (arguments == null) {
                    return;
                }
                final int int1 = arguments.getInt("product_id", 0);
                productDetailFragment.showLoadingShimmer();
                // Reviews reload only once options have loaded, here and in the branch below.
                if (productDetailFragment.hasLoadedOptions) {
                    productDetailFragment.loadProductReviews(int1);
                }
                productDetailFragment.loadProductDetails(int1);
                View productsView = ((ProductDetailBinding) productDetailFragment.getBinding()).productsView;
                productsView.setVisibility(8);
                View rvRelatedProducts = ((ProductDetailBinding) productDetailFragment.getBinding()).rvRelatedProducts;
                rvRelatedProducts.setVisibility(8);
            } else {
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                final ApiData instance = ApiData.instance;
                Intrinsics.checkNotNull(instance);
                // On this branch the product is the one last selected in the shared ApiData
                // instance.
                final Value p2 = (Value) instance.getSelectedProductDetails().p;
                productDetailFragment.showLoadingShimmer();
                if (productDetailFragment.hasLoadedOptions) {
                    productDetailFragment.loadProductReviews(p2.getId());
                }
                // A null or zero parent id means the product is itself the parent: its default
                // variation is selected and its own details load. A non-zero parent means a
                // variation was chosen, so its id is selected and the parent loads; for example id
                // 57 with parent 42 selects 57 and loads 42.
                if (p2.getParent_id() != null) {
                    final Integer parent_id = p2.getParent_id();
                    if (parent_id != null && parent_id == 0) {
                        productDetailFragment.selectedIndex = p2.getAms_default_variation_id();
                        productDetailFragment.loadProductDetails(p2.getId());
                    } else {
                        productDetailFragment.selectedIndex = p2.getId();
                        final Integer parent_id2 = p2.getParent_id();
                        Intrinsics.checkNotNull(parent_id2);
                        productDetailFragment.loadProductDetails(parent_id2);
                    }
                } else {
                    productDetailFragment.selectedIndex = p2.getAms_default_variation_id();
                    productDetailFragment.loadProductDetails(p2.getId());
                }
                // Related products are handled only when the theme, app settings and product
                // settings chain is present and the flag is non-null; otherwise the related views
                // are left as they are.
                final DefaultData defaultData = productDetailFragment.defaultData;
                final Theme theme = defaultData.getTheme();
                if (theme != null) {
                    final AppSettings app_settings = theme.getApp_settings();
                    if (app_settings != null) {
                        final ProductSettings productSettings = app_settings.getProduct_settings();
                        if (productSettings != null) {
                            final Number show_related_products_bool = productSettings.getShow_related_products_bool();
                            if (show_related_products_bool != null) {
                                final int intValue = show_related_products_bool.intValue();
                                // A flag of 1 shows related products; any other value hides both
                                // related views.
                                if (intValue == 1) {
                                    final String filter_related_products_by_on_detail_page = productSettings.getFilter_related_products_by_on_detail_page();
                                    // A non-empty filter other than "default" switches to paged
                                    // loading, with the featured argument true only for exactly
                                    // "featured"; a null, empty or "default" filter loads the
                                    // product's related ids instead.
                                    if (filter_related_products_by_on_detail_page != null
                                            && filter_related_products_by_on_detail_page.length() != 0
                                            && !Intrinsics.areEqual(productSettings.getFilter_related_products_by_on_detail_page(), "default")) {
                                        productDetailFragment.setupRelatedProductsPagination(Intrinsics.areEqual(productSettings.getFilter_related_products_by_on_detail_page(), "featured"));
                                    } else {
                                        productDetailFragment.loadProductsByIds(p2.getRelated_ids());
                                    }
                                } else {
                                    View productsView2 = ((ProductDetailBinding) productDetailFragment.getBinding()).productsView;
                                    productsView2.setVisibility(8);
                                    View rvRelatedProducts2 = ((ProductDetailBinding) productDetailFragment.getBinding()).rvRelatedProducts;
                                    rvRelatedProducts2.setVisibility(8);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void run(final IScope scope) {
        scope.c((io.sentry.n0_2) this.source);
    }

    @Override
    public double g(final double n) {
        final l1.r rgb = (l1.r) this.source;
        return rgb.n.g(b5.a_2.k(n, rgb.e, rgb.f));
    }

    @Override
    public void onComplete(final Task task) {
        final xd.j0_2.a_2 pending = (xd.j0_2.a_2) this.source;
        int f = xd.i0_2.f;
        // Whether the task succeeded or failed, b is completed with null through trySetResult.
        pending.b.trySetResult((Object) null);
    }

    @Override
    public void onInfoWindowClose(final Marker marker) {
        final be.x_2 applier = (be.x_2) this.source;
        Function1 function1 = null;
        // The first k1_2 node whose b equals the closed marker supplies its f and ends the search;
        // until then each u_2 node replaces the candidate, so without a matching marker node the
        // last u_2 value is used. Nothing runs when no function is found.
        for (final be.a0_2 node : (ArrayList<be.a0_2>) applier.e) {
            if (node instanceof be.k1_2) {
                final be.k1_2 markerNode = (be.k1_2) node;
                if (Intrinsics.areEqual(markerNode.b, marker)) {
                    function1 = markerNode.f;
                    break;
                }
            }
            if (node instanceof be.u_2) {
                function1 = (Function1) ((be.u_2) node).g.getValue();
            }
        }
        if (function1 == null) {
            return;
        }
        function1.invoke(marker);
    }

    @Override
    public void onMyLocationClick(final Location location) {
        final be.e0_2 mapListeners = (be.e0_2) this.source;
        ((Function1) mapListeners.b.f_4.getValue()).invoke(location);
    }
}
