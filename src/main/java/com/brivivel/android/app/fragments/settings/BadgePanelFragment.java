/*
 * Provides a screen for editing a badge: name, company, position, contact fields, bio, selectable
 * tags and an avatar image. Once the app config arrives, it either looks up the user's badge by id
 * or, for a new badge, starts empty and prefills from a ProfileDataBundle argument. The loaded
 * badge is combined with the sorted tag list to fill the form. A picked avatar is previewed at
 * once while its bytes are downloaded or read and then uploaded, and the latest image observable
 * feeds both the displayed avatar and save. Back press compares the collected form with the loaded
 * attributes and offers to save or discard.
 */
package com.brivivel.android.app.fragments.settings;

import amazon.AmazonS3Tool;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.ImagePickFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.model.profile.tags.BadgeTagsListResponse;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.conf4t1583.R;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okio.Okio;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class BadgePanelFragment extends BaseAppFragment implements ImagePickFragment.ImagePickerReceiver, AppStageInjectable {

    /**
     * True only after onBadgeLoaded has run, meaning both the badge lookup and the tag list have
     * delivered.
     */
    public boolean isBadgeLoaded() {
        return mIsReady;
    }

    private static final String SAVE_STATE_COMPANY = "BadgePanelFragment.SAVE_STATE_COMPANY";
    private static final String SAVE_STATE_NAME = "BadgePanelFragment.SAVE_STATE_NAME";
    private static final String SAVE_STATE_POSITION = "BadgePanelFragment.SAVE_STATE_POSITION";
    private static final String IMAGE_PICKER_TAG = "IMAGE_PICKER_TAG";
    public static final String DATA = "data";

    /**
     * Set after a load failure or an explicit discard so that isBackPressIntercepted stops asking
     * about unsaved changes.
     */
    private boolean isDataDiscarded;

    /**
     * Passed as the icon when collectBadgeData builds BadgeAttributes; save replaces that icon
     * with the value taken from imageObservables.
     */
    String imageUrl;

    /**
     * A null badgeId makes onCreate treat the badge as new, so it skips the lookup and emits a
     * null badge.
     */
    public static BadgePanelFragment newInstance(String badgeId) {
        final BadgePanelFragment fragment = new BadgePanelFragment();

        final Bundle args = new Bundle();
        args.putString("badgeId", badgeId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Sets no badgeId, so the badge is always new; the bundle supplies the prefilled name,
     * position, company and icon URL.
     */
    public static BadgePanelFragment newInstance(ProfileDataBundle data) {
        final BadgePanelFragment fragment = new BadgePanelFragment();

        final Bundle args = new Bundle();
        args.putParcelable(DATA, data);
        fragment.setArguments(args);

        return fragment;
    }

    @Bind(R.id.badge_error)
    TextView errorView;

    private SocialNetworkManager mSocialNetworkManager;

    private boolean mIsReady;
    private boolean mIsNewBadge;
    /**
     * Read from the arguments in onCreate; an absent key reads as false.
     */
    private boolean mIsSingle;
    private Badge mBadge;
    private Observable<Badge> mBadgeObservable;

    @Bind(R.id.badge_loading_view)
    View loadingView;

    @Inject SocialProvider socialProvider;
    @Inject ReactiveDataFacade dataFacade;
    @Inject HoustonProvider houstonProvider;
    @Inject OkHttpClient httpClient;

    @Bind(R.id.avatar)
    ImageView avatarView;
    @Bind(R.id.fb_name)
    EditText nameField;
    @Bind(R.id.company)
    EditText companyField;
    @Bind(R.id.position)
    EditText positionField;
    @Bind(R.id.tags)
    FlowLayout tagsLayout;
    @Bind(R.id.tags_header)
    View tagsHeader;
    @Bind(R.id.phone)
    EditText phoneField;
    @Bind(R.id.email)
    EditText emailField;
    @Bind(R.id.website)
    EditText websiteField;
    @Bind(R.id.address)
    EditText addressField;
    @Bind(R.id.bio)
    EditText bioField;

    /**
     * Each inner observable yields a local or remote URI to show immediately while the real upload
     * runs.
     */
    private BehaviorSubject<Observable<String>> previewImageObservables = BehaviorSubject.create();
    /**
     * Seeded in onCreate with the badge's initial icon, then replaced with an upload pipeline or a
     * null observable. Being a BehaviorSubject, it replays the latest inner observable to save and
     * to the avatar display.
     */
    private BehaviorSubject<Observable<String>> imageObservables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager is handed to the image picker each time the avatar is clicked.
        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);

        // The picker is added only on first creation; after recreation the child fragment manager
        // restores it under the same tag, so getImagePickFragment still finds it.
        if (savedInstanceState == null) {
            // add image picker fragment
            getChildFragmentManager()
                    .beginTransaction()
                    .add(new ImagePickFragment(), IMAGE_PICKER_TAG)
                    .commit();
        }

        final String badgeId = getArguments().getString("badgeId");
        mIsNewBadge = badgeId == null;
        mIsSingle = getArguments().getBoolean(EventBadgeSettingsFragment.IS_SINGLE);
        // An existing badge takes the first snapshot of the user's badges and keeps the one with a
        // matching id. If none matches, first() errors, and the handler in onViewCreated closes
        // the fragment. cache() makes the icon mapping and the combineLatest in onViewCreated
        // share one lookup.
        mBadgeObservable =
                houstonProvider.getApplicationConfig()
                .flatMap((AppStageConfig config) -> {
                    if (mIsNewBadge) {
                        return Observable.just((Badge) null);
                    } else {
                        return dataFacade.updateMyBadges()
                                .first()
                                .flatMapIterable(UtilityFunctions.identity())
                                .filter(b -> b.id.equals(badgeId));
                    }
                })
                .first()
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
        ;


        imageObservables =
                BehaviorSubject.create(mBadgeObservable
                        .map(b -> {
                            final String icon;
                            // For a new badge b is always null, so the icon comes from the
                            // bundle's iconUrl; otherwise the badge's own icon is used. An empty
                            // or missing icon is filtered out, and firstOrDefault then emits null.
                            if ((b == null || mIsSingle) && mIsNewBadge) {
                                final ProfileDataBundle data = getArguments().getParcelable(DATA);
                                icon = data != null ? data.iconUrl : null;
                            } else {
                                icon = b.attrs.icon;
                            }
                            return icon;
                        })
                        .filter(icon -> !TextUtils.isEmpty(icon))
                        .firstOrDefault(null)
                );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each field is written in its own nullSafe call rather than in one shared block.
        Utils.nullSafe(() -> {
            outState.putString(SAVE_STATE_NAME, nameField.getText().toString());
        });

        Utils.nullSafe(() -> {
            outState.putString(SAVE_STATE_COMPANY, companyField.getText().toString());
        });

        Utils.nullSafe(() -> {
            outState.putString(SAVE_STATE_POSITION, positionField.getText().toString());
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bioField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Caps the bio at 10000 characters: pasting enough to reach 10050 deletes the
                // range 10000 to 10050, leaves exactly 10000, and shows a toast.
                if (editable.length() > 10000) {
                    editable.delete(10000, editable.length());
                    Toast.makeText(getContext(), R.string.bio_too_long, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Added only on first creation; on recreation the child fragment manager restores the
        // existing panel.
        if (savedInstanceState == null) {
            final SocialPanelFragment f = SocialPanelFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.social_panel_container, f).commit();
        }

        // Restores the three fields kept by onSaveInstanceState before the badge data arrives.
        if (savedInstanceState != null) {
            nameField.setText(savedInstanceState.getString(SAVE_STATE_NAME));
            companyField.setText(savedInstanceState.getString(SAVE_STATE_COMPANY));
            positionField.setText(savedInstanceState.getString(SAVE_STATE_POSITION));
        }

        final Observable<List<BadgeTag>> tagsObservable =
                socialProvider.badgeTagsList()
                        .map((BadgeTagsListResponse response) -> {
                            // Sorts the response list in place by tag creation time, so tags show
                            // oldest first.
                            Collections.sort(response.items, Utils.compareBy(BadgePanelFragment::getTagCreatedAt));
                            return response.items;
                        });

        // combineLatest waits for both the badge and the tags before filling the form. On any
        // error it marks the data discarded so no save prompt appears, reports the error and
        // closes the screen.
        addUntilDestroyView(
                Observable.combineLatest(mBadgeObservable, tagsObservable, Pair::create)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onBadgeLoaded, e -> {
                            isDataDiscarded = true;
                            Utils.userError(getActivity(), e, getString(R.string.can_not_load_badge_now), "badge fetching error");
                            closeFragment();
                        })
        );

        // Flattens every inner image observable, initial, uploaded or preview, into one stream of
        // URIs. Inner errors become null, so a failed upload shows the placeholder instead of
        // ending the stream, and empty strings also become null. publish().refCount() shares one
        // subscription between the click handler and the image loader.
        final Observable<String> nonNullImageUri =
                Observable.merge(
                        imageObservables
                                .mergeWith(previewImageObservables)
                                .map(u -> u.onErrorReturn(e -> null)))
                .map(u -> TextUtils.isEmpty(u) ? null : u)
                .publish().refCount();

        // Each profile update switches to a fresh stream of avatar clicks tagged with that
        // profile. withLatestFrom adds whether an image is currently shown, and clicks arriving
        // before any image value has been emitted are dropped.
        addUntilDestroyView(
                dataFacade.getProfileUpdates()
                        .switchMap(p -> RxView.clicks(avatarView).subscribeOn(AndroidSchedulers.mainThread()).map(__ -> p))
                        .withLatestFrom(
                                nonNullImageUri.map(u -> !TextUtils.isEmpty(u)),
                                Pair::create)
                        .subscribe(this::requestImage, this::onProfileLoadError));

        // Subscriptions.create runs bindPicasso when this subscription is unsubscribed, cancelling
        // Picasso requests tagged with this fragment.
        addUntilDestroyView(Subscriptions.create(this::bindPicasso));

        addUntilDestroyView(nonNullImageUri.subscribe(this::tryToLoadImage));
    }

    private void onBadgeLoaded(Pair<Badge, List<BadgeTag>> p) {
        mBadge = p.first;
        final List<BadgeTag> tags = p.second;
        mIsReady = true;
        // For a new badge, only the non-null bundle values overwrite the fields. An existing badge
        // copies every attribute through setValueIfEmpty and seeds the selection map with each
        // saved tag's id and addedAt. A tag whose addedAt is null is stored but reads as
        // unselected, since selection is tested by a non-null date.
        if ((mBadge == null || mIsSingle) && mIsNewBadge) {
            final ProfileDataBundle data = getArguments().getParcelable(DATA);
            if (data != null) {
                if (data.name != null) {
                    nameField.setText(data.name);
                }
                if (data.position != null) {
                    positionField.setText(data.position);
                }
                if (data.company != null) {
                    companyField.setText(data.company);
                }
            }
        } else {
            final BadgeAttributes attrs = mBadge.attrs;
            Utils.setValueIfEmpty(attrs.name, nameField);
            Utils.setValueIfEmpty(attrs.company, companyField);
            Utils.setValueIfEmpty(attrs.position, positionField);
            Utils.setValueIfEmpty(attrs.phone, phoneField);
            Utils.setValueIfEmpty(attrs.email, emailField);
            Utils.setValueIfEmpty(attrs.website, websiteField);
            Utils.setValueIfEmpty(attrs.address, addressField);
            Utils.setValueIfEmpty(attrs.bio, bioField);
            if (attrs.tags != null) {
                for (BadgeTag t : attrs.tags) {
                    mSelectedTagsMap.put(t.id, t.addedAt);
                }
            }
        }

        updateSelectedTags(tags);
    }

    private void onProfileLoadError(Throwable e) {
        Utils.userError(getActivity(), e, getString(R.string.can_not_fetch_profile), "profile loading error");
    }

    private void bindPicasso() {
        Picasso.with(getActivity()).cancelTag(this);
    }

    //tries to load image via Picasso on each emission
    protected void tryToLoadImage(String imageUrl) {
        if (imageUrl == null) {
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        final RequestCreator requestCreator;
        if (imageUrl == null) {
            requestCreator =
                    Picasso
                            .with(getActivity())
                            .load(R.drawable.icon_placeholder);
        } else {
            requestCreator =
                    Picasso
                            .with(getActivity())
                            .load(imageUrl)
                            .placeholder(R.drawable.icon_placeholder)
                            .skipMemoryCache();
        }
        requestCreator.tag(this).into(avatarView, new Callback() {
            @Override
            public void onSuccess() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });
        // Enables avatar clicks from the first image emission onward, including the null
        // placeholder.
        avatarView.setClickable(true);
    }

    private void updateSelectedTags(List<BadgeTag> badgeTags) {
        // Observable.from over a list runs synchronously, so toBlocking().single() returns at once
        // with every tag that is not hidden.
        mAllTags =
                Observable.from(badgeTags)
                        .filter(BadgePanelFragment::isTagVisible)
                        .toList()
                        .toBlocking().single();

        // Rebuilds every tag view from scratch; the header is hidden when no visible tag remains.
        tagsLayout.removeAllViews();
        tagsHeader.setVisibility(mAllTags.isEmpty() ? View.GONE : View.VISIBLE);

        final LayoutInflater inflater = LayoutInflater.from(tagsLayout.getContext());
        for (BadgeTag tag : mAllTags) {
            final boolean checked = mSelectedTagsMap.get(tag.id) != null;
            final CheckedTextView tagView =
                    (CheckedTextView) inflater.inflate(R.layout.widget_profile_interest, tagsLayout, false);
            tagView.setText(tag.name);
            tagView.setChecked(checked);
            // Checking a tag records the current time as its selection date, and unchecking
            // removes its entry.
            tagView.setOnClickListener(v -> {
                tagView.toggle();
                if (tagView.isChecked()) {
                    mSelectedTagsMap.put(tag.id, new Date());
                } else {
                    mSelectedTagsMap.remove(tag.id);
                }
            });
            tagsLayout.addView(tagView);
        }
    }

    /**
     * Maps a tag id to the time it was selected. It can hold ids of hidden tags, which
     * collectBadgeData drops because it walks only mAllTags.
     */
    private Map<String, Date> mSelectedTagsMap = new HashMap<>();
    private List<BadgeTag> mAllTags = Collections.emptyList();

    /**
     * A URI without a scheme, or a null one, only shows an alert.
     */
    private void showAndUploadImage(Uri uri) {
        if (uri != null && uri.getScheme() != null) {
            // The preview is emitted first so the avatar changes before the upload finishes.
            // cache() lets the display and a later save share one download and upload instead of
            // repeating them.
            previewImageObservables.onNext(Observable.just(uri.toString()));

            imageObservables.onNext(downloadImage(uri)
                    .flatMap(this::uploadImage)
                    .map(Object::toString)
                    .cache()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(this::onImageUploadError));
        } else {
            Utils.showAlert(getActivity(), getString(R.string.social_account_without_image_error));
        }
    }
    
    Observable<?> uploadImage(byte[] imageBytes) {
        return AmazonS3Tool.upload(imageBytes, httpClient);
    }

    void onImageUploadError(Throwable throwable) {
        Utils.showAlert(getActivity(), getString(R.string.sorry_image_loadin_error));
    }

    private void requestImage(Pair<Profile, Boolean> p) {
        getImagePickFragment()
                .requestImage(p.first, mSocialNetworkManager, getActivity(), p.second);
    }

    private Observable<byte[]> downloadImage(Uri imageUrl) {
        // Any scheme starting with "http" covers both http and https and is fetched with OkHttp;
        // other schemes, such as content or file URIs, are read through the content resolver off
        // the main thread.
        if (imageUrl.getScheme().startsWith("http")) {
            return RxUtils.fromOkCall(httpClient.newCall(new Request.Builder()
                    .url(imageUrl.toString())
                    .build()))
                    .map(BadgePanelFragment::readResponseBytes);
        } else {
            return RxUtils.async(() -> {
                return readUriBytes(imageUrl);
            });
        }
    }

    /**
     * Reads the whole body into memory and closes it. An IOException is rethrown unchecked so it
     * surfaces as an onError in the map.
     */
    private static byte[] readResponseBytes(Response r) {
        try {
            byte[] bytes = r.body().bytes();
            r.body().close();
            return bytes;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Any failure to open or read is rethrown unchecked. The stream is closed in finally whenever
     * it was opened, and a failure to close is ignored.
     */
    private byte[] readUriBytes(Uri u) {
        InputStream inputStream = null;
        try {
            inputStream = getActivity().getContentResolver().openInputStream(u);
            final byte[] bytes = Okio.buffer(Okio.source(inputStream)).readByteArray();
            return bytes;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    protected Observable<String[]> save(Pair<BadgeAttributes, Badge> pair) {
        // A null, empty or whitespace-only name fails; for example, "  " trims to "" and yields
        // the ExplainedException before any network call.
        if (TextUtils.isEmpty(pair.first.name) || TextUtils.isEmpty(pair.first.name.trim())) {
            return Observable.error(new ExplainedException("Profile is empty"));
        }

        // Subscribes to the replayed latest image observable, so a pending upload makes save wait
        // for its URL, and a failed upload makes save fail. A missing loaded badge means create;
        // otherwise the badge's id and rev are sent with the new attributes.
        return Observable.merge(imageObservables)
                .first()
                .flatMap(imageUrl -> {
                    pair.first.icon = imageUrl;
                    Observable<String[]> observable;
                    if (pair.second == null) {
                        observable = socialProvider.badgeCreate(pair.first);
                    } else {
                        observable = socialProvider.badgeSave(pair.second.id, pair.second.rev, pair.first);
                    }
                    return observable;
                });
    }

    /**
     * Tags are taken only from the visible list, and each selected tag's addedAt is overwritten in
     * place with its selection date. The second element is the loaded badge, or null for a new
     * one.
     */
    protected Pair<BadgeAttributes, Badge> collectBadgeData() {
        final String name = nameField.getText().toString();
        final String company = companyField.getText().toString();
        final String position = positionField.getText().toString();
        final String phone = phoneField.getText().toString();
        final String email = emailField.getText().toString();
        final String website = websiteField.getText().toString();
        final String address = addressField.getText().toString();
        final String bio = bioField.getText().toString();

        final List<BadgeTag> tags = new ArrayList<>(mSelectedTagsMap.size());
        for (BadgeTag tag : mAllTags) {
            final Date date = mSelectedTagsMap.get(tag.id);
            if (date != null) {
                tag.addedAt = date;
                tags.add(tag);
            }
        }

        return new Pair<>(new BadgeAttributes(name, imageUrl, company, position, phone, email, website, address, bio, tags), mBadge);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_badge_settings;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every activity result to the picker child, which is found by its tag.
        getImagePickFragment().onActivityResult(requestCode, resultCode, data);
    }

    private ImagePickFragment getImagePickFragment() {
        return (ImagePickFragment) getChildFragmentManager().findFragmentByTag(IMAGE_PICKER_TAG);
    }

    @Override
    public void onImageReceived(Uri uri) {
        showAndUploadImage(uri);
    }

    @Override
    public void onImageDelete() {
        // Emits a null image, so the avatar shows the placeholder and a later save stores a null
        // icon.
        imageObservables.onNext(Observable.just((String) null));
    }

    @Override
    public void onImagePickError(Throwable error) {
        // A message containing "cancel" in any letter case counts as user cancellation and is only
        // logged. nullSafe is given false as its fallback value.
        final boolean userError = Utils.nullSafe(()
                        -> !error.getMessage().toLowerCase().contains("cancel"),
                false);
        if (userError) {
            Utils.userError(getActivity(), error, getString(R.string.sorry_image_processing_error), "Image uploading failed");
        } else {
            Timber.e(error, "failed to receive image from image picker");
        }
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public boolean isBackPressIntercepted() {

        final Pair<BadgeAttributes, Badge> newBadge = collectBadgeData();
        // A new badge always counts as changed; an existing one counts as changed when its
        // attributes differ by equals from the collected form. Returning true consumes the back
        // press while the dialog is shown.
        final boolean isChanged = newBadge.second == null || !newBadge.first.equals(newBadge.second.attrs);

        if (!isDataDiscarded && isChanged) {
            showDiscardChangesAlert(newBadge);
            return true;
        } else {
            return false;
        }
    }

    protected void showDiscardChangesAlert(Pair<BadgeAttributes, Badge> newBadge) {
        final AlertDialog.Builder b = new AlertDialog.Builder(getContext());
        b.setMessage(getString(R.string.want_to_save_changes));
        // Saving is delegated to the parent, which must be an EventBadgeSettingsFragment for this
        // cast to work.
        b.setPositiveButton(getString(R.string.save), (__, ___) -> {
            ((EventBadgeSettingsFragment) getParentFragment()).submitBadge(this, newBadge);
        });
        b.setNegativeButton(getString(R.string.discard), (__, ___) -> {
            // Marks the data discarded before closing, so a later back press is not intercepted
            // again.
            isDataDiscarded = true;
            closeFragment();
        });
        b.setNeutralButton(android.R.string.cancel, null);
        final AlertDialog d = b.create();
        d.show();
    }

    private static Date getTagCreatedAt(BadgeTag t) {
        return t.createdAt;
    }

    /**
     * A tag with no hidden object is visible; one whose hidden status is true is left out of the
     * list.
     */
    private static boolean isTagVisible(BadgeTag t) {
        return t.hidden == null || !t.hidden.status;
    }
}
