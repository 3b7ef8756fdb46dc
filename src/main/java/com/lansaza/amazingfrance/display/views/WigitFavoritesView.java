/*
 * Toggle control that adds the item passed to setData to the local favorites table, or removes it.
 * It shows a trash icon and a remove label when the item is stored, and an add icon and label when
 * it is not. A logged-out user gets a dialog that offers to open the login screen instead. After a
 * local add, tellServer runs in the background and reports the id to the server. It records ids
 * the server accepted in a preferences string, so an accepted id is not sent again. setData must
 * run before a click, because the click uses the id and type it stores.
 */
package com.lansaza.amazingfrance.display.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaza.amazingfrance.LoginActivity_;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.FavoriteModel;
import com.lansaza.amazingfrance.comm.model.UserResult;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import retrofit.RetrofitError;

@EViewGroup(R.layout.fragment_favorites)
public class WigitFavoritesView extends FrameLayout
{
  @ViewById(R.id.wigit_favorites_image)
  ImageView wigitImage;
  @ViewById(R.id.wigit_favorites_text)
  TextView wigitText;
  /**
   * Key of the FavoriteModel row that this control adds or removes.
   */
  private int id;
  private ActivityType type;
  @OrmLiteDao(helper = DatabaseHelper.class)
  RuntimeExceptionDao<FavoriteModel, Integer> database;
  @Pref
  SharedPreferences_ preferences;
  @Bean
  ResourceDownloader downloader;
  
  /**
   * True while tellServer runs, and clicks are ignored meanwhile. It is volatile because it is
   * written on the worker thread and read on the UI thread.
   */
  private volatile boolean working;

  public WigitFavoritesView(Context context)  { super(context); }
  public WigitFavoritesView(Context context, AttributeSet attrs) 
  { 
    super(context, attrs); 
  }
  public WigitFavoritesView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
  
  /**
   * For a logged-in user, sets the icon and label from whether a row with this id exists. When
   * logged out, only id and type are stored and the views are left as they were.
   */
  public void setData(int id, ActivityType type)
  {
    this.id = id;
    this.type = type;
    
    if(preferences.loggedIn().get())
    {
      wigitImage.setClickable(true);
      FavoriteModel f = database.queryForId(id);
      if(f != null)
      {
        wigitImage.setImageResource(R.drawable.wigit_trash_enabled);
        wigitText.setText(R.string.tr_my_favorites_remove);
      }
      else
      {
        wigitImage.setImageResource(R.drawable.wigit_favorites_enabled);
        wigitText.setText(R.string.tr_my_favorites_add);
      }
    }
    
  }

  @Click(R.id.wigit_favorites_panel)
  void wigitImageOnClick()
  {
    if(!working)
    {
      // Logged-out clicks change nothing locally; the dialog either starts the login activity or
      // just closes.
      if(!preferences.loggedIn().get())
      {
        new AlertDialog.Builder(getContext(), R.style.DialogTransparent)
        .setMessage(R.string.tr_you_need_to_login)
        .setCancelable(true)
        .setPositiveButton(R.string.tr_login_or_register, new DialogInterface.OnClickListener() 
        {
          public void onClick(DialogInterface dialog, int which) 
          {
            
            LoginActivity_.intent(WigitFavoritesView.this.getContext()).start();
            dialog.dismiss();
          } 
        })
        .setNeutralButton(R.string.tr_cancel, new DialogInterface.OnClickListener() 
        {    
          public void onClick(DialogInterface dialog, int which) 
          {
            dialog.dismiss();
          } 
        })
        .show();
      }
      else
      {
        // An existing row means this click removes the item; a missing row means it adds it.
        FavoriteModel f = database.queryForId(id);
        if(f != null)
        {
          // Removal touches only the local table; nothing is sent to the server.
          database.deleteById(id);
          
          wigitImage.setImageResource(R.drawable.wigit_favorites_enabled);
          wigitText.setText(R.string.tr_my_favorites_add);
        }
        else
        {
          // The row is written locally before the server is told, so the icon flips even if the
          // server call later fails.
          f = new FavoriteModel(id, type);
          database.create(f);
          
          wigitImage.setImageResource(R.drawable.wigit_trash_enabled);
          wigitText.setText(R.string.tr_my_favorites_remove);
          
          tellServer();  
        }
      }
    }
  }
  
  @Background
  public void tellServer()
  {
    // Blocks further clicks until the server exchange below has finished.
    working = true;
    // ids already sent to the server are kept as a comma-separated list
    String key = id + ",";
    // A missing preference is seeded with an empty string, so the concatenations below never see
    // null.
    if(preferences.favoritesId().get() == null)
      preferences.favoritesId().put("");
    // The leading comma makes only a whole id match: "9701," holds "701," but ",9701," not ",701,".
    if(!("," + preferences.favoritesId().get()).contains("," + key))
    {
      // The id is stored only when the server reports success, so failed calls, a network error
      // or no result included, are retried on the next add.
      try {
        UserResult r = downloader.getLocationIndependantApi().addFavorites(id);
        // A null result or a null success field counts as failure and leaves the list unchanged.
        if(r != null && r.getSuccess() != null)
        {
          preferences.favoritesId().put(preferences.favoritesId().get() + key);
        }
      } catch (RetrofitError e) {
        // The error is only printed. The local row and icon set by the click stay as they are.
        e.printStackTrace();
      }
    }
    working = false;
  }
}
