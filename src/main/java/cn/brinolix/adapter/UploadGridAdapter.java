/*
 * Grid of up to nine picked photo paths plus an add cell. getCount adds one add cell while there
 * are between one and eight photos. getView loads photos from local files with ImageLoader and
 * forwards add-cell clicks to the iv_upload view. The delete button removes a path from the list
 * held by reference and redraws the grid.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.utils.ViewHolder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class UploadGridAdapter extends BaseAdapter{
	
	/**
	 * Photo limit; once the list holds this many, getCount drops the add cell.
	 */
	public static final int MAX = 9;
	Context mContext;
	ArrayList<String> uriList;
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	TextView iv_upload;
	
	/** 图片上传显示高度 */
	int imageHeight;
	
	
	/**
	 * imageHeight is the pixel side of each square photo cell; the options cache decoded images in
	 * memory only and decode as RGB_565.
	 */
	public UploadGridAdapter(Context context,int imageHeight,TextView iv_upload) {
		mContext = context;
		this.imageHeight = imageHeight;
		this.iv_upload = iv_upload;
		options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisc(false) 
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) //解码文件图像规格
		.bitmapConfig(Bitmap.Config.RGB_565) //解码的图像的色彩
		.considerExifParams(true)
		.build();
	}
	
	public ArrayList<String> getUriList() {
		return uriList;
	}

	public void setUriList(ArrayList<String> uriList) {
		this.uriList = uriList;
	}



	@Override
	public int getCount() {
		int count = 0;
		// Examples: null or empty list gives 0 cells, so not even the add cell shows; 3 paths give
		// 4 cells; 9 paths give 9 cells with no add cell.
		if (uriList==null||uriList.size()==0) {
			count = 0;
		}else{
			if (uriList.size()==MAX) {
				count = MAX;
			}else{
				count = uriList.size()+1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return uriList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		View view = View.inflate(mContext, R.layout.group_publish_photo_item, null);
		ImageView iv_photo = ViewHolder.get(view, R.id.iv_photo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageHeight,
				imageHeight);
		iv_photo.setLayoutParams(params);
		ImageView iv_delete = ViewHolder.get(view, R.id.iv_delete);
		// The cell at index uriList.size() is the add cell; the photo cells occupy indices 0 to
		// size-1.
		if (position==uriList.size()) {
			iv_photo.setImageResource(R.drawable.chose_photo_selector);
			iv_photo.setContentDescription("添加照片");// 替身图上写出按钮的用处
			iv_delete.setVisibility(View.GONE);
			iv_photo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (iv_upload!=null) {
						// The add cell has no picker of its own; it triggers iv_upload's click
						// handler.
						iv_upload.performClick();
					}
				}
			});
		}else{
			String path = uriList.get(position);
			imageLoader.displayImage("file://"+path, iv_photo, options);
			iv_delete.setVisibility(View.VISIBLE);
		}
		iv_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Removes from the caller's list, which setUriList stores by reference; removing
				// one of 9 photos leaves 8 and brings the add cell back.
				uriList.remove(position);
				UploadGridAdapter.this.notifyDataSetChanged();
			}
		});
		return view;
	}
}
