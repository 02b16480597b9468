/*
 * Shows the "more" tab of the home screen as a vertical list of menu entries. buildMenuItems
 * creates the entries and MenuItemAdapter displays them, with each tap routed to
 * onMenuItemClicked. That method first compares the item id against the share, bonus, subscription
 * and kids ids; any other entry opens its activity with a title extra. The live-event status is
 * fetched whenever the fragment resumes or the tab is shown, and the result toggles the live
 * indicator in the adapter. The pending call is cancelled in onDestroyView.
 */
package br.com.velrerix.presentation.home.pro;

import config.AppConfig;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.data.network.model.share.ShareContentRequest;
import br.com.velrerix.data.network.model.share.ShareContentResponse;
import br.com.velrerix.data.network.service.VelreRixApi;
import br.com.velrerix.data.network.util.CallUtils;
import br.com.velrerix.lagoinha.R;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.CheckLiveEvent;
import br.com.velrerix.models.MenuItem;
import br.com.velrerix.presentation.base.activity.SimpleWebViewActivity;
import br.com.velrerix.presentation.bible.BibleActivity;
import br.com.velrerix.presentation.contact.ContactActivity;
import br.com.velrerix.presentation.download.pages.home.DownloadHomeActivity;
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarActivity;
import br.com.velrerix.presentation.institutionalpage.InstitutionalPagesActivity;
import br.com.velrerix.presentation.live.home.LiveHomeActivity;
import br.com.velrerix.presentation.prayer.PrayerRequestActivity;
import br.com.velrerix.presentation.reading.ReadingPlanListActivity;

import java.util.ArrayList;
import java.util.List;

import decoration.SectionSpacingDecoration;
import decoration.SpacingItemDecoration;
import decoration.SpacingItemDecoration2;

import utils.BrowserNavigator;
import utils.MessageHelper;
import utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

import base.BaseFragment;

import callback.ApiCallback;
import client.ApiClient;
import logging.Logger;
import br.com.velrerix.domain.model.share.ShareLauncher;
import share.ShareRequest;

public class HomeProMoreFragment extends BaseFragment implements HomeTab {
    public Toolbar toolbar;
    public RecyclerView optionsList;
    public RecyclerView.Adapter optionsAdapter;
    /**
     * Kept so that onDestroyView can cancel the request. Each fetch overwrites it with the newest
     * call.
     */
    public Call<CheckLiveEvent> liveEventsCall;

    public static Fragment newInstance(){
        Bundle args = new Bundle();
        Fragment fragment = new HomeProMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTabShown() {
        fetchLiveStatus();
    }

    /**
     * These ids are matched against MenuItem.id before an entry's activity is considered. The
     * methods are public and non-final, so a subclass can change which entries get the special
     * handling.
     */
    public int getBonusMenuId() {
        return 20;
    }

    public int getKidsMenuId() {
        return 19;
    }

    public int getShareMenuId() {
        return 6;
    }

    public int getSubscriptionMenuId() {
        return 15;
    }

    public final void bindViews() {
        toolbar = rootView.findViewById(R.id.toolbar);
        optionsList = rootView.findViewById(R.id.home_more_rcv_items);
    }

    /**
     * The list order is the display order, and the ids decide routing in onMenuItemClicked.
     */
    public List<MenuItem> buildMenuItems() {
        List<MenuItem> menuItems = new ArrayList<>();

        menuItems.add(new MenuItem(1, R.drawable.ic_menu_bible, getString(R.string.option_bible), BibleActivity.class));
        menuItems.add(new MenuItem(8, R.drawable.ic_menu_reading_plan, getString(R.string.option_reading_plan), ReadingPlanListActivity.class));
        menuItems.add(new MenuItem(4, R.drawable.ic_menu_pages, getString(R.string.option_page), InstitutionalPagesActivity.class));
        menuItems.add(new MenuItem(2, R.drawable.ic_menu_diary, getString(R.string.option_diary), EventCalendarActivity.class));
        menuItems.add(new MenuItem(3, R.drawable.ic_menu_live, getString(R.string.option_live), LiveHomeActivity.class, 0, true));
        menuItems.add(new MenuItem(8, R.drawable.ic_menu_prayer, getString(R.string.option_prayer), PrayerRequestActivity.class));
        menuItems.add(new MenuItem(5, R.drawable.ic_menu_downloads, getString(R.string.option_download), DownloadHomeActivity.class));
        // This entry names SimpleWebViewActivity but never opens it: its id equals getShareMenuId,
        // so the click goes to shareApp first.
        menuItems.add(new MenuItem(getShareMenuId(), R.drawable.ic_menu_share, getString(R.string.option_share), SimpleWebViewActivity.class));
        menuItems.add(new MenuItem(7, R.drawable.ic_menu_talk_to_us, getString(R.string.option_talk_to_us), ContactActivity.class));

        return menuItems;
    }

    public void onMenuItemClicked(MenuItem item) {
        // The special ids are tested before classActivity, so a matching entry gets its custom
        // action even when it has an activity set.
        if (item.id == getShareMenuId()) {
            shareApp();
        }

        else if (item.id == getBonusMenuId()) {
            BasicUserPerson person = AppConfig.getInstance().getCurrentUser();
            // With no current user, bonusUrl stays null and the user sees the unavailable toast
            // instead of a browser.
            String bonusUrl = person != null ? person.getSubgroup().getBonusUrl() : null;

            if (bonusUrl != null) {
                BrowserNavigator.open(requireActivity(), bonusUrl, "");
            } else {
                ToastUtils.showInfo(requireActivity(), R.string.home_pro_unavailable_item);
            }
        }

        else if (item.id == getSubscriptionMenuId()) {
            String websiteUrl = AppConfig.getInstance().getSettings().getWebsiteUrl();

            // A null or empty website URL shows an error and stops, rather than opening a bare
            // path.
            if (websiteUrl == null || websiteUrl.isEmpty()) {
                ToastUtils.showError(requireActivity(), getString(R.string.error_no_subscription_url_found));
                return;
            }

            // Appends a fixed path to the configured website URL before opening it in the browser.
            String url = websiteUrl + "/assinaturas";

            BrowserNavigator.open(requireActivity(), url, "");
        }

        else if (item.id == getKidsMenuId()) {
            // The try also catches a failing startActivity, for example when no app can handle the
            // store view intent; that case shows the not-found alert.
            try {
                String kidsAppPackageName = "br.com.gileade.kidsfamilia";

                Intent launchIntentForPackage = requireActivity().getPackageManager().getLaunchIntentForPackage(kidsAppPackageName);
                // A null launch intent means the package cannot be launched here, so the fallback
                // opens its store listing instead.
                if (launchIntentForPackage != null) {
                    startActivity(launchIntentForPackage);
                }
                else {
                    String urlToStore = "https://play.google.com/store/apps/details?id=" + kidsAppPackageName;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlToStore)));
                }
            }
            catch (Exception e) {
                ToastUtils.showAlert(requireActivity(), R.string.my_kids_app_not_found);
            }
        }

        else if (item.classActivity != null) {
            Intent intent = new Intent(requireContext(), item.classActivity);

            // The item's params are copied first, and EXTRA_TITLE is added only if they lack it,
            // so a title supplied in params takes priority over item.title.
            if (item.params != null) {
                intent.putExtras(item.params);

                if (!intent.hasExtra("EXTRA_TITLE")) {
                    intent.putExtra("EXTRA_TITLE", item.title);
                }
            } else {
                intent.putExtra("EXTRA_TITLE", item.title);
            }

            startActivity(intent);
        }
    }

    public void setupOptionsList() {
        List<MenuItem> menuItems = buildMenuItems();

        // The method reference routes every tap back through onMenuItemClicked.
        optionsAdapter = new MenuItemAdapter(menuItems, this::onMenuItemClicked);
        optionsList.setHasFixedSize(false);
        optionsList.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        optionsList.setLayoutManager(layoutManager);

        // Dimensions are truncated to whole pixels for the decorations.
        int defaultSpacing = (int) getResources().getDimension(R.dimen.padding_or_margin_small);
        int borderSpacing = (int) getResources().getDimension(R.dimen.padding_or_margin_tiny);

        optionsList.addItemDecoration(new SpacingItemDecoration2(borderSpacing, false));
        optionsList.addItemDecoration(new SectionSpacingDecoration(defaultSpacing, true));
        optionsList.addItemDecoration(new SpacingItemDecoration(defaultSpacing, 0));
        optionsList.setAdapter(optionsAdapter);
    }

    public void setupToolbar() {
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
        requireActivity().setTitle(getTitle());
    }

    public void setupViews() {
        setupToolbar();
        setupOptionsList();
    }

    public final void shareApp() {
        ShareContentRequest contentRequest = new ShareContentRequest("app", 1, null);
        // Asks the API for share data. On success, the response fields are packed into a
        // ShareRequest and handed to ShareLauncher. On failure, an error snackbar is anchored to
        // the options list.
        ApiClient.create(VelreRixApi.class)
                .postShare(contentRequest)
                .enqueue(new ApiCallback<>(new ApiCallback.ApiCallbackListener<ShareContentResponse>() {
                    @Override
                    public void onSuccess(Call<ShareContentResponse> call, Response<ShareContentResponse> response) {
                        ShareContentResponse body = response.body();
                        ShareRequest share = new ShareRequest(body.getContentId(),
                                body.getShareUrl(),
                                body.getSection(),
                                null,
                                body.getContentName());

                        new ShareLauncher(requireActivity(), share, null).launch();
                    }

                    @Override
                    public void onFailure(Call<ShareContentResponse> call, Throwable t) {
                        MessageHelper.snackbars.showError(requireActivity(), optionsList, R.string.share_error);
                    }
                }, this));
    }

    public void fetchLiveStatus() {
        try {
            // Each call creates a fresh request and replaces the stored reference.
            liveEventsCall = ApiClient.create(VelreRixApi.class).checkLiveEvents();
            liveEventsCall.enqueue(new ApiCallback<>(new ApiCallback.ApiCallbackListener<CheckLiveEvent>() {
                @Override
                public void onSuccess(Call<CheckLiveEvent> call, Response<CheckLiveEvent> response) {
                    // The adapter check covers a response arriving before setupOptionsList has
                    // run. An unsuccessful response or a missing body leaves the indicator
                    // unchanged.
                    if (optionsAdapter != null && response.isSuccessful() && response.body() != null) {
                        ((MenuItemAdapter) optionsAdapter).setLive(response.body().hasLive);
                    }
                }

                @Override
                public void onFailure(Call<CheckLiveEvent> call, Throwable t) {}
            }, this));
        } catch (Exception e) {
            Logger.error("Error when retrieve live events today.");
        }
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public String getTitle() {
        return getString(R.string.option_more);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.home_pro_more_fragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending live check so its callback does not run against a destroyed view.
        CallUtils.cancel(liveEventsCall);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes live status on every resume, in addition to tab switches through onTabShown.
        fetchLiveStatus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must precede setupViews, because setup uses toolbar and optionsList.
        bindViews();
        setupViews();
    }
}
