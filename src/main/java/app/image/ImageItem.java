/*
 * Plain holder for a position, a title and a thumbnail bitmap.
 */
package app.image;

import android.graphics.Bitmap;

public class ImageItem  {
    public int position;
    public String title;
    public Bitmap thumbnail;


    public ImageItem(){}

}
