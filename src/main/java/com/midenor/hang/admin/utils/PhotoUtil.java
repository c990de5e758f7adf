/*
 * Lets an activity get an image by taking a photo with the system camera or picking one from the
 * gallery, and saves a Bitmap as a JPEG under a fixed folder on external storage. showdialog
 * builds a bottom dialog whose buttons lead to the camera path or the gallery picker. From Android
 * 7.0 the camera path passes a MediaStore content URI; before that it passes a file URI. Both
 * camera paths create a timestamped file in IMAGE_DIR and keep it in the static tempFile, which
 * the caller reads through getTempFile once its onActivityResult receives the request code it
 * passed in.
 */
package com.midenor.hang.admin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.midenor.hang.admin.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照相摄像，拍照相关工具类
 */
public class PhotoUtil {

    /**
     * The file most recently prepared for a camera capture. Each camera call overwrites it, so
     * read it through getTempFile before starting another capture.
     */
    private static File tempFile = null;
    /**
     * Built once, when the class loads, from the external storage root plus a gridview subfolder.
     */
    private static final String IMAGE_DIR = Environment
            .getExternalStorageDirectory() + "/gridview/";
    /**
     * Static so that the click listeners can dismiss it. A second showdialog call replaces the
     * reference.
     */
    private static Dialog dialog;

    /**
     * 显示选择拍照或相册的底部对话框
     *
     * @param activity
     */
    public static void showdialog(final Activity activity, final int PHOTO_REQUEST_CAREMA, final int PHOTO_REQUEST_GALLERY) {

        // The layout must contain tv_camera, tv_gallery and tv_cancel; otherwise findViewById
        // returns null and setting a listener throws.
        View dialogview = LayoutInflater.from(activity).inflate(
                R.layout.dialog_add_picture, null);
        TextView tv_camera = (TextView) dialogview
                .findViewById(R.id.tv_camera);
        TextView tv_gallery = (TextView) dialogview
                .findViewById(R.id.tv_gallery);
        TextView tv_cancel = (TextView) dialogview
                .findViewById(R.id.tv_cancel);
        dialog = new Dialog(activity,
                R.style.add_picture_dialog);
        dialog.setContentView(dialogview);
        Window window = dialog.getWindow(); // 得到对话框
        window.setGravity(android.view.Gravity.BOTTOM);
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);

        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用

        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();

        // Full display width plus BOTTOM gravity makes the dialog span the bottom edge of the
        // screen.
        wl.width = d.getWidth(); // 宽度
        wl.alpha = 1.0f; // 透明度
        dialog.getWindow().setAttributes(wl);
        dialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    doTakePhotoIn7(activity, "evidence", PHOTO_REQUEST_CAREMA);

                } else {

                    camera(activity, "evidence", PHOTO_REQUEST_CAREMA);
                }
            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gallery(activity, PHOTO_REQUEST_GALLERY);
            }
        });
    }

    /**
     * 用于拍照图片，并得到拍出来的图片文件路径的方法
     *
     * @param activity 上下文activity对象
     * @param mpszName 要拍照的图片名字
     */
    public static void camera(Activity activity, String mpszName, int reuqestcode) {
        // 如果有SD卡
        if (hasSdcard()) {
            // mkdir creates only the last folder level, so the external storage root must already
            // exist.
            File vFile = new File(IMAGE_DIR);
            if (!vFile.exists()) {
                vFile.mkdir();
            }
            // The name is the current milliseconds plus the given name, for example
            // <millis>_evidence.jpg. An existing file with that name is deleted and recreated
            // empty.
            tempFile = new File(vFile, System.currentTimeMillis() + "_" + mpszName + ".jpg");
            try {
                if (!tempFile.exists()) {
                } else {
                    tempFile.delete();
                }
                // Failures here are only printed, and the camera intent is still sent.
                tempFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //调用系统相机
                Uri imageUriFromCamera = Uri.fromFile(tempFile);
                Intent it = new Intent();
                it.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
                // This literal is the same action as MediaStore.ACTION_IMAGE_CAPTURE. With
                // EXTRA_OUTPUT set, the camera writes the picture to that URI.
                it.setAction("android.media.action.IMAGE_CAPTURE");
                it.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivityForResult(it, reuqestcode);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "无法打开相机！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "未找到存储卡，无法拍照！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 用于调用系统相册，并得到相册中图片文件路径的方法
     *
     * @param activity 上下文activity对象
     */
    public static void gallery(Activity activity, int reuqestCode) {
        // ACTION_PICK over the external images collection. The URI of the chosen image comes back
        // as the data of the result intent.
        Intent vIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(vIntent, reuqestCode);
    }

    /**
     * 判断是否有SDcard
     *
     * @return
     */
    public static boolean hasSdcard() {
        // True only for MEDIA_MOUNTED, so storage mounted read-only counts as absent.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 获取临时文件
     *
     * @return
     */
    public static File getTempFile() {
        // Null until a camera path has run in this process.
        return tempFile;
    }

    /**
     * 基于android7以上，因为安全考虑，相机功能用法又些许改变，读取外部储存空间需要开启权限，这里就是拍照过程的升级版咯
     *
     * @param activity
     */
    private static void doTakePhotoIn7(Activity activity, String fileName, int requestCode) {


        File vFile = new File(IMAGE_DIR);
        if (!vFile.exists()) {
            vFile.mkdir();
        }
        tempFile = new File(vFile, System.currentTimeMillis() + "_" + fileName + ".jpg");
        try {
            if (!tempFile.exists()) {

            } else {
                tempFile.delete();
            }
            tempFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // We place the image file in the content provider for sharing explicitly
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            // The MediaStore row's DATA column points at tempFile's path, so the inserted content
            // URI refers to that file.
            contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
            // insert can return null. takePhoto then sends the intent without an output URI.
            Uri cameraOutUri = activity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            /**
             * 拍完回调到用户的activity
             */
            takePhoto(activity, requestCode, cameraOutUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍照
     *
     * @param context
     * @param requestCode
     * @param cameraOutUri
     */
    public static void takePhoto(Activity context, int requestCode, Uri cameraOutUri) {
        Intent intent;
        /** 拍照 */
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app read and write the content URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Without EXTRA_OUTPUT the camera app returns its own result in the result intent,
        // typically a small thumbnail.
        if (cameraOutUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 把bitmap转化为file文件后返回file对象，文件名会自动加上.jpg后缀
     *
     * @param vBitmap
     * @param mpszName
     * @return
     */
    public static File saveBitmapFile(Bitmap vBitmap, String mpszName) {
        if (hasSdcard()) {
            File vFile = new File(IMAGE_DIR);
            if (!vFile.exists()) {
                vFile.mkdir();
            }
            // Named in the same way as the camera files, <millis>_<name>.jpg, in IMAGE_DIR.
            File vPicFile = new File(vFile, System.currentTimeMillis() + "_" + mpszName + ".jpg");
            try {
                if (!vPicFile.exists()) {
                } else {
                    vPicFile.delete();
                }
                vPicFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();

            }
            BufferedOutputStream vBos = null;
            try {
                vBos = new BufferedOutputStream(
                        new FileOutputStream(vPicFile));
                // Quality 100 is the highest JPEG quality, so the result matches the .jpg name.
                vBitmap.compress(Bitmap.CompressFormat.JPEG, 100, vBos);
                vBos.flush();
                // Closed here on success, and in the catch block when a write throws.
                vBos.close();
            } catch (IOException e) {
                e.printStackTrace();
                if (vBos != null) {
                    try {
                        vBos.close();
                    } catch (IOException ignored) {
                    }
                }
                return null;
            }
            // Null means no mounted storage or a write that failed.
            return vPicFile;
        } else {
            return null;
        }

    }


}
