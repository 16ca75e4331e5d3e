/*
 * Keeps the child views of one file row: each getter looks its view up by id on the first call and
 * returns the stored reference afterwards, so a row reused by FileListAdapter searches its
 * hierarchy once per child, not on every bind.
 */
package com.taltanor.anigiflivewallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class FileViewHolder
{
  private View rootView;
  private TextView nameView;
  private TextView sizeView;
  private TextView timeView;
  private ImageView imageView;
  
  public FileViewHolder (View view)
  {
    rootView = view;
  }
  
  public final TextView getNameView ()
  {
    if (nameView == null)
      nameView = (TextView)rootView.findViewById (R.id.filename);
    
    return nameView;
  }
  
  public final TextView getSizeView ()
  {
    if (sizeView == null)
      sizeView = (TextView)rootView.findViewById (R.id.filesize);
    
    return sizeView;
  }
  
  public final TextView getTimeView ()
  {
    if (timeView == null)
      timeView = (TextView)rootView.findViewById (R.id.filetime);
    
    return timeView;
  }
  
  public final ImageView getImageView ()
  {
    if (imageView == null)
      imageView = (ImageView)rootView.findViewById (R.id.imageView1);
    
    return imageView;
  }
}
