package app.contacts;

import android.app.Dialog;
import android.content.Intent;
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

    public ProfileImagePickerClickListener(MyProfileActivity myProfileActivity, Dialog dialog, int i) {
        this.variant = i;
        this.activity = myProfileActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        Dialog dialog = this.dialog;
        MyProfileActivity myProfileActivity = this.activity;
        switch (variant) {
            case 0:
                int zeroValue = MyProfileActivity.zeroValue;
                // Passes true, then drops the local bitmap and shows the add icon in place of the
                // edit icon (8 is GONE, 0 is VISIBLE).
                myProfileActivity.sendProfileUpdate(true);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                myProfileActivity.profileBitmap = null;
                myProfileActivity.editIcon.setVisibility(8);
                myProfileActivity.addIcon.setVisibility(0);
                return;
            case 1:
                int zeroValue2 = MyProfileActivity.zeroValue;
                myProfileActivity.getClass();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // 0 means the permission is granted. Otherwise the picker is not opened and only
                // the permission request runs; its result comes back with code 1111. The picker
                // result uses request code 1.
                if (ContextCompat.checkSelfPermission(myProfileActivity, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    myProfileActivity.startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
                } else {
                    ActivityCompat.requestPermissions(myProfileActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1111);
                }
                return;
            default:
                int zeroValue3 = MyProfileActivity.zeroValue;
                myProfileActivity.getClass();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ContextCompat.checkSelfPermission(myProfileActivity, "android.permission.CAMERA");
                // Same pattern for the camera. The capture result arrives with request code 0, and
                // the permission request uses 2222.
                if (ContextCompat.checkSelfPermission(myProfileActivity, "android.permission.CAMERA") == 0) {
                    myProfileActivity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 0);
                } else {
                    ActivityCompat.requestPermissions(myProfileActivity, new String[]{"android.permission.CAMERA"}, 2222);
                }
                return;
        }
    }
}
