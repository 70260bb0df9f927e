/*
 * Opens a file path in an external app with an ACTION_VIEW intent. getMimeType derives a type from
 * the file extension. When the type is known, viewFile launches the app directly. When it is
 * unknown, viewFile shows a dialog with text, audio, video and image choices, and each choice
 * calls openFile with a fixed wildcard type. openFile launches the app and dismisses the dialog
 * held in the shared static field.
 */
package com.syrolia.assist.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xinhu.shadu.R;

import java.io.File;

public class IntentBuilder {
	/**
	 * Holds the type last picked in the dialog; openFile takes it as a parameter, so only the
	 * button handlers write it.
	 */
	static String selectType = "*/*";
	Dialog show;
    /**
     * The dialog currently shown, if any; the cancel button and openFile dismiss it through this
     * field.
     */
    private static Dialog dialog;

	/**
	 * 静态方法，没有对象调用,打开文件
     * @param context 上下文环境
     * @param path 路径
     */
	public static void viewFile(final Context context, final String path) {
		String tempType = getMimeType(path);
		if (TextUtils.isEmpty(tempType) || TextUtils.equals(tempType, "*/*")){
			// 类型未知时让用户选择打开方式
			dialog = new Dialog(context,R.style.BrowserUpdateDialog);
			dialog.setContentView(R.layout.activity_select_openfile);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					// The identity check keeps a dismissed older dialog from clearing the
					// reference to a newer one opened by a later call.
					if (dialog == d) {
						dialog = null;
					}
				}
			});
			// The transparent window background leaves only the layout's own drawing visible.
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			TextView text =  dialog.findViewById(R.id.tv_text);
			TextView music = dialog.findViewById(R.id.tv_music);
			TextView video = dialog.findViewById(R.id.tv_video);
			TextView pic = dialog.findViewById(R.id.tv_pic);
			ImageView cancelImg = dialog.findViewById(R.id.cancle_img);
			cancelImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(dialog!=null){
						dialog.dismiss();
					}
				}
			});
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectType="text/plain";
					openFile(selectType,context,path);
				}
			});
			music.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectType="audio/*";
					openFile(selectType,context,path);
				}
			});
			video.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectType="video/*";
					openFile(selectType,context,path);
				}
			});
			pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectType="image/*";
					openFile(selectType,context,path);
				}
			});
			dialog.show();
		}else {
			Intent intent = new Intent();
			// Starting an activity from a Context that is not an Activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);// 打开文件
			Uri uri = Uri.fromFile(new File(path));
			intent.setDataAndType(uri, tempType);// 传一个文件的对象以及类型
			// If no app can handle the intent, the user sees a toast instead of the app crashing.
			try{
				context.startActivity(intent);
			}catch (Exception e){
				Toast.makeText(context, "没有打开相关应用的软件...", Toast.LENGTH_SHORT)
						.show();
			}
		}
    }
	private static void openFile(String selectType,final Context context,final String path) {

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);// 打开文件
			Uri uri = Uri.fromFile(new File(path));
		intent.setDataAndType(uri, selectType);// 传一个文件的对象以及类型
			try{
				context.startActivity(intent);
			}catch (ActivityNotFoundException e){
				Toast.makeText(context, "没有打开相关应用的软件...", Toast.LENGTH_SHORT)
						.show();
			}
		// The dialog is dismissed whether or not an app was found, and the dismiss listener then
		// nulls the field.
		if(dialog!=null)dialog.dismiss();

	}

	// 获取文件的类型
	private static String getMimeType(String path) {
		String mimeType = "*/*"; // 默认为任何文件类型
		int lastDotIndex = path.lastIndexOf('.');
		if (-1 == lastDotIndex) {
			return mimeType;
		}
		String extension = path.substring(lastDotIndex + 1, path.length())
				.toLowerCase();
		mimeType = MimeUtils.guessMimeTypeFromExtension(extension);
		// The mtz extension always gets this fixed type, even when the lookup returned a value.
		if (extension.equals("mtz")) {
			mimeType = "application/miui-mtz";
		}
		if (mimeType == null) {
			mimeType = "*/*";
		}
		return mimeType;
	}


}
