/*
 * Lets the user choose an image from a dialog and reports the outcome to the parent fragment
 * through ImagePickerReceiver. The dialog has rows for the camera and the gallery, one for each
 * linked social network with a non-empty id, and optionally one for removal. Camera shots come
 * back from PhotoActivity as a file path. Gallery picks are checked with isURICorrect and sent to
 * PhotoActivity for cropping under the camera request code, so they return through that same
 * branch. Social rows log in, fetch the profile and emit its avatar Uri through uriObserver on the
 * main thread. Cancelling the dialog or any non-OK result reaches the receiver as an error.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.SocialPerson;
import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.conf4t1583.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;

import timber.log.Timber;

public class ImagePickFragment extends Fragment {

    /**
     * Both codes are below 128, so they survive the mask with 127 in onActivityResult; a new code
     * must stay in that range.
     */
    public static final int IMAGE_PICK_REQUEST = 62;
    public static final int TAKE_PHOTO_REQUEST = 63;
    public static final String PHOTO_PATH = "photo_path";

    /**
     * When set, a gallery result is read from this file instead of the returned intent; it is kept
     * across recreation through onSaveInstanceState and onCreate.
     */
    private String mPhotoPath;

    /**
     * Shared by every social-avatar request: each emitted Uri and any error in the login, profile
     * or parse chain go to the receiver, while completion alone sends nothing.
     */
    private Observer<Uri> uriObserver = new Observer<Uri>() {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            getReceiver().onImagePickError(e);
        }

        @Override
        public void onNext(Uri uri) {
            getReceiver().onImageReceived(uri);
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PHOTO_PATH, mPhotoPath);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the path saved in onSaveInstanceState, since the fragment can be recreated
        // while the picker activity is in front.
        if (savedInstanceState != null) {
            mPhotoPath = savedInstanceState.getString(PHOTO_PATH, null);
        }
    }

    /**
     * Shows only the camera and gallery rows: with no profile or manager no social rows are built,
     * and no removal row is added.
     */
    public void requestImage(Context context) {
        requestImage(null, null, context, false);
    }

    public void requestImage(Profile profile, SocialNetworkManager socialNetworkManager,
                             Context context, boolean deleteOption) {
        showImagePickDialog(context, profile, socialNetworkManager, deleteOption);
    }

    protected void showImagePickDialog(final Context context, Profile profile,
                                       final SocialNetworkManager manager, boolean deleteOption) {

        // Row order decides the click handling: index 0 is always the camera and 1 the gallery;
        // social rows follow, and the removal row, when asked for, is last.
        final List<Pair<String, Integer>> items = new ArrayList<>();
        items.add(Pair.create(getString(R.string.camera), android.R.drawable.ic_menu_camera));
        items.add(Pair.create(getString(R.string.gallery), android.R.drawable.ic_menu_gallery));

        // Maps a row index to its social network key; e.g. two linked networks become rows 2 and 3
        // with the removal row at 4, so only indices 2 and 3 have entries, appended in increasing
        // order.
        final SparseArrayCompat<String> positionToSocialNetwork = new SparseArrayCompat<>();

        if (profile != null && manager != null) {
            for (final String socialNetworkSn : profile.social.keySet()) {
                String id = profile.social.get(socialNetworkSn);
                // The "brivivel" entry and networks with an empty id get no row.
                if (!socialNetworkSn.equals("brivivel") && !TextUtils.isEmpty(id)) {
                    items.add(Pair.create(Utils.getSocialNetworkName(socialNetworkSn),
                            Utils.getSocialNetworkIconResource(socialNetworkSn)));

                    positionToSocialNetwork.append(items.size() - 1, socialNetworkSn);
                }
            }
        }

        if (deleteOption) {
            items.add(Pair.create(getString(R.string.remove_photo),
                    android.R.drawable.ic_menu_delete));
        }

        new AlertDialog.Builder(context).setAdapter(
                new ArrayAdapterWithIcon(context, items), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // The camera result arrives in onActivityResult with
                            // TAKE_PHOTO_REQUEST and carries the saved file path.
                            startActivityForResult(new Intent(getActivity(), PhotoActivity.class),
                                    TAKE_PHOTO_REQUEST);
                        } else if (which == 1) {
                            Intent intent = new Intent();
                            // Clears any stored path so the result handler reads the chosen image
                            // from the returned intent.
                            mPhotoPath = null;
                            intent.putExtra("outputX", 2048);
                            intent.putExtra("outputY", 2048);
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(
                                    Intent.createChooser(intent, getString(R.string.select_picture)),
                                    IMAGE_PICK_REQUEST);
                        } else if (which == items.size() - 1
                                && positionToSocialNetwork.get(which) == null) {
                            // Reached only for the last row when it has no network entry, i.e. the
                            // removal row, index 4 in the example above; a last row that is a
                            // social network has an entry and falls to the branch below.
                            getReceiver().onImageDelete();
                        } else {
                            String sn = positionToSocialNetwork.get(which);
                            // The stored key must equal a constant name of the model's
                            // SocialNetwork enum, since valueOf throws IllegalArgumentException
                            // otherwise.
                            final SocialNetwork snObject = Utils.getSocialNetworkByBrivivelSn(
                                    manager, com.brivivel.android.app.model.SocialNetwork.valueOf(sn));
                            // Login must finish before the profile request, so flatMap starts the
                            // person request only after the login observable emits; the avatar URL
                            // is then parsed to a Uri and delivered on the main thread.
                            SocialManagerUtils.loginObservable(snObject)
                                    .flatMap(new Func1<Integer, Observable<SocialPerson>>() {
                                        @Override
                                        public Observable<SocialPerson> call(Integer integer) {
                                            return SocialManagerUtils.requestPersonObservable(snObject);
                                        }
                                    })
                                    .map(new Func1<SocialPerson, Uri>() {
                                        @Override
                                        public Uri call(final SocialPerson socialPerson) {
                                            return Utils.nullSafe(new Func0<Uri>() {
                                                @Override
                                                public Uri call() {
                                                    return Uri.parse(socialPerson.avatarURL);
                                                }
                                            });
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(uriObserver);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog without choosing is reported as an error, the same
                        // way as a cancelled activity result.
                        getReceiver().onImagePickError(new RuntimeException("Canceled"));
                    }
                }

        ).create().show();
    }

    /**
     * The fragment must be added as a child of a fragment that implements ImagePickerReceiver; any
     * other parent fails the cast, and with no parent the callbacks throw NullPointerException.
     */
    ImagePickerReceiver getReceiver() {
        return (ImagePickerReceiver) getParentFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes are matched with & 127; for example 191 (63 + 128) masks to 63 and is
        // treated as the camera result.
        if (resultCode == Activity.RESULT_OK) {
            // only the low bits carry this fragment's own request code
            if ((requestCode & 127) == TAKE_PHOTO_REQUEST) {

                // Both a plain camera shot and a cropped gallery pick end here, as a file Uri
                // built from the path PhotoActivity returns.
                Uri imagePath = Uri.fromFile(new File(data
                        .getStringExtra(PhotoActivity.RESULT_IMAGE_PATH)));
                getReceiver().onImageReceived(imagePath);

            } else if ((requestCode & 127) == IMAGE_PICK_REQUEST) {

                Uri selectedImageUri;
                // A stored path wins over the intent data; otherwise the Uri the picker returned
                // is used.
                if (mPhotoPath != null) {
                    selectedImageUri = Uri.fromFile(new File(mPhotoPath));
                } else {
                    selectedImageUri = data.getData();
                }

                // A null Uri or one without a path is dropped silently, with no callback to the
                // receiver.
                if (selectedImageUri != null && selectedImageUri.getPath() != null) {
                    boolean isUriCorrect = isURICorrect(selectedImageUri, getActivity());
                    Timber.d("isUriCorrect: " + isUriCorrect);
                    if (isUriCorrect) {
                        Intent intent = new Intent(getActivity(), PhotoActivity.class);
                        intent.putExtra(PhotoActivity.PARAM_CROP, true);
                        intent.putExtra(PhotoActivity.PARAM_CROP_URI, selectedImageUri);
                        // Re-launching PhotoActivity with the camera code routes the cropped image
                        // back through the branch above.
                        startActivityForResult(intent, TAKE_PHOTO_REQUEST);
                    } else {
                        // An undecodable file shows an alert and sends no callback.
                        Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.alert_incorrect_file_type));
                    }
                }
            }

        } else {
            // Any non-OK result, for either request, is reported as a cancel.
            getReceiver().onImagePickError(new RuntimeException("Canceled"));
        }
    }

    /**
     * Returns true only when the Uri decodes to a Drawable. Content Uris are read through the
     * ContentResolver, and any exception there yields false. Other schemes are decoded from the
     * Uri's path.
     */
    public static boolean isURICorrect(Uri selectedImageUri, Context context) {
        boolean isUriCorrect = false;
        if (selectedImageUri != null) {
            Drawable testDraawable = null;
            // Content Uris cannot be opened by path, so they are read as a stream through the
            // ContentResolver.
            if ("content".equals(selectedImageUri.getScheme())) {
                InputStream content = null;
                try {
                    content = context.getContentResolver()
                            .openInputStream(selectedImageUri);
                    testDraawable = Drawable.createFromStream(content, null);
                } catch (Exception e) {
                    // The finally block still runs and closes the stream before this false is
                    // returned.
                    return isUriCorrect;
                } finally {
                    if (content != null) {
                        try {
                            content.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                // A file that does not decode makes createFromPath return null, which leaves the
                // result false.
                testDraawable = Drawable.createFromPath(selectedImageUri.getPath());
            }

            if (testDraawable != null) {
                isUriCorrect = true;
            }
        }

        return isUriCorrect;
    }

    static class ArrayAdapterWithIcon extends ArrayAdapter<Pair<String, Integer>> {

        public ArrayAdapterWithIcon(Context context, List<Pair<String, Integer>> items) {
            // The layout's action_text view receives each item's text; the layout must also hold
            // an action_icon ImageView for getView.
            super(context, R.layout.dialog_edit_photo_item, R.id.action_text, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Pair<String, Integer> item = getItem(position);
            // The base adapter fills action_text with the Pair's toString, so the text is
            // overwritten with first and the icon set from second.
            View view = super.getView(position, convertView, parent);
            ((TextView) view.findViewById(R.id.action_text)).setText(item.first);
            ((ImageView) view.findViewById(R.id.action_icon)).setImageResource(item.second);
            return view;
        }
    }

    /**
     * What the parent fragment of an ImagePickFragment gets: the picked or taken image, the
     * request to remove the current one, or the reason no image came (a cancel included).
     */
    public interface ImagePickerReceiver {
        void onImageReceived(Uri uri);

        void onImageDelete();

        void onImagePickError(Throwable error);
    }
}
