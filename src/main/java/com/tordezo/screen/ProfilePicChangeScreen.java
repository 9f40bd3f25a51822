/*
 * An Android screen for changing the user's profile picture: the user picks an image from the
 * gallery, sees a 100 by 100 preview, and submits it to the server. onActivityResult resolves the
 * picked item to a file path and stores the preview's PNG bytes and length in fields.
 * submitUserDataToServer later checks the file with ScreenValidator and sends those fields through
 * NetworkManager, so a pick must come before a submit. Each NetworkResponseListner callback
 * detaches the listener and then, on the UI thread, closes the progress dialog and shows an
 * outcome or upgrade dialog, or logs the user out when the session has expired. The cancel button
 * and the back key both ask for confirmation before returning to SettingScreen.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.ProfilePictureDataObject;
import com.tordezo.dataobject.ResponseDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.network.NetworkManager;
import com.tordezo.network.NetworkResponseListner;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.util.BitmapUtil;
import com.tordezo.validator.ScreenValidator;
import com.tordezo.validator.Validate;
import com.tordezo.validator.ValidatorListner;
import com.dravario.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ProfilePicChangeScreen extends Activity implements
		OnClickListener, NetworkResponseListner, ValidatorListner {

	private TextView screenTitle = null;
	private ImageButton imageButton = null;
	private Button changePicButton = null;
	private Button cancelButton = null;

	/**
	 * Content URI returned by the gallery picker; it is resolved to a filesystem path in
	 * imageLocationPath.
	 */
	private Uri imageUri = null;
	private boolean isImgSelected = false;
	private static final int PICK_IMAGE = 100;
	/**
	 * Filesystem path of the chosen image, set in onActivityResult; it stays null until a pick
	 * succeeds, and validateScreen and submitUserDataToServer both read it.
	 */
	String imageLocationPath;
	/**
	 * Target size in pixels, used only by scaleImage.
	 */
	private static final int IMG_HEIGHT = 50;
	private static final int IMG_WIDTH = 50;

	/**
	 * Length of imageBytes, both written together by scaledownImage and read together by
	 * submitUserDataToServer.
	 */
	int size;
	byte[] imageBytes;
	/**
	 * Output of scaleImage, which also writes it to external storage.
	 */
	Bitmap resizedBitmap;
	/**
	 * These streams and byteArray are written only by convertToByteArray.
	 */
	BufferedInputStream buf;
	FileInputStream in;
	String file_name, byteArray;
	/**
	 * Written by submitUserDataToServer; validateScreen declares its own local len, so it does not
	 * touch this field.
	 */
	long len;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup runs from onCreate, so the views exist before any click or activity result can
		// arrive.
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sends clicks from the three buttons registered in intVisualComponent; any exception is
	 * logged and the click is otherwise ignored.
	 */
	public void onClick(View v) {

		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of onClick(): ");
		try {
			// The picked image comes back in onActivityResult under the PICK_IMAGE request code.
			if (v.getId() == R.id.imageButtonProfilePic) {
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, PICK_IMAGE);
			} else if (v.getId() == R.id.btnChangePic) {
				submitUserDataToServer();
			} else if (v.getId() == R.id.buttonCancel) {
				// The cancel button shares its confirmation dialog with the back key in onKeyDown.
				showCancelDialog("Are you sure to skip this screen?" + "\n");
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,
					"[ProfilePicChangeScreen]:: onClick(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of onClick(): ");
	}

	/**
	 * initializes everything
	 * */

	private void init() {
		// Order matters: the views must exist before setDataInVisualComponent can fill them.
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}

	/**
	 * initialize Visual component and setting listeners.,
	 * */

	private void intVisualComponent() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of intVisualComponent(): ");
		try {
			// Android requires window features to be requested before setContentView, otherwise
			// the call throws.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.profilepic_change);
			// The custom title layout can only be attached after the content view is set.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.header);

			screenTitle = (TextView) findViewById(R.id.title);
			screenTitle.setText("Eyewatch - Change Profile Picture");

			// Takes the parent of the header layout inside the custom title and changes its
			// horizontal padding.
			View contentLayout = (View) getWindow().findViewById(
					R.id.headerLinearLayout).getParent();
			contentLayout.setPadding(-1, 0, -1, 0);

			imageButton = (ImageButton) findViewById(R.id.imageButtonProfilePic);
			changePicButton = (Button) findViewById(R.id.btnChangePic);
			cancelButton = (Button) findViewById(R.id.buttonCancel);

			imageButton.setOnClickListener(this);
			changePicButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			
			// Registers this screen so that ScreenValidator can report failures through
			// onValidationError.
			ScreenValidator.getInstance().addValidationListner(this);

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[ProfilePicChangeScreen]:: intVisualComponent(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of intVisualComponent(): ");
	}

	/**
	 * initialize global Data Object.,
	 * */

	private void initDataObject() {
		fetchDataFromServer();
	}

	private void fetchDataFromServer() {

	}

	/**
	 * Setting data to visual component which is already been
	 * initialized.
	 * */

	private void setDataInVisualComponent() {

	}

	/**
	 * Checks the chosen file's name and its length on disk with ScreenValidator. If nothing was
	 * picked, imageLocationPath is null, new File throws NullPointerException, and the catch in
	 * submitUserDataToServer logs it, so no request is sent.
	 */
	private boolean validateScreen() {

		File f = new File(imageLocationPath);
		file_name = f.getName();
		long len = (int) f.length();

		return ScreenValidator.getInstance().validatePicture(file_name, len);
	}

	private void showPopUp() {

	}

	/**
	 * This function is responsible for submitting data to server.
	 * 
	 * */

	private void submitUserDataToServer() {

		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of submitUserDataToServer(): ");
		try {
			// The progress dialog and the request are reached only when validation passes; a
			// failed check is reported through the validator callback.
			if (validateScreen()) {

				EyewatchApp.getInstance().setProgeressDialog("",
						"Please wait...", this);
				EyewatchApp.getInstance().showProgressDialog(120000);

				ProfilePictureDataObject temp = new ProfilePictureDataObject();

				// The name is read again from the path so that the request carries the original
				// file name, even though the bytes come from the PNG preview.
				File f = new File(imageLocationPath);
				len = f.length();
				file_name = f.getName();

				temp._fileName = file_name;
				temp._image = imageBytes;
				// _image holds the PNG bytes of the preview made in scaledownImage(), whose own
				// length is kept in the size field; the request is sized by it.
				temp._imageLength = size;

				// Clears the preview once the request is built; the picture data already sits in
				// temp.
				imageButton.setImageURI(null);
				// The listener is added before the request so that the response callbacks reach
				// this screen; each callback removes it again.
				NetworkManager.getInstance().addNetworkListner(this);
				// The service id 607 and the data object are handed to NetworkManager, and the
				// reply arrives in one of the onResponse methods.
				NetworkManager.getInstance().makeRequest(607, temp);
			}
		} catch (Exception e) {
			LogManager
					.getInstance()
					.writeToLog(
							Log.INFO,
							"[ProfilePicChangeScreen]:: submitUserDataToServer() : "
									+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of submitUserDataToServer(): ");
	}

	private void cleanUp() {

	}

	private void saveActivityState() {

	}

	/**
	 * Encodes the preview bitmap as PNG and stores the bytes and their count in imageBytes and
	 * size. If compression throws, both keep their earlier values.
	 */
	public void scaledownImage(Bitmap preview_bitmap) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of scaledownImage(): ");
		try {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so Android ignores the quality argument of 100 for this format.
			preview_bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			imageBytes = baos.toByteArray();
			size = imageBytes.length;

			baos.close();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,
					"[ProfilePicChangeScreen]:: scaleDownImage(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of scaledownImage(): ");
	}

	/**
	 * Works out a power-of-two-style sample factor from the image's dimensions and decodes the
	 * file a second time with it; the decoded bitmap stays local to this method.
	 */
	public void resizeImage() {

		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of resizeImage(): ");
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();
			InputStream is = null;
			try {
				is = new FileInputStream(imageLocationPath);
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			}
			// The first decode uses up the stream, so the file is opened again before the second
			// decode.
			BitmapFactory.decodeStream(is, null, options);
			try {
				is.close();
				is = new FileInputStream(imageLocationPath);
			} catch (IOException e) {

				e.printStackTrace();
			}

			// save width and height

			int inWidth = options.outWidth;
			int inHeight = options.outHeight;
			// inSampleSize becomes the larger of width/100 and height/100. For a 1600x1200 image
			// that is max(16, 12) = 16, giving roughly a 100x75 decode. Images smaller than 100
			// give 0, which the decoder treats as 1.
			int maxsize = 100;

			// calc rough re-size (this is no exact resize)
			options.inSampleSize = Math.max(inWidth / maxsize, inHeight
					/ maxsize);
			// decode full image
			Bitmap roughBitmap = BitmapFactory.decodeStream(is, null, options);

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,
					"[ProfilePicChangeScreen]:: reSizeImage(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of resizeImage(): ");
	}

	/**
	 * Writes the bitmap as PNG into a fixed subdirectory of external storage. This method does not
	 * create the directory, so if it is absent the FileNotFoundException is logged and nothing is
	 * written.
	 */
	private static void Save_to_SD(Bitmap bm, String image_name) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of Save_to_SD(): ");
		String extStorageDirectory = Environment.getExternalStorageDirectory()
				.toString();

		String meteoDirectory_path = extStorageDirectory + "/Weather_Belgium";

		// The leading slash in the child name still resolves under the parent directory.
		File file = new File(meteoDirectory_path, "/" + image_name);
		try {
			OutputStream outStream = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
			Log.i("Hub", "OK, Image Saved to SD");
			Log.i("Hub",
					"height = " + bm.getHeight() + ", width = " + bm.getWidth());
		} catch (FileNotFoundException e) {
			LogManager.getInstance().writeToLog(Log.INFO,
					"[ProfilePicChangeScreen]:: save_to_Sd(): " + e.toString());
		} catch (IOException e) {
			LogManager.getInstance().writeToLog(Log.INFO,
					"[ProfilePicChangeScreen]:: save_to_Sd(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of Save_to_SD(): ");
	}

	/**
	 * Opens the image file and sizes an array by available() on a buffered stream, then closes
	 * both streams; failures are only logged.
	 */
	private void convertToByteArray(String imagePath) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of convertToByteArray(): ");
		try {
			in = new FileInputStream(imagePath);
			// The buffer size given here only affects reads through buf.
			buf = new BufferedInputStream(in, 1070);
			System.out.println("1.................." + buf);
			// available() gives the number of bytes that can be read without blocking, so the
			// array's length comes from that estimate.
			byte bMapArray[] = new byte[buf.available()];
			byteArray = bMapArray.toString();

			if (in != null) {
				in.close();
			}

			if (buf != null) {
				buf.close();
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,
					"[ProfilePicChangeScreen]:: convertToByteArray(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of convertToByteArray(): ");
	}

	/**
	 * Handles the gallery pick. It resolves the URI to a path, accepts only jpg, jpeg, png or bmp
	 * extensions, shows a preview, and stores the PNG bytes for submission.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of onActivityResult(): ");

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case PICK_IMAGE:
			try {
				System.gc();

				// A cancelled pick leaves imageLocationPath and the stored bytes from any earlier
				// pick unchanged.
				if (resultCode == RESULT_OK) {
					imageUri = data.getData();
					imageUri.getPath();
					// If the cursor lookup fails, the exception ends up in the catch below, and
					// imageLocationPath keeps its earlier value.
					imageLocationPath = getRealPathFromURI(imageUri);

					// The extension is everything after the last dot; "/sdcard/DCIM/a.JPG" gives
					// "JPG", which the case-insensitive test accepts. A path with no dot gives
					// lastIndexOf -1 + 1 = 0, so the whole path is compared.
					String ext = imageLocationPath.toString().substring(
							imageLocationPath.toString().lastIndexOf(".") + 1,
							imageLocationPath.length());

					if (ext.equalsIgnoreCase("jpg")
							|| ext.equalsIgnoreCase("jpeg")
							|| ext.equalsIgnoreCase("png")
							|| ext.equalsIgnoreCase("bmp")) {

						// The preview is produced by BitmapUtil at 100 by 100, and these preview
						// pixels, not the original file, become the uploaded bytes.
						Bitmap preview_bitmap = BitmapUtil.createScaledImage(
								imageLocationPath, 100, 100);

						imageButton.setImageBitmap(preview_bitmap);
						isImgSelected = true;
						// scaledownImage must run after a successful preview so that imageBytes
						// and size match the image now shown on the button.
						scaledownImage(preview_bitmap);
					} else {
						EyewatchApp.getInstance().showAlert("",
								"Please select an image file.", this);
					}
				}
				// PICK_IMAGE is the only case, so leaving the switch through the catch instead of
				// this break has the same effect.
				break;

			} catch (Exception e) {
				LogManager.getInstance().writeToLog(
						Log.INFO,
						"[ProfilePicChangeScreen]:: onActivityResult(): "
								+ e.toString());
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of onActivityResult(): ");
	}

	/**
	 * Decodes the chosen file, scales it toward IMG_WIDTH by IMG_HEIGHT, rotates it by 45 degrees,
	 * keeps it in resizedBitmap and saves it through Save_to_SD.
	 */
	public void scaleImage() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of scaleImage(): ");
		// load the original Bitmap

		try {
			Bitmap bitmapOrg = BitmapFactory.decodeFile(imageLocationPath);
			int width = bitmapOrg.getWidth();
			int height = bitmapOrg.getHeight();
			int newWidth = IMG_WIDTH;
			int newHeight = IMG_HEIGHT;

			// calculate the scale
			float scaleWidth = ((float) newWidth) / width;
			// For a 400x200 source the factors are 50/400 = 0.125 and 50/200 = 0.25, giving 50x50.
			// The 45-degree rotation then grows the bounding box to about 50·cos45 + 50·sin45 ≈ 71
			// pixels per side.
			float scaleHeight = ((float) newHeight) / height;
			// create a matrix for the manipulation
			Matrix matrix = new Matrix();
			// resize the bit map
			matrix.postScale(scaleWidth, scaleHeight);
			// rotate the Bitmap
			matrix.postRotate(45);

			// recreate the new Bitmap
			resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,
					matrix, true);
			BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

			Save_to_SD(resizedBitmap, "eyewatch");

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[ProfilePicChangeScreen]::  scaleIamge(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of scaleImage(): ");
	}

	/**
	 * Queries the content resolver for the file path column of the given URI and returns the first
	 * row's value.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of getRealPathFromURI(): ");
		// The audio and image DATA constants both name the shared MediaColumns.DATA column, so the
		// projection and the index lookup below refer to the same column.
		String[] proj = { MediaStore.Audio.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);

		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// The row is read without checking moveToFirst, so an empty result makes getString throw,
		// and onActivityResult's catch handles that.
		cursor.moveToFirst();
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of getRealPathFromURI(): ");
		return cursor.getString(column_index);
	}

	/**
	 * Handles a successful upload reply. It builds an upgrade message from _upgradeType, then on
	 * the UI thread shows either the upgrade prompt or the success dialog.
	 */
	public void onResponseSucess(final EyewatchDataObject temp) {

		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of getResponseSucess(): ");
		try {
			// Detaching first pairs with addNetworkListner in submitUserDataToServer.
			NetworkManager.getInstance().removeListner();

			final ResponseDataObject tempResponse = (ResponseDataObject) temp;
			String tempString = "";
			// A null type or "No" gives an empty message. "Hard" gives a message containing
			// _discontinueDate, and "Soft" gives a shorter one. Any other value also leaves the
			// message empty.
			if (tempResponse._upgradeType != null
					&& !tempResponse._upgradeType.equalsIgnoreCase("No")) {

				if (tempResponse._upgradeType.equalsIgnoreCase("Hard"))
					tempString = "A new version of Eyewatch is available. Current version will be discontinued after "
							+ tempResponse._discontinueDate
							+ ". Do you want to update now?";
				else if (tempResponse._upgradeType.equalsIgnoreCase("Soft"))
					tempString = "An upgrade is available for Eyewatch. Do you want to update now?";
			} else
				tempString = "";

			// The anonymous Runnable can only capture final locals, and tempString is reassigned
			// above, so a final copy is made.
			final String upgradeMsg = tempString;

			// Network callbacks may arrive off the main thread, and dialogs must be created on it.
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						// killProgressDialog is the fallback whenever dismissProgressDialog
						// returns false.
						if (!EyewatchApp.getInstance().dismissProgressDialog())
							EyewatchApp.getInstance().killProgressDialog();

						// Only "Hard" or "Soft" lead to the upgrade prompt; in that case the
						// "Profile picture updated" dialog is not shown.
						if (tempResponse._upgradeType != null
								&& (tempResponse._upgradeType
										.equalsIgnoreCase("Hard") || tempResponse._upgradeType
										.equalsIgnoreCase("Soft"))) {
							showUpgradeDialog(upgradeMsg);
						} else {
							showAlertDialog();
						}

					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										Log.INFO,
										"[ProfilePicChangeScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}

				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[ProfilePicChangeScreen]:: onResponseSucess(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of getResponseSucess(): ");
	}

	/**
	 * On failure the listener is detached and, on the UI thread, the progress dialog is closed and
	 * a retry message is shown; the screen and the chosen image stay as they are.
	 */
	public void onResponseFail(int serviceId) {

		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of getResponseFail(): ");
		try {

			NetworkManager.getInstance().removeListner();

			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog())
							EyewatchApp.getInstance().killProgressDialog();

						EyewatchApp
								.getInstance()
								.showAlert(
										"",
										"Unable to change your profile picture, please try again.\n",
										ProfilePicChangeScreen.this);

					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										Log.INFO,
										"[ProfilePicChangeScreen]:: onResponseFail(): run(): "
												+ e.toString());
					}

				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[ProfilePicChangeScreen]:: onResponseFail(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of getResponseFail(): ");
	}

	/**
	 * Handled the same way as onResponseFail, with the same message.
	 */
	public void onResponseTimeout(int serviceId) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of onResponseTimeout(): ");
		try {

			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog())
							EyewatchApp.getInstance().killProgressDialog();

						EyewatchApp
								.getInstance()
								.showAlert(
										"",
										"Unable to change your profile picture, please try again.\n",
										ProfilePicChangeScreen.this);

					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										Log.INFO,
										"[ProfilePicChangeScreen]:: onResponseTimeOut(): run(): "
												+ e.toString());
					}

				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[ProfilePicChangeScreen]:: onResponseTimeout(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of onResponseTimeout(): ");
	}

	/**
	 * Logs the user out after an expired session: it saves a new screen id in the app state, stops
	 * location work, resets counters, rebuilds the alert table and deletes recorded media files,
	 * then opens LoginScreen.
	 */
	public void onResponseSessionExpired(int serviceId) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of getResponseSessionExpire(): ");
		try {
			NetworkManager.getInstance().removeListner();

			ApplicationStateDataObject tempApp = null;
			tempApp = EyewatchApp.getInstance().getApplicationSession();

			// The state row is updated in the database before navigating away, so the saved screen
			// id is already persisted when LoginScreen starts.
			tempApp._screenId = 3;
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE,
					"TABLE_APPSTATE", tempApp);

			// The cleanup steps below run on the calling thread; only dialog and navigation work
			// is posted to the UI thread.
			EyewatchApp.getInstance().stopLocationService();

			EyewatchApp.getInstance().setLocationCount(0);
			EyewatchApp.getInstance().setLocationThreadCounter(0);
			EyewatchDbHandler.getInstance().recreateAlertTable();
			// Fixed paths are used; deleteFile's handling of a missing file is left to
			// EyewatchApp.
			EyewatchApp.getInstance().deleteFile(
					"/sdcard/eyewatch/rcdvoice_nxt.amr");
			EyewatchApp.getInstance().deleteFile(
					"/sdcard/eyewatch/rcdvoice_cur.amr");
			EyewatchApp.getInstance().deleteFile(
					"/sdcard/eyewatch/rcdvoice_prev.amr");
			EyewatchApp.getInstance().deleteFile(
					"/sdcard/eyewatch/rcdvideo.3gp");

			runOnUiThread(new Runnable() {
				public void run() {
					try {

						if (!EyewatchApp.getInstance().dismissProgressDialog())
							EyewatchApp.getInstance().killProgressDialog();

						// FLAG_ACTIVITY_CLEAR_TOP brings back an existing LoginScreen and finishes
						// every activity above it in the task.
						Intent myIntent = new Intent();
						myIntent.setClass(EyewatchApp.getInstance()
								.getApplicationContext(), LoginScreen.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);

						Toast toast = Toast
								.makeText(
										ProfilePicChangeScreen.this,
										"Sorry, Login session expired, please login again"
												+ "\n", Toast.LENGTH_LONG);
						toast.show();

						EyewatchApp.getInstance().setActivityConfigChanged(
								false);

						// finish() removes this screen so that back from LoginScreen does not
						// return to it.
						cleanUp();
						finish();

					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										Log.INFO,
										"[ProfilePicChangeScreen]:: onResponseSessionExpire(): run(): "
												+ e.toString());
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[ProfilePicChangeScreen]:: onResponseSessionExpired(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of getResponseSessionExpire(): ");

	}

	/**
	 * A reply that could not be parsed closes the progress dialog and asks the user to try again.
	 */
	public void onResponsePasrsingError(int serviceId) {
		LogManager
				.getInstance()
				.writeToLog(Log.VERBOSE,
						"[ProfilePicChangeScreen]:: start of onResponsePrrsingError(): ");
		try {

			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog())
							EyewatchApp.getInstance().killProgressDialog();

						EyewatchApp.getInstance().showAlert("",
								"Sorry, Please try again\n",
								ProfilePicChangeScreen.this);

					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										Log.INFO,
										"[ProfilePicChangeScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}

				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[ProfilePicChangeScreen]:: onResponsePasrsingError(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(
				Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of onResponsePrrsingError(): ");
	}

	/**
	 * Closes the progress dialog and shows the parameterless upgrade dialog, whose OK button
	 * leaves the app.
	 */
	public void onResponseHardUpgrade(EyewatchDataObject eyewatchDataObject) {

		LogManager
				.getInstance()
				.writeToLog(Log.VERBOSE,
						"[ProfilePicChangeScreen]:: start of onResponseHardUpgrade(): ");

		try {
			NetworkManager.getInstance().removeListner();
			ResponseDataObject object = (ResponseDataObject) eyewatchDataObject;
			runOnUiThread(new Runnable() {
				public void run() {

					if (!EyewatchApp.getInstance().dismissProgressDialog())
						EyewatchApp.getInstance().killProgressDialog();

					showHardUpgradeDialog();
				}
			});

		} catch (Exception e) {
			LogManager
					.getInstance()
					.writeToLog(
							Log.INFO,
							"[profilePicChangeScreen]:: onResponseHardUpgrade(): "
									+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of onResponseHardUpgrade(): ");
	}

	/**
	 * Only closes the progress dialog; the user gets no message and stays on this screen.
	 */
	public void onResponseOther(EyewatchDataObject eyewatchDataObject) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of onResponseOther(): ");
		try {

			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				public void run() {

					if (!EyewatchApp.getInstance().dismissProgressDialog())
						EyewatchApp.getInstance().killProgressDialog();

				}
			});

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[ProfilePicChangeScreen]:: onResponseOther(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of onResponseOther(): ");
	}

	/**
	 * Same flow as onResponseFail, with a network-specific message.
	 */
	public void onResponseNetworkError(int serviceId) {

		LogManager
				.getInstance()
				.writeToLog(Log.VERBOSE,
						"[ProfilePicChangeScreen]:: start of onResponseNetworkError(): ");
		try {

			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				public void run() {

					if (!EyewatchApp.getInstance().dismissProgressDialog())
						EyewatchApp.getInstance().killProgressDialog();

					EyewatchApp.getInstance().showAlert("",
							"Network Error, please try again\n",
							ProfilePicChangeScreen.this);

				}
			});

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[ProfilePicChangeScreen]:: onResponseNetworkError(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of onResponseNetworkError(): ");
	}

	/**
	 * Saves screen id 19 in the app state, then returns to SettingScreen and finishes this screen.
	 * It is reached from the cancel confirmation, the success dialog and the three-argument
	 * upgrade dialog.
	 */
	private void backToPreviousScreen() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of backToPreviousScreen(): ");
		try {
			ApplicationStateDataObject tempApp = null;
			tempApp = EyewatchApp.getInstance().getApplicationSession();

			tempApp._screenId = 19;
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE,
					"TABLE_APPSTATE", tempApp);

			Intent myIntent = new Intent();
			myIntent.setClass(EyewatchApp.getInstance()
					.getApplicationContext(), SettingScreen.class);
			// CLEAR_TOP reuses an existing SettingScreen below this one in the task and removes
			// everything above it.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			EyewatchApp.getInstance().setActivityConfigChanged(false);
			cleanUp();
			finish();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[ProfilePicChangeScreen]:: backToPreviousScreen(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of backToPreviousScreen(): ");
	}

	/**
	 * The back key opens the skip confirmation instead of leaving; all other keys go to the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of onKeyDown(): ");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {

				showCancelDialog("Are you sure to skip this screen?" + "\n");

				// Returning here skips super.onKeyDown, so the default back behaviour is never
				// triggered from this method. The screen closes only through backToPreviousScreen.
				return false;

			} catch (Exception e) {
				LogManager.getInstance().writeToLog(
						Log.INFO,
						"[ProfilePicChangeScreen]:: onKeyDown(): "
								+ e.toString());
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of onKeyDown(): ");
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows a non-cancellable upgrade dialog whose text is linkified. An empty msg is replaced
	 * with a default text followed by downloadLink, and flag records that case. Tapping the text
	 * always calls exitAppCompletely(downloadLink).
	 */
	private void showHardUpgradeDialog(String msg, final String downloadLink,
			Context c) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of showHardUpgradDialog(): ");
		try {

			AlertDialog.Builder alertbox = new AlertDialog.Builder(c);
			TextView clickableMsg = new TextView(c);
			boolean f = false;
			// Only an exactly empty msg (any case) switches OK to the download path; a non-empty
			// msg makes OK return to SettingScreen.
			if (msg.equalsIgnoreCase("")) {
				msg = "New version available.Press ok to download.\n\n\n"
						+ downloadLink;
				f = true;
			}
			final boolean flag = f;

			SpannableString s = new SpannableString(msg);
			Linkify.addLinks(s, Linkify.ALL);
			clickableMsg.setText(s);
			clickableMsg.setMovementMethod(LinkMovementMethod.getInstance());
			// This listener fires for taps on the text view that are not on a link; Linkify
			// handles the links separately through LinkMovementMethod.
			clickableMsg.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
					exitAppCompletely(downloadLink);
				}
			});
			alertbox.setView(clickableMsg);
			alertbox.setCancelable(false);

			alertbox.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {

							arg0.dismiss();
							// flag is true only when the default message was built, so OK opens
							// downloadLink; otherwise OK goes back to SettingScreen.
							if (flag) {
								exitAppCompletely(downloadLink);
							} else {
								backToPreviousScreen();
							}

						}
					});
			AlertDialog alert = alertbox.create();
			alert.setTitle("Upgrade Available");
			alert.setIcon(R.drawable.icon);
			alert.dismiss();
			alert.show();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[ProfilePicChangeScreen]:: showHardUpgradeDialog(): "
							+ e.toString());
		}
		LogManager
				.getInstance()
				.writeToLog(Log.VERBOSE,
						"[ProfilePicChangeScreen]:: end of showHardUpgradDialog(): ");
	}

	/**
	 * Asks whether to update now. Yes leaves the app through exitAppCompletely(); No goes to
	 * HomeScreen with CLEAR_TOP and finishes this screen.
	 */
	private void showUpgradeDialog(String msg) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of showUpgradDialog(): ");
		try {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						// Yes button clicked
						exitAppCompletely();
						break;

					// The No choice goes to HomeScreen, not SettingScreen.
					case DialogInterface.BUTTON_NEGATIVE:

						Intent myIntent = new Intent();
						myIntent.setClass(EyewatchApp.getInstance()
								.getApplicationContext(), HomeScreen.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);
						EyewatchApp.getInstance()
								.setActivityConfigChanged(false);
						cleanUp();
						finish();
						break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
					.setPositiveButton("Yes", dialogClickListener)
					.setNegativeButton("No", dialogClickListener);
			builder.setTitle("Upgrade Available");
			builder.setIcon(R.drawable.icon);
			builder.show();
		} catch (Exception e) {
			LogManager.getInstance()
					.writeToLog(Log.INFO,
							"[LoginScreen]:: showHardUpgradeDialog()"
									+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of showUpgradDialog(): ");
	}

	/**
	 * Opens an update location picked from EyewatchApp's server setting, finishes this screen and
	 * then calls closeApplication.
	 */
	private void exitAppCompletely() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of exitAppCompletely(): ");
		try {
			if (EyewatchApp.getInstance().getServer() == 2) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://testfront.example/selectmobile.jsp")));
				this.finish();
			} else {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.tordezo")));
				this.finish();
			}
			// closeApplication runs after startActivity, so the viewer launch has already been
			// requested.
			EyewatchApp.getInstance().closeApplication();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[LoginScreen]:: exitAppCompletely()" + e.toString());
		}

		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of exitAppCompletely(): ");
	}

	/**
	 * Callback from ScreenValidator. It ignores msg and shows Validate.ERROR_MESSAGE, posting to
	 * the UI thread because the validator's calling thread is not fixed here.
	 */
	public void onValidationError(String msg) {
		runOnUiThread(new Runnable() {
			public void run() {
				EyewatchApp.getInstance().showAlert("",
						Validate.ERROR_MESSAGE, ProfilePicChangeScreen.this);
			}
		});
	}

	/**
	 * Opens message as a URI in a viewer when it is non-empty, then always calls closeApplication.
	 * A null message throws at length() and is only logged, so closeApplication is skipped.
	 */
	private void exitAppCompletely(String message) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of exitAppCompletely(): ");
		try {
			if (message.length() > 0) {
				Uri uriUrl = Uri.parse(message);

				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				// NEW_TASK together with CLEAR_TOP starts the viewer in its own task.
				launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(launchBrowser);
				this.finish();
			}
			EyewatchApp.getInstance().closeApplication();
		} catch (Exception e) {
			LogManager
					.getInstance()
					.writeToLog(
							Log.INFO,
							"[ProfilePicChangeScreen]:: exitAppCompletely(): "
									+ e.toString());
		}

		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of exitAppCompletely(): ");
	}

	/**
	 * Single-button upgrade notice whose OK calls exitAppCompletely(). Unlike the three-argument
	 * version, it is not made non-cancellable.
	 */
	private void showHardUpgradeDialog() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of showUpgradeDialog(): ");
		try {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			String msg = "New version available.Press ok to download.\n";

			alertbox.setMessage(msg);

			alertbox.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

							exitAppCompletely();

						}
					});

			AlertDialog alert = alertbox.create();
			alert.setTitle("Upgrade Available");
			alert.setIcon(R.drawable.icon);
			alert.show();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of showUpgradeDialog(): ");
	}

	/**
	 * Shown after a successful upload with no upgrade pending. It is not cancellable, so OK, which
	 * leads to backToPreviousScreen, is the only way out.
	 */
	public void showAlertDialog() {

		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of showAlertDialog(): ");
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(
					"Profile picture updated.\n")
					.setCancelable(false)
					.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									backToPreviousScreen();
								}
							}).show();

			AlertDialog alert = builder.create();
		} catch (Exception e) {
			LogManager
					.getInstance()
					.writeToLog(
							Log.INFO,
							"[ProfilePicChangeScreen]:: showAlertDialog(): "
									+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of showAlertDialog(): ");
	}

	/**
	 * Confirmation shared by the cancel button and the back key. Yes returns to SettingScreen
	 * through backToPreviousScreen; No only closes the dialog and keeps the chosen image and
	 * stored bytes.
	 */
	public void showCancelDialog(String msg) {

		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: start of showCancelDialog(): ");
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(msg)
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									backToPreviousScreen();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							}).show();

			AlertDialog alert = builder.create();
		} catch (Exception e) {
			LogManager
					.getInstance()
					.writeToLog(
							Log.INFO,
							"[ProfilePicChangeScreen]:: showCancelDialog(): "
									+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[ProfilePicChangeScreen]:: end of showCancelDialog(): ");
	}
}
