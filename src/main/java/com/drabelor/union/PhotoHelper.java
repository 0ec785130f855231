/*
 * Runs a photo flow through system activities. onHandPhoto starts either the camera, which writes
 * photoImage.jpg, or the gallery picker. The host activity must forward its results to
 * onActivityResult, which passes either image to the crop activity. The crop result's bitmap is
 * then saved as cropImage.jpg and reported to AndroidCallbackUnity under "PhotoHelperCallback".
 * mainActivity must be set before any call, and photoDir is static state set by onHandPhoto and
 * read again by SaveBitmap.
 */
package com.drabelor.union;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoHelper {
	public static final String CROP_FILE_NAME = "cropImage.jpg";
	public static final String FILE_NAME = "photoImage.jpg";
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * onActivityResult dispatches on these three request codes, one for each stage: camera,
	 * gallery and crop.
	 */
	public static final int PHOTOHRAPH = 13485731;
	public static final int PHOTOZOOM = 13485732;
	public static final int PHOTORESULT = 13485733;
	/**
	 * Equal to Activity.RESULT_CANCELED (0), so any other result code, including RESULT_OK (-1),
	 * is treated as success.
	 */
	public static final int FAILE = 0;

	public static String photoDir;
	
	/**
	 * The crop is requested as a 1:1 square of 300x300; COMPRESS_RATE is the JPEG quality passed
	 * to compress.
	 */
	private static int CROP_SIZE_WIDTH = 300;
	private static int CROP_SIZE_HEIGHT = 300;
	private static int COMPRESS_RATE = 100;
	
	public static Activity mainActivity;
	
	/**
	 * The body is empty, so the log calls in this class produce no output.
	 */
	private static void log(String txt) {
	} 
	
	public static void onHandPhoto(String cmd) {
		// Returns silently, with no callback, when no activity is set or external storage is not
		// mounted.
		if(mainActivity == null || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) return;
		
		photoDir = mainActivity.getExternalFilesDir(null).getAbsolutePath() + File.separator + "photo";
		File sdcardTempFile = new File(photoDir);
		if (!sdcardTempFile.exists()) {
			sdcardTempFile.mkdirs();
		}
		
		
		// Any command other than "takePhoto" opens the gallery picker.
		if(cmd.equals("takePhoto")){
				
			try{ 
	            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	            // The camera writes the full image to this file, so the camera stage later reads
	            // the file instead of the returned Intent.
	            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoDir, FILE_NAME)));
	            if(mainActivity!=null){
	            	mainActivity.startActivityForResult(intent, PHOTOHRAPH); //PHOTOHRAPH为请求码，用onActivityResult回调处理 
	            }
            
	        }catch (Exception e){
	            e.printStackTrace(); 
	        }
	}else{
		// 从相册选取
		Intent intent = new Intent(Intent.ACTION_PICK,null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_UNSPECIFIED);
		if(mainActivity!=null){
			mainActivity.startActivityForResult(intent, PHOTOZOOM);
		}
	}}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera request is reported as "noCameraPermission"; a cancelled gallery or
		// crop request sends no callback at all.
		if(resultCode == FAILE&&requestCode == PHOTOHRAPH){
			log("lzw onActivityResult PHOTOHRAPH faile");
			/** 需要相机权限 */
			AndroidCallbackUnity.getInstance().Callback("PhotoHelperCallback", "noCameraPermission");
			
		}else if (resultCode != FAILE) {
			switch (requestCode) {   
		        case PHOTOHRAPH:// 拍照 
		        	if(mainActivity!=null){
		        		// Rebuilds the same path that onHandPhoto gave the camera, so the crop
		        		// reads the file that was just written.
		        		photoDir = mainActivity.getExternalFilesDir(null).getAbsolutePath()
		    				+ File.separator + "photo";
		        	}
					
		        	
					startPhotoZoom(Uri.fromFile(new File(photoDir,FILE_NAME)));	
		            break; 
		        case PHOTOZOOM:// 从相册选取 
		            if(data!=null){
		        		startPhotoZoom(data.getData()); 
		        	}
		            break;   
		        case PHOTORESULT:// 保存图片
		        	log("lzw PHOTORESULT 1");
		            if(data!=null){ 
		            	log("lzw PHOTORESULT 2");               
		            	Bundle extras = data.getExtras(); 
		            	if (extras != null) { 
		            		log("lzw PHOTORESULT 3");
		            		// Because the crop asked for return-data, the bitmap comes back inline
		            		// in the "data" extra rather than as a file.
		            		Bitmap bitmap = (Bitmap) extras.getParcelable("data"); 
		            		try { 
		            			log("lzw PHOTORESULT 4");
		            			SaveBitmap(bitmap);
		            		} catch (IOException e) { 
		            			log("lzw PHOTORESULT 5");
		            			e.printStackTrace(); 
		            		} 
		            	}		
		            }
		            break;
		        default:
		        	break;
			}
		}
		
	}
	
	public static void startPhotoZoom(Uri uri) { 
		log("lzw startPhotoZoom 1"+uri.toString()); 
		 log("lzw startPhotoZoom 2"+uri.getPath()); 
		 
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED); 
		intent.putExtra("crop", "true"); 
		intent.putExtra("aspectX", 1);// 裁剪框比例 
		intent.putExtra("aspectY", 1); 
		intent.putExtra("outputX", CROP_SIZE_WIDTH);// 输出图片大小 
		intent.putExtra("outputY", CROP_SIZE_HEIGHT); 
		// Requests the cropped bitmap inside the result Intent; this is the "data" extra that the
		// crop stage reads.
		intent.putExtra("return-data", true); 
		if(mainActivity!=null){
			mainActivity.startActivityForResult(intent, PHOTORESULT);
		}
	}

	public static void SaveBitmap(Bitmap bitmap) throws IOException  {
		log("lzw SaveBitmap 1");
		
		// Relies on photoDir having been set earlier by onHandPhoto or the camera stage.
		String saveDir = photoDir;
		FileOutputStream fOut = null;
		try{  
		  File dir = new File(saveDir);  
		  if (!dir.exists()) {  
		   dir.mkdirs();
		  }  
		   
		  
		   // Overwrites the previous crop each time.
		   fOut = new FileOutputStream(saveDir+File.separator+CROP_FILE_NAME);  
		   
		   bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_RATE, fOut);  
		   
		   fOut.flush();  
		   fOut.close();  
		   
		   log("lzw SaveBitmap 2");
		   
		   // Success is sent only after the file is written and closed; an exception inside the
		   // try is printed instead, and then no callback is sent.
		   AndroidCallbackUnity.getInstance().Callback("PhotoHelperCallback", "success");
		   log("lzw SaveBitmap 3");
		  }catch(Exception e){
		   e.printStackTrace();
		  }finally{
		   // Closes the file when compress or flush throws too.
		   if (fOut != null) {
		    // A close in this finally block can throw, which is why the method declares
		    // IOException.
		    fOut.close();
		   }
		  }
	}
}
