/*
 * View group for the location control, built from R.layout.fragment_gps. It holds a latitude,
 * longitude and title set through setData, and declares the panel click method that the generated
 * subclass attaches.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.fragment_gps)
public class WigitGpsView extends FrameLayout
{
  double lat, lon;
  String title;
  
  @ViewById(R.id.wigit_gps_image)
  ImageView wigitImage;
  @ViewById(R.id.wigit_gps_text)
  TextView wigitText;

  public WigitGpsView(Context context) { super(context); }
  public WigitGpsView(Context context, AttributeSet attrs) { super(context, attrs); }
  public WigitGpsView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
  
  /**
   * Only stores the values. No view is updated, so the icon and text stay as inflated.
   */
  public void setData(double lat, double lon, String title)
  {
    this.lat = lat;
    this.lon = lon;
    this.title = title;
  }  

  @Click(R.id.wigit_gps_panel)
  void wigitImageOnClick()
  {
  }
}
