/*
 * Control that opens the detail dialog for one privilege. setData stores the privilege id and
 * shows an enabled icon when an id is given, or a disabled icon otherwise. A click with no id does
 * nothing, and a click while logged out offers the login screen. Otherwise, loadPrivilege runs in
 * the background: it refreshes the stored privileges, reads the one with this id and hands it to
 * showPrivilege on the UI thread. The dialog is built on the activity returned by
 * AmazingFranceActivity.getCurrentActivity, not on this view's context.
 */
package com.lansaza.amazingfrance.display.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaza.amazingfrance.AmazingFranceActivity;
import com.lansaza.amazingfrance.LoginActivity_;
import com.lansaza.amazingfrance.PrivilegeGridActivity;
import com.lansaza.amazingfrance.PrivilegesDetailView;
import com.lansaza.amazingfrance.PrivilegesDetailView_;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.PrivilegeModel;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.fragment_privileges)
public class WigitPrivilegesView extends FrameLayout
{
  @ViewById(R.id.wigit_privileges_image)
  ImageView wigitPrivilegesImage;
  @ViewById(R.id.wigit_privileges_text)
  TextView wigitPrivilegesText;
  /**
   * Null or empty means no linked privilege. Any other value must parse as an integer key of the
   * privileges table.
   */
  String privilegeId;
  @OrmLiteDao(helper = DatabaseHelper.class)
  RuntimeExceptionDao<PrivilegeModel, Integer> database;
  @Pref
  SharedPreferences_ preferences;
  @Bean
  ResourceDownloader downloader;
  
  public WigitPrivilegesView(Context context) { super(context); }
  public WigitPrivilegesView(Context context, AttributeSet attrs) { super(context, attrs); }
  public WigitPrivilegesView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
 
  /**
   * Example: null or "" shows the disabled icon, and clicks then do nothing; "12" shows the
   * enabled icon.
   */
  public void setData(String privilegeId)
  {
    this.privilegeId = privilegeId;
    if(privilegeId == null || privilegeId.isEmpty())
      wigitPrivilegesImage.setImageResource(R.drawable.wigit_privileges_disabled);
    else
      wigitPrivilegesImage.setImageResource(R.drawable.wigit_privileges_enabled);
  }  

  @Click(R.id.wigit_privileges_panel)
  void wigitImageOnClick()
  {
    // Same emptiness test as setData, so a disabled icon and an inert click always go together.
    if(privilegeId != null && !privilegeId.isEmpty())
    {
      if(!preferences.loggedIn().get())
      {
        new AlertDialog.Builder(getContext(), R.style.DialogTransparent)
        .setMessage(R.string.tr_you_need_to_login)
        .setCancelable(true)
        .setPositiveButton(R.string.tr_login_or_register, new DialogInterface.OnClickListener() 
        {
          public void onClick(DialogInterface dialog, int which) 
          {
            
            LoginActivity_.intent(WigitPrivilegesView.this.getContext()).start();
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
        loadPrivilege();
      }
    }
  }

  /** Stores the privileges as the privileges grid does, so the linked one is found even before the grid was opened. */
  @Background
  void loadPrivilege()
  {
    // Receives the downloader, preferences and DAO, and is called here on the worker thread, never
    // on the UI thread.
    PrivilegeGridActivity.storePrivileges(downloader, preferences, database);
    // privilegeId must hold an integer string; anything else throws NumberFormatException.
    showPrivilege(database.queryForId(Integer.valueOf(privilegeId)));
  }

  @UiThread
  void showPrivilege(PrivilegeModel model)
  {
        // The dialog's window belongs to whatever activity getCurrentActivity returns.
        Context ctx = AmazingFranceActivity.getCurrentActivity();
        
        final Dialog detailDialog = new Dialog(ctx, R.style.DialogFullScreen);
        
        PrivilegesDetailView view = PrivilegesDetailView_.build(ctx);

        // Back press or a tap outside closes the dialog, and the listener passed to bind lets the
        // detail view close it as well.
        detailDialog.setCancelable(true);
        detailDialog.setCanceledOnTouchOutside(true);

        // The content is set before bind fills the detail view with the model.
        detailDialog.setContentView(view);
        view.bind(model, new DialogInterface.OnCancelListener(){
          public void onCancel(DialogInterface dialog)
          {
            detailDialog.cancel();
          }});
        detailDialog.show();
  }
}
