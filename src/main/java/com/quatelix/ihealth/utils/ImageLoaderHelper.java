/*
 * Wraps Universal Image Loader display calls, each helper keeping one DisplayImageOptions chosen
 * by its constructor. The no-argument form uses the loading-data drawable as placeholder with both
 * caches on. The boolean form uses the app icon, lets the caller toggle both caches and fades
 * images in. The class also clears the loader's caches and loads a head bitmap with a drawable
 * fallback.
 */
package com.quatelix.ihealth.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quatelix.ihealth.weiget.RsUpdateImageView;
import com.theme.assist.R;

public class ImageLoaderHelper {
	
	DisplayImageOptions options;
	
	public ImageLoaderHelper() {
		
		// The same drawable serves loading, empty URI and failure; RGB_565 and in-sample scaling
		// cut the memory of decoded bitmaps.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_loading_data)
		.showImageForEmptyUri(R.drawable.icon_loading_data)
		.showImageOnFail(R.drawable.icon_loading_data) 
		.cacheInMemory(true) 
		.cacheOnDisk(true) 
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	/**
	 * 是否需要缓存
	 */
	public ImageLoaderHelper(boolean isCached) {
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon)
		.showImageForEmptyUri(R.drawable.icon)
		.showImageOnFail(R.drawable.icon) 
		.cacheInMemory(isCached) 
		.cacheOnDisk(isCached)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100))
		.build();
	}
	
	public void display(ImageView iv,String url) {
		
		// Uses the global ImageLoader singleton, which must already be initialized for display to
		// succeed.
		ImageLoader.getInstance().displayImage(url, iv,options);
		
	}
	public void display(ImageView iv,String url, ImageLoadingListener al) {
		
		ImageLoader.getInstance().displayImage(url, iv,options,al);
		
	}
	
	public void display(ImageView iv,String url, Context mContext) {
		ImageLoader instance=ImageLoader.getInstance();
		
		// Initializes the singleton with default settings before displaying, for callers that have
		// not configured the loader.
		instance.init(ImageLoaderConfiguration.createDefault(mContext));
		
		instance.displayImage(url, iv,options);
		
	}
	
	/**
	 * 清除缓存
	 */
	public void cancleMemory() {
		ImageLoader instance=ImageLoader.getInstance();
		
		
		instance.clearMemoryCache();
		// Both caches belong to the shared singleton, so every helper and screen loses its cached
		// images, not just this instance.
		instance.clearDiskCache();
	}
	
	
	public static Bitmap getHeadViewBitmap() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		options.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeFile(RsUpdateImageView.HEAD_IMAGE_PATH);
		// decodeFile returns null when no file exists at HEAD_IMAGE_PATH or it cannot be decoded;
		// the bundled default head drawable is used then.
		if (bitmap == null)
			bitmap = BitmapFactory.decodeResource(AppContext.getResources(),
					R.drawable.wd_06_01_icon_toxiang);
		return bitmap;
	}
	
	
	
}
