package app.contacts;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evmero.blescanner.ui.MyProfileActivity;

/**
 * Buttons of the profile picture dialog. Variant 0 removes the picture, 1 picks an image from
 * storage, and any other value takes a photo. Each one closes the dialog first if it is showing.
 */
public final class ProfileImagePickerClickListener implements View.OnClickListener {
    public final int variant;

    public final Dialog dialog;

    public final MyProfileActivity activity;

    public ProfileImagePickerClickListener(MyProfileActivity myProfileActivity, Dialog dialog, int variant) {
        this.variant = variant;
        this.activity = myProfileActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        MyProfileActivity myProfileActivity = this.activity;
        switch (variant) {
            case 0:
                // Passes true, then drops the local bitmap and shows the add icon in place of the
                // edit icon.
                myProfileActivity.sendProfileUpdate(true);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                myProfileActivity.profileBitmap = null;
                myProfileActivity.editIcon.setVisibility(View.GONE);
                myProfileActivity.addIcon.setVisibility(View.VISIBLE);
                return;
            case 1:
                myProfileActivity.getClass();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Without the permission the picker is not opened and only the permission
                // request runs; its result comes back with code 1111. The picker result uses
                // request code 1.
                if (ContextCompat.checkSelfPermission(myProfileActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    myProfileActivity.startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
                } else {
                    ActivityCompat.requestPermissions(myProfileActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1111);
                }
                return;
            default:
                myProfileActivity.getClass();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Same pattern for the camera. The capture result arrives with CAMERA_REQUEST_CODE,
                // and the permission request uses 2222.
                if (ContextCompat.checkSelfPermission(myProfileActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    myProfileActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), MyProfileActivity.CAMERA_REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(myProfileActivity, new String[]{Manifest.permission.CAMERA}, 2222);
                }
                return;
        }
    }
}
