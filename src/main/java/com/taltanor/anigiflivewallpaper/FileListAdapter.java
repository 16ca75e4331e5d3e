/*
 * Builds one list row per file entry: a row view is inflated once and reused, with a
 * FileViewHolder in its tag, then filled with an icon, the name, a formatted size and the
 * modification time. For GIF entries the thumbnail comes from a DrawableCache. The ImageView is
 * tagged with the file path so that ThumbnailCallback can find the row later and set the image
 * once it loads.
 */
package com.taltanor.anigiflivewallpaper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.Date;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public final class FileListAdapter extends ArrayAdapter
{
	ListView listView;
	private DrawableCache thumbLoader;
	
	public FileListAdapter (Activity activity, ListView listView, List list) 
	{
	  super(activity, 0, list);
	  this.listView = listView;
	  thumbLoader = new DrawableCache(getContext());
	}

	@Override
	public final View getView (int position, View view, ViewGroup parent)
	{
		FileViewHolder holder;
		Activity context = (Activity)getContext();
		FileEntry ent = (FileEntry)getItem(position);
		
		if (view == null)
		{
		  view = context.getLayoutInflater().inflate (R.layout.fileitem, null);
		  holder = new FileViewHolder (view);
		  view.setTag (holder);
		}
		else
		  holder = (FileViewHolder)view.getTag();
		
		ImageView imageView = holder .getImageView ();
		
		if (ent.getType () == 0)
		  imageView .setImageResource (R.drawable.folder);
		else if (ent.getDisplayName ().equalsIgnoreCase ("gif"))
		{
		  // The tag is set before the drawable is requested because the callback finds the
		  // ImageView by this path. A recycled row gets the new path, so a late load for its old
		  // file no longer matches it.
		  imageView.setTag (ent.getFile().getPath ());
		  Drawable cachedImage = thumbLoader.getDrawable(ent.getFile ().getPath (), new ThumbnailCallback(this));
		  
		  if (cachedImage == null)
		    imageView .setImageResource (R.drawable.images);
		  else
		    imageView .setImageDrawable (cachedImage);
		}
		
		holder .getNameView () .setText (ent.getName ());
		
		TextView tv = holder .getSizeView ();
		
		// Type 0 marks a folder, whose size is left empty; other entries show the size grouped for
		// the default locale, e.g. 1234567 as 1,234,567 in English.
		if (ent.getType () > 0)
		{
		  NumberFormat format = NumberFormat.getInstance();
		  tv .setText (format .format (ent .getSize ()));
		}
		else
		  tv .setText ("");
		
		tv = holder .getTimeView();
		
		long date = ent .getFile () .lastModified ();
		Date d = new Date (date);
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy/MM/dd-HH:mm:ss");
		tv .setText (sdf .format (d));
		
		return view;
	}
}
