/*
 * Lets a user set a nickname, sex and avatar, either to finish registration or, when the intent's
 * "myid" extra is true, to update a profile prefilled from the account. Tapping the avatar opens a
 * chooser between the gallery and a camera that writes to the temp file url. The picked or
 * captured image then goes to a crop activity that writes a 200x200 result back to url, and that
 * file becomes mImgUri. On submit, a non-empty nickname shows the loading dialog and then either
 * uploads the image through the presenter or calls updateInfo or register directly; startRegister
 * repeats that last choice.
 */
package com.solrario.mtalk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.presenter.UserInfoSetPresenter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.DateUtil;
import com.solrario.mtalk.util.DeviceUtil;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.util.PrintUtils;
import com.solrario.mtalk.view.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserInfoSetActivity extends BaseFragmentActivity {
  /**
   * Request code for the gallery/camera chooser started by clickHead; its result is handed to
   * cropAvatar.
   */
  static final int CODE_CROP = 101;
  /**
   * Request code for the crop activity; its result marks the cropped temp file as the avatar to
   * upload.
   */
  static final int CODE_IMG = 102;
  @Bind(R.id.headImage)
  ImageView headImage;
  @Bind(R.id.inputNickname)
  EditText inputNickname;
  @Bind(R.id.maleButton)
  RadioButton maleButton;
  @Bind(R.id.femaleButton)
  RadioButton femaleButton;
  @Bind(R.id.chooseSex)
  RadioGroup chooseSex;
  @Bind(R.id.tip)
  TextView tip;
  private UserInfoSetPresenter presenter;
  /**
   * File URI shared by the camera output, the crop input fallback and the crop output.
   */
  private String url;
  private boolean isUpdateInfo;
  /**
   * Set only after a successful crop; when non-null, clickSubmit uploads the image instead of
   * saving the profile directly.
   */
  private Uri mImgUri;
  LoadingDialog loadingDialog;

  {
    // Instance initializer: runs at construction, before onCreate, so each activity instance keeps
    // one temp path for its whole life.
    final String path = ImageLoader.getInstance().getDiskCache().getDirectory().getPath();
    // Gives a name like <cache path><timestamp>_<5 random chars>_temp.jpg; the random part keeps
    // two instances created in the same timestamp apart.
    url = "file://" + path + DateUtil.getTimestamp() + "_" + DeviceUtil.randomString(5) + "_temp.jpg";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_revise_personal_info);
    ButterKnife.bind(this);
    presenter = new UserInfoSetPresenter();
    presenter.bindHost(this);
    init();
  }

  private void init() {
    isUpdateInfo = getIntent().getBooleanExtra("myid", false);//true是自己
    if (isUpdateInfo) {
      User user = MTalkApplication.getAppComponent().getAccount().getUser();
      ImageLoaderUtil.loadAvatar(user.getAvatar(), headImage);
      inputNickname.setText(user.getNickname());
      // Sex 1 checks male; any other value, including 0, checks female.
      if (1 == user.getSex()) {
        maleButton.setChecked(true);
      } else {
        femaleButton.setChecked(true);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.destroy();
  }

  @OnClick(R.id.headImage)
  public void clickHead() {
    startActivityForResult(getPhotoIntent(), CODE_CROP);
  }

  @OnClick(R.id.submit_btn)
  public void clickSubmit() {
    // Only the nickname is checked; if neither radio button is checked, sex is sent as 2.
    if (TextUtils.isEmpty(inputNickname.getText())) {
      PrintUtils.showSuggest("请输入昵称");
    } else {
      showDialog();
      // With a cropped avatar the save waits on the upload; the object key uses the same
      // timestamp_random form as the temp file.
      if (mImgUri != null) {
        presenter.initOssUpload();
        String objectKey = DateUtil.getTimestamp() + "_" + DeviceUtil.randomString(5);
        presenter.uploadImage(objectKey, mImgUri);
      } else {
        if (isUpdateInfo) {
          // updateInfo takes sex as the string "1" or "2", while register takes the int 1 or 2.
          presenter.updateInfo(inputNickname.getText().toString(), maleButton.isChecked() ? "1" : "2");
        } else {
          presenter.register(inputNickname.getText().toString(), (maleButton.isChecked() ? 1 : 2));
        }
      }
    }

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored, leaving mImgUri and the shown avatar unchanged.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case CODE_CROP:
          // A gallery pick returns its Uri in data; a camera capture may return no data, so image
          // stays null and cropAvatar falls back to the file the camera wrote.
          Uri image = null;
          if (data != null) {
            image = data.getData();
          }
          cropAvatar(image);
          break;
        case CODE_IMG:
          tip.setText("呦西,头像真帅");
          // The crop wrote its output to url, so that file is now the avatar to upload.
          mImgUri = Uri.parse(url);
          // Loaded without cache because url stays the same across crops, and a cached copy would
          // show the previous image.
          ImageLoaderUtil.loadAvatarNoCache(url, headImage);
          break;
        default:
          break;
      }
    }
  }

  private void cropAvatar(Uri imgUri) {
    // Asks a crop activity for a square 1:1 crop scaled to 200x200, written to the temp file
    // rather than returned in data.
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(imgUri == null ? Uri.parse(url) : imgUri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    intent.putExtra("outputX", 200);
    intent.putExtra("outputY", 200);
    intent.putExtra("output", Uri.parse(url));
    startActivityForResult(intent, CODE_IMG);
  }

  /**
   * Same save step as clickSubmit, but without the nickname check or the image upload.
   */
  public void startRegister() {
    showDialog();
    if (isUpdateInfo) {
      presenter.updateInfo(inputNickname.getText().toString(), maleButton.isChecked() ? "1" : "2");
    } else {
      presenter.register(inputNickname.getText().toString(), (maleButton.isChecked() ? 1 : 2));
    }
  }

  /**
   * Creates the dialog on first use and reuses it afterwards, so repeated calls show one dialog.
   */
  public void showDialog() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
      loadingDialog.show();
    } else if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  /**
   * Does nothing when no dialog was created or it is already hidden.
   */
  public void dismissDialog() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.cancel();
    }
  }

  //拍照或选择照片界面
  private Intent getPhotoIntent() {
    Intent galleryIntent = new Intent(Intent.ACTION_PICK);
    galleryIntent.setType("image/*");
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // The camera writes the full image to url instead of returning a thumbnail, which is why
    // onActivityResult treats null data as the temp file.
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(url));
    // The chooser lists gallery apps with the camera added as an extra option; both results come
    // back under CODE_CROP.
    Intent chooser = Intent.createChooser(galleryIntent, "选择图片");
    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
    return chooser;
  }
}
